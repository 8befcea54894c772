/*
 * Fills a DataItem for the PersonInfo business with single values, id-tagged key/value items and
 * repeated records. It runs that item through the business class configured for PersonInfo and
 * prints the ReturnWrap that comes back. The class is loaded by name at run time, so it must
 * implement BizFunc and have a public no-argument constructor. show expects the return object to
 * be a Vector holding a Hashtable of single values at index 0 and a Vector of Hashtables at index
 * 1.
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
 * <p>Title: testAutoXmlMulti</p>
 * <p>Description: 测试批量数据自动报文</p>
 */
public class MyTest {

	public static void main(String[] args) throws Exception {
		Hashtable valueMap = new Hashtable();
		Vector multiVec = new Vector();
		Vector IDValueVecAll = new Vector();

		//valueMap.put类型的键值对,只有单一值
		valueMap.put("Name", "testuser");
		valueMap.put("Sex", "1");
		valueMap.put("PhoneNum", "13800000000");

		//IDValuseVecAll有关变量和集合
		KeyValueItem kv = new KeyValueItem();
		// Both items carry the id WorkFor, so they form one group of two key/value pairs under
		// that id.
		kv.setKey("first");
		kv.setValue("CompanyA");
		kv.setId("WorkFor");
		IDValueVecAll.add(kv);
		KeyValueItem kv1 = new KeyValueItem();
		kv1.setKey("second");
		kv1.setValue("CompanyB");
		kv1.setId("WorkFor");
		IDValueVecAll.add(kv1);

		//valueMap.put类的嵌套
		Hashtable valueMap1 = new Hashtable();
		valueMap1.put("Region", "0536");
		valueMap1.put("School", "潍坊：中学");
		valueMap1.put("Date", "1998-2001");
		// Each Hashtable added to multiVec is one repeated record; both records use the same three
		// keys.
		multiVec.add(valueMap1);
		Hashtable valueMap2 = new Hashtable();
		valueMap2.put("Region", "0531");
		valueMap2.put("School", "济南：大学");
		valueMap2.put("Date", "2001-2005");
		multiVec.add(valueMap2);

		Connection conn =null;
		DataItem DI = new DataItem();
		DI.setBizID("PersonInfo");
		DI.setKeyValueVecAll(IDValueVecAll);
		DI.setMultiVec(multiVec);
		DI.setValueMap(valueMap);

		try
		{
			BizFunc CurBizFunc=null;
			String retXmlMsg="";
			Document d=null;
			conn = DBServer.getAConnection();
			conn.setAutoCommit(false);

			// The business class name is looked up under the busifunc section with PersonInfo as
			// the key.
			String gsClassName =  Configs.getConfigValue("busifunc","PersonInfo","com.huawei.boss.sp.busi.BizProc");
			CurBizFunc = (BizFunc)Class.forName(gsClassName).newInstance();
			ReturnWrap returnWrap = CurBizFunc.call(conn,DI);
			retXmlMsg=CurBizFunc.getXmlStr();
		    d      =CurBizFunc.getXmlDoc();

			show(returnWrap);

		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	private static void show(ReturnWrap returnWrap) {
		System.out.println("status [" + returnWrap.getStatus() + "]");
		System.out.println("ErrCode [" + returnWrap.getErrcode() + "]");
		System.out.println("ReturnMsg [" + returnWrap.getReturnMsg() + "]");
		// getReturnObject is cast without a check, so a different type or fewer than two elements
		// throws inside main's try and is only printed.
		Vector returnObj = (Vector)returnWrap.getReturnObject();

		
		Hashtable sendValue = (Hashtable)returnObj.get(0);
		Vector multi = (Vector)returnObj.get(1);
		Enumeration e = sendValue.keys();
		String key;  //键
		String value;//值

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
			Hashtable ht  = (Hashtable)multi.get(i);
			// Each record is read with the keys of the single-value table, not its own, so only
			// keys shared with that table show real values and the rest print as null.
			Enumeration en = sendValue.keys();
			while(en.hasMoreElements()){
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
