/*
 * Sends a message to an external endpoint over one of several transports and returns the reply
 * text. postMessage reads the target URL, a header string and a method number from a
 * business-definition table, serialises the dom4j document, and reflectively calls the matching
 * public static postOutN method. postOut1 uses HttpURLConnection and is reused by postOut4 and
 * postOut9. postOut2 writes a raw HTTP/1.0 POST over a socket and is reused by postOut8, postOut3
 * uses commons-httpclient, and postOut0 makes an Axis2 RPC call. Charset and timeouts come from
 * system configuration through DBServer, with HTTP_TIMEOUT multiplied by 1000 for milliseconds.
 */
package com.huawei.boss.sp.util.http;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.PublicFunc;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;

import javax.xml.namespace.QName;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.rpc.client.RPCServiceClient;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.log4j.Logger;
import org.dom4j.Document;

public class InfoOut {
    private static final Logger logger =
            Logger.getLogger(InfoOut.class);

	/**
	 * timeout is used as milliseconds for both connect and read. The reply is fully read into a
	 * string before the finally block closes the stream and disconnects.
	 */
	public static String postOutByHttpGetMethod(String urlgate,String charset,int timeout)throws Exception 
	{
		InputStream is = null;
		HttpURLConnection urlconn = null;
		try
		{
			URL url = new URL(urlgate);
			
			//打开连接
			urlconn = (HttpURLConnection)url.openConnection();
			//设置请求方式
			urlconn.setRequestMethod("GET");
			//设置连接主机服务器的超时时间
			urlconn.setConnectTimeout(timeout);
			//设置读取服务器资源的超时时间
			urlconn.setReadTimeout(timeout);
			is = urlconn.getInputStream();
			
			return PublicFunc.getStringFromStream(is,charset);
		}
		finally
		{
			if(is != null) 
			{
				is.close();
				is = null;
			}
			if(urlconn != null) 
			{
				urlconn.disconnect();
				urlconn = null;
			}
		}
	}
	/****************************************************************************
	 * postOut1采用URL的方式提交数据
	 * 
	 * @param sURL
	 *            欲提交的URL
	 * @param sInfo
	 *            提交的实际数据，如xml字符串
	 * @param xmlhead
	 *            xml头,拼接在提交数据之前
	 * @return 返回URL响应信息
	 * @throws java.lang.Exception
	 *****************************************************************************/
	public static String postOut1(String sURL, String sInfo, String xmlhead) throws Exception 
	{
		String http_encode=DBServer.getSystemConfig("HTTP_ENCODE", "UTF-8");
		
		// E.g. HTTP_TIMEOUT "60" gives 60000 ms; a non-numeric value throws NumberFormatException
		// before any connection is made.
		int timeOutSec=Integer.parseInt(DBServer.getSystemConfig("HTTP_TIMEOUT", "60"))*1000;

		URL url = null;
		HttpURLConnection urlConn = null;
		BufferedReader in = null;
		PrintWriter out = null;
		String sLine = null;
		StringBuffer sbBuf = new StringBuffer();
		
		try
		{
			// 使用j2se标准接口来调用HTTP方式调用BOSS接口
			url = new URL(sURL);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("POST");
            urlConn.setConnectTimeout(timeOutSec); //设置连接超时
            urlConn.setReadTimeout(timeOutSec); //设置读取操作超时
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			out = new PrintWriter(new OutputStreamWriter(
					urlConn.getOutputStream(), http_encode));
			// The header is prefixed to the data with no separator, so a form-style head must
			// carry its own "="; println also appends a line separator to the body.
			out.println(xmlhead + sInfo);
			// Closing the writer completes the request body before getInputStream reads the reply.
			out.close();
			in = new BufferedReader(new InputStreamReader(urlConn
					.getInputStream(), http_encode));
			// Each reply line is re-terminated with "\n", so line endings are normalised and a
			// non-empty result ends in a newline.
			while ((sLine = in.readLine()) != null) 
				sbBuf.append(sLine).append("\n");
		} 
		catch (Exception e1) 
		{
			throw e1;
		} 
		finally 
		{
			if (out != null) 
			{
				out.close();
				out = null;
			}
			if (in != null) 
			{
				in.close();
				in = null;
			}
			if (urlConn != null) 
			{
				urlConn.disconnect();
				urlConn = null;
			}
		}
		return (sbBuf == null ? "0" : sbBuf.toString());
	}

