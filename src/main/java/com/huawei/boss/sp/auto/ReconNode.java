/*
 * Plain holder for one row of cb_sp_recondefine. Every column is kept as the string ReconDef read,
 * except ISDEFINE, which is reduced to a boolean. ReconDef fills all fields before it files the
 * node under its ReconDefItem.
 */
package com.huawei.boss.sp.auto;

public class ReconNode {
   private String reconID;
   private String dataType;
   private String dataID;
   /**
    * Kept as a string; the order of nodes within an item comes from the query's sort, not from
    * this field.
    */
   private String dataOrder;
   private String leftAdd;
   private String rightAdd;
   /**
    * True only when ISDEFINE was "1".
    */
   private boolean isDefine;


   public ReconNode() {
   }

   public String getReconID() {
      return reconID;
   }

   public void setReconID(String reconID) {
      this.reconID = reconID;
   }

   public String getDataType() {
      return dataType;
   }

   public void setDataType(String dataType) {
      this.dataType = dataType;
   }

   public String getDataID() {
      return dataID;
   }

   public void setDataID(String dataID) {
      this.dataID = dataID;
   }

   public String getDataOrder() {
      return dataOrder;
   }

   public void setDataOrder(String dataOrder) {
      this.dataOrder = dataOrder;
   }

   public String getLeftAdd() {
      return leftAdd;
   }

   public void setLeftAdd(String leftAdd) {
      this.leftAdd = leftAdd;
   }

   public String getRightAdd() {
      return rightAdd;
   }

   public void setRightAdd(String rightAdd) {
      this.rightAdd = rightAdd;
   }

   public boolean isDefine() {
      return isDefine;
   }

   public void setDefine(boolean isDefine) {
      this.isDefine = isDefine;
   }

}
