/*
 * Turns hashtable data into interface calls and maps the answers back into hashtables wrapped in a
 * ReturnWrap. The ciscCall overloads look up a business definition and merge the request and
 * return tables into one source table. They then hand that table to cicsCall. cicsCall builds a
 * head tagset and an input tagset through transform definitions, then either diverts to
 * callByTable or callByHttp, or fills the shared aIntPkg and runs intService.Invoke. The results
 * come back as [scalar table, row vector]. Each instance keeps its aIntPkg, intService and
 * searchRegionType across calls, so every call adds another input tagset at index 0 of the same
 * package; newCicsCall is the only entry point that uses a fresh package.
 */
package com.huawei.boss.sp.util.server;

import com.gmcc.boss.common.base.ReturnWrap;
import com.gmcc.boss.common.cbo.global.cbo.common.CRSet;
import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;
import com.gmcc.boss.unicall.CIntPkg;
import com.gmcc.boss.unicall.IntService;
import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.DictManager;
import com.huawei.boss.sp.util.LogPrinter;
import com.huawei.boss.sp.util.PublicFunc;
import com.huawei.boss.sp.util.TelnumInfo;
import com.huawei.boss.sp.util.datatrans.TransItem;
import com.huawei.boss.sp.util.datatrans.TransUtil;
import com.huawei.boss.sp.util.http.InfoOut;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

//===============================================  
// Description: 业务受理接口调用、通用数据转移函数
//===============================================  
public class CicsCall
{    
	/**
	 * The debug level of this logger also decides whether the show(...) dumps and the
	 * constructor's System.out dumps run at all.
	 */
	private static final Logger logger = Logger.getLogger(CicsCall.class);
	
	/**
	 *  interface input crset name
	 */
	protected static final String RSET_NAME_IN = "RSET_NAME_IN";

	/**
	 *  interface output crset name
	 */
	protected static final String RSET_NAME_OUT = "RSET_NAME_OUT";
	
	/**
	 * cicsCall overwrites this from the input tag SEARCH_REGION_TYPE when that tag is non-empty,
	 * and the new value stays for later calls on the same instance.
	 */
	public String searchRegionType = "01";
	
	/**
	 * Interface call funcation and parameter
	 */  
	protected static final String AccessType = "AccessType";  
	  
	/**
	 * Interface call funcation and parameter
	 */  
	protected static final String AccessPoint= "AccessPoint";
	
	/**
	 * Interface call funcation and parameter
	 */  
	protected static final String UniContactFlag = "UniContactFlag";
	
	/**
	 * Interface call funcation and parameter
	 */      
	protected static final String DefaultIntID = DBServer.getSystemConfig("DefaultIntID", "INTERFACE");
	
	/**
	 * Interface call funcation and parameter
	 */      
	protected static final String DefaultIntCmd = DBServer.getSystemConfig("DefaultIntCmd", "CscUnionGetInfo");
	
	/**
	 * Interface call funcation and parameter
	 */    
	protected static final String DefaultAccessType = DBServer.getSystemConfig("DefaultAccessType", "5");
	
	/**
	 * Interface call funcation and parameter
	 */    
	protected static final String DefaultUniContactFlag = DBServer.getSystemConfig("DefaultUniContactFlag", "2");
	/**
	 * Interface call funcation: IService  
	 */  
	protected IntService intService = new IntService();  
	  
	/**
	 * Interface call parameter: IPackage  
	 */  
	protected CIntPkg aIntPkg = new CIntPkg(); 
	  
	/** 
	 * Constructor 
	 */  
	public CicsCall()  
	{  
		  
	}

  
	/** 
	 *  Define the default pararmeter for interface calling.
	 * @param   strIntIDandCMD	IntCmd and optional IntID, separated by ';'
	 * @param	region		Region
	 * @param	operid		Operator
	 * @param	servnum		Telnum
	 */  
	public CicsCall(String strIntIDandCMD, String region, String operid, String servnum) {
		// The argument is read as "command;id". For example, "CscQuery;INTF01" gives command
		// CscQuery and id INTF01. "CscQuery" alone gives command CscQuery with DefaultIntID. A
		// null or empty argument gives both defaults. Segments after the second are ignored.
		String strIntID = "";
		String strIntCmd = "";
		if (strIntIDandCMD == null || "".equals(strIntIDandCMD)){
			strIntID = DefaultIntID;
			strIntCmd = DefaultIntCmd;
		} else {
			String idAry[] = strIntIDandCMD.split(";");
			if(idAry.length > 1){
				strIntID = idAry[1];
				strIntCmd = idAry[0];
			} else {
				strIntID = DefaultIntID;
				strIntCmd = idAry[0];
			}
		}
	    aIntPkg.strIntID = strIntID;
	    aIntPkg.strIntCmd = strIntCmd;
	    // The menu id is set to the same value as the command.
	    aIntPkg.strMenuID = strIntCmd;
	    aIntPkg.strRegion = region;
	    aIntPkg.strOperator = operid;
	    aIntPkg.strTelnum = servnum;
	    aIntPkg.transFlag = 1;  // by external system
	    
	    // Although gated by the logger's debug level, these dumps go to System.out rather than
	    // through the logger.
	    if(logger.isDebugEnabled()){
			 System.out.println("CicsCall(String, String, String, String) - aIntPkg.strIntID:");
			 System.out.println(aIntPkg.strIntID);
			 System.out.println("CicsCall(String, String, String, String) - aIntPkg.strIntCmd:");
			 System.out.println(aIntPkg.strIntCmd);
			 System.out.println("CicsCall(String, String, String, String) - aIntPkg.strRegion:");
			 System.out.println(aIntPkg.strRegion);
			 System.out.println("CicsCall(String, String, String, String) - aIntPkg.strOperator:");
			 System.out.println(aIntPkg.strOperator);
			 System.out.println("CicsCall(String, String, String, String) - aIntPkg.strTelnum:");
			 System.out.println(aIntPkg.strTelnum);
			 System.out.println("CicsCall(String, String, String, String) - aIntPkg.transFlag:");
			 System.out.println(aIntPkg.transFlag);
		}
	}  

  
	/** 
	 * recon ProCall
	 * @return rw
	 * @throws Exception   
	 */  
	@Deprecated
	public ReturnWrap recon(CTagSet inParam) throws Exception{  
		// Delegates with asynFlag false.
		return recon(inParam,false);
	}  
	
