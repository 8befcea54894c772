/*
 * Groups one call definition: a Hashtable of named attributes and two Vectors of RPCNode
 * parameters, all created empty with the object, so the getters return null only after a setter
 * stores null. RPCDef fills either the map or the vectors of a given item, not both.
 */
package com.huawei.boss.sp.auto;

import java.util.Hashtable;
import java.util.Vector;

/**
 * define bean
 */
public class RPCDefItem {

    /**
     * rpcItem
     */
    private Hashtable rpcItem = new Hashtable();
    /**
     * all input params
     */
    private Vector inParams = new Vector();

    /**
     * all out params
     */
    private Vector outParams = new Vector();

    public Hashtable getRpcItem() {
        return rpcItem;
    }

    public void setRpcItem(Hashtable rpcItem) {
        this.rpcItem = rpcItem;
    }

    public Vector getInParams() {
        return inParams;
    }

    public void setInParams(Vector inParams) {
        this.inParams = inParams;
    }

    public Vector getOutParams() {
        return outParams;
    }

    public void setOutParams(Vector outParams) {
        this.outParams = outParams;
    }

}
