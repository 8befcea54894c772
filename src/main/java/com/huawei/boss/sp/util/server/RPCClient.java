/*
 * Sends a DataItem to a remote web service and turns the reply into a ReturnWrap. invoke builds
 * the request with getInparams, which reads the RPCDef node tree for the item's biz id and fills
 * nested HashMap and List values through recursive addData, then attaches the shared registration
 * info and calls the handler. getRW compares the reply code with the configured RSPCODE and walks
 * the out-param tree, with parseOutparam recursing into nested ServiceParams and arrays. The
 * result is a Vector holding a Hashtable of flat values and a Vector of row Hashtables. The
 * handler, registration info and date format are static and shared by all instances.
 */
package com.huawei.boss.sp.util.server;

import com.jalnovia.boss.inter.boss30.common.valuebean.ServiceParam;
import com.jalnovia.web.exe.remote.interfaces.IRemoteWebSV;
import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.auto.RPCDef;
import com.huawei.boss.sp.auto.RPCDefItem;
import com.huawei.boss.sp.auto.RPCHandler;
import com.huawei.boss.sp.auto.RPCNode;
import com.huawei.boss.sp.util.Configs;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class RPCClient {
	private static final Logger logger = Logger.getLogger(RPCClient.class);
	/**
	 * Created once in the static block; if creation failed it stays null, and the call in invoke
	 * then throws, which the generic catch turns into a status 0 reply.
	 */
	private static IRemoteWebSV handler = null;
	/**
	 * Formats every Calendar value in getRW and parseOutparam; one instance serves all calls.
	 */
	private static SimpleDateFormat sdf;
	/**
	 * Retries after the first call, so a reply that keeps returning 5340150 leads to at most four
	 * handler calls (retries 3, 2, 1, 0).
	 */
	private static final int MAX_RETRY = 3;
	
	static{
		// Handler and registration are shared by all instances. If registration fails, registInfo
		// keeps no verify code and is sent as is with every call. Exceptions here are only
		// printed, so handler or sdf can remain null.
		try{
			handler = RPCHandler.createHandler();
			if(RPCHandler.registInfo.getMsgObject("verify_code") == null){
				RPCHandler.regist();
				if(RPCHandler.registInfo == null){
					logger.debug("regist failed !!!");
				}
			}
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 后台远程调用主方法
	 */
	public ReturnWrap invoke(DataItem di) throws Exception{
		return invoke(di, MAX_RETRY);
	}

	private ReturnWrap invoke(DataItem di, int retries) throws Exception{
		ReturnWrap rw 		= null;
		// Read again on every attempt, so a retry sends whatever registration info is current at
		// that moment.
		ServiceParam registInfo	= RPCHandler.registInfo;	
		// Built outside the try, so a missing or bad definition propagates to the caller as an
		// exception instead of becoming a status 0 reply.
		ServiceParam inParam	= getInparams(di); 
		inParam.setMsgObject("RegistInfo", registInfo);
		
		ServiceParam outParam = null;
		try{
			outParam = handler.handler(inParam);
			String retCode = outParam.getReturnCode();
			// Return code 5340150 triggers a full retry: the input params are rebuilt from di and
			// the call repeats, at most MAX_RETRY times; the last reply is then mapped as it is.
			if("5340150".equals(retCode) && retries > 0){
				return invoke(di, retries - 1);
			}
		}catch(RemoteException e){
			e.printStackTrace();
			rw = new ReturnWrap();
			rw.setStatus(0);
			rw.setReturnMsg(e.toString());
			return rw;
		}catch(Exception e){
			rw = new ReturnWrap();
			rw.setStatus(0);
			rw.setReturnMsg(e.toString());
			e.printStackTrace();
			return rw;
		}
		
		// Also outside the try: mapping errors propagate, and an unmatched return code yields
		// status 0 from getRW.
		rw = getRW(outParam,di.getBizID());
		
		return rw;
	}

	/**
	 * 生成RPC输入参数(参数是map中直接put进去的)
	 */
	public ServiceParam getInparams(DataItem di) throws Exception{
		ServiceParam serviceParams = null;
		
		String pid = di.getBizID();
		String cmd = RPCDef.getRPCDefValue(pid, "CMDID");
		logger.debug("request service cmd value is : ["+ cmd +"]");
		
		RPCDefItem rpcDefItem = RPCDef.getNodeDefByPid(pid);
		
		Vector inparams = null;
		
		if(rpcDefItem != null){
			inparams = rpcDefItem.getInParams();
			if(inparams.size() == 0){
				throw new Exception("RPCDefItem's inparams with pid [" + pid +"] has no data !!!");
			}
		}else{
			throw new Exception("RPCDefItem with pid [" + pid +"] is null !!!");
		}
		
		RPCNode rootNode	= (RPCNode)inparams.get(0);
		String rootDataType 	= rootNode.getDataType();
		String rootNodeType 	= rootNode.getNodeType();
		String selfNodeId 	= rootNode.getSelfNodeId();
		
		if(ServiceParam.class.getSimpleName().equals(rootDataType)){
			serviceParams = new ServiceParam();
			Vector reqVector = RPCDef.getSubs(pid, selfNodeId, rootNodeType);
			RPCNode tmpNode = null;
			String tmpDataType = null;
			String tmpMapNodeId = null;
			// Children whose data type is neither "HashMap" nor "List" are skipped and never reach
			// the request.
			for(int i=0;i<reqVector.size();i++){
				tmpNode = (RPCNode)reqVector.get(i);
				tmpDataType = tmpNode.getDataType();
				tmpMapNodeId = tmpNode.getNodeId();
				if("HashMap".equals(tmpDataType)){
					HashMap map = new HashMap();
					serviceParams.setMsgObject(tmpMapNodeId, map);
					// "cmd" is put before addData runs, so a child whose node id is "cmd" would
					// overwrite it.
					map.put("cmd", cmd);//将CMD值存入map中，CMD-XXXX
					addData(map, tmpNode, di);
				}
				if("List".equals(tmpDataType)){
					List list = new ArrayList();
					serviceParams.setMsgObject(tmpMapNodeId, list);
					addData(list, tmpNode, di);
				}
			}
		}else{
			String errorInfo = "UnExcept : rootNodeType is :" + rootDataType + ", rootNodeType must be "+ ServiceParam.class.getSimpleName() + " for now .";
			logger.error(errorInfo);
			throw new Exception("rootType must be ServiceParam for now .");
		}
		
		return serviceParams;
	}
	
	/**
	 * 为input参数添加值
	 * 递归调用
	 */
	private void addData(Object obj,RPCNode node,DataItem di){
		String nodeType 	= node.getNodeType();
		String selfNodeId 	= node.getSelfNodeId();
		String parentType 	= node.getDataType();
		
		String pid = di.getBizID();
		Vector reqVector = RPCDef.getSubs(pid, selfNodeId, nodeType);
		
		RPCNode tmpNode 		= null;
		String tmpDataType 		= null;
		String tmpMapNodeId 	= null;
		String tmpNodeAttr 		= null;
		String tmpSelfNodeId 	= null;
		
		for(int i=0;i<reqVector.size();i++){
			tmpNode 	= (RPCNode)reqVector.get(i);
			tmpDataType 		= tmpNode.getDataType();
			tmpMapNodeId 	= tmpNode.getNodeId();
			tmpNodeAttr 		= tmpNode.getNodeAttr();
			tmpSelfNodeId 	= tmpNode.getSelfNodeId();
			
			if("HashMap".equals(tmpDataType) && "KEY".equals(tmpNodeAttr)){
				HashMap map = new HashMap();
				// If the parent type is neither HashMap nor List, the new map is not attached, yet
				// the recursion still fills it.
				if("HashMap".equals(parentType)){
					((HashMap)obj).put(tmpMapNodeId, map);
				}
				if("List".equals(parentType)){
					((List)obj).add(map);
				}
				addData(map, tmpNode, di);
			}
			if("List".equals(tmpDataType) && "KEY".equals(tmpNodeAttr)){
				List list = new ArrayList();
				if("HashMap".equals(parentType)){
					((HashMap)obj).put(tmpMapNodeId, list);
				}
				if("List".equals(parentType)){
					((List)obj).add(list);
				}
				addData(list, tmpNode, di);
			}
			if("String".equals(tmpDataType) && "VALUE".equals(tmpNodeAttr)){
				Hashtable reqHt = di.getValueMap();
				String value = null;
				try{
					// The value is found by the child's self node id in the item's value table; a
					// lookup failure is only printed, and the null value is still stored.
					value = Configs.findItemValue(tmpSelfNodeId, reqHt);
				}catch(Exception e){
					e.printStackTrace();
				}
				if("HashMap".equals(parentType)){
					((HashMap)obj).put(tmpMapNodeId, value);
				}
				if("List".equals(parentType)){
					((List)obj).add(value);
				}
			}
		}//end for循环
		
	}
	
	/**
	 * 将SP的响应结果封装成ReturnWrap
	 */
	public ReturnWrap getRW(ServiceParam sp,String pid) throws Exception{
		ReturnWrap rw = new ReturnWrap();
		Vector rtVector = new Vector();
		//存放一般VALUE结果集
		Hashtable rtValue = new Hashtable(); 
		//存放复杂多层结构存在，结构为Vector[多个SPITEM层][多层嵌套SPITEM层][结果item层]
		Vector multiVector = new Vector(); 
		rtVector.add(rtValue);
		rtVector.add(multiVector);
		rw.setReturnObject(rtVector);
		
		RPCDefItem item = RPCDef.getRPCDefByPid(pid);
		Hashtable ht = item.getRpcItem();
		String retValue = (String)ht.get("RSPCODE");
		// With no RSPCODE configured, "0000" is expected, so a reply code "0000" gives status 1
		// and anything else gives status 0 and an early return with only the message.
		if(retValue == null || "".equals(retValue)){
			retValue = "0000";
		}
		String retCode = sp.getReturnCode();	//sp返回的代码
		String retInfo = sp.getReturnMessage();	//返回的代码信息
		rw.setReturnMsg(retInfo);
		if(retValue.equals(retCode)){
			rw.setStatus(1);
		}else{
			rw.setStatus(0);
			return rw;
		}
		
		//取outparams的根节点ServiceParam
		RPCDefItem rpcDefItem = RPCDef.getNodeDefByPid(pid);
		
		Vector outParam = null;
		if(rpcDefItem != null){
			outParam = rpcDefItem.getOutParams();
			if(outParam.size() == 0){
				throw new Exception("RPCDefItem's outParams with pid [" + pid +"] has no data !!!");
			}
		}else{
			throw new Exception("RPCDefItem with pid [" + pid +"] is null !!!");
		}
		
		RPCNode rootNode		= (RPCNode)outParam.get(0);
		String rootDataType 	= rootNode.getDataType();
		String rootNodeType 	= rootNode.getNodeType();
		String nodeId 		= rootNode.getNodeId();
		String selfNodeId 	= rootNode.getSelfNodeId();
		//sp的outParamObject（并非根节点ServiceParam），需要在outparams的根节点ServiceParam内取出
		ServiceParam outServiceParam = (ServiceParam)sp.getMsgObject("OUTPARAMOBJECT");
		ServiceParam tmpServiceParam = null;
		
		if(ServiceParam.class.getSimpleName().equals(rootDataType)){
			// The root node's node id picks the ServiceParam inside OUTPARAMOBJECT whose map holds
			// the returned fields.
			tmpServiceParam = (ServiceParam)outServiceParam.getMsgObject(nodeId);
			Vector reqVector = RPCDef.getSubs(pid, selfNodeId, rootNodeType);
			RPCNode tmpNode 		= null;
			String tmpDataType 		= null;
			String tmpMapNodeId 	= null;
			String tmpNodeAttr 		= null;
			String tmpSelfNodeId 	= null;
			Map map = tmpServiceParam.getMap();
			printMap(map);
			ServiceParam subServiceParam = null;
			Object[] obj = null;
			String tmpValue = null;
			Calendar calendar = null;
			for(int i=0;i<reqVector.size();i++){
				tmpNode 	= (RPCNode)reqVector.get(i);
				tmpDataType 		= tmpNode.getDataType();
				tmpMapNodeId 	= tmpNode.getNodeId();
				tmpNodeAttr 		= tmpNode.getNodeAttr();
				tmpSelfNodeId 	= tmpNode.getSelfNodeId();
				if("String".equals(tmpDataType) && "VALUE".equals(tmpNodeAttr)){//第一种VALUE结果封装
					//取出ServiceParam的map对象属性，里面包含了想要得到的返回数据信息
					
					tmpValue = (String)map.get(tmpMapNodeId);
					// Absent keys are skipped, so rtValue only holds fields that the reply
					// contains.
					if(tmpValue != null){
						rtValue.put(tmpSelfNodeId, tmpValue);
					}
				}
				if("Object[]".equals(tmpDataType) && "KEY".equals(tmpNodeAttr)){//第一种vector结果封装
					obj = (Object[])map.get(tmpMapNodeId);
					for(int j=0;j<obj.length;j++){
						Hashtable tmpHt = new Hashtable();
						// The row is added before it is filled, so any rows that parseOutparam
						// appends to multiVector for nested data come after it.
						multiVector.add(tmpHt);
						subServiceParam = (ServiceParam)obj[j];
						Map subMap = subServiceParam.getMap();
						//结果封装
						parseOutparam(subMap, pid, tmpNode, tmpHt,multiVector,false);
					}
				}
				if("ServiceParam".equals(tmpDataType) && "KEY".equals(tmpNodeAttr)){//对应没有数组的结构
					subServiceParam = (ServiceParam)map.get(tmpMapNodeId);
					Map subMap = subServiceParam.getMap();
					// A null ht and firstSPParent true make parseOutparam create the rows itself
					// instead of filling a given one.
					parseOutparam(subMap, pid, tmpNode, null,multiVector,true);
				}
				if("Calendar".equals(tmpDataType) && "VALUE".equals(tmpNodeAttr)){//第一种VALUE结果封装
					//取出ServiceParam的map对象属性，里面包含了想要得到的返回数据信息
					
					calendar = (Calendar)map.get(tmpMapNodeId);
					if(calendar != null){
						tmpValue = sdf.format(calendar.getTime());
						if(tmpValue != null){
							rtValue.put(tmpSelfNodeId, tmpValue);
						}
					}else{
						logger.error("Calendar object with nodeid ["+tmpMapNodeId +"] is null.");
					}
				}
			}
		}else{
			String errorInfo = "UnExcept : rootNodeType is :" + rootDataType + ", rootNodeType must be "+ ServiceParam.class.getSimpleName() + " for now .";
			logger.error(errorInfo);
			throw new Exception("rootType must be ServiceParam for now .");
		}
		
		return rw;
	}	
	
	/**
	 * 返回结果封装
	 * 递归调用
	 */
	private void parseOutparam(Map reqMap,String pid,RPCNode node,Hashtable ht,Vector multiVec,boolean firstSPParent){
		// Copy of the flag that is cleared once the first row is opened; firstSPParent itself
		// stays unchanged for the other branches.
		boolean tmpFlag 		= firstSPParent;
		String nodeType 	= node.getNodeType();
		String selfNodeId 	= node.getSelfNodeId();
		String dataType 	= node.getDataType();
		logger.debug("PARENT container with selfnodeid ["+selfNodeId +"]\'s datatype is :" + dataType);
		Vector reqVector 	= RPCDef.getSubs(pid, selfNodeId, nodeType);
		
		RPCNode tmpNode = null;
		String tmpDataType = null;
		String tmpSelfNodeId = null;
		String tmpNodeId = null;
		ServiceParam subServiceParam = null;
		Object[] obj = null;
		String tmpValueString = null;
		Calendar calendar = null;
		for(int i=0;i<reqVector.size();i++){
			tmpNode = (RPCNode)reqVector.get(i);
			tmpDataType = tmpNode.getDataType();
			tmpSelfNodeId	= tmpNode.getSelfNodeId();
			tmpNodeId	= tmpNode.getNodeId();
			if(Object[].class.getSimpleName().equals(dataType)){
				logger.debug("CHILD with selfnodeid ["+tmpSelfNodeId +"]\'s datatype is :" + tmpDataType);
				if(String.class.getSimpleName().equals(tmpDataType)){
					tmpValueString = (String)reqMap.get(tmpNodeId);
					if(tmpValueString != null){
						ht.put(tmpSelfNodeId, tmpValueString);
					}
				}
				if(Calendar.class.getSimpleName().equals(tmpDataType)){
					calendar = (Calendar)reqMap.get(tmpNodeId);
					if(calendar != null){
						tmpValueString = sdf.format(calendar.getTime());
						// Unlike the String case, the formatted date is always put, since only a
						// null Calendar is excluded.
						ht.put(tmpSelfNodeId, tmpValueString);
					}else{
						logger.error("Calendar object with nodeid ["+tmpNodeId +"] is null.");
					}
				}
				if(ServiceParam.class.getSimpleName().equals(tmpDataType)){
					subServiceParam = (ServiceParam)reqMap.get(tmpNodeId);
					if(subServiceParam != null){
						Map subMap = subServiceParam.getMap();
						if(subMap != null){
							//结果封装
							parseOutparam(subMap, pid, tmpNode, ht,multiVec,false);
						}
					}
				}//end if of ServiceParam
				if(Object[].class.getSimpleName().equals(tmpDataType)){
					obj = (Object[])reqMap.get(tmpNodeId);
					
					// The elements are collected in one Vector stored in ht under the child's self
					// node id, as under a ServiceParam parent.
					Vector tmpVector = new Vector();
					for(int j=0;j<obj.length;j++){
						Hashtable tmpHt = new Hashtable();
						ht.put(tmpSelfNodeId, tmpVector);
						tmpVector.add(tmpHt);
						subServiceParam = (ServiceParam)obj[j];
						Map subMap = subServiceParam.getMap();
						if(subMap != null){
							parseOutparam(subMap, pid, tmpNode, tmpHt,multiVec,false);
						}
					}
				}//end if of Object[]
			}//end if of object[]
			if(ServiceParam.class.getSimpleName().equals(dataType)){
				if(String.class.getSimpleName().equals(tmpDataType)){
					tmpValueString = (String)reqMap.get(tmpNodeId);
					if(tmpValueString != null){
						// tmpFlag limits this to the first non-null string of this call, which opens
						// the row; later strings go to the same row in ht.
						if(firstSPParent && tmpFlag){//针对第一层只含有String类型的字段，只含有一层是的情况
							ht = new Hashtable();
							multiVec.add(ht);
							ht.put(tmpSelfNodeId, tmpValueString);
							tmpFlag = false;
						}else{
							ht.put(tmpSelfNodeId, tmpValueString);
						}
					}
				}
				if(ServiceParam.class.getSimpleName().equals(tmpDataType)){
					subServiceParam = (ServiceParam)reqMap.get(tmpNodeId);
					if(subServiceParam != null){
						Map subMap = subServiceParam.getMap();
						if(subMap != null){
							// A sole nested ServiceParam passes the first-level mode down. For
							// example, a chain of wrapper ServiceParams ending in an array still
							// makes each array element its own row in multiVec.
							if(reqVector.size()==1 && firstSPParent){
								//结果封装
								parseOutparam(subMap, pid, tmpNode, null,multiVec,true);
							}else{
								Hashtable tmpHt = new Hashtable();
								multiVec.add(tmpHt);
								parseOutparam(subMap, pid, tmpNode, tmpHt,multiVec,false);
							}
						}
					}
				}//end if of ServiceParam
				if(Object[].class.getSimpleName().equals(tmpDataType)){
					obj = (Object[])reqMap.get(tmpNodeId);
					Vector tmpVector = null;
					// In first-level mode the elements become rows in multiVec and ht is left
					// alone, which matters because ht may be null there.
					if(!firstSPParent){
						tmpVector = new Vector();
					}
					
					for(int j=0;j<obj.length;j++){
						Hashtable tmpHt = new Hashtable();
						if(firstSPParent){
							multiVec.add(tmpHt);
						}else{
							ht.put(tmpSelfNodeId, tmpVector);
							tmpVector.add(tmpHt);
						}
						subServiceParam = (ServiceParam)obj[j];
						Map subMap = subServiceParam.getMap();
						if(subMap != null){
							parseOutparam(subMap, pid, tmpNode, tmpHt,multiVec,false);
						}
					}
				}//end if of object[]
			}//end if of ServiceParam
		}//end for
		
	}
	
	/**
	 * Logs each entry as key = value at debug level between banner lines; getRW uses it to show
	 * the reply's root map.
	 */
	public static void printMap(Map map){
		Set set			= map.entrySet();
		Iterator it		= set.iterator();
		Map.Entry entry	= null;
		
		logger.debug("****** mapEntry is like this : ******\r\n");
		while(it.hasNext()){
			entry = (Map.Entry)it.next();
			logger.debug(entry.getKey() + " = " + entry.getValue() + "\r\n");
		}
		logger.debug("*************************************\r\n");
	}
	
	/**
	 * Builds a three-level nested reply (two bills, each with two bill items, each with two detail
	 * items) and maps it with getRW under pid "queryMonthBill", so the RPCDef configuration must
	 * define that pid. The return code "0000" matches the default when no RSPCODE is set.
	 */
	public static void main(String[] args) throws Exception{
		logger.debug("complexParams test begin .......\r\n");
		ServiceParam complexParam = new ServiceParam();
		ServiceParam comoutObj = new ServiceParam();
		complexParam.setMsgObject("OUTPARAMOBJECT", comoutObj);
		complexParam.setReturnCode("0000");
		complexParam.setReturnMessage("success");
		
		ServiceParam complexSubSP = new ServiceParam();
		comoutObj.setMsgObject("LISTMONTHBILL", complexSubSP);
		
		ServiceParam[] ss = new ServiceParam[2];
		for(int i=0;i<2;i++){
			System.out.println("==================="+i);
			ServiceParam complexSubParam = new ServiceParam();
			complexSubParam.setMsgObject("PHONE_ID", 	"PHONE_ID"	+ i);
			complexSubParam.setMsgObject("CUST_NAME", 	"CUST_NAME"	+ i);
			complexSubParam.setMsgObject("ACCT_NAME", 	"ACCT_NAME" + i);
			complexSubParam.setMsgObject("REGION_CODE", "REGION_CODE"+ i);
			complexSubParam.setMsgObject("BILL_MON", "BILL_MON"	+ i);
			complexSubParam.setMsgObject("TOTAL_BILL_FEE", "TOTAL_BILL_FEE"	+ i);
			complexSubParam.setMsgObject("TOTAL_UNPAY_FEE", "TOTAL_UNPAY_FEE"+ i);
			complexSubParam.setMsgObject("TOTAL_DISCOUNT_FEE", "TOTAL_DISCOUNT_FEE"+ i);
			complexSubParam.setMsgObject("TOTAL_WOFFCARD_FEE", "TOTAL_WOFFCARD_FEE"	+ i);
			complexSubParam.setMsgObject("TOTAL_LATE_FEE", "TOTAL_LATE_FEE"	+ i);
			complexSubParam.setMsgObject("TOTAL_PRIMAL_FEE", "TOTAL_PRIMAL_FEE"+ i);
			complexSubParam.setMsgObject("IS_PACKAGE", "IS_PACKAGE"+ i);
			complexSubParam.setMsgObject("ITEM_NAME_SET", "ITEM_NAME_SET"	+ i);
			complexSubParam.setMsgObject("BEGIN_DATE", "BEGIN_DATE"	+ i);
			complexSubParam.setMsgObject("END_DATE", "END_DATE"+ i);
			complexSubParam.setMsgObject("PLAN_DESC", "PLAN_DESC"+ i);
			complexSubParam.setMsgObject("CYCLE_BEGIN_DATE", "CYCLE_BEGIN_DATE"	+ i);
			complexSubParam.setMsgObject("CYCLE_END_DATE", "CYCLE_END_DATE"	+ i);

			ServiceParam sp1 = new ServiceParam();
			complexSubParam.setMsgObject("BILL_LIST", sp1);
			ServiceParam[] sp1ss1 = new ServiceParam[2];
			
			for(int j=0;j<2;j++){
				ServiceParam mm = new ServiceParam();
				mm.setMsgObject("BILL_ITEM_NAME", "BILL_ITEM_NAME" + i + j);
				mm.setMsgObject("BILL_FEE", "BILL_FEE" + i + j);
				
				ServiceParam sp11 = new ServiceParam();
				mm.setMsgObject("BILL_DTL_LIST", sp11);
				
				ServiceParam[] sp2ss2 = new ServiceParam[2];
				for(int k=0;k<2;k++){
					ServiceParam mm1 = new ServiceParam();
					mm1.setMsgObject("BILL_ITEM_NAME", "BILL_ITEM_NAME" + i + j +k);
					mm1.setMsgObject("BILL_FEE", "BILL_FEE" + i + j +k);
					
					sp2ss2[k] = mm1;
				}
				sp11.setMsgObject("SBILLDTLLIST_ITEM", sp2ss2);
				
				sp1ss1[j] = mm;
			}
			sp1.setMsgObject("SBILLLIST_ITEM", sp1ss1);

			ss[i] = complexSubParam;
		}
		
		complexSubSP.setMsgObject("SMONTHBILLLIST_ITEM", ss);
		
		// Prints only the row vector; flat values in element 0 are not printed.
		ReturnWrap complexWrap = new RPCClient().getRW(complexParam, "queryMonthBill");
		Vector complexV = (Vector)complexWrap.getReturnObject();
		Vector multiV = (Vector)complexV.get(1);
		
		for(int j=0;j<multiV.size();j++){
			System.out.println("================== j = " + j);
			Hashtable complexTmpHt = (Hashtable)multiV.get(j);
			printMap(complexTmpHt);
		}
	}
}
