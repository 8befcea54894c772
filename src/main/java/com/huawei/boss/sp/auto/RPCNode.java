/*
 * Holds one row of the node definition table as strings: the call PID, the node's own and self
 * ids, its parent id, direction, attribute, data type, order, encryption and mandatory flags and a
 * description. RPCDef sets every field while loading and groups nodes by PID into input or output
 * lists; getSubs matches parentId against a parent's self node id and treats isMust equal to "1"
 * as mandatory.
 */
package com.huawei.boss.sp.auto;

/**
 * rpc报文要素
 */
public class RPCNode {

    /**
     * pid
     */
    private String pid;

    /**
     * node id
     */
    private String nodeId;

    /**
     * self node id
     */
    private String selfNodeId;

    /**
     * parent id
     */
    private String parentId;

    /**
     * node type : in / out
     */
    private String nodeType;

    /**
     * node attr: array / single
     */
    private String nodeAttr;

    /**
     * data type
     */
    private String dataType;

    /**
     * node order
     */
    private String nodeOrder;

    /**
     * is encrypt
     */
    private String isEncrypt;

    /**
     * is must
     */
    private String isMust;

    /**
     *  node desc
     */
    private String nodeDesc;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getSelfNodeId() {
        return selfNodeId;
    }

    public void setSelfNodeId(String selfNodeId) {
        this.selfNodeId = selfNodeId;
    }

    /**
     * Holds a parent's selfNodeId rather than its nodeId, since getSubs compares it with a self
     * node id.
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeAttr() {
        return nodeAttr;
    }

    public void setNodeAttr(String nodeAttr) {
        this.nodeAttr = nodeAttr;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Kept as a string, so any numeric comparison of orders must parse it first.
     */
    public String getNodeOrder() {
        return nodeOrder;
    }

    public void setNodeOrder(String nodeOrder) {
        this.nodeOrder = nodeOrder;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * getSubs treats only the exact string 1 as mandatory; any other value, including null, counts
     * as optional.
     */
    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public String getNodeDesc() {
        return nodeDesc;
    }

    public void setNodeDesc(String nodeDesc) {
        this.nodeDesc = nodeDesc;
    }

}
