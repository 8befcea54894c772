/*
 * Builds an XML business request from a DataItem, posts it, and turns the reply into a ReturnWrap.
 * runClass looks up the business definition for the item's bizID and stores it, together with the
 * generated document, in instance fields. sendXml, getXmlStr, getReturnWrap and getSimpleProRW
 * then read those fields, so runClass must come first and one instance serves one request at a
 * time. call chains these steps and picks the transport from the definition's METHOD value. The
 * intPkgToDataItem methods turn an incoming CIntPkg into the DataItem that runClass expects.
 */
package com.huawei.boss.sp.busi;

import com.gmcc.boss.common.base.ReturnWrap;
import com.gmcc.boss.common.cbo.global.cbo.common.CRSet;
import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;
import com.gmcc.boss.unicall.CIntPkg;
import com.huawei.boss.sp.auto.AutoXml;
import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.DictManager;
import com.huawei.boss.sp.util.LogUtil;
import com.huawei.boss.sp.util.RiqiUtil;
import com.huawei.boss.sp.util.http.InfoOut;
import com.huawei.boss.sp.util.server.RPCClient;
import com.huawei.boss.sp.util.server.UniBackCall;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.dom4j.Document;

/**
 * <p>Title: 同步类</p>
 */
public class BizProc implements BizFunc
{
    /**
     * Request document from the last runClass; getXmlStr, sendXml and call read it.
     */
    private Document doc = null;
    private String bizID = "";
    /**
     * Definition of the current bizID; it can be null, because runClass only logs a missing
     * definition and goes on.
     */
    private Hashtable bizDef = null;

    /**
     * Values of METHOD that call compares against; any value other than A or B, including "0",
     * takes the default send-and-parse branch.
     */
    public static final String CALL_WEBSERVICE = "0";
    public static final String CALL_BACKSERVICE = "A";
    public static final String CALL_RMISERVICE = "B";

    private static final Logger logger = Logger
    .getLogger(BizProc.class);

    public BizProc()
    {
    }

    public void runClass(Connection conn, DataItem DI) throws Exception
    {
        // Both are initialised with the connection before the definition lookup and the XML build.
        BizDef.init(conn);
        DictManager.init(conn);
        bizID = DI.getBizID();
        bizDef = BizDef.getBizMapByID(bizID, false);
        if (bizDef == null)
    	{
    		if(logger.isDebugEnabled())
            {
                logger.debug("BizProcStr() - " + DI.getBizID()+" have not define cb_sp_bizdefine_origin table");
            }
    	}

        Hashtable sendValue = DI.getValueMap();
        Vector multiVec = DI.getMultiVec();
        Vector keyValueVecAll = DI.getKeyValueVecAll();

        try
        {
            AutoXml autoReq = new AutoXml();
            doc = autoReq.createXML(conn, bizDef, multiVec, sendValue, keyValueVecAll,
            		false);

        }
        catch (Exception e)
        {
            if(logger.isDebugEnabled())
            {
                logger.error("SnglProc(Connection conn, DataItem DI)", e);
            }
            e.printStackTrace();
            // The cause is printed and logged, then replaced by an exception with a fixed message.
            throw new Exception("CREATE XML DOC EXCEPTION!");
        }
    }

    /**
     * Serialises the stored document with the encoding from system config XmlEncode, defaulting to
     * UTF-8.
     */
    public String getXmlStr() throws Exception
    {
        //获得变量
        String xmlStr = "";

        //输出XML文档字符串
        xmlStr = XmlProcessor.XMLToString(doc, DBServer
                .getSystemConfig("XmlEncode", "UTF-8"));

        if(logger.isDebugEnabled())
        {
            logger.debug("XML2String=" + xmlStr);
        }

        return xmlStr;
    }

    public Document getXmlDoc() throws Exception
    {
        return doc;
    }