	/********************************************************************
	 * postOut2采用socket方式与HOST通讯 与外围接口传递，在dataString前面添加 bodyKey，
	 * 与传递的数据用“=”隔开
	 * 
	 * @param dataString
	 *            欲提交的数据，如xml字符串或字符串
	 * @param sendUrl
	 *            远程URL链接，注意localhost与127.0.0.1换成实际的IP
	 * @param bodyKey
	 *            消息体的键名，为空时只发送dataString
	 * @param charset
	 *            编码方式
	 * @return 远程HOST返回的信息
	 * @throws java.lang.Exception
	 *********************************************************************/
	public static String postOut2(String dataString,String sendUrl, String bodyKey, String charset) throws Exception {

        // The socket constructor connects with no timeout, so this configured value only bounds
        // reads.
        int timeOutSec=Integer.parseInt(DBServer.getSystemConfig("HTTP_TIMEOUT", "60"))*1000;

		URL url = new URL(sendUrl);
		String uri = url.getFile();
		String ip = url.getHost();
		int port = url.getPort();

		// A URL without a port uses 80, both for the socket and for the Host header.
		Socket s = new Socket(ip, (port == -1 ? 80 : port));
		try {

        s.setSoTimeout(timeOutSec); //设置读取超时

		// 计算整个HTTP消息的长度
		int len1 = bodyKey.length();
		// Content-length counts key length, plus 1 for "=" when a key exists, plus data bytes in
		// charset; e.g. key "xmldata" and 100 data bytes give 108. The key is counted in
		// characters, matching bytes only for single-byte characters.
		int len2 = (len1 == 0 ? 0 : 1);
		int len3 = dataString.getBytes(charset).length;
		int len = len1 + len2 + len3;

		String httpHead = "";
		httpHead += "POST " + uri + " HTTP/1.0\r\n";
		httpHead += "Host: " + ip + ":" + (port == -1 ? 80 : port) + "\r\n";
		httpHead += "Accept: www/source;text/html;image/gif;*/*\r\n";
		httpHead += "Content-Type: application/x-www-form-urlencoded;text/xml;charset="+charset+"\r\n";
		httpHead += "Content-length: " + len + "\r\n";
		httpHead += "\r\n";

		// Body is "key=data", or just the data when the key is empty.
		String httpBody = bodyKey + (len1 == 0 ? "" : "=") + dataString;

		String sendStr = httpHead + httpBody;
		
		if(logger.isDebugEnabled())
		{
			// 调试用
			System.out.println("The HTTP Request is like this...");
			System.out.println("--------------------Begin------------------");
			System.out.println(sendStr);
			System.out.println("---------------------End-------------------");
		}
		// 向HOST写入内容
		OutputStream os = s.getOutputStream();
		// Headers and body are encoded in the same charset used for the length calculation.
		os.write(sendStr.getBytes(charset));
		os.flush();

		// 从服务器读取返回的信息
		InputStream is = s.getInputStream();
		String strRet = PublicFunc.getStringFromStream(is,charset);

		if(logger.isDebugEnabled())
		{
			// 调试用
			System.out.println("The Response From Plat is like this...");
			System.out.println("--------------------Begin------------------");
			System.out.println(strRet);
			System.out.println("---------------------End-------------------");
		}
		// 去掉HTTP响应头
        int bodyStart= (strRet.indexOf("\r\n\r\n",0) < 0? 0: strRet.indexOf("\r\n\r\n",0));
		// Starts at the blank line ending the headers, and trim removes those CRLFs; without a
		// blank line the whole reply is returned trimmed.
		return strRet.substring(bodyStart).trim();
		} finally {
			// The socket is closed whether the exchange succeeds or throws.
			s.close();
		}
	}