	/** 
	 * recon ProCall
	 * @return rw
	 * @throws Exception   
	 */  
	@Deprecated
	public ReturnWrap recon(CTagSet inParam, boolean asynFlag) throws Exception {  
		ReturnWrap rw = null;
		// Unlike commonCall, this overwrites whatever the caller put in these three tags with
		// fixed values, instead of filling only the empty ones.
		inParam.SetValue(UniContactFlag, "2");
		inParam.SetValue(AccessType, "bsacBoss");
		inParam.SetValue(AccessPoint, "bsacBoss");
		// Inserting at index 0 makes this tagset the first input parameter; anything added by
		// earlier calls on this instance shifts back.
		aIntPkg.m_inParams.add(0, inParam);  
		rw = new ReturnWrap();

		// Results are read from m_outParams after Invoke returns. With no output at all, status 0
		// is set and strInfo becomes the message.
		intService.Invoke(aIntPkg, 150);  
		if (aIntPkg.m_outParams.size() > 0) {
			CTagSet tagset = (CTagSet) aIntPkg.m_outParams.get(0);
			// Only RETCODE "100" counts as success (status 1); any other code gives status 0 with
			// RETMSG as the message.
			if (tagset.GetValue("RETCODE").equals("100")) {
				rw.setStatus(1);
			} else {
				rw.setStatus(0);
				rw.setReturnMsg(tagset.GetValue("RETMSG"));
			}
		} else {
			rw.setStatus(0);
			rw.setReturnMsg(aIntPkg.strInfo);
		}
		return rw;
	}  
	
	/** 
	 * common ProCall
	 * @param   inParam inparameter set
	 * @return  result returnwrap 
	 * @throws  Exception: calling exceptions   
	 */  
	@Deprecated
	public ReturnWrap commonCall(CTagSet inParam) throws Exception{  
		// Delegates with asynFlag false.
		return commonCall(inParam, false);
	}  

  
	/** 
	 * common ProCall
	 * @param   inParam : inparameter set
	 * @return  result : returnwrap 
	 * @throws  Exception: calling exceptions   
	 */
	@Deprecated
	public ReturnWrap commonCall(CTagSet inParam, boolean asynFlag) throws Exception {
		// Defaults are applied only to empty tags, and in this order. AccessPoint copies
		// AccessType after AccessType has been defaulted, so if both start empty and the config
		// falls back to "5", both end up "5".
		if ("".equals(inParam.GetValue(UniContactFlag))){
			inParam.SetValue(UniContactFlag, DefaultUniContactFlag);
		}
		if ("".equals(inParam.GetValue(AccessType))){
			inParam.SetValue(AccessType, DefaultAccessType);
		}
		if ("".equals(inParam.GetValue(AccessPoint))){
			inParam.SetValue(AccessPoint, inParam.GetValue(AccessType));
		}
		
		aIntPkg.m_inParams.add(0, inParam);
		ReturnWrap rw = new ReturnWrap();

		intService.Invoke(aIntPkg, 150);
		CTagSet tagset = null;
		if (aIntPkg.m_outParams != null && aIntPkg.m_outParams.size() > 0) {
			tagset = (CTagSet) aIntPkg.m_outParams.get(0);
			String retCode = tagset.GetValue("RETCODE");
			// When the backend leaves RETCODE empty, one is built from the package error code.
			// Errcode 0 becomes "100" and errcode 7 becomes "7". RETMSG becomes strInfo, and the
			// code is then read again.
			if ("".equals(retCode)) {
				tagset.SetValue("RETCODE", aIntPkg.errcode == 0 ? "100"
						: aIntPkg.errcode + "");
				tagset.SetValue("RETMSG", aIntPkg.strInfo);
			}
			retCode = tagset.GetValue("RETCODE");
			if ("100".equals(retCode)) {
				rw.setStatus(1);
			} else {
				rw.setStatus(0);
				// On failure the message comes from the package's strInfo, not from the RETMSG
				// tag.
				rw.setReturnMsg(aIntPkg.strInfo);
			}
			// The output tagset is attached whether the call succeeded or not, so callers can read
			// every return tag.
			rw.setReturnObject(tagset);
		} else {
			// An empty output list is reported by throwing, not through the status field.
			throw new Exception("Error when invoking BackServer");  
		}
		return rw;
	} 
	
	/*
	 * For Use Maps
	 */
	public ReturnWrap cicsCall(Connection conn, String transid_serv, String transid_inparam, String transid_rtnTag, String transid_rtnRSet, Hashtable htSource, boolean isCallFromProcess) throws Exception 
	{
		// Joins the tag id and record-set id with ";" so the main overload sees two return
		// segments. No multi-row input and no async mode are used.
		return cicsCall(conn, transid_serv, transid_inparam, transid_rtnTag + ";" + transid_rtnRSet, htSource, null, isCallFromProcess,false);
	}
	