    public String sendXml() throws Exception
    {
        String rtnStr = "";

        try
        {

            // The request is logged under bizID plus a timestamp only when debug logging is on;
            // this id is not sent.
            if(logger.isDebugEnabled())
            {
                //记录发送请求串XML日志
                String transIDO = bizID + "-" + RiqiUtil.getYYYYMMDDHHMISS();
                LogUtil.logXml(doc, transIDO, false, false);
            }

            long tmpa = System.currentTimeMillis();
            // Posts the stored document using the current definition and returns the reply as a
            // raw string.
            rtnStr = InfoOut.postMessage(doc, bizDef);
            if(logger.isDebugEnabled())
            {
                tmpa = System.currentTimeMillis() - tmpa;
                logger.debug("procBiz - post xml string time=" + tmpa);
            }

            return rtnStr;
        }
        catch (Exception e)
        {
            if(logger.isDebugEnabled())
            {
                logger.error("procBiz(DataItem, String[])", e);
            }
            throw e;
        }
    }
    public ReturnWrap getReturnWrap() throws Exception{
    	String rtnStr=sendXml();
    	// This local doc holds the parsed reply and hides the field, so the stored request
    	// document stays as it was.
    	Document doc=XmlProcessor.stringToXML(rtnStr);
    	Vector multiVec = new Vector();
        Hashtable sendValue = new Hashtable();
        Vector idValueVecAll = new Vector();
        Hashtable bizDef=BizDef.getBizMapByID(bizID,false);
        // XMLID from the definition is passed to analyzeXML, which fills sendValue and multiVec
        // from the reply.
        String xmlid=Configs.findItemValue("XMLID", bizDef);
    	AutoXml autoReq=new AutoXml();
    	autoReq.analyzeXML(xmlid, multiVec, sendValue, idValueVecAll, doc,true);
    	
    	// Index 0 holds the single-value map and index 1 the multi-row vector.
    	Vector returnObject=new Vector();
    	returnObject.add(sendValue);
    	returnObject.add(multiVec);
    	ReturnWrap rw=new ReturnWrap();
    	String rspCode=(String)sendValue.get("RspCode");
    	// Only RspCode "100" counts as success (status 1, errcode 100); any other code, or none,
    	// gives status 0 and errcode -110001.
    	if("100".equals(rspCode)){
    		rw.setStatus(1);
    		rw.setErrcode(100);
    	}else{
    		rw.setStatus(0);
    		rw.setErrcode(-110001);
    	}
    	rw.setReturnMsg((String)sendValue.get("RspDesc"));
    	rw.setReturnObject(returnObject);
    	return rw;
    }
    
    
    /**
     * Only the CTagSet entries of m_inParams are read. The COMMANDID key sets the bizID and other
     * non-null values go to the value map; the multi-row and id-value vectors are left empty.
     */
    public DataItem intPkgToDataItem(CIntPkg aIntPkg) {
    	DataItem DI=new DataItem();
    	Vector inParams = aIntPkg.m_inParams;
    	Hashtable valueMap=new Hashtable();
    	Vector multiVec=new Vector();
    	Vector IDValueVecAll=new Vector();
    	Iterator it;
    	String key;
    	Object o;
    	Object obj;
    	CTagSet tagSet;
    	for(Iterator i=inParams.iterator();i.hasNext();){
    		 obj = i.next();
    		 if(obj instanceof CTagSet){
    			 tagSet = (CTagSet)obj;
    			 for(it=tagSet.iterator();it.hasNext();){
    				 key=(String)it.next();
    				 if("COMMANDID".equals(key)){
    					 DI.setBizID((String)tagSet.get(key));
    				 }else{
    					//转换成自动请求需要的对象
    					 o=tagSet.get(key);
    					 if(null==o)continue;
    					toDataItem(valueMap,tagSet,key,o);
    				 }
    			 }
    		 }
    	 }
    	DI.setValueMap(valueMap);
    	DI.setMultiVec(multiVec);
    	DI.setKeyValueVecAll(IDValueVecAll);
    	return DI;
    }
    /**
     * Works like intPkgToDataItem, except that the bizID comes from the BIZID key and each
     * top-level CRSet in m_inParams adds its rows to multiVec.
     */
    public DataItem intPkgToDataItemForNET(CIntPkg aIntPkg) {
    	DataItem DI=new DataItem();
    	Vector inParams = aIntPkg.m_inParams;
    	Hashtable valueMap=new Hashtable();
    	Vector multiVec=new Vector();
    	Vector IDValueVecAll=new Vector();
    	Iterator it;
    	String key;
    	Object o;
    	Object obj;
    	CTagSet tagSet;
    	CRSet crSet;
    	for(Iterator i=inParams.iterator();i.hasNext();){
    		 obj = i.next();
    		 if(obj instanceof CTagSet){
    			 tagSet = (CTagSet)obj;
    			 for(it=tagSet.iterator();it.hasNext();){
    				 key=(String)it.next();
    				 if("BIZID".equals(key)){
    					 DI.setBizID((String)tagSet.get(key));
    				 }else{
    					//转换成自动请求需要的对象
    					 o=tagSet.get(key);
    					 if(null==o)continue;
    					toDataItem(valueMap,tagSet,key,o);
    				 }
    			 }
    		 }
    	 
	    	 if(obj instanceof CRSet){
	    		 crSet = (CRSet)obj;
	    		 rsetToVecItem(multiVec,crSet);
	    	 }
    	 }
    	DI.setValueMap(valueMap);
    	DI.setMultiVec(multiVec);
    	DI.setKeyValueVecAll(IDValueVecAll);
    	return DI;
    }
	/**
	 * A String is stored as it is, a CRSet becomes a vector of row maps under the same key, and
	 * values of any other type are dropped.
	 */
	private void toDataItem(Hashtable valueMap,CTagSet tagSet,String key, Object obj) {
		CRSet rset;
		Vector batchVec;
		if(obj instanceof String)
		{
			valueMap.put(key, obj);
		}
		if(obj instanceof CRSet)
		{
			rset = (CRSet)obj;
			batchVec=new Vector();
			rsetToVecItem(batchVec,rset);
			valueMap.put(key, batchVec);
		}
		
	}
	/**
	 * Each row becomes a Hashtable keyed Col1..ColN by 1-based column position; a set of 2 rows
	 * and 3 columns appends two maps, each with Col1, Col2 and Col3.
	 */
	private void rsetToVecItem(Vector vector,
			CRSet crSet) {
		Hashtable valueMap=null;
		for(int i=0; i< crSet.GetRowCount(); i++ ){
			valueMap=new Hashtable();
			for(int j=0;j<crSet.GetColumnCount();j++){
				valueMap.put("Col"+(j+1), crSet.GetValue(i, j));
			}
			vector.add(valueMap);
		}
	}

