/*
 * Holds the settings of one message element as a mutable bean: names for the element, its parent
 * and its XML form, plus flags saying whether it has children or attributes, is key-value,
 * compound, CDATA, batch-nested, transcoded or encrypted. Every field starts null, false or 0 and
 * changes only through its setter, and no getter computes anything, so the code reading these
 * objects decides what each combination of values means.
 */
package com.huawei.boss.sp.auto;

/**
 * 构造消息要素
 */
public class ChildNode {

    private String ID = null;//元素名称
    private String parentID = null;//父节点名称
    private String dataName = null;//消息要素名称
    private String xmlName = null;//xml表述title和属性名
    private String keyName = null;//keyValue
    private String valueName = null;//keyValue
    private String type = null;//oid
    private boolean hasChild = false;//是否有子节点
    private boolean hasPropertise = false;//是否有属性
    /**
     * An int rather than a boolean like most flags here, so more than two states can be stored; it
     * is read through isEncrypt and written through setEncrypt.
     */
    private int isEncrypt = 0;//是否加密
    private boolean keyValue = false;//是否为keyValue形式
    private boolean multi = false;//是否为复合要素
    private boolean CDATA = false;//是否为CDATA形式
    private boolean isCreate = false;//是创建xml中节点
    private String propList = null;//list of propertise
    private boolean isSmalBat = false;//是否是批量操作下的小批量
    /**
     * Also an int defaulting to 0, read and written through getIsNestBat and setIsNestBat rather
     * than an is/set pair like isSmalBat.
     */
    private int isNestBat = 0;//是否是 1 对多批量下的小批量(用于嵌套)
    private String smalBatList = null;//”，“分割的小批量变量组
	private boolean isTrans = false;//是否转码
    /**
     * Int flag with no meaning given in this class; it defaults to 0 and is touched only by
     * getIsDefine and setIsDefine.
     */
    private int isDefine = 0;
	
    public int getIsDefine() {
		return isDefine;
	}

	public void setIsDefine(int isDefine) {
		this.isDefine = isDefine;
	}

	public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getID() {
        return ID;
    }

    /**
     * Assigns the upper-case ID field; the parameter differs in case, so no this qualifier is
     * needed.
     */
    public void setID(String id) {
        ID = id;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public boolean isHasPropertise() {
        return hasPropertise;
    }

    public void setHasPropertise(boolean hasPropertise) {
        this.hasPropertise = hasPropertise;
    }

    public boolean isKeyValue() {
        return keyValue;
    }

    public void setKeyValue(boolean keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public boolean isCDATA() {
        return CDATA;
    }

    public void setCDATA(boolean cdata) {
        CDATA = cdata;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPropList() {
        return propList;
    }

    public void setPropList(String propList) {
        this.propList = propList;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean isCreate) {
        this.isCreate = isCreate;
    }

    public String getXmlName() {
        return xmlName;
    }

    public void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public boolean isSmalBat() {
        return isSmalBat;
    }

    public void setSmalBat(boolean isSmalBat) {
        this.isSmalBat = isSmalBat;
    }

    public String getSmalBatList() {
        return smalBatList;
    }

    public void setSmalBatList(String smalBatList) {
        this.smalBatList = smalBatList;
    }

    /**
     * Despite the is prefix this returns the int flag, so callers must compare it with a number
     * rather than test it as a boolean.
     */
    public int isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getIsNestBat() {
        return isNestBat;
    }

    public void setIsNestBat(int isNestBat) {
        this.isNestBat = isNestBat;
    }

	public boolean isTrans() {
		return isTrans;
	}

	public void setTrans(boolean isTrans) {
		this.isTrans = isTrans;
	}
}