	/***************************************************************************
	 * postOut3采用HttpClient提交数据
	 * 
	 * @param url
	 *            欲提交的URL
	 * @param content
	 *            欲提交的实际数据,xml(NameValuePair[]{new NameValuePair("xmldata",
	 *            xmlData)};)
	 * @param xmlhead
	 *            xml头说明 例：xmldata
	 * @return 返回URL响应信息
	 * @throws org.apache.commons.httpclient.HttpException
	 * @throws java.io.IOException
	 * @throws java.lang.Exception
	 ***************************************************************************/
	public static String postOut3(String url, String content, String xmlhead)
			throws HttpException, IOException, Exception {
		HttpClient client = new HttpClient();
		PostMethod method = new PostMethod(url);
		
		NameValuePair[] params = null;
		String charset=DBServer.getSystemConfig("HTTP_ENCODE", "UTF-8");
		
		int timeOutSec=Integer.parseInt(DBServer.getSystemConfig("HTTP_TIMEOUT", "60"))*1000;
		// Connection and socket timeouts both come from HTTP_TIMEOUT.
		client.getHttpConnectionManager().getParams().setConnectionTimeout(timeOutSec);
		client.getHttpConnectionManager().getParams().setSoTimeout(timeOutSec);
		// With no head, the content goes out verbatim as the entity body.
		if (xmlhead == null || "".equals(xmlhead)) {
			System.out.println("[postOut3]XML head is null...");
			RequestEntity entity = null;
			entity = new StringRequestEntity(content,
					"application/x-www-form-urlencoded;text/xml", charset);
			method.setRequestEntity(entity);
		} else
		{
			// The head's last character is dropped, e.g. "xmldata=" becomes "xmldata", and the
			// content is then form-encoded as that parameter's value.
			xmlhead = xmlhead.substring(0, xmlhead.length() - 1);
			System.out.println("[postOut3]XML head is::" + xmlhead);
			method.addRequestHeader("Content-type",
					"application/x-www-form-urlencoded;text/xml;charset="+ charset);

			params = new NameValuePair[] { new NameValuePair(xmlhead, content) };
			method.setRequestBody(params);
		}

		client.executeMethod(method);

		String respStr = method.getResponseBodyAsString();
		
		if(logger.isDebugEnabled()) 
		{
			System.out.println("[postOut3]Response String is...");
			System.out.println(respStr);
		}
		method.releaseConnection();
		return respStr;
	}

	/*************************************************************************
	 * postOut8采用socket方式与HOST通讯
	 * 与外围接口传递，在sInfo前面添加xmlhead(去掉末位字符)，与传递的数据用“=”隔开
	 * 
	 * @param sURL
	 *            欲提交的URL
	 * @param sInfo
	 *            提交的实际数据，如xml字符串
	 * @param xmlhead
	 *            在数据前面加入的附加字符串，一般为xml头说明
	 * @return 返回URL响应信息
	 * @throws java.lang.Exception
	 *************************************************************************/
	public static String postOut8(String sURL, String sInfo, String xmlhead) throws Exception {
		// Uses the JVM default charset rather than HTTP_ENCODE.
		String charset = System.getProperty("file.encoding"); // 取系统缺省字符集
		System.out.println("The system encoding is::" + charset);
		xmlhead = (xmlhead == null? "": xmlhead);

		if (!"".equals(xmlhead)) {
			// Drops the trailing character, e.g. "xmldata=" becomes "xmldata"; postOut2 re-adds
			// "=" when building the body.
			xmlhead = xmlhead.substring(0, xmlhead.length() - 1);
		}
		return postOut2(sInfo, sURL, xmlhead, charset);
	}

	/*************************************************************************
	 * postOut4采用postOut1方式提交,返回的字符串由调用方直接丢弃,不解析
	 * @param sURL
	 *            欲提交的URL
	 * @param sInfo
	 *            提交的实际数据，如xml字符串
	 * @param xmlhead
	 *            在数据前面加入的附加字符串，一般为xml头说明
	 * @return 返回URL响应信息
	 * @throws java.lang.Exception
	 *************************************************************************/
	public static String postOut4(String sURL, String sInfo, String xmlhead) throws Exception {
		// Behaves exactly like postOut1.
		return postOut1(sURL, sInfo, xmlhead);
	}

