/*
 * Calls three RPC services from main in a fixed order: qry_radiusInfo, query_opInfo, then
 * so_userRadiusAccept. Each step builds a DataItem whose value map holds fixed request fields and
 * invokes it through a new RPCClient. It reads fields from the returned Vector only when the
 * ReturnWrap status is 1. The steps share no state, and each catches and prints its own exception,
 * so a failure in one step does not stop the next.
 */
package com.huawei.boss.sp.test.asin;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.util.server.RPCClient;

import java.util.Hashtable;
import java.util.Vector;

public class TestMobileLottery {
	
	public static void main(String[] args) {
		step1();
		step2();
		step3();
	}
	
	/**
	 * Reads the multi-row part of the reply: element 1 of the returned Vector is itself a Vector
	 * of Hashtables, one per row, and each row gives busi_type, sp_id and serv_code.
	 */
	public static void step1() {
		
   		DataItem di = new DataItem();
   		Vector multiVector = new Vector();
   		di.setBizID("qry_radiusInfo");//业务标识
   		Hashtable ht = new Hashtable();
   		di.setValueMap(ht);
   		ht.put("phone_id", "13800000000");
   		ht.put("busi_type", "11");
   		ht.put("sp_id", "22");
   		ht.put("serv_code", "33");
   		
   		try {
   			// 调用RPCClient的invoke方法完成bizid对应的接口的调用
   			RPCClient client = new RPCClient();
   			ReturnWrap rw = client.invoke(di);
   			// 对返回的ReturnWrap对象进行处理
   			if (rw.getStatus() == 1) {
   				Vector vector = (Vector) rw.getReturnObject();				
   				// multiVector starts as an empty Vector and is replaced here by the reply's row
   				// Vector; a reply with fewer than two elements throws here and the catch below
   				// prints it.
   				multiVector = (Vector) vector.get(1);
   				Hashtable tmpHt = null;
   				for (int i = 0; i < multiVector.size(); i++) {
   					
   					tmpHt = (Hashtable) multiVector.get(i);
   					String busi_type = (String) tmpHt.get("busi_type");
   					
   					String sp_id = (String) tmpHt.get("sp_id");
   					
   					String serv_code = (String) tmpHt.get("serv_code");

   				}
   			}
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
   	}
	
	/**
	 * Looks up one operator by op_id and reads op_id and op_name from the Hashtable at index 0 of
	 * the reply.
	 */
	public static void step2() {

		DataItem di = new DataItem();
		Vector multiVector = new Vector();
		di.setBizID("query_opInfo");
		Hashtable ht = new Hashtable();
		di.setValueMap(ht);
		ht.put("op_id", "3389");

		try {
			RPCClient client = new RPCClient();
			ReturnWrap rw = client.invoke(di);
			// 对返回的ReturnWrap对象进行处理
			if (rw.getStatus() == 1) {
				Vector vector = (Vector) rw.getReturnObject();
				Hashtable pInfo = (Hashtable) vector.get(0);
				String op_id = (String) pInfo.get("op_id");
				String op_name = (String) pInfo.get("op_name");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Submits the acceptance request with eight fixed fields and reads so_nbr, serv_id, result and
	 * rslt_desc from the first Hashtable of the reply.
	 */
	public static void step3() {

		DataItem di = new DataItem();
		Vector multiVector = new Vector();
		di.setBizID("so_userRadiusAccept");
		Hashtable ht = new Hashtable();
		di.setValueMap(ht);
		ht.put("phone_id", "13800004444");
		ht.put("sp_id", "22");
		ht.put("serv_code", "33");
		ht.put("busi_type", "44");
		ht.put("serv_type", "55");
		ht.put("act_type", "66");
		ht.put("para_code", "77");
		ht.put("para_value", "88");

		try {
			RPCClient client = new RPCClient();
			ReturnWrap rw = client.invoke(di);
			// 对返回的ReturnWrap对象进行处理
			if (rw.getStatus() == 1) {
				Vector vector = (Vector) rw.getReturnObject();
				Hashtable pInfo = (Hashtable) vector.get(0);
				String so_nbr = (String) pInfo.get("so_nbr");
				String serv_id = (String) pInfo.get("serv_id");
				String result = (String) pInfo.get("result");
				String rslt_desc = (String) pInfo.get("rslt_desc");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
