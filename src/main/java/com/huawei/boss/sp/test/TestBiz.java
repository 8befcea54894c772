/*
 * Loads a saved request XML from help/test under the working directory and runs it through the
 * business class configured for QRYUSER. It then prints the message that class produces.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.busi.BusiFunc;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;

import org.dom4j.Document;

/**
 * <p>Title: TestBiz</p>
 */

public class TestBiz {
	public TestBiz() {
	}
	public static void main(String[] args)
	{
		String testXml="T2101107-1.xml";
		// This assignment replaces the first one, so only this file is read.
		testXml="T2001107-f200701080000000331.xml";
		try
		{
			String testPath=System.getProperty("user.dir")+System.getProperty("file.separator")+"help/test"+System.getProperty("file.separator")+testXml;
			File file = new File(testPath);
			Document doc = XmlProcessor.createDocument(file);
			try{
				String xmlid="QRYUSER";
				String gsClassName =  Configs.getConfigValue("busifunc",xmlid);
				BusiFunc oCurBusiFunc = null;
				oCurBusiFunc = (BusiFunc)Class.forName(gsClassName).newInstance();
				// An empty string goes in as the first argument, and getMessage is read only after
				// runClass returns.
				oCurBusiFunc.runClass("",doc);
				String gsRetMsg=oCurBusiFunc.getMessage();
				System.out.println("gsRetMsg:"+gsRetMsg);
			}catch (Exception busie)
			{
				busie.printStackTrace();
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
    }
}
