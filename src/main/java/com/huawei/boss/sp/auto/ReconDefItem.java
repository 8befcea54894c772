/*
 * Holds one reconciliation definition: its RECONID in bizid, and its ReconNode rows split by
 * DATATYPE into four vectors. ReconDef appends to the vectors directly through package access, so
 * each vector keeps the query's dataorder sequence.
 */
package com.huawei.boss.sp.auto;

import java.util.Vector;

public class ReconDefItem{

   String bizid = "";

   public String getBizid() {
      return bizid;
   }

   public void setBizid(String bizid) {
      this.bizid = bizid;
   }

   public Vector getTitleDefVec() {
      return titleDefVec;
   }

   public void setTitleDefVec(Vector titleDefVec) {
      this.titleDefVec = titleDefVec;
   }

   public Vector getHeadDefVec() {
      return headDefVec;
   }

   public void setHeadDefVec(Vector headDefVec) {
      this.headDefVec = headDefVec;
   }

   public Vector getDataDefVec() {
      return dataDefVec;
   }

   public void setDataDefVec(Vector dataDefVec) {
      this.dataDefVec = dataDefVec;
   }

   public Vector getEndDefVec() {
      return endDefVec;
   }

   public void setEndDefVec(Vector endDefVec) {
      this.endDefVec = endDefVec;
   }
   /**
    * Each vector starts empty; the setters replace the vector instance rather than copying into
    * it.
    */
   Vector titleDefVec = new Vector();
   Vector headDefVec = new Vector();
   Vector dataDefVec = new Vector();
   Vector endDefVec = new Vector();
   public ReconDefItem() {
   }
}
