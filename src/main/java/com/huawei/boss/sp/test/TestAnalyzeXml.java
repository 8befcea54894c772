/*
 * Parses a fixed XML file with AutoXml under the ADC_PRODORDER id and prints the three collections
 * analyzeXML fills. These are the key/value items with id BizOrder, the single values and the IDT
 * field of each repeated record.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.auto.AutoXml;
import com.huawei.boss.sp.auto.KeyValueItem;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.util.Hashtable;
import java.util.Vector;

import org.dom4j.Document;

/**
 * <p>Title: TestAnalyzeXml</p>
 * <p>Description: 测试解析报文功能</p>
 */

public class TestAnalyzeXml {

	public TestAnalyzeXml(){}

	public static void main(String[] args) {
		try {
			Document doc = XmlProcessor.createDocument("c:/test/","test.xml");

			Vector multiVec = new Vector();
			Hashtable valueMap = new Hashtable();
			Vector IDValueVecAll = new Vector();
			AutoXml autoRsp = new AutoXml();

			// The three empty collections are filled in place by analyzeXML, which is why they are
			// created first and only read afterwards.
			autoRsp.analyzeXML("ADC_PRODORDER",multiVec,valueMap,IDValueVecAll,doc,false);
			
			
			System.out.println("查看键值对信息：");
			Vector keyValueVec = AutoXml.findKeyValue("BizOrder",IDValueVecAll);
			for(int i = 0;i<keyValueVec.size();i++)
			{
				System.out.println(((KeyValueItem)keyValueVec.elementAt(i)).getKey());
				System.out.println(((KeyValueItem)keyValueVec.elementAt(i)).getValue());
			}
			
			
			System.out.println("查看唯一指信息：");
			
			// keySet().toArray() is rebuilt on every pass, and keys come out in Hashtable order,
			// not sorted.
			for(int i = 0;i<valueMap.size();i++)
			{   Object tempMe = valueMap.keySet().toArray()[i];
				String tmpKey = (String) tempMe;
				String tmpValue = (String) valueMap.get(tempMe);
				System.out.println( "tmpKey:"+ tmpKey +"--------" + "tmpValue:" + tmpValue);
			}
			System.out.println("查看批量数据：");
			for(int i=0;i<multiVec.size();i++)
			{
				Hashtable ht = (Hashtable)multiVec.elementAt(i);
				// Only the IDT value of each record is printed; other fields are not shown.
				System.out.println("IDT:"+Configs.findItemValue("IDT", ht));
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