	public ReturnWrap call(Connection conn, DataItem DI) throws Exception {
		ReturnWrap rw=null;
		// Must run first: it sets bizID, bizDef and doc, which the branches below read.
		runClass(conn, DI);
		String method = Configs.findItemValue("METHOD", bizDef);
		// SIMPRO is checked before METHOD, so for it the METHOD value is never consulted; DIToXml
		// is applied to the stored document and the item before getSimpleProRW sends it.
		if (bizID.equals("SIMPRO")) {
			AutoXml autoReq = new AutoXml();
			autoReq.DIToXml(doc, DI);
			rw=getSimpleProRW();
		} else if (CALL_BACKSERVICE.equals(method)) {
			// The back-end and RPC branches are handed the DataItem; the document built by
			// runClass is not posted in these branches.
			rw = UniBackCall.invoke(conn, DI, false);
		} else if (CALL_RMISERVICE.equals(method)) {
			rw = new RPCClient().invoke(DI);
		} else {
			rw = getReturnWrap();
		}
		return rw;
	}
	/**
	 * Follows the same flow as getReturnWrap, but applies analySimProXML to the reply after
	 * analyzeXML and reads success from the retcode and retmsg keys instead of RspCode and
	 * RspDesc.
	 */
	public ReturnWrap getSimpleProRW() throws Exception{
    	String rtnStr=sendXml();
    	Document doc=XmlProcessor.stringToXML(rtnStr);
        Hashtable sendValue = new Hashtable();
        Vector multiVec = new Vector();
        Vector idValueVecAll = new Vector();
        
		AutoXml autoReq = new AutoXml();
        Hashtable bizDef=BizDef.getBizMapByID(bizID,false);
        String xmlid=Configs.findItemValue("XMLID", bizDef);
		autoReq.analyzeXML(xmlid, multiVec, sendValue, idValueVecAll, doc,
				true);
        autoReq.analySimProXML(sendValue,multiVec,doc);
    	
    	Vector returnObject=new Vector();
    	returnObject.add(sendValue);
    	returnObject.add(multiVec);
    	ReturnWrap rw=new ReturnWrap();
    	String rspCode=(String)sendValue.get("retcode");
    	if("100".equals(rspCode)){
    		rw.setStatus(1);
    		rw.setErrcode(100);
    	}else{
    		rw.setStatus(0);
    		rw.setErrcode(-110001);
    	}
    	rw.setReturnMsg((String)sendValue.get("retmsg"));
    	rw.setReturnObject(returnObject);
    	return rw;
	}

}