	/*************************************************************************
	 * postOut9采用postOut1方式提交,接收时对返回字符串进行URLDecoder解码
	 * @param sURL
	 *            欲提交的URL
	 * @param sInfo
	 *            提交的实际数据，如xml字符串
	 * @param xmlhead
	 *            在数据前面加入的附加字符串，一般为xml头说明
	 * @return 返回URL响应信息
	 * @throws java.lang.Exception
	 *************************************************************************/
	public static String postOut9(String sURL, String sInfo, String xmlhead)throws Exception {
		String rtnString = "";

		rtnString = postOut1(sURL, sInfo, xmlhead);	

		// Decodes with the HTTP_URLEncoder charset, so "%3C" becomes "<" and "+" becomes a space.
		rtnString = URLDecoder.decode(rtnString, DBServer.getSystemConfig("HTTP_URLEncoder", "UTF-8"));
		if (logger.isDebugEnabled()) 
		{
			System.out.println("The Response Message when URLDecoded...");
			System.out.println(rtnString);
		}
		return rtnString;
	}

	/*************************************************************************
	 * postOut0采用WebService的方式，
	 * @param url
	 *            欲提交的URL
	 * @param content
	 *            提交的实际数据，如xml字符串
	 * @param xmlhead
	 *            未使用
	 * @return 返回URL响应信息
	 * @throws org.apache.axis2.AxisFault
	 *************************************************************************/
	public static String postOut0(String url, String content, String xmlhead)
			throws AxisFault {
		String rtnStr = "";
		
		// xmlhead is ignored; content is sent as the single String argument of the intCall
		// operation, and the first returned element is the result.
		EndpointReference targetEPR = new EndpointReference(url);

		Options options = new Options();
		options.setTo(targetEPR);

		RPCServiceClient sender = new RPCServiceClient();
		sender.setOptions(options);

		Object[] oa = sender.invokeBlocking(new QName(
				"http://ws.huawei.com", "intCall"),
				new Object[] { content }, new Class[] { String.class });
		rtnStr = (String) oa[0];
		return rtnStr;
	}

	/********************************************************************
	 * postMessage(Document doc, Hashtable bizDef) 用来从平台发送消息到外部的处理方法
	 * 此处使用反射技术，按业务定义中的METHOD调用对应的postOutX方法。
	 * 
	 * @param doc org.dom4j.Document
	 * @param bizDef
	 *            业务表的定义字段
	 * @return 返回URL响应信息
	 * @throws java.lang.Exception
	 ********************************************************************/
	public static String postMessage(Document doc, Hashtable bizDef)
			throws Exception {
		long startTime=System.currentTimeMillis();
		String infoFromCenter = "";

		String urlGate = Configs.findItemValue("URLGATE", bizDef);
		String xmlhead = Configs.findItemValue("XMLHEAD", bizDef);
		String method = Configs.findItemValue("METHOD", bizDef);
		String output = XmlProcessor.XMLToString(doc);

		// The literal "NULL" in the definition means no head.
		xmlhead = xmlhead.equals("NULL") ? "" : xmlhead;

		if (logger.isDebugEnabled()) 
		{
			System.out.println("postMessage(Document, Hashtable)");
			System.out.println("The URL gate is :" + urlGate);
			System.out.println("The XML head is :" + xmlhead);
			System.out.println("The Document to send is :");
			System.out.println(output);

			System.out.println("Using Method " + method + " to post...");
		}

		Class[] paraType = { String.class, String.class,
				String.class };
		// E.g. METHOD "1" selects postOut1; the name must match a public method with these
		// parameter types, otherwise getMethod throws NoSuchMethodException.
		String methodName = "postOut" + method.trim();
		Object[] paraList = { urlGate, output, xmlhead };
		if (methodName.equals("postOut2")) { // postOut2 takes the data first, then the URL, body key and charset
			paraType = new Class[] { String.class, String.class, String.class, String.class };
			// The head is passed as the body key unchanged, unlike postOut8, which first drops its
			// last character.
			paraList = new Object[] { output, urlGate, xmlhead, DBServer.getSystemConfig("HTTP_ENCODE", "UTF-8") };
		}
		Method m = InfoOut.class.getMethod(methodName, paraType);

		// The methods are static, so the target is null; exceptions thrown by a postOutN arrive
		// wrapped in InvocationTargetException.
		infoFromCenter = m.invoke(null, paraList).toString();

		if (logger.isDebugEnabled()) 
		{
			System.out.println("The Response XML is :");
			System.out.println(infoFromCenter);
		}
		
		// Elapsed milliseconds are printed to stdout on every call, regardless of log level.
		System.out.print("postMessage(Document, Hashtable) --------usedTime--------:");
		System.out.println(System.currentTimeMillis()-startTime);		
		return infoFromCenter.trim();
	}
}
