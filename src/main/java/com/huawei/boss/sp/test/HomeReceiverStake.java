package com.huawei.boss.sp.test;

import com.huawei.boss.sp.gate.HomeReceiver;
import com.huawei.boss.sp.util.http.PkgAnalyze;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;

/**
 * <p>Title: com.huawei.boss.sp </p>
 * <p>Description: 用于测试HomeReceiver的Servlet</p>
 */
public class HomeReceiverStake extends HttpServlet {
	/**
	 * Fixed serial version for this servlet class.
	 */
	static final long serialVersionUID = 1;
	//Initialize global variables
	public void init() throws ServletException {
	}
	//Reads the request, answers with the fixed test response and closes the writer
	public int process(HttpServletRequest req,PrintWriter out) 
	{
		// Returns 1 when no request data arrives or test.xml cannot be loaded, and 0 otherwise,
		// including after a caught exception.
		String gsInputData="";
		try
	    {
	    	gsInputData=PkgAnalyze.pkgAnalyze(req);
	    	System.out.println("gsInputData:"+gsInputData);
	    	//为空判断
	    	if(gsInputData==null||gsInputData.equals(""))
	    	{
	    		System.out.println("没有接收到客户端传来的数据!");
	    		return 1;
	    	}
	    		
	       	//测试用，直接读取发送xml报文，返回给客户端
           	   Document d1 = XmlProcessor.createDocument("c:/","test.xml");
           	   if (d1==null) 
               {
           	   	  System.out.println( "没有找到测试返回报文!");
           	   	  return 1;
               }
               // The reply is serialized with UTF-8 as its encoding name, as the writer from doPost
               // encodes the characters.
               gsInputData=XmlProcessor.XMLToString(d1,"UTF-8");
               out.print(gsInputData);
         	   return 0;
	    }catch (Exception e) 
	    {
		    e.printStackTrace();
		}
		finally
		{
			// The finally block closes out on every path, including the early returns, so the
			// caller must not write to it afterwards.
			try
			{
				out.close();
			}catch (Exception ee) 
			{
			    ee.printStackTrace();
			}
		}
		return 0;
	}
	//Process the HTTP Post request
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// process closes this writer when it finishes.
		PrintWriter out=new PrintWriter(new OutputStreamWriter(response.getOutputStream(),"UTF-8"));
		process(request,out);
	}
	//Process the HTTP Get request
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
	{
		// GET is handled exactly like POST.
		doPost(request,response);
	}
	//Clean up resources
	public void destroy() {
	}
	
	public static void main(String args[]) throws Exception
	{
		// Runs isTransSAF for one fixed code without a servlet container.
		HomeReceiver receiver = new HomeReceiver();
		
		System.out.println(receiver.isTransSAF("T2001107"));
		
	}
}