	/*
	 * By Use Config File Call Service
	 */
	public ReturnWrap cicsCall(Connection conn, String transid_serv, String transid_inparam, String transid_rtn, Hashtable htSource, Vector multiVec, boolean isCallFromProcess, boolean asynFlag) throws Exception 
	{
		// Everything in the try block feeds one ReturnWrap. Any exception sets status -2 and is
		// rethrown, so the caller receives the exception rather than rw.
		logger.info("cicsCall()...");
		ReturnWrap rw = new ReturnWrap();
		CTagSet headPara, inTagSet, rtnTagset;
		CRSet inRset, rtnCrset;
		String[] transid_inparams, transid_rtnvals;
		String keyRset;
		Vector rtnMultiVector;
		Hashtable htRow, htRtnTag;
		int cc, rc, i, j;
		String crsetName;
		CRSet crset;

		try 
		{
			// Head Parameter Set(Map)
			headPara = TransUtil.transByDefWithTag(conn, transid_serv, htSource);
			// Transform the required Fields into Request
			transid_inparams = transid_inparam.split(";");
			// split drops trailing empty strings, so a value made only of separators such as ";"
			// yields length 0 and is rejected here.
			if (transid_inparams.length < 1)
			{
				throw new Exception("cb_sp_bizdefine_home config error");
			}
			// The first input segment is the transform id for the scalar tags of the request.
			inTagSet = TransUtil.transByDefWithTag(conn, transid_inparams[0],htSource);
			// With a multiVec and at least two segments, the rows in multiVec become a record set.
			// It is attached under the name found in the head parameter RSET_NAME_IN, and its
			// columns are laid out by the second segment.
			if(multiVec != null && transid_inparams.length >= 2){
				keyRset = headPara.GetValue(RSET_NAME_IN);
				inRset = createCRSet(conn,multiVec,transid_inparams[1]);
				inTagSet.setRSet(keyRset, inRset);
			}
			
			// With three or more segments, every segment from index 1 onward must name a Vector
			// stored in htSource under that same name. For "A;B;C", htSource.get("B") and
			// htSource.get("C") become record sets named B and C.
			if(transid_inparams.length >= 3){
				for (i=1; i<transid_inparams.length; i++){
					Vector v = (Vector)htSource.get(transid_inparams[i]);
					inRset = createCRSet(conn,v,transid_inparams[i]);
					inTagSet.setRSet(transid_inparams[i], inRset);
				}
				
			}
			// Same empty-only defaulting as in commonCall, with AccessPoint falling back to the
			// AccessType value.
			if ("".equals(inTagSet.GetValue(UniContactFlag))){
				inTagSet.SetValue(UniContactFlag, DefaultUniContactFlag);
			}
			if ("".equals(inTagSet.GetValue(AccessType))){
				inTagSet.SetValue(AccessType, DefaultAccessType);
			}
			if ("".equals(inTagSet.GetValue(AccessPoint))){
				inTagSet.SetValue(AccessPoint, inTagSet.GetValue(AccessType));
			}
			if(logger.isDebugEnabled()){
				show(headPara);
				show(inTagSet);
			}
			
			// The diversions apply only when isCallFromProcess is true. CALL_SERVICE_BY_TABLE =
			// "1" is checked first and wins over CALL_SERVICE_BY_HTTP. Either path returns its own
			// ReturnWrap directly, skipping Invoke and all return mapping below.
			if (isCallFromProcess){
				String callByTable = Configs.getConfigValue("system", "CALL_SERVICE_BY_TABLE", "0");
				if(null != callByTable && "1".equals(callByTable)){ 
					rw = callByTable(conn,headPara,inTagSet,htSource);
					if(logger.isDebugEnabled()){
						show(rw);
					}
					return rw;
				}
				
				String callByHttp = Configs.getConfigValue("system", "CALL_SERVICE_BY_HTTP", "0");
				if("1".equals(callByHttp)){//call http tuxedo
					rw = callByHttp(conn,headPara,inTagSet,htSource);
					if(logger.isDebugEnabled()){
						show(rw);
					}
					return rw;
				}
			}
			
			// Header fields come from the head tagset and are trimmed, so surrounding blanks from
			// the transform do not reach the interface package.
			aIntPkg.strIntID = headPara.GetValue("strIntID").trim();  
			aIntPkg.strIntCmd = headPara.GetValue("strIntCmd").trim();
			aIntPkg.strTelnum = headPara.GetValue("strTelnum").trim(); 
			// transid_serv has already been used for the head transform above; this fallback only
			// affects the menu id.
			if(transid_serv == null || "".equals(transid_serv)){
				transid_serv = "IbossAutosp";
			}
			aIntPkg.strMenuID = transid_serv; 
			
		   String strregion = headPara.GetValue("strRegion");
		   // A non-empty SEARCH_REGION_TYPE tag replaces the instance field, which stays changed
		   // for later calls.
		   if(null != inTagSet.GetValue("SEARCH_REGION_TYPE") && !"".equals(inTagSet.GetValue("SEARCH_REGION_TYPE"))){    	         
			   searchRegionType = inTagSet.GetValue("SEARCH_REGION_TYPE");
		   }
			
			// The region is resolved in this order: head strRegion, then MESSAGE_REGION_REQ in the
			// source table, then the DefaultRegion system config (empty if unset). Unlike
			// getIntPkg and callByTable, there is no lookup by phone number here.
			if(strregion == null || strregion.equals(""))
			{
				strregion = (String)htSource.get("MESSAGE_REGION_REQ");
				
				if(strregion == null || strregion.equals("")){
					// no region in the request, so get the default region for the ITAW Service
					strregion = DBServer.getSystemConfig("DefaultRegion", "");
				}
			}
			aIntPkg.strRegion = strregion;
			aIntPkg.strOperator = "";//MESSAGE_OPRNUMB 已经放入体
			aIntPkg.transFlag = 1;  // by external system
			aIntPkg.m_inParams.add(0, inTagSet);
			
			// The async flag is passed to the backend as three EMG_* tag params, all "1" for async
			// and all "0" otherwise.
			if(asynFlag){
				aIntPkg.SetTagParam("EMG_IMSTATUS", "1");  
				aIntPkg.SetTagParam("EMG_CRMSTATUS", "1");   
				aIntPkg.SetTagParam("EMG_BOSSSTATUS", "1"); 
				logger.info("Invoking the ES MiddleWare...");
			} else {
				aIntPkg.SetTagParam("EMG_IMSTATUS", "0");  
				aIntPkg.SetTagParam("EMG_CRMSTATUS", "0");   
				aIntPkg.SetTagParam("EMG_BOSSSTATUS", "0"); 
				logger.info("Invoking the Normal MiddleWare...");
			}
			logger.info("Service Invoke Start...");
			long curTime = System.currentTimeMillis();
			// The elapsed time around Invoke is logged in milliseconds.
			intService.Invoke(aIntPkg, 150);  
			logger.info("UsedTime:" + (System.currentTimeMillis() - curTime));
			logger.info("Service Invoke End...");
			if(logger.isDebugEnabled()){
				logger.debug("CIntPkg returned:" + aIntPkg.toString());
			}
			
			rtnTagset = null;
			rtnCrset = null;
			transid_rtnvals = null;

			// Only the first output parameter is treated as the return tagset; no output at all is
			// thrown as an error.
			if (aIntPkg.m_outParams != null && aIntPkg.m_outParams.size() > 0){
				rtnTagset = (CTagSet) aIntPkg.m_outParams.get(0);
			} else {
				throw new Exception("Error when invoking BackServer");
			}
			// Return segments are used as follows: [0] maps the scalar return tags, [1] maps the
			// rows of the main record set, and [1..] are also used as head-param names for extra
			// record sets.
			transid_rtnvals = transid_rtn.split(";");
			if (transid_rtnvals.length <= 0)
			{
				throw new Exception("cb_sp_bizdefine_home config error");
			}
			
			// The main return record set is looked up under the name in head param RSET_NAME_OUT.
			// If it is not found, the second output parameter, when present, is taken as the
			// record set.
			if(transid_rtnvals.length >= 2){
				rtnCrset = rtnTagset.getRSet(headPara.GetValue(RSET_NAME_OUT));
				if(rtnCrset == null){
					if(aIntPkg.m_outParams.size() > 1){
						rtnCrset = (CRSet) aIntPkg.m_outParams.get(1);
					}
				}
				if(rtnCrset == null){
					logger.info("The Rtn CRSet is null");
				}
			}

			// For each segment from index 1, the head parameter with that name gives the record
			// set name. Found sets are converted and stored in htSource under the record set name,
			// not the segment name. The println here writes to stdout regardless of log level.
			if(transid_rtnvals.length >= 3){
				for (i=1; i<transid_rtnvals.length; i++){
					crsetName = headPara.GetValue(transid_rtnvals[i]);
					System.out.println(transid_rtnvals[i] + ":" + crsetName);
					crset = rtnTagset.getRSet(crsetName);
					if(crset != null){
						
						Vector v = transCRSet(crset,transid_rtnvals[i], conn);
						htSource.put(crsetName, v);
					} else {
						logger.info("The Rtn CRSet[" + transid_rtnvals[i] + "] is null");
					}
				}
			}
			// Add defalt value when THE RETCODE is empty
			String retCode = rtnTagset.GetValue("RETCODE");
			// RETCODE is filled in as in commonCall, so that the success test below always has a
			// code to compare.
			if("".equals(retCode))
			{
				if(0 == aIntPkg.errcode)
					rtnTagset.SetValue("RETCODE", "100");
				else rtnTagset.SetValue("RETCODE", aIntPkg.errcode+"");
				rtnTagset.SetValue("RETMSG", aIntPkg.strInfo);
			}
            
			// The return object is always this two-element vector: the enriched source table, then
			// the row list. show(ReturnWrap) and callers expect this shape.
			Vector v = new Vector(2);

            htRtnTag = null;
            
    		// Only RETCODE "100" gives status 1. The package error code is copied unchanged, and
    		// RETMSG is converted from GBK before being stored as the message.
    		if("100".equals(rtnTagset.GetValue("RETCODE"))){
				rw.setStatus(1);
			} else {
				rw.setStatus(0);
            }
			rw.setErrcode(aIntPkg.errcode);
            rw.setReturnMsg(PublicFunc.transGBK2Unicode(rtnTagset.GetValue("RETMSG")));

            //Set output values to OrdersForm
 			htRtnTag = TransUtil.transByDefWithHash(conn, transid_rtnvals[0], rtnTagset);
 			
 			// Transformed return values are written into htSource, overwriting keys it already
 			// has. When called through ciscCall, htSource is a fresh table, so the caller's own
 			// tables stay unchanged.
 			Enumeration eRtn = htRtnTag.keys();
 			String keyRtn = null;
 			Object valRtn = null; 				
 			
 			while(eRtn.hasMoreElements())
 			{
 				keyRtn = (String) eRtn.nextElement();
 				valRtn = htRtnTag.get(keyRtn);
 				htSource.put(keyRtn, valRtn);
 			}
 			
 			v.add(htSource); 			
            
            rtnMultiVector = new Vector();
			//Set output multi-record values to OrdersForm
			if (rtnCrset != null)
			{
				// Each row is read as col1..colN (1-based) before the second segment's transform
				// renames the keys. A 3-column set gives col1, col2 and col3 for every row.
				cc = rtnCrset.GetColumnCount();
				rc = rtnCrset.GetRowCount();
				htRow = null;
				for (i=0; i<rc; i++ )
	            {
					htRow = new Hashtable();
	                for (j=0; j<cc; j++ )
	                {
	                	String s = rtnCrset.GetValue(i,j);
	                	s = PublicFunc.transGBK2Unicode(s);
   						htRow.put("col"+(j+1), s);
	                }
					htRow = TransUtil.transByDefWithHash(conn,transid_rtnvals[1], htRow);
					
					rtnMultiVector.add(htRow);
				}
			} else {
				// With no record set but a non-empty second segment, one row of configured
				// defaults is added, so callers still get a single row to read.
				if(transid_rtnvals.length >= 2 && (transid_rtnvals[1] != null && !"".equals(transid_rtnvals[1])))
				{
					rtnMultiVector.add(setDefaultRtnValue(conn, transid_rtnvals[1]));
				}
			}
			
			v.add(rtnMultiVector);
			rw.setReturnObject(v);
		} 
		catch (Exception e) 
		{	
			rw.setStatus(-2);
			rw.setErrcode(0);
			rw.setReturnMsg(e.toString());
			throw e;
		}
		
		// The dump runs only on the normal path; the diversion returns and the exception path skip
		// it.
		if(logger.isDebugEnabled()){
			show(rw);
		}
		return rw;
	}
	
