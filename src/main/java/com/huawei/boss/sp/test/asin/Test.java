/*
 * Sends a queryfee request through RPCClient.invoke, with phone_id and query_type in the
 * DataItem's value map. When the returned ReturnWrap has status 1, it reads the fee fields from
 * the first Hashtable of the returned Vector into local strings.
 */
package com.huawei.boss.sp.test.asin;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.util.server.RPCClient;

import java.util.Hashtable;
import java.util.Vector;

public class Test{
	
	public static void main(String[] args){
		DataItem item = new DataItem();
		String pid="queryfee";
		item.setBizID(pid);
		
		Hashtable ht = new Hashtable();
		item.setValueMap(ht);
		ht.put("phone_id", "13800003333");
		ht.put("query_type", "1");
		
		RPCClient client = new RPCClient();
		
		ReturnWrap rw = null;

		try{
			rw = client.invoke(item);
			int status = rw.getStatus();
			// Only status 1 leads to reading the result; any other status falls through with
			// nothing done.
			if(1 == status){
			
			Vector retVector = (Vector)(rw.getReturnObject());
            // The fields come from element 0 of the returned Vector, so an empty Vector throws
            // ArrayIndexOutOfBoundsException, which the catch below prints.
            Hashtable retHt = (Hashtable) retVector.get(0);
			String phone_id = (String)retHt.get("phone_id");
			String cust_name = (String)retHt.get("cust_name");
			String acct_id = (String)retHt.get("acct_id");
			String unpay_fee = (String)retHt.get("unpay_fee");
			String total_late_fee = (String)retHt.get("total_late_fee");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
