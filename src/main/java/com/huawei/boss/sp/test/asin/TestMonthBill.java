/*
 * Requests queryMonthBill for one phone number through RPCClient. On status 1 it walks the row
 * Vector at index 1 of the reply, and for each row reads PHONE_ID and CUST_NAME through
 * Configs.findItemValue and the nested SBILLLIST_ITEM Hashtable.
 */
package com.huawei.boss.sp.test.asin;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.server.RPCClient;

import java.util.Hashtable;
import java.util.Vector;

public class TestMonthBill {
	public static void main(String[] args) {
		
		DataItem di = new DataItem();
		di.setBizID("queryMonthBill");//业务标识
		Hashtable ht = new Hashtable();
		di.setValueMap(ht);
		ht.put("phone_id", "13800004444");
		ht.put("bill_month", "8");
		ht.put("only_msisdn", "0");
		ht.put("return_type", "1");
		
		try {
			// 调用RPCClient的invoke方法完成bizid对应的接口的调用
			RPCClient client = new RPCClient();
			ReturnWrap rw = client.invoke(di);
			// 对返回的ReturnWrap对象进行处理
			if (rw.getStatus() == 1) {
				Vector vector = (Vector) rw.getReturnObject();
				// Index 0 of the reply is not read; rows come only from index 1, so a reply with
				// fewer than two elements throws, and the catch below prints it.
				Vector multiVector = (Vector) vector.get(1);				
				Hashtable tmpHt = null;				
				for (int i = 0; i < multiVector.size(); i++) {					
					tmpHt = (Hashtable) multiVector.get(i);
   					
   					String PHONE_ID = Configs.findItemValue("PHONE_ID", tmpHt);
   					
					String CUST_NAME = Configs.findItemValue("CUST_NAME", tmpHt);
   					
   					Hashtable firstItem = (Hashtable)tmpHt.get("SBILLLIST_ITEM");
					
   				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
