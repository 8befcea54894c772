/*
 * Parses library.xml from D:\ and prints facts about its root: its node count, a tree walk of the
 * pinfo child, and then one report for each child element. A child's report is either its text or
 * the name and price entries of the Hashtable that XmlProcessor.treeWalk returns for it.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public class TestXml {
	public void dealXml()
	{
		try
		{
			Document document = XmlProcessor.createDocument("D:\\","library.xml");
			Element root = document.getRootElement();
			System.out.println("根节点下的节点数为：root.nodeCount():" + root.nodeCount());
			Element ele = root.element("pinfo");
			XmlProcessor.treeWalk(ele);
			List vli = root.elements();
			System.out.println("根节点下的Element有" + vli.size() + "个");
			for(int i=0; i<vli.size(); i++)
		    {
		    	Element el = (Element) vli.get(i);
		    	String name = el.getName();
		    	System.out.println(name);
		    	// Text-only elements are printed directly; the others are walked, and a name or
		    	// price key missing from the Hashtable prints as null.
		    	if(!el.isTextOnly())
		    	{
		    		Hashtable ht = XmlProcessor.treeWalk(el);
		    		System.out.println("书名为:" + ht.get("name") + ",价格为：" +ht.get("price"));
		    	}
		    	else
		    	{
		    		System.out.println(el.getName() + "--" + el.getText());
		    	}
		     }
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public static void main(String[] args)
	{
		new TestXml().dealXml();
	}
}
