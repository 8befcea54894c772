package com.huawei.boss.sp.auto;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds one definition. BizDef fills its package-private fields directly.
 */
public class BizDefItem
{
    
    String bizid = "";
    /**
     * Keys are the upper-case column names copied by BizDef.
     */
    Hashtable bizMap = new Hashtable();
    Hashtable bizSql = new Hashtable();
    /**
     * BizDef puts HEAD nodes here, MULTI nodes in multidefVec, REQCONT in reqContDefVec and
     * RSPCONT in rspContDefVec.
     */
    Vector defVec = new Vector();
    Vector multidefVec = new Vector();
    Vector reqContDefVec = new Vector();
    Vector rspContDefVec = new Vector();
    
    
    public String getBizid()
    {
        return bizid;
    }
    
    public void setBizid(String bizid)
    {
        this.bizid = bizid;
    }
    
    
    
    /**
     * @return Returns the defVec.
     */
    public Vector getDefVec()
    {
        return defVec;
    }
    /**
     * @param defVec The defVec to set.
     */
    public void setDefVec(Vector defVec)
    {
        // Replaces the list reference. It does not copy.
        this.defVec = defVec;
    }
    /**
     * @return Returns the multidefVec.
     */
    public Vector getMultidefVec()
    {
        return multidefVec;
    }
    /**
     * @param multidefVec The multidefVec to set.
     */
    public void setMultidefVec(Vector multidefVec)
    {
        this.multidefVec = multidefVec;
    }
    /**
     * @return Returns the reqContDefVec.
     */
    public Vector getReqContDefVec()
    {
        return reqContDefVec;
    }
    /**
     * @param reqContDefVec The reqContDefVec to set.
     */
    public void setReqContDefVec(Vector reqContDefVec)
    {
        this.reqContDefVec = reqContDefVec;
    }
    /**
     * @return Returns the rspContDefVec.
     */
    public Vector getRspContDefVec()
    {
        return rspContDefVec;
    }
    /**
     * @param rspContDefVec The rspContDefVec to set.
     */
    public void setRspContDefVec(Vector rspContDefVec)
    {
        this.rspContDefVec = rspContDefVec;
    }
}
