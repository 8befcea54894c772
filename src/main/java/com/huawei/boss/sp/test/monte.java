/*
 * Builds a SIMPLEPROTOCOL DataItem with login fields in its value map and two identical operator
 * rows in its multi-row Vector. It then drives BizProc on a database connection with auto-commit
 * off: runClass, getXmlDoc, AutoXml.DIToXml into that document, and finally sendXml. The document
 * that DIToXml fills is the one BizProc hands back after runClass, so runClass comes first and
 * sendXml comes last.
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

public class monte {

	public static void main(String[] args) throws Exception {
		try{
			Connection conn = null;

			AutoXml autoReq = new AutoXml();
			DataItem di = new DataItem();
			Hashtable ht = new Hashtable();
			BizProc bizProc = new BizProc();
			Vector multiVec = new Vector();
			//设置bizid
		    di.setBizID("SIMPLEPROTOCOL");
			//设置DataItem里的valueMap
			di.setValueMap(ht);
			ht.put("COMMANDID","LogIn");
			ht.put("menuid","mid");
			ht.put("process_code","LogIn");
			ht.put("verify_code","verify_code");
			ht.put("req_seq","00002121212");
			ht.put("unicontact","jclsh0000018918");
			ht.put("testflag","1");
			ht.put("region","0531");
			ht.put("xm","testuser");
			ht.put("sex","1");
			ht.put("telnum","");
			// Each row is its own Hashtable with the same three keys, and both rows go into
			// multiVec in insertion order.
			Hashtable<String,String> valueMap1 = new Hashtable();
			valueMap1.put("operatorid", "196955");
		    valueMap1.put("channelid", "3");
			valueMap1.put("unitid", "007");
		    multiVec.add(valueMap1);
		    Hashtable<String,String> valueMap2=new Hashtable();
			valueMap2.put("operatorid", "196955");
		    valueMap2.put("channelid", "3");
			valueMap2.put("unitid", "007");
		    multiVec.add(valueMap2);
			    //设置di的多行Vector
			    di.setMultiVec(multiVec);
			    
			    conn = DBServer.getConnection();
				// Auto-commit is turned off before runClass receives the connection, so statements
				// run on it stay in one transaction until a commit.
				conn.setAutoCommit(false);
		    //进入业务分发类
				bizProc.runClass(conn,di);
				Document document = bizProc.getXmlDoc();
				autoReq.DIToXml(document,di);
				bizProc.sendXml();
			}catch(Exception e)
			{
			e.printStackTrace();
			}
	}
}
