/*
 * Builds a SIMPRO DataItem for a reception-history query over a start and end date, with an empty
 * multi-row Vector and an empty key-value Vector. It runs the item through BizProc on a connection
 * with auto-commit off: runClass, then AutoXml.DIToXml into the document from getXmlDoc, then
 * sendXml. After that it calls BizProc.call with the same connection and item and prints a
 * completion message.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.auto.AutoXml;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.busi.BizProc;
import com.huawei.boss.sp.data.DBServer;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import org.dom4j.Document;

public class testSimpleProtocol {
	public static void main(String[] args) throws Exception {
		try{
			Connection conn = null;
			DataItem di = new DataItem();
			BizProc bizProc = new BizProc();

			AutoXml autoReq = new AutoXml();
			Vector multiVec = new Vector();	
			Vector keyValueVec = new Vector();
			Hashtable<String, String> sendValue = new Hashtable<String, String>();
			//设置bizid
		    di.setBizID("SIMPRO"); 
		    sendValue.put("TELNUM", "13800002222");
		    sendValue.put("process_code", "cli_net_qry_subsHisReceptionInfo");
		    sendValue.put("menuid", "");
		    sendValue.put("STARTDATE", "20110901");
		    sendValue.put("ENDDATE", "20110930");
		    sendValue.put("OUTOPERID", "634");
		    sendValue.put("SERVNUMBER", "13800002222");
			
			conn = DBServer.getConnection();
			conn.setAutoCommit(false);
			
			// The value map and both Vectors are attached after the connection opens but before
			// runClass, the first step that receives di.
			di.setValueMap(sendValue);
			di.setMultiVec(multiVec);
			di.setKeyValueVecAll(keyValueVec);
			bizProc.runClass(conn,di);
			Document document = bizProc.getXmlDoc();
			autoReq.DIToXml(document,di);
			bizProc.sendXml();
			bizProc.call(conn,di);
			System.out.println("sendvalue处理完毕");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
