/*
 * Runs SystemInit.init and then InitSvr.init, builds a DataItem with business ID PIMORDER whose
 * value map holds fixed message fields, and queues it through addData on the DataSourceSngl
 * singleton with first argument 0. Any exception along the way is printed, not rethrown.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.auto.DataSourceSngl;
import com.huawei.boss.sp.util.InitSvr;
import com.huawei.boss.sp.util.SystemInit;

import java.util.Hashtable;

public class TestRecon {
	public static void main(String[] args) {
		try{
			SystemInit.init();
			new InitSvr().init();
			Hashtable sentValue = new Hashtable();
	    	sentValue.put("MESSAGE_REGION", "634");
	    	sentValue.put("MESSAGE_MSISDN","13800001111");
			sentValue.put("MESSAGE_FORMNUM","634070826000080326");
			sentValue.put("SERVICEID","pim");
			sentValue.put("OPERCODE","01");
			sentValue.put("GROUPID","kkk");
			DataItem item = new DataItem();
			item.setBizID("PIMORDER");
			item.setValueMap(sentValue);
			DataSourceSngl.getInstance().addData(0, item);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
