/*
 * Loads test.xml from c:/ into a dom4j Document, passes it to Sp2BossSngl.runClass with an empty
 * first argument and false, then prints getMessage, and prints the stack trace of any failure.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.busi.Sp2BossSngl;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import org.dom4j.Document;

public class TestSp2BossSngl
{
	public TestSp2BossSngl()
	{
	}

	public static void main(String[] args)
    {

		try
		{
			Document doc = XmlProcessor.createDocument("c:/","test.xml");
			Sp2BossSngl test = new Sp2BossSngl();
			test.runClass("",doc,false);
			System.out.println("rtnMessage:"+test.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
}