	/*
	 * For use cb_sp_bizdefine_home
	 */
	public ReturnWrap ciscCall(Connection conn, String bizID, Hashtable rtnValue, Hashtable reqValue) throws Exception 
	{
		// Note the argument order: this overload takes (rtnValue, reqValue), while the overloads
		// with a Vector take (reqValue, multiVec, rtnValue). This call forwards to the overload at
		// 520, which reorders them.
		return ciscCall(conn,bizID,rtnValue,reqValue,false);
	}
	
	/*
	 * For use cb_sp_bizdefine_home, and multiple request or return
	 */
	public ReturnWrap ciscCall(Connection conn, String bizID, Hashtable reqValue, Vector multiVec, Hashtable rtnValue) throws Exception 
	{
		// Delegates with asynFlag false.
		return ciscCall(conn, bizID, reqValue, multiVec, rtnValue, false);
	}
	
	public ReturnWrap ciscCall(Connection conn, String bizID, Hashtable rtnValue, Hashtable reqValue,boolean asynFlag) throws Exception 
	{
		// Passes no multi-row input.
		return ciscCall(conn, bizID, reqValue, null, rtnValue, asynFlag);
	}
	
	/*
	 * For use cb_sp_bizdefine_home, and multiple request or return
	 */
	public ReturnWrap ciscCall(Connection conn, String bizID, Hashtable reqValue, Vector multiVec, Hashtable rtnValue,boolean asynFlag) throws Exception 
	{
		// Get the Business Item from Biz Define
		Hashtable bizDef = BizDef.getBizMapByID(bizID,true);
		// SERVCOM feeds the head transform, SERVCALL the ";"-separated input segments, and SERVRTN
		// the ";"-separated return segments.
		String servCom = Configs.findItemValue("SERVCOM", bizDef);
		String servCall = Configs.findItemValue("SERVCALL", bizDef);
		String servRtn = Configs.findItemValue("SERVRTN", bizDef);
		
		Hashtable ht = new Hashtable();
		// Return values are copied first, then request values. A String request value is stored
		// with a "_REQ" suffix: key REGION becomes REGION_REQ. Any other value, such as a Vector
		// of rows, keeps its key so cicsCall can find it by segment name, and it replaces a return
		// value that has the same key.
		Enumeration e1 = rtnValue.keys();
		Enumeration e2 = reqValue.keys();
		String key = null;  
		Object val = null;
		// Transform the returned fields into Dict variables
		while(e1.hasMoreElements())
		{
			key = (String)e1.nextElement();
			val = rtnValue.get(key);   
			ht.put(key, val);
        }
		while(e2.hasMoreElements())
		{
			key = (String)e2.nextElement();
			val = reqValue.get(key);  
			// Must transfrom the  String type to avoid to transfrom in TransUtil
			if(val instanceof String){
				ht.put(key + "_REQ", val);
			}
			else{
				ht.put(key, val);
			}
        }

		// isCallFromProcess is false, so the table and HTTP diversions never apply on this path.
		return cicsCall(conn, servCom, servCall, servRtn, ht, multiVec, false, asynFlag);
	}
	
