/*
 * Builds a DataItem for the demo_test business from single values, id-tagged key/value items and
 * two repeated records, and runs it with runClass on the configured BizFunc class. The result is
 * not returned by that call; getReturnWrap reads it from the business object afterwards, so it
 * must come after runClass. The connection is opened with auto-commit off and closed in finally
 * whether the run succeeds or fails.
 */
package com.huawei.boss.sp.test;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.auto.KeyValueItem;
import com.huawei.boss.sp.busi.BizFunc;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.Configs;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.dom4j.Document;

/**
 * <p>Title: TestCreateXML</p>
 * <p>Description: 构造xml，再转换为vector对象</p>
 */
public class TestCreateXML {

	public static void main(String[] args) throws Exception {
		Hashtable valueMap = new Hashtable();
		Vector multiVec = new Vector();
		Vector IDValueVecAll = new Vector();

		//valueMap.put类型的键值对,只有单一值
		valueMap.put("MESSAGE_PROCID", "proc100000");
		valueMap.put("MESSAGE_TRANSIDO", "transido1000000");
		valueMap.put("TransIDH", "1234556");
		valueMap.put("MESSAGE_CURTTIME", "HomeDomain");
		valueMap.put("RspType", "HomeDomain");
		valueMap.put("RspCode", "HomeDomain");
		valueMap.put("RspDesc", "HomeDomain");
		valueMap.put("myname", "Tester");
		valueMap.put("IDType", "01");
		valueMap.put("MESSAGE_MSISDN", "01");
		valueMap.put("OPRCODE", "01");
		valueMap.put("MESSAGE_OPRNUMB", "01");
		valueMap.put("BIZTYPE", "01");
		valueMap.put("MEMLEVEL", "01");
		valueMap.put("BIZCODE", "01");
		// MESSAGE_CURTTIME is put a second time, and Hashtable.put replaces the earlier entry, so
		// it ends as 01 rather than HomeDomain; MESSAGE_MSISDN below is repeated the same way.
		valueMap.put("MESSAGE_CURTTIME", "01");
		valueMap.put("MESSAGE_CURTDAY", "01");
		valueMap.put("BRAND", "01");
		valueMap.put("CRBTUSER", "01");
		valueMap.put("SRC", "01");
		valueMap.put("MESSAGE_MSISDN", "01");
		// Brand and BRAND stay two separate entries because Hashtable keys are case-sensitive.
		valueMap.put("Brand", "01");
		valueMap.put("OprTime", "01");
		valueMap.put("OprNumb", "01");
		valueMap.put("OprResult", "01");
		KeyValueItem kv = new KeyValueItem();

		kv.setKey("801234");
		kv.setValue("110301");
		// Both items carry id BO, so they form one group of two key/value pairs.
		kv.setId("BO");
		IDValueVecAll.add(kv);
		KeyValueItem kv1 = new KeyValueItem();

		kv1.setKey("801235");
		kv1.setValue("2203111");
		kv1.setId("BO");
		IDValueVecAll.add(kv1);

		Hashtable valueMap1 = new Hashtable();
		valueMap1.put("IDValue", "13800000001");
		valueMap1.put("BIZTYPE", "06");
		// Each record sets BIZTYPE to 06, while the single-value table holds BIZTYPE as 01, so the
		// two levels carry different values for the same key.
		multiVec.add(valueMap1);
		Hashtable valueMap2 = new Hashtable();
		valueMap2.put("IDValue", "13800000002");
		valueMap2.put("BIZTYPE", "06");
		multiVec.add(valueMap2);

		Connection conn = null;
		DataItem DI = new DataItem();
		DI.setBizID("demo_test");
		DI.setKeyValueVecAll(IDValueVecAll);
		DI.setMultiVec(multiVec);
		DI.setValueMap(valueMap);

		try {
			BizFunc CurBizFunc = null;
			String retXmlMsg = "";
			Document d = null;
			conn = DBServer.getAConnection();
			conn.setAutoCommit(false);

			String gsClassName = Configs.getConfigValue("busifunc",
					"demo_test", "com.huawei.boss.sp.busi.BizProc");
			// newInstance needs a public no-argument constructor, and the cast fails unless the
			// configured class implements BizFunc.
			CurBizFunc = (BizFunc) Class.forName(gsClassName).newInstance();
			CurBizFunc.runClass(conn, DI);
			retXmlMsg = CurBizFunc.getXmlStr();
			d = CurBizFunc.getXmlDoc();

			ReturnWrap returnWrap = CurBizFunc.getReturnWrap();

			show(returnWrap);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection goes back to the pool, as HomeReceiver's does.
			try {
				// The null check covers a failure in getAConnection, where conn is still null when
				// finally runs.
				if (conn != null) conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void show(ReturnWrap returnWrap) {
		System.out.println("status [" + returnWrap.getStatus() + "]");
		System.out.println("ErrCode [" + returnWrap.getErrcode() + "]");
		System.out.println("ReturnMsg [" + returnWrap.getReturnMsg() + "]");
		Vector returnObj = (Vector) returnWrap.getReturnObject();

		// returnObj must hold a Hashtable at index 0 and a Vector of Hashtables at index 1;
		// anything else throws inside main's try and is only printed.
		Hashtable sendValue = (Hashtable) returnObj.get(0);
		Vector multi = (Vector) returnObj.get(1);
		Enumeration e = sendValue.keys();
		String key; //键
		String value; //值

		//输出显示sendValue
		System.out.println("...key value begin...");
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			value = (String) sendValue.get(key);
			System.out.println(key + "[" + value + "]");
		}
		System.out.println("...key value end...");
		System.out.println("===multi vector begin===");
		for (int i = 0; i < multi.size(); i++) {
			Hashtable ht = (Hashtable) multi.get(i);
			// Record values are looked up with the single-value keys, so a record's own keys such
			// as IDValue are printed only if that table also has them, and missing ones print as
			// null.
			Enumeration en = sendValue.keys();
			while (en.hasMoreElements()) {
				key = (String) en.nextElement();
				value = (String) ht.get(key);
				System.out.println(key + "[" + value + "]");
			}
			if (i != 0 && i != multi.size())
				System.out.println("----------------");
		}
		System.out.println("===multi vector end===");
	}
}
