/*
 * Runs one worker thread that takes items from a per-thread slot of DataSourceSngl, sends each as
 * a request XML and records the outcome. getData picks the slot, then doWork calls procBiz (build
 * XML, post it, parse the reply through analyzeXML) and procRtnData. procRtnData writes the result
 * to the multi table or moves the interface row into a history or failure table. Through
 * callBackProcess and serviceCall, configured conditions on reply or request values can trigger a
 * follow-on service call. getData and doWork derive the same slot index from the thread name, and
 * curtTime times each item for debug logs.
 */
package com.huawei.boss.sp.busi;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.AutoXml;
import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.auto.DataSourceSngl;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.DictManager;
import com.huawei.boss.sp.util.LogUtil;
import com.huawei.boss.sp.util.http.InfoOut;
import com.huawei.boss.sp.util.server.CicsCall;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.beans.Expression;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.dom4j.Document;

/**
 * The thread name must carry a 1-based number starting at its eighth character, because getData
 * and doWork parse substring(7) as the slot; a seven-character prefix followed by "3" maps to slot
 * 2.
 */
public class SnglProc extends Thread {
	private static final Logger logger = Logger.getLogger(SnglProc.class);
	
	private String bizNode = "";		//业务配置节点
	/**
	 * An empty value sends results to the interface and history tables in procRtnData; any other
	 * value is the node for the multi-table connection.
	 */
	private String multiNode = "";	//需要更新的后台节点，如果存在此参数，则更新multi表
	/**
	 * Reset at the start of each loop pass; the debug logs subtract it to show elapsed
	 * milliseconds for each stage of one item.
	 */
	private long curtTime = 0L;
	
	/**
	 * threadCount is not stored, and multiNode stays empty, so this thread always uses the
	 * interface-table path.
	 */
	public SnglProc(String bizNode, int threadCount){
		this.bizNode = bizNode;
	}
	
	
	// 生成一个同步处理前台的线程
	public SnglProc(String bizNode, int threadCount, String multiNode){
		this.bizNode = bizNode;
		this.multiNode = multiNode;
	}
	