	/*
	 * Set Default Value to CRSet
	 */
	public Hashtable<String, String> setDefaultRtnValue(Connection conn, String transid_rtn) throws Exception
	{
		// Builds one row mapping each transform item's map name to its default value. A missing
		// definition gives an empty table.
		Hashtable ht = new Hashtable();
		Vector defVector = null;
		TransItem item = null;
		
		try 
		{
			// Get the transfrom define
			defVector = DictManager.getTransDef(transid_rtn);
			
			// Transfrom Value
			if (defVector != null)
			{
				for (int i=0; i<defVector.size(); i++)
				{
					item = (TransItem) defVector.get(i);
					ht.put(item.getMapname(), item.getDefaultValue());
				}  
			}
			
			return ht;
		} 
		catch (Exception e) 
		{	
			// Any failure is replaced by this fixed message, and the original exception is not
			// attached.
			throw new Exception("set default crset Exception");
		}
	}
	
	
	/*
	 * For Use Maps.Call Business By Config File
	 */
	public ReturnWrap callByHttp(Connection conn, CTagSet headPara, CTagSet inTagSet, Hashtable htSource)
	{
		// Builds a UTF-8 XML Request holding eight header elements from the head tagset and one
		// Tagset child per input tag, then posts it to the CALL_SERVICE_URL config value. The
		// response's RspCode decides the status.
		ReturnWrap rw = new ReturnWrap();
		try{
			//拼装Request报文
	        Document reqdoc = DocumentHelper.createDocument();
	        Element reqRoot;
			reqRoot = reqdoc.addElement("Request");
			reqRoot.addElement("strIntID").addText(headPara.GetValue("strIntID"));
			reqRoot.addElement("strIntCmd").addText(headPara.GetValue("strIntCmd"));
			reqRoot.addElement("strIntSubCmd").addText(headPara.GetValue("strIntSubCmd"));
			reqRoot.addElement("strTelnum").addText(headPara.GetValue("strTelnum"));
			reqRoot.addElement("strRegion").addText(headPara.GetValue("strRegion"));
			reqRoot.addElement("strOperator").addText(headPara.GetValue("strOperator"));
			reqRoot.addElement("strUniContact").addText(headPara.GetValue("strUniContact"));
			reqRoot.addElement("strMenuID").addText(headPara.GetValue("strMenuID"));
			Element eTagset = reqRoot.addElement("Tagset");
			Iterator it = inTagSet.iterator();
	        String key = "";
	        String val = "";
			// Each tag key is used directly as an element name, with its value as the element
			// text.
			while (it.hasNext()) {
				key = (String) it.next();
				val = inTagSet.GetValue(key);
				eTagset.addElement(key).addText(val);
			}
			String request = XmlProcessor.XMLToString(reqdoc, "UTF-8");
			//调用Http请求并返回Response报文
			String strUrl = Configs.getConfigValue("system", "CALL_SERVICE_URL");
			String response = InfoOut.postOut2(request, strUrl, "", "UTF-8");

			Document rspdoc = XmlProcessor.stringToXML(response);
			Element rspRoot = rspdoc.getRootElement();
			String rspCode = XmlProcessor.getElementValue(rspRoot.element("RspCode"),false);
			String rspDesc = XmlProcessor.getElementValue(rspRoot.element("RspDesc"),false);
			// RspCode "100" gives status 1. Any other code gives -2 with the message "[code]desc",
			// so code 201 with description X gives "[201]X".
			if("100".equals(rspCode)){
		    	rw.setStatus(1);
		    	rw.setReturnMsg("Invoke Service Success");
		    }else{
		    	rw.setStatus(-2);
				rw.setReturnMsg("["+rspCode+"]"+rspDesc);
		    }
			
		}catch(Exception e){
			// Any exception, including one from parsing the response, becomes status -2 with the
			// exception message.
			e.printStackTrace();
			rw.setStatus(-2);
			rw.setReturnMsg(e.getMessage());
		}
		
		return rw;
	}
	
	
	/*
	 * For Use Maps.Call Business By Config File
	 */
	public ReturnWrap callByTable(Connection conn, CTagSet headPara, CTagSet inTagSet, Hashtable htSource)
	{
		// Instead of calling the service, this records the request in cb_sp_multi (one header row)
		// and cb_sp_multi_detail (one row per tag) under a generated sequence number, all in one
		// transaction.
		Sqlca sql = null;
		Sqlca sqlItem = null;
		Sqlca sqlSeq = null;
		String seqnum = null;
		ReturnWrap rw = new ReturnWrap();
		try{
			sql = new Sqlca(conn,"insert into cb_sp_multi (seqnum, servnum, bizid, region, ishome, intime, step, steptime, oprnumb, pkgnumb,transido) values (:seqnum, :servnum, :bizid, :region, '1', sysdate, '0001', sysdate,  :oprnumb, :pkgnumb, :transido)");
			sqlItem = new Sqlca(conn,"insert into cb_sp_multi_detail (seqnum, Itemcode, Itemvalue, intime, region) values (:seqnum, :Itemcode, :Itemvalue, sysdate, :region)");
			
			// 生成流水号
			sqlSeq = new Sqlca(conn, "SELECT 'P0" + DBServer.getSystemConfig("pCode", "999") +"T' || to_char(sysdate,'YYYYMMDDHH24MISS')"+ "|| 'S' ||lpad(cb_sp_seqnum.nextval,9,'0')" +" transido from dual");
			// The sequence number is built in SQL as 'P0' + pCode + 'T' + a 14-digit timestamp +
			// 'S' + the next cb_sp_seqnum value zero-padded to 9 digits. With pCode 999 and
			// sequence 42, it ends in S000000042. If no row comes back, seqnum stays null.
			sqlSeq.execute();
			if(sqlSeq.next()){
				seqnum = sqlSeq.getString(1);
			}
			
			// These header fields are written into the shared package even though no Invoke
			// follows on this path.
			aIntPkg.strIntID = headPara.GetValue("strIntID");
			aIntPkg.strIntCmd = headPara.GetValue("strIntCmd");
			aIntPkg.strTelnum = headPara.GetValue("strTelnum");
			
			String servnum = aIntPkg.strTelnum;
    		String region = headPara.GetValue("strRegion");
			// The region fallback here adds a lookup by phone number between the source table and
			// DefaultRegion. A failed lookup is treated as an empty region.
			if(region == null || region.equals(""))
			{
				region = (String)htSource.get("MESSAGE_REGION_REQ");
				if(region == null || region.equals("")){
					try {
						region = TelnumInfo.getInstance().getRegionByTel(servnum);
					} catch (Exception e) {
						region = "";
					}
					
					if(region == null || region.equals("")){
						region = DBServer.getSystemConfig("DefaultRegion", "");
					}
				}
			}
			
			//获取旧系统或省端的业务代码
			String bizid = Configs.findItemValue("MESSAGE_PROCESSCODE_REQ", htSource);
			// Each of the four legacy values prefers the "_REQ" key and falls back to the plain
			// key when that is empty.
			if("".equals(bizid)){
				bizid = Configs.findItemValue("MESSAGE_PROCESSCODE", htSource);
			}
			//获取旧系统或省端的操作工号
			String oprnum = Configs.findItemValue("MESSAGE_OPRNUMB_REQ", htSource);
			if("".equals(oprnum)){
				oprnum = Configs.findItemValue("MESSAGE_OPRNUMB", htSource);
			}
			//获取旧系统或省端的包流水
			String pkgnumb = Configs.findItemValue("MESSAGE_PKGNUMB_REQ", htSource);
			if("".equals(pkgnumb)){
				pkgnumb = Configs.findItemValue("MESSAGE_PKGNUMB", htSource);
			}
			//获取旧系统或省端的事务流水
			String transido = Configs.findItemValue("MESSAGE_TRANSIDO_REQ", htSource);
			if("".equals(transido)){
				transido = Configs.findItemValue("MESSAGE_TRANSIDO", htSource);
			}
			// Positional binds follow the placeholder order: seqnum, servnum, bizid, region,
			// oprnumb, pkgnumb, transido. ishome '1' and step '0001' are literals in the SQL.
			sql.set(1, seqnum);
			sql.set(2, servnum);
			sql.set(3, bizid);
			sql.set(4, region);
			sql.set(5, oprnum);
			sql.set(6, pkgnumb);
			sql.set(7, transido);
			sql.execute();
			
			// Head parameters are written first, then input tags, all under the same seqnum and
			// region. A key present in both sets produces two detail rows.
			Iterator it0 = headPara.iterator();
			while (it0.hasNext()) {
				String k = (String) it0.next();
				String v = headPara.GetValue(k);
				sqlItem.set(1, seqnum);
				sqlItem.set(2, k);
				sqlItem.set(3, v);
				sqlItem.set(4, region);
				sqlItem.execute();
			}
			
			Iterator it1 = inTagSet.iterator();
	        String k = "";
	        String v = "";
			while (it1.hasNext()) {
				k = (String) it1.next();
				v = inTagSet.GetValue(k);
				sqlItem.set(1, seqnum);
				sqlItem.set(2, k);
				sqlItem.set(3, v);
				sqlItem.set(4, region);
				sqlItem.execute();
			}
			// A single commit covers the header row and every detail row. Any failure rolls all of
			// them back and reports status -2.
			conn.commit();
			rw.setStatus(1);
			rw.setReturnMsg("INS INT_TAB OK");
		}catch(Exception e){
			try{
				conn.rollback();
			}catch(Exception ee){
				ee.printStackTrace();
			}
			e.printStackTrace();
			rw.setStatus(-2);
			rw.setReturnMsg("INS INT_TAB FAIL." + e.toString());
		}finally{
			// The return object is set in every case to [empty Hashtable, empty Vector], matching
			// the shape cicsCall returns, so callers can read get(0) and get(1) on success and
			// failure alike.
			try{
				if(sql != null) sql.close();
				if(sqlItem != null) sqlItem.close();
				if(sqlSeq != null) sqlSeq.close();
				Hashtable ht = new Hashtable();
				Vector v = new Vector();
				Vector r = new Vector();
				r.add(ht);
				r.add(v);
				rw.setReturnObject(r);
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		
		return rw;
	}
	
	
	

	/**
	 * This local package replaces the instance field for this call, so no input tagsets from
	 * earlier calls build up. The caller gets the raw package and reads m_outParams itself.
	 */
	public CIntPkg  newCicsCall(Connection conn, String bizID, Hashtable rtnValue, Hashtable reqValue,Vector multiVec,boolean asynFlag) throws Exception 
	{
		// Get the Business Item from Biz Define
		Hashtable bizDef = BizDef.getBizMapByID(bizID,true);
		CIntPkg aIntPkg = new CIntPkg();
		String servCom = Configs.findItemValue("SERVCOM", bizDef);
		String servCall = Configs.findItemValue("SERVCALL", bizDef);
		String servRtn = Configs.findItemValue("SERVRTN", bizDef);
		
		Hashtable ht = new Hashtable();
		Enumeration e1 = rtnValue.keys();
		Enumeration e2 = reqValue.keys();
		String key = null; 
		Object val = null;
		// Transform the returned fields into Dict variables
		while(e1.hasMoreElements())
		{
			key = (String)e1.nextElement();
			val = rtnValue.get(key);   
			ht.put(key, val);
        }
		while(e2.hasMoreElements())
		{
			key = (String)e2.nextElement();
			val = reqValue.get(key);
			// Unlike ciscCall, every request value is stored under key + "_REQ", Vectors included.
			ht.put(key + "_REQ", val);
        }
		getIntPkg(conn, servCom, servCall, servRtn, ht, multiVec, asynFlag,aIntPkg);
		return aIntPkg;
	}
	
	/**
	 * Prepares and invokes the given package the same way cicsCall does. It has no table or HTTP
	 * diversion and does no return mapping, so the caller interprets the output.
	 */
	public CIntPkg getIntPkg(Connection conn,String transid_serv, String transid_inparam, String transid_rtn, Hashtable htSource, Vector multiVec, boolean asynFlag,CIntPkg aIntPkg) throws Exception 
	{
		logger.info("cicsCall()...");
		CTagSet headPara, inTagSet;
		CRSet inRset;
		String[] transid_inparams;
		String keyRset;
		int i;
		
		
		// Head Parameter Set(Map)
		headPara = TransUtil.transByDefWithTag(conn, transid_serv, htSource);
		// Transform the required Fields into Request
		transid_inparams = transid_inparam.split(";");
		if (transid_inparams.length < 1)
		{
			throw new Exception("cb_sp_bizdefine_home config error");
		}
		inTagSet = TransUtil.transByDefWithTag(conn, transid_inparams[0],htSource);
		if(multiVec != null && transid_inparams.length >= 2){
			keyRset = headPara.GetValue(RSET_NAME_IN);
			inRset = createCRSet(conn,multiVec,transid_inparams[1]);
			inTagSet.setRSet(keyRset, inRset);

		}
		
		if(transid_inparams.length >= 3){
			for (i=1; i<transid_inparams.length; i++){
				Vector v = (Vector)htSource.get(transid_inparams[i]);
				inRset = createCRSet(conn,v,transid_inparams[i]);
				inTagSet.setRSet(transid_inparams[i], inRset);
			}
			
		}
		if ("".equals(inTagSet.GetValue(UniContactFlag))){
			inTagSet.SetValue(UniContactFlag, DefaultUniContactFlag);
		}
		if ("".equals(inTagSet.GetValue(AccessType))){
			inTagSet.SetValue(AccessType, DefaultAccessType);
		}
		if ("".equals(inTagSet.GetValue(AccessPoint))){
			inTagSet.SetValue(AccessPoint, inTagSet.GetValue(AccessType));
		}
		if(logger.isDebugEnabled()){
			show(headPara);
			show(inTagSet);
		}
		
		aIntPkg.strIntID = headPara.GetValue("strIntID").trim();  
		aIntPkg.strIntCmd = headPara.GetValue("strIntCmd").trim();
		aIntPkg.strTelnum = headPara.GetValue("strTelnum").trim(); 
		if(transid_serv == null || "".equals(transid_serv)){
			transid_serv = "IbossAutosp";
		}
		aIntPkg.strMenuID = transid_serv; 
		String strregion = headPara.GetValue("strRegion");
		if(strregion == null || strregion.equals(""))
		{
			strregion = (String)htSource.get("MESSAGE_REGION_REQ");
			if(strregion == null || strregion.equals("")){
				try {
					// The region fallback adds a lookup by phone number. If that lookup throws,
					// the package's phone number is cleared as well as the region.
					strregion = TelnumInfo.getInstance().getRegionByTel(aIntPkg.strTelnum);
				} catch (Exception e) {
					aIntPkg.strTelnum = "";
					strregion = "";
				}
				
				if(strregion == null || strregion.equals("")){
					// if TelnumInfo.getInstance().getRegionByTel fail , then get the default region for the ITAW Service
					strregion = DBServer.getSystemConfig("DefaultRegion", "");
				}
			}
		}
		aIntPkg.strRegion = strregion;
		aIntPkg.strOperator = "";
		aIntPkg.transFlag = 1;
		aIntPkg.m_inParams.add(0, inTagSet);
		
		if(asynFlag){
			aIntPkg.SetTagParam("EMG_IMSTATUS", "1");  
			aIntPkg.SetTagParam("EMG_CRMSTATUS", "1");   
			aIntPkg.SetTagParam("EMG_BOSSSTATUS", "1"); 
			logger.info("Invoking the ES MiddleWare...");
		} else {
			aIntPkg.SetTagParam("EMG_IMSTATUS", "0");  
			aIntPkg.SetTagParam("EMG_CRMSTATUS", "0");   
			aIntPkg.SetTagParam("EMG_BOSSSTATUS", "0"); 
			logger.info("Invoking the Normal MiddleWare...");
		}
		logger.info("Service Invoke Start...");
		long curTime = System.currentTimeMillis();
		intService.Invoke(aIntPkg, 150);  
		logger.info("UsedTime:" + (System.currentTimeMillis() - curTime));
		logger.info("Service Invoke End...");
		if(logger.isDebugEnabled()){
			logger.debug("CIntPkg returned:" + aIntPkg.toString());
		}
		// Returns the same package object that was passed in, now holding the output parameters.
		return aIntPkg;
	}
	
	/**
	 * 业务总线处理批量录入参数节点
	 * @param conn
	 * @param multiVec
	 * @param transid
	 * @return
	 * @throws Exception
	 */
	private static CRSet createCRSet(Connection conn,Vector multiVec,String transid) throws Exception
	{
		// The record set gets one column per transform item. Each element of multiVec must be a
		// Hashtable, and it becomes row i in order.
		Vector transDef = DictManager.getTransDef(transid);
		CRSet inRSet = new CRSet(transDef.size());
		Hashtable htTmp = null, htCol = null;
		String key = "", val = "";
		int colIndex = 0;
		Enumeration e = null;
		for(int i=0;i<multiVec.size();i++){
			// The row is added before its values are set, so row index i in SetValue always refers
			// to the row just added.
			inRSet.AddRow();
			htTmp = (Hashtable)multiVec.elementAt(i);
			htCol = TransUtil.transByDefWithHash(conn,transid, htTmp);
			e = htCol.keys();
			while(e.hasMoreElements())
			{
				// keys are "colN"; N is the 1-based column index
				key = (String)e.nextElement();
				val = (String) htCol.get(key);
				// For example, "col3" becomes "3", which is column index 2. A key without a
				// numeric suffix after "col" would fail to parse.
				key = key.substring(3);
				colIndex = Integer.parseInt(key);
				inRSet.SetValue(i,colIndex-1,val);

			}

		}
		return inRSet;
	}
	
	/**
	 * Does the reverse of createCRSet. Each cell is converted from GBK and keyed col1..colN, then
	 * the row is renamed through the transid transform. The result has one Hashtable per
	 * record-set row.
	 */
	private static Vector transCRSet(CRSet crset,String transid, Connection conn){
		Vector vec = new Vector();
		int cc = crset.GetColumnCount();
		int rc = crset.GetRowCount();
		Hashtable htRow = null;
		for (int i=0; i<rc; i++ ){
			htRow = new Hashtable();
			for (int j=0; j<cc; j++ )
            {
				String s = crset.GetValue(i,j);
		    	s = PublicFunc.transGBK2Unicode(s);
				htRow.put("col"+(j+1), s);
            }
			htRow = TransUtil.transByDefWithHash(conn,transid, htRow);
			vec.add(htRow);
		}
		return vec;
	}
	
	/**
	 * Print a TagSetValue
	 */
	public static void show(CTagSet ts){
		// Delegates the printing to LogPrinter.
		LogPrinter.print(ts);
	}
	
	/**
	 * Print a Hashtable
	 */
	public static void show(Hashtable ht){
		// Delegates the printing to LogPrinter.
		LogPrinter.print(ht);
	}
	
	/**
	 * Print a ReturnWrap
	 */
	public static void show(ReturnWrap rw){
		// Writes to System.out. It recognises the [Hashtable, Vector] return object built by
		// cicsCall and callByTable, and the CTagSet set by commonCall; any other return object is
		// only reported as unidentified.
		System.out.println("---------ReturnWrapBegin-----------");
		System.out.println("Status:" + rw.getStatus());
		System.out.println("Errcode:" + rw.getErrcode());
		System.out.println("ReturnMsg:" + rw.getReturnMsg());
		Object rtnObj = rw.getReturnObject();
		if(rtnObj instanceof Vector){
			Vector v = (Vector)rtnObj;
			if(v != null && v.size() > 0){
				Hashtable hash = (Hashtable) v.get(0);
	    		LogPrinter.print(hash);
	    		
	    		if(v.size() > 1){
		    		Vector vec = (Vector)v.get(1);
		    		LogPrinter.print(vec);
	    		}
			}
		} else if(rtnObj instanceof CTagSet){
			CTagSet ts = (CTagSet)rtnObj;
			LogPrinter.print(ts);
		}else {
			System.out.println("The ReturnObject is not identifyed...");
		}
		System.out.println("---------ReturnWrapEnd-----------");
	}
}
