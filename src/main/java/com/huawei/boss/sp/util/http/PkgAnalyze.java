/*
 * Reads an incoming HTTP request body as text, URL-decodes it and strips configured leading
 * prefixes, returning null when the content length is unknown or anything fails. The one-argument
 * form looks up the charset in HTTP_ENCODE and delegates to the two-argument form.
 */
package com.huawei.boss.sp.util.http;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.PublicFunc;

import java.net.URLDecoder;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class PkgAnalyze 
{
    private static final Logger logger =
            Logger.getLogger(PkgAnalyze.class);
	public static String pkgAnalyze(HttpServletRequest request,String encoding)
	{
		logger.info("pkgAnalyze(request, encoding)...");
		try
		{
			logger.debug("request head:"+request.toString());
			
			// The encoding is set before the body is read so it applies to the request.
			request.setCharacterEncoding(encoding);						
			logger.info("request length:" + request.getContentLength());
			
			// -1 means the length is unknown, and such requests yield null.
			if(request.getContentLength() == -1) return null;
			
			ServletInputStream is = request.getInputStream();	
			
			String strRet = PublicFunc.getStringFromStream(is, encoding);	
			strRet = URLDecoder.decode(strRet, encoding);
			
			logger.debug("request body:"+strRet);

			//去xml头
			//使用系统配置 HTTP_MSGHEAD 中的前缀，可用;分隔多个要去除的字符串
			String replace = DBServer.getSystemConfig("HTTP_MSGHEAD", "xmlhead=");
			// E.g. HTTP_MSGHEAD "xmlhead=;xmldata=" with body "xmlhead=xmldata=<a/>" strips both
			// prefixes in order, leaving "<a/>"; a prefix is removed only when the body begins
			// with it at that point.
			String[] replaceAry = replace.split(";");
			
			int index = -1;
			for(int i=0;i<replaceAry.length;i++)
			{				
				index = strRet.indexOf(replaceAry[i]);
				if(index == 0) 				
					strRet = strRet.substring(index+replaceAry[i].length());
				index = -1;
			}//End for
			
			return strRet;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static String pkgAnalyze(HttpServletRequest request)
	{
		logger.info("pkgAnalyze(request)");
		try
		{
			String encoding=DBServer.getSystemConfig("HTTP_ENCODE","UTF-8");			
			return pkgAnalyze(request, encoding);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