	@Override
	public void run( ){
		DataItem dataItem = null;
		// The loop never ends: any exception is printed and the next pass starts, so one bad item
		// does not stop the worker.
		while(true){
			Connection conn = null;
			try{	
				curtTime = System.currentTimeMillis();
				dataItem = getData();
				if(dataItem == null){
					// An empty slot waits one second before polling again instead of spinning.
					Thread.sleep(1000);
					continue;
				}
				if(logger.isDebugEnabled()){
					logger.debug("run() - The thread's doing work......");
				}
				// This connection is passed on for XML building, logging and the callback service
				// call; procRtnData opens and commits its own connection. The finally block closes
				// this one on every pass.
				conn = DBServer.getConnection();
				conn.setAutoCommit(false);
				doWork(conn,dataItem);
				if(logger.isDebugEnabled()){
					logger.debug("run() - \u5904\u7406\u5b8c\u6570\u636e" + (System.currentTimeMillis() - curtTime));
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			finally{
				try{
					if(conn != null){
						conn.close();
						conn = null;
					}
				}catch(Exception e2){e2.printStackTrace();}
			}
			
		}
	}
	
	
	/**
	 * 处理一笔数据：发送报文并更新处理结果
	 * @param conn
	 * @param dataItem
	 * @throws Exception 
	 */
	public  void doWork(Connection conn,DataItem dataItem) throws Exception{
		try{
			// 取得sendValue
			Hashtable sendValue = dataItem.getValueMap();
			// 取得bizDef
			Hashtable bizDef = null;
			// procBiz looks up the same definition again; this copy is only used by procRtnData.
			bizDef = BizDef.getBizMapByID(dataItem.getBizID(),false);
			// log
			if(logger.isDebugEnabled()){
				logger.debug("doWork(DataItem) - \u53d6\u5b9a\u4e49\u6570\u636e" + (System.currentTimeMillis() - curtTime));
			}
			// 处理业务 
			if(logger.isDebugEnabled()){
				logger.debug("doWork(DataItem) - post message to sp plam");
			}
			// 访问前端
			Hashtable rtnVal = null;
			try{
				rtnVal = procBiz(conn, dataItem);
			}catch(Exception e){
				throw e;
			}
			if(logger.isDebugEnabled()){
				logger.debug("doWork(DataItem) - proc rtn doc ");
			}
			// 更新数据
			procRtnData(conn, bizDef, sendValue, rtnVal);
			if(logger.isDebugEnabled()){
				logger.debug("doWork(DataItem) - \u66f4\u65b0\u6570\u636e" + (System.currentTimeMillis() - curtTime));
			}
		}catch(Exception e){
			throw e;
		}finally{
			// 从数据源中删除正在使用的一条记录
			String threadName = Thread.currentThread().getName();
			int length = threadName.length();
			// Same index formula as getData. A name ending in "12" frees slot 11, whatever the
			// outcome, so an item that threw is dropped from the slot rather than retried.
			int index = Integer.parseInt(threadName.substring(7, length)) - 1;	//线程序号从0开始
			DataSourceSngl.getInstance().removeData(index);
		}
	}
	/**
	 * 将MQ队列中的XML回文中返回字段和传递的参数值进行关联
	 * 组织后提交另一个服务处理
	 * @param conn
	 */
	private static Pattern p = Pattern.compile("!?\\w+,\\w+,.+");
	/**
	 * Returns a status text that procRtnData prefixes to the error description. It starts as the
	 * reply code, so if no condition matches, the reply code is returned. Each CALLCOND entry
	 * pairs a service spec (key) with a condition (value). Entries are visited in Hashtable order,
	 * and a later match overwrites rtnVal.
	 */
	private String callBackProcess(Connection conn,Hashtable bizDef,Hashtable sendValue,Hashtable rtnValue,String isRollback){
		String rtnVal = null;
		try{
			 rtnVal = Configs.findItemValue("RSPCODE", rtnValue);
			//取配置表中的调用参数
			 String paramid = Configs.findItemValue("HARDCFG", bizDef);
			 Hashtable htCallConds = DictManager.getConfigValues(paramid,"CALLCOND");
			 // A missing or empty condition table returns an error text starting with "1:" and
			 // calls nothing.
			 if( htCallConds == null || htCallConds.isEmpty()){
				rtnVal = "1:\u6ca1\u6709\u627e\u5230\u670d\u52a1\u8c03\u7528\u53c2\u6570["+paramid+"][CALLCOND]";
				return rtnVal;
			}
			 //开始逐条分析参数
			 Enumeration eKeys = htCallConds.keys();
			 Matcher m = null;
			 String sKey = null,sValue = null;
			 String[] arrTmp = null;
			 Object[] args = new Object[1];
			 Expression exp = null;
			 String sLeftValue = null;
			 Object oVal = null;
			 while( eKeys.hasMoreElements() ){
				 boolean bIsCall = false;
				 boolean isReverse = false;
				 sKey  = (String)eKeys.nextElement();
				 sValue = (String)htCallConds.get( sKey );
				 //检查合法性
				 m = p.matcher( sValue );
				 if( !m.matches() ){
					 rtnVal = "1:\u53c2\u6570\u914d\u7f6e\u683c\u5f0f\u9519\u8bef["+sValue+"]";
					 return rtnVal;
				 }
				 if(sValue.startsWith("!")){
					 sValue = sValue.substring(1);
					 isReverse = true;
				 }
				 //反射机制判断是否需要调用另一个服务
				 arrTmp = sValue.split(",");
				 // The left operand is looked up first in the reply values and falls back to the
				 // request values only when the reply gives an empty string.
				 sLeftValue = Configs.findItemValue(arrTmp[0], rtnValue);
				 if("".equals(sLeftValue))
				  sLeftValue = Configs.findItemValue(arrTmp[0], sendValue );
				 args[0] = arrTmp[2];
				 // The named public method is invoked by reflection on the left string with the
				 // single string argument, so "011001030901" with startsWith and "01" yields true.
				 exp = new Expression(sLeftValue, arrTmp[1], args );//"011001030901".startsWith("01")
				 oVal = exp.getValue();
				 // Only boolean results are accepted; any other return type stops processing with
				 // an error text.
				 if(oVal.getClass() != Boolean.class){
					 rtnVal = "1:\u76ee\u524d\u4e0d\u652f\u6301\u975e\u5e03\u5c14\u8fd4\u56de\u7c7b\u578b["+sValue+"]";
					 return rtnVal;
				 }
				 bIsCall =  ((Boolean)oVal ).booleanValue();
				 if( isReverse )
				  bIsCall = !bIsCall;
				 if( bIsCall ){
					 // Callers skip this method when ROLLBACK is "0"; only "1" makes the real
					 // call, and any other value just records an empty result for a match.
					 if("1".equals(isRollback)){
						 rtnVal = serviceCall(conn,sKey,bizDef,sendValue,rtnValue);
					 }else{
						 rtnVal = "";
					 }
				 }
			}
		}catch(Exception e){
			e.printStackTrace();
			rtnVal = "1:"+e.toString();
		}
		return rtnVal;
	}
	
	/**
	 * 服务调用
	 * @param conn
	 * @param sKey
	 * @param bizDef
	 * @param sendValue
	 * @param rtnValue
	 * @return
	 */
	private String serviceCall(Connection conn,String sKey,Hashtable bizDef,Hashtable sendValue,Hashtable rtnValue){
		String servCallRtn = "";
		String[] transid = null;
		String transid_serv = "";		//服务ID
		String transid_inparam  = "";	//服务输入参数标识
		String transid_rtnTag  = "";	//输出参数标识
		transid = sKey.split(",");
		try{
			if( "".equals(sKey) || transid.length < 3 ){
				servCallRtn = "invoke parameter error!";
			 }else{
				 transid_serv = transid[0];
				 transid_inparam = transid[1];
				 transid_rtnTag  = transid[2];
				 //服务调用
				 Hashtable ht = new Hashtable();
				 Enumeration rtnKeys = rtnValue.keys();
				 Enumeration sendKeys = sendValue.keys();
				 String key = null;
				 Object val = null;
				 // Reply values keep their own keys and request values get a "_REQ" suffix, so a
				 // field named in both sets survives as two entries.
				 while( rtnKeys.hasMoreElements() ){
					 key = (String)rtnKeys.nextElement();
					 val = rtnValue.get(key);
					 ht.put(key, val);
				 }
				 while( sendKeys.hasMoreElements() ){
					 key = (String)sendKeys.nextElement();
					 val = sendValue.get(key);
					 ht.put(key+"_REQ", val);
				 }
				 CicsCall call = new CicsCall();
				 ReturnWrap rw = call.cicsCall(conn, transid_serv, transid_inparam, transid_rtnTag, "", ht, true);
				 // Result is formatted as status, colon, message, e.g. "0:ok".
				 servCallRtn = ""+rw.getStatus()+":"+rw.getReturnMsg();
			 }
		}catch (Exception e) {
			e.printStackTrace();
		}
		return servCallRtn;
	}
	/**
	 * 根据返回结果更新接口表、历史表或multi表
	 * @param transConn
	 * @param bizDef
	 * @param sendValue
	 * @param rtnValue
	 */
	public void procRtnData(Connection transConn, Hashtable bizDef, Hashtable sendValue, Hashtable rtnValue) throws Exception {
		String sCallres = "";
		//判断是否要重做
		String paramid = Configs.findItemValue("HARDCFG", bizDef);
		// When REDO is non-empty and contains the reply code as a substring, the method returns
		// without touching any table, so the interface row stays for another attempt. With REDO
		// "8888,9999", code "8888" returns here. An empty code also matches, since indexOf("") is
		// 0.
		String redo = DictManager.getConfigValue(paramid, "REDO", "REDO");
		String rspCode = Configs.findItemValue("RSPCODE", rtnValue);
		if(!"".equals(redo) && redo.indexOf(rspCode) > -1){
			return;
		}
		Sqlca insertRecord = null;
		Sqlca deleteRecord = null;
		Sqlca insertDetail = null;
		Sqlca insertIntFail = null;
		Connection conn = null;
		try{
			//更新执行结果
			String result = Configs.findItemValue("BIZRIGHT", rtnValue);
			String tmpResult = result;
			String errordesc = Configs.findItemValue("RSPDESC", rtnValue);	
			String isRollback = Configs.findItemValue("ROLLBACK", bizDef);
			//回调处理
			if(!"0".equals(isRollback)){
				sCallres = callBackProcess(transConn, bizDef, sendValue, rtnValue,isRollback);
			}
			// The callback status always precedes the description, giving "" plus ":" when no
			// callback ran. The text is then cut to 256 characters.
			errordesc = sCallres + ":" + errordesc;
			if(errordesc.length() > 256){
				errordesc = errordesc.substring(0, 256);
			}
			if(!"".equals(multiNode)){	//multi表处理
				// 更新MULTI表
				conn = DBServer.getApacheConnection(multiNode);
				conn.setAutoCommit(false);
				insertRecord = new Sqlca(conn);
				// Multi path: updates the row whose rowid came in the request, marking step "0002"
				// with the reply code and description.
				insertRecord.setSql(
					" update cb_sp_Multi set data2 = :pkgnumb ," +
					"oprnumb = :oprnumb, rspcode = :rspcode, rspdesc = :rspdesc, step = :step, " +
					"data1 = :transido, steptime = sysdate where rowid = :vrowid");
				insertRecord.set(1, Configs.findItemValue("MESSAGE_PKGNUMB", sendValue));
				insertRecord.set(2, Configs.findItemValue("MESSAGE_OPRNUMB", sendValue));
				insertRecord.set(3, rspCode);
				insertRecord.set(4, errordesc);
				insertRecord.set(5, "0002");
				insertRecord.set(6, Configs.findItemValue("MESSAGE_TRANSIDO", sendValue));
				insertRecord.set(7, Configs.findItemValue("MESSAGE_ROWID", sendValue));
				insertRecord.execute();
			}else{
				conn = DBServer.getApacheConnection(bizNode);
				conn.setAutoCommit(false);
				String checkStr = "";
				String bizid = Configs.findItemValue("MESSAGE_PROCESSCODE", sendValue).trim();
				String bizRight = Configs.findItemValue("BIZRIGHT", bizDef);
				String rtnBizRightValue = Configs.findItemValue(bizRight, rtnValue);
				// checkStr is "[code:bizvalue]" when the reply carries the business-result field,
				// else "[code]"; e.g. code 1001 and value 1 give "[1001:1]".
				if(null != rtnBizRightValue && !"".equals(rtnBizRightValue)){
					checkStr = "[" + rspCode + ":" + rtnBizRightValue + "]";
				}else{
					checkStr = "[" + rspCode + "]";
				}
				// fail2resend is looked up by process code; the list is matched by substring
				// against checkStr.
				String codeList = Configs.getConfigValue("fail2resend", bizid, "").trim();
				deleteRecord = new Sqlca(conn);
				deleteRecord.setSql(" delete from INTERFACE_COMM where rowid = :vrowid");
				//判断是否需要作为无效业务保存到无效工单表
				if(!"".equals(codeList)){	//保存到无效工单表
					String rowID = Configs.findItemValue("MESSAGE_ROWID", sendValue);
					insertIntFail = new Sqlca(conn);
					// A listed code copies the row into interface_comm_fail, deletes it and
					// commits. It then returns before any history insert.
					if(codeList.indexOf(checkStr) > -1){
						insertIntFail.setSql("insert into interface_comm_fail select REGION,SEQNUM,FORMNUM,MSISDN,PLATTYPE," +
							"SMPNODEID,PROCESSID,PROCESSCODE,APPLYTIME," +
							"PRIORITY,RESULTDATE,RESULTCODE,ERRORDESC,OPRID,AREAID," +
							"NETTYPE,CUSTTYPE,ACCESSTYPE,WORKORDERID," +
							"BRANDID,VIPTYPE,REDOTIMES,TRANSTYPE,sysdate from interface_comm t where t.rowid =:vrowid");
						insertIntFail.set(1, rowID);
						deleteRecord.set(1, rowID);
						insertIntFail.execute();
						deleteRecord.execute();
						conn.commit();
						return;
					}
				}
				
				//插入历史表
				insertRecord = new Sqlca(conn);
				insertRecord.setSql(" insert into interface_comm_his (seqnum, formnum, msisdn, plattype, " +
						"processcode, applytime, region, resultdate, resultcode, errordesc, OPRNUMB, oprid, PROCESSID) values " +
						"(:seqnum, :formnum, :msisdn, :plattype, :processcode, to_date(:applytime,'yyyymmddhh24miss'), :region, sysdate, " +
						":resultcode, :errordesc, :OPRNUMB, :oprid, :PROCESSID)");
				
				//返回值插入sp_workf_outdetail表
				insertDetail = new Sqlca(conn);
				insertDetail.setSql("insert into sp_workf_outdetail (REGION,workf_seq,param_id,param_name,value,sort_order,outer_param_id,create_time)" +
						" values(:REGION,:workf_seq,'RETURNVALUE','RETURNVALUE',:value,'1',:out_param_id,sysdate)");
				// Parameters are bound by position in the order of the placeholders in the insert
				// statement.
				insertRecord.set(1, Configs.findItemValue("MESSAGE_SEQNUM", sendValue));
				insertRecord.set(2, Configs.findItemValue("MESSAGE_FORMNUM", sendValue));
				insertRecord.set(3, Configs.findItemValue("MESSAGE_MSISDN", sendValue));
				insertRecord.set(4, Configs.findItemValue("MESSAGE_PLATTYPE", sendValue));
				insertRecord.set(5, Configs.findItemValue("MESSAGE_PROCESSCODE", sendValue));
				insertRecord.set(6, Configs.findItemValue("MESSAGE_APPLYTIME", sendValue));
				insertRecord.set(7, Configs.findItemValue("MESSAGE_REGION", sendValue));
				insertRecord.set(8, tmpResult);
				insertRecord.set(9, errordesc);
				insertRecord.set(10, Configs.findItemValue("MESSAGE_OPRNUMB", rtnValue));
				insertRecord.set(11, Configs.findItemValue("MESSAGE_OPRID", sendValue));
				insertRecord.set(12, Configs.findItemValue("MESSAGE_TRANSIDO", sendValue));
			
				insertRecord.execute();
				//删除接口表
				deleteRecord.set(1, Configs.findItemValue("MESSAGE_ROWID", sendValue));
				// The interface row is deleted in the same transaction as the history insert, so
				// both happen or neither does.
				deleteRecord.execute();
			}	
			// Commits the node connection for whichever branch ran; transConn is only used by the
			// callback.
			conn.commit();
		}catch(Exception e){
			// Rolls back then rethrows, so run logs the error; the finally block closes every
			// statement that was created and the connection.
			if(conn != null) conn.rollback();
			throw e;
		}finally{
			if(insertRecord != null){
				insertRecord.close();
				insertRecord = null;				
			}
			if(deleteRecord != null){
				deleteRecord.close();
				deleteRecord = null;				
			}
			if(insertDetail != null){
				insertDetail.close();
				insertDetail = null;
			}
			if(insertIntFail != null){
				insertIntFail.close();
				insertIntFail = null;				
			}
			if(conn != null){
				conn.close();
				conn = null;
			}
		}
		return;
	}
	
	/**
	 * 取一笔数据
	 * @return	返回DataItem的实例
	 * @throws Exception
	 */
	public DataItem getData() throws Exception{
		String threadName = Thread.currentThread().getName();
		int length = threadName.length();
		// The slot index comes from the thread name. run treats a null result as an empty slot.
		int index = Integer.parseInt(threadName.substring(7, length)) - 1;	//线程序号从0开始
		DataItem dataItem = null;
		try{
			dataItem = DataSourceSngl.getInstance().getData(index);
		}catch(Exception e){
			throw e;
		}
		return dataItem;
	}
	
	
	/**
	 * 处理通信
	 * @param conn
	 * @param dataItem
	 */
	public Hashtable procBiz(Connection conn, DataItem dataItem) throws Exception {
		// 取定义
		Hashtable bizDef = BizDef.getBizMapByID(dataItem.getBizID(),false);
		Document document = null;
		
		Hashtable sendValue = dataItem.getValueMap();
		Vector multiVec = dataItem.getMultiVec();
		Vector keyValueVecAll = dataItem.getKeyValueVecAll();
		Document rtnDoc = null;
		String rtnString = "";
		Hashtable rtnValue = null; 
				
		// 组织报文 	
		try{
			//组织请求
			AutoXml autoReq = new AutoXml();
			document = autoReq.createXML(conn, bizDef, multiVec, sendValue, keyValueVecAll, false);
			// 处理报文
			if(logger.isDebugEnabled()){
				String transIDO = dataItem.getBizID() + "-" + Configs.findItemValue("MESSAGE_TRANSIDO", sendValue); 
				LogUtil.logXml(document, transIDO, false, false);
			}
		}catch(Exception e){
			logger.error("procBiz(DataItem, String[])", e);
			//缺省代码转换生成XML异常
			e.printStackTrace();
			throw new Exception("CREATE SEND XML DOC EXCEPTION!");
		}
		if(logger.isDebugEnabled()){
			logger.debug("procBiz(DataItem, String[]) - \u7ec4\u7ec7\u62a5\u6587" + (System.currentTimeMillis() - curtTime));
		}
		try{
			long tmpa = System.currentTimeMillis();
			//真正发送
			rtnString = InfoOut.postMessage(document, bizDef);
			//发送方式为4时不解析回文，直接返回
			String postMethod = Configs.findItemValue("METHOD", bizDef);
			// METHOD "4" skips reply parsing and returns a fixed success table with code "0000"
			// and ROLLBACK "0". This path only logs the request when RECONFLAG is "2".
			if (postMethod.equals("4")){
				rtnValue = new Hashtable();
				rtnValue.put("RSPCODE", "0000");
				rtnValue.put("RSPDESC", "Success");
				rtnValue.put("ROLLBACK", "0");
				if(Configs.findItemValue("RECONFLAG", bizDef).equals("2")){
					LogUtil.logBizProc(conn, document, bizDef);
				}
				return rtnValue;
			}
			if(logger.isDebugEnabled()){
				tmpa = System.currentTimeMillis() - tmpa;
				logger.debug("procBiz(DataItem, String[]) - \u771f\u6b63\u53d1\u9001\u62a5\u6587" + tmpa);
			}
		}catch(Exception e){
			logger.error("procBiz(DataItem, String[])", e);
			//调用接口异常
			throw e;
		}
		if(logger.isDebugEnabled()){
			logger.debug("procBiz(DataItem, String[]) - \u53d1\u9001\u62a5\u6587" + (System.currentTimeMillis() - curtTime));
		}
		try{
			// An empty or null reply is treated as failure, like a reply that cannot be parsed.
			if(rtnString == null || rtnString.equals("")){
				throw new Exception("NO DATA RETUNR EXCEPTION!");
			}else{
				rtnDoc = XmlProcessor.stringToXML(rtnString);
			}
			//记录回文
			if(logger.isDebugEnabled()){
				String transIDO = dataItem.getBizID() + "-" + Configs.findItemValue("MESSAGE_TRANSIDO", sendValue); 
				LogUtil.logXml(rtnDoc, transIDO, true, false);
			}
		}catch(Exception e){
			logger.error("procBiz(DataItem, String[])", e);
			//返回报文转换为XML异常
			throw new Exception("TRANSLATE RETURN DATA STRING TO XML DOC EXCEPTION!");
		}
		
		try{
			//解析返回
			rtnValue = analyzeXML(conn, bizDef, rtnDoc, sendValue);
		}catch(Exception e){
			logger.error("procBiz(DataItem, String[])", e);
			//返回报文解析异常
			throw new Exception("ANALYZE RETURN DOC EXCEPTION!");
		}
			
		if(logger.isDebugEnabled()){
			logger.debug("procBiz(DataItem, String[]) - \u89e3\u6790\u62a5\u6587" + (System.currentTimeMillis() - curtTime));
		}
		return rtnValue;
	}		

	
	
						
	/**
	 * 解析返回报文
	 * @param bizDef
	 * @param doc
	 * @param sendValue
	 * @return Hashtable
	 */
	public Hashtable analyzeXML(Connection conn, Hashtable bizDef, Document doc, Hashtable sendValue) throws Exception{
		// result becomes "0" when the reply code equals RSPRIGHTVALUE. A non-empty business-result
		// field then decides instead: code matching but field "2" against configured "0" gives
		// "1".
		String result = "1";
		String desc = "";
		String multRtn = "";
		
		String rspCodeName = Configs.findItemValue("RSPCODE", bizDef);				
		String rspRightValue = Configs.findItemValue("RSPRIGHTVALUE", bizDef);		
		String bizRight = Configs.findItemValue("BIZRIGHT", bizDef);				
		String bizRightValue = Configs.findItemValue("BIZRIGHTVALUE", bizDef);		
		String rspDescName = Configs.findItemValue("RSPDESC", bizDef);				
		String xmlid = Configs.findItemValue("XMLID", bizDef);					
		Hashtable rtnValue = new Hashtable();
		Vector multiVec = new Vector();
		Vector IDValueVecAll = new Vector();
		
		AutoXml autoRsp = new AutoXml();
		autoRsp.analyzeXML(xmlid, multiVec, rtnValue, IDValueVecAll, doc, true);
		//获取各级成功标志
		String rtnRspRightValue = Configs.findItemValue(rspCodeName, rtnValue);
		if (rspRightValue.equals(rtnRspRightValue)){
			result = "0";
		}else{
			result = "1";
		}
		if(bizRight == null || bizRight.equals("")){
			// When no business-result field is configured, the field named "BizResult" is checked.
			bizRight = "BizResult";
		}
		String rtnBizRightValue = Configs.findItemValue(bizRight, rtnValue);
		if (rtnBizRightValue != null && !rtnBizRightValue.equals("")){
			if (rtnBizRightValue.equals(bizRightValue)){
				result = "0";
			}else{
				result = "1";
			}
		}
		//获取各级描述内容
		if (rspDescName == null || rspDescName.equals("")){
			desc="NO DESC";
		}else{
			// Description joins reply code, business result and description text with colons, e.g.
			// "0000:0:ok".
			desc=Configs.findItemValue(rspCodeName, rtnValue) + ":" + Configs.findItemValue(bizRight, rtnValue) + ":" + Configs.findItemValue(rspDescName, rtnValue);
		}

		//解析列表返回
		if (!multiVec.isEmpty()){
			Hashtable multHst = null;
			String tmpValue = "";
			String temRtn = "";
			// List rows are flattened with fields joined by "," and rows by "|", so rows {a,b} and
			// {c} become "a,b|c". Field order within a row follows the Hashtable key order.
			for (int i = 0; i < multiVec.size(); i++){
				multHst = (Hashtable)multiVec.get(i);
				for (int j = 0; j < multHst.size(); j++){
					Object tempMe = multHst.keySet().toArray()[j];
					tmpValue = (String)multHst.get(tempMe);
					temRtn = temRtn + "," + tmpValue;
				}
				multRtn = multRtn + "|" + temRtn.substring(1, temRtn.length());
				temRtn = "";
			}
			multRtn = multRtn.substring(1, multRtn.length());
		}

		
		
		// These keys overwrite any same-named parsed fields, and procRtnData reads them back.
		rtnValue.put("BIZRIGHT", result);		//'0'代表业务执行成功，非'0'代表业务执行失败	
		rtnValue.put("RSPDESC", desc);		//错误描述
		rtnValue.put("RSPCODE", rtnRspRightValue);		//返回码
		rtnValue.put("MULTSTR", multRtn);		//返回的结果集

		// RECONFLAG selects at most one logging target; values other than 1 to 4 log nothing here.
		if(Configs.findItemValue("RECONFLAG", bizDef).equals("1")){
			//写入接口对账
			LogUtil.logRecon(conn, doc, Configs.findItemValue("MESSAGE_REGION", sendValue));
		}else if(Configs.findItemValue("RECONFLAG", bizDef).equals("2")){
			//写入业务处理记录log表
			LogUtil.logBizProc(conn, doc, bizDef);
		}else if(Configs.findItemValue("RECONFLAG", bizDef).equals("3")){
			//写入转储表
			LogUtil.logTranslog(conn, doc);
		}else if(Configs.findItemValue("RECONFLAG", bizDef).equals("4")){
			//写入计费的发送log表
			LogUtil.logReconWithFee(conn, sendValue, rtnValue, bizDef);
		}
		return rtnValue;		
	}

}
