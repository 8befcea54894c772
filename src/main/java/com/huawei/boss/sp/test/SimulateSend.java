/*
 * Reads an XML file from the working directory and sends it to a URL with one of three InfoOut
 * posting methods, picked by the first argument. Whatever comes back is written beside the input
 * as a Response- file, and the optional fourth argument is passed on as xmlhead.
 */
package com.huawei.boss.sp.test;

import com.huawei.boss.sp.util.http.InfoOut;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import org.dom4j.Document;

/**
 * <p>Title: SimulateSend </p>
 * <p>Description: 模拟发送socket信息给服务器端</p>
 */

public class SimulateSend {

	public static void main(String[] args) {
		try {
			String sendMethod="";
			String sUrl="";
			String sendFile="";
			String xmlhead="";
			
			if (args.length <3)
			{
				System.out.println("Please Using Args: <sendMethod> <sUrl> <sendFile> [xmlhead] ");
				System.exit(1);
			}
			else
			{
				sendMethod=args[0];
				sUrl=args[1];
				sendFile=args[2];
			}

			if (args.length >3)
			{
				xmlhead=args[3];
			}
			
			String configDir = System.getProperty("user.dir")+System.getProperty("file.separator");
			Document doc = XmlProcessor.createDocument(configDir,sendFile);
			String output = XmlProcessor.XMLToString(doc);
			System.out.println( "output:"+output );
			String inFromCenter = "";
			// Methods 1 and 3 take the URL first, while method 2 takes the message first plus a
			// UTF-8 charset. Any other value leaves the reply empty, and that empty reply is still
			// written out.
			if(sendMethod.equals("1"))
	            inFromCenter = InfoOut.postOut1(sUrl,output,xmlhead);
	        else if(sendMethod.equals("2"))
	            inFromCenter = InfoOut.postOut2(output,sUrl,xmlhead,"UTF-8");
	        else if(sendMethod.equals("3"))
	            inFromCenter = InfoOut.postOut3(sUrl,output,xmlhead);
			else
				System.out.println( "send Method err");

			System.out.println( "inFromCenter:"+inFromCenter );
			XmlProcessor.writeXML(inFromCenter,configDir+System.getProperty("file.separator")+"Response-"+sendFile,"UTF-8");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
