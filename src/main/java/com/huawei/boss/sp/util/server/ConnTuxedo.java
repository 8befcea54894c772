/*
 * Calls Tuxedo services through WebLogic's Tuxedo connector, looking up the connection factory by
 * JNDI name on every call and ending the connection with tpterm once the reply has been read. The
 * transactional variant runs the call inside a transaction from the WebLogic transaction manager
 * and chooses commit or rollback from the first character of the reply string. The
 * non-transactional variants send either a string buffer or an FML32 buffer and return the reply
 * buffer of the same type. Most failures are rethrown as an Exception whose message starts with
 * its own negative code, from -180001 to -180013, so callers can tell which step failed. The
 * three-argument overloads ignore their third argument, and main runs either string variant from
 * the command line.
 */
package com.huawei.boss.sp.util.server;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.transaction.TransactionManager;
import weblogic.wtc.gwt.TuxedoConnection;
import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TypedFML32;
import weblogic.wtc.jatmi.TypedString;

/**
 * 本类主要实现对Tuxedo服务的调用
 */
public class ConnTuxedo {
	
	/**
     * 本函数实现对Tuxedo服务的调用
     * @param sServName 调用的服务名
     * @param sParaStr 调用的服务参数
     * @param sTelnum 未使用
     * @return  调用的服务的返回字串
     * @exception 获取tuxedo连接出错
     */
	public static String wtcTransCall(String sServName, String sParaStr,
			String sTelnum) throws Exception
	{
		// The third argument is dropped; behaviour is identical to the two-argument form.
		return wtcTransCall(sServName,sParaStr);
	}
	
	/**
     * 本函数在事务中实现对Tuxedo服务的调用，返回串以'0'开头时回滚，否则提交
     * @param sServName 调用的服务名
     * @param sParaStr 调用的服务参数
     * @return  调用的服务的返回字串
     * @exception 获取tuxedo连接出错
     */
	public static String wtcTransCall(String sServName, String sParaStr) throws Exception
   	{
		
		Context ctx = null;
		TuxedoConnectionFactory tcf = null;
		TuxedoConnection myTuxConn = null;

		TypedString myData  = null;
		Reply myReply = null;
		
		TransactionManager tm = null;
		
		try
		{
			ctx = new InitialContext();
			
			tm = (TransactionManager) (ctx.lookup("weblogic.transaction.TransactionManager"));    
	        // The transaction begins before the connection is obtained, so the tpcall below runs
	        // inside it.
	        tm.begin();
			tcf = (TuxedoConnectionFactory)ctx.lookup("tuxedo.services.TuxedoConnection");
			myTuxConn = tcf.getTuxedoConnection();
		}
		catch (Exception ne)
		{
			// A failure in lookup, begin or getTuxedoConnection is reported under this single
			// code, after a transaction already begun is rolled back.
			try
			{
				if (tm != null) tm.rollback();
			}
			catch (Exception eee)
			{
				System.out.println("ConnTuxedo# wtcTransCall exception occurred when rollback");
			}
			throw new Exception("-180001获取tuxedo连接出错" +ne.getMessage());
		}

		myData = new TypedString(sParaStr);
		try 
        {		          
        	// The call uses no flags and blocks until the service replies.
        	myReply = myTuxConn.tpcall(sServName, myData, 0);
        }
		catch (TPReplyException tre)
        {
			// This catch comes before the TPException catch because TPReplyException is a subclass
			// of TPException.
			System.out.println("ConnTuxedo# wtcTransCall TPReplyException occurred when tpcall.");

        	try
        	{
        		// Failures while ending and rolling back are only logged, so the caller still
        		// receives the coded exception.
        		myTuxConn.tpterm();
        		tm.rollback();
        	}
        	catch (Exception eee)
        	{
        		System.out.println("ConnTuxedo# wtcTransCall exception occurred when tpterm&rollback");
        	}
        	// Unlike -180001, the message of the caught exception is not appended.
        	throw new Exception("-180002获取tuxedo连接出错");
        } 
        catch (TPException te) 
        {
        	System.out.println("ConnTuxedo# wtcTransCall TPException occurred when tpcall");
        	
        	try
        	{
        		myTuxConn.tpterm();
        		tm.rollback();
        	}
        	catch (Exception eee)
        	{
        		System.out.println("ConnTuxedo# wtcTransCall exception occurred when tpterm&rollback");
        	}
        	
            throw new Exception("-180003获取tuxedo连接出错");
        }  
		catch (Exception e) {
			System.out.println("ConnTuxedo# wtcTransCall Exception occurred when tpcall.");
	    	
			try
        	{
        		myTuxConn.tpterm();
        		tm.rollback();
        	}
        	catch (Exception eee)
        	{
        		System.out.println("ConnTuxedo# wtcTransCall exception occurred when tpterm&rollback");
        	}
			
            throw new Exception("-180004获取tuxedo连接出错");
		}
        
        try
        {
        // A service that replies with a buffer other than TypedString raises ClassCastException,
        // which the catch below handles.
        myData = (TypedString)myReply.getReplyBuffer();

       	// The connection is ended before the commit or rollback, and a failure here propagates
       	// unwrapped, after the connection is ended and the transaction rolled back.
       	myTuxConn.tpterm();
        }
        catch (Exception e)
        {
        	// The helper is used here so that a failure to end the connection cannot stop the
        	// rollback that follows.
        	tpterm(myTuxConn);
        	tm.rollback();
        	throw e;
        }
               
       	try
       	{
 		// For example, a reply of "0..." is rolled back and a reply of "1..." is committed. An
 		// empty reply makes charAt throw, which ends up as a rollback and -180005.
 		if (myData.toString().charAt(0) == '0')
 		{
 			tm.rollback();
 		} else {
 			tm.commit();        			
 		}
       	}
       	catch (Exception e)
       	{
       		// A failed commit also reaches this point, and a rollback is still attempted.
       		try
       		{
       			tm.rollback();
       		}
       		catch (Exception eee)
       		{
       			System.out.println("ConnTuxedo# wtcTransCall exception occurred when rollback");
       		}
       		throw new Exception("-180005获取tuxedo连接出错");
       	}
 		
        // The reply is returned even after a rollback, so the caller must check the leading '0'
        // itself.
        return myData.toString();
   	}
	
	/**
	 * 本函数实现对Tuxedo服务的调用
	 * @param sServName 调用的服务名
	 * @param sParaStr 调用的服务参数
	 * @param sTelnum 未使用
	 * @return  调用的服务的返回字串
	 * @exception 获取tuxedo连接出错
	 */
	public static String wtcCall(String sServName, String sParaStr,
			String sTelnum) throws Exception
	{
		return wtcCall(sServName,sParaStr);
	}
	
	/**
	 * Same call path as wtcTransCall, but with no transaction. Only a naming failure is caught
	 * here, and it is reported as -180006.
	 */
	public static String wtcCall(String sServName, String sParaStr) throws Exception {
		Context ctx = null;
		TuxedoConnectionFactory tcf = null;
		TuxedoConnection myTuxConn = null;

		TypedString myData = null;
		Reply myReply = null;
		
		try {
			ctx = new InitialContext();
			tcf = (TuxedoConnectionFactory)ctx.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException ne) {
			throw new Exception("-180006获取tuxedo连接出错");
		}

		myData = new TypedString(sParaStr);
		
		try {
			// The connection is obtained inside this try so that its failures reach the same
			// catches. myTuxConn may still be null there, and the helper allows for that.
			myTuxConn = tcf.getTuxedoConnection();
			myReply = myTuxConn.tpcall(sServName, myData, 0);
		} catch (TPReplyException tre) {
			System.out.println("ConnTuxedo# wtcCall TPReplyException occurred when tpcall.");
			tpterm(myTuxConn);
			
			throw new Exception("-180007获取tuxedo连接出错");
			
		} catch (TPException te) {
			System.out.println("ConnTuxedo# wtcCall TPException occurred when tpcall.");
			tpterm(myTuxConn);

			throw new Exception("-180008获取tuxedo连接出错");
			
		} catch (Exception e) {
			System.out.println("ConnTuxedo# wtcCall Exception occurred when tpcall.");
			tpterm(myTuxConn);

			
			throw new Exception("-180009获取tuxedo连接出错");
			
		}
		// The reply buffer is treated as a string buffer, matching the string request.
		myData = (TypedString) myReply.getReplyBuffer();

		// A failure to end the connection here is not wrapped; it reaches the caller as is.
		myTuxConn.tpterm();

		return myData.toString();
	}
	
	/**
	 * 本函数实现对Tuxedo服务的调用
	 * @param sServName 调用的服务名
	 * @param paramdata 调用的服务参数
	 * @param sTelnum 未使用
	 * @return  调用的服务的返回数据
	 * @exception 获取tuxedo连接出错
	 */
	public static TypedFML32 wtcCall(String sServName, 
			TypedFML32 paramdata, String sTelnum) 
				throws Exception
	{
		return wtcCall(sServName,paramdata);
	}
	
	public static TypedFML32 wtcCall(String sServName, 
			TypedFML32 paramdata) 
				throws Exception {
		
		// The whole request buffer is logged before the call.
		System.out.println("ConnTuxedo# wtcCall2,serv=" + sServName + " param=" + paramdata.toString());

		Context ctx;
		TuxedoConnectionFactory tcf;
		Reply myReply = null;
		TypedFML32 myRtn = null;
		
		try {
			ctx = new InitialContext();
			tcf = (TuxedoConnectionFactory) ctx
					.lookup("tuxedo.services.TuxedoConnection");
		} catch (NamingException ne) {
			throw new Exception("-180010获取tuxedo连接出错");
		}

		TuxedoConnection myTuxConn = null;
		try {
			myTuxConn = tcf.getTuxedoConnection();
			// The caller's FML32 buffer is sent unchanged, and the reply is returned as FML32.
			myReply = myTuxConn.tpcall(sServName, paramdata, 0);
		} catch (TPReplyException tre) {
			System.out.println("ConnTuxedo# wtcCall2 TPReplyException occurred when tpcall.");
			tpterm(myTuxConn);
			
			throw new Exception("-180011获取tuxedo连接出错");

		} catch (TPException te) {
			System.out.println("ConnTuxedo# wtcCall2 TPException occurred when tpcall.");
			tpterm(myTuxConn);
			
			throw new Exception("-180012获取tuxedo连接出错");
		} catch (Exception e) {
			System.out.println("ConnTuxedo# wtcCall2 Exception occurred when tpcall.");
			tpterm(myTuxConn);
			
			throw new Exception("-180013获取tuxedo连接出错");
		}
		myRtn = (TypedFML32) myReply.getReplyBuffer();

		// The reply buffer is logged before the connection is ended.
		System.out.println("ConnTuxedo# wtcCall, reply=" + myRtn.toString());

		myTuxConn.tpterm();
		
		System.out.println("ConnTuxedo# end wtcCall.");

		return myRtn;
	}

	/**
	 * Ends a connection obtained before a failed call; a failure to end it is only logged.
	 */
	private static void tpterm(TuxedoConnection myTuxConn)
	{
		try
		{
			// The null check covers a getTuxedoConnection failure that happened before the
			// variable was assigned.
			if (myTuxConn != null) myTuxConn.tpterm();
		}
		catch (Exception e)
		{
			System.out.println("ConnTuxedo# exception occurred when tpterm");
		}
	}

   	public static void main(String[] args) 
   	{
  
		// All three arguments are required; otherwise usage is printed and the process exits with
		// status 1.
		if(args.length < 3) 
		{
			System.out.println("usage: java interboss.util.ConnTuxedo <method> <service> <param>");
			System.out.println("     method:  T == wtcTransCall; C == wtcCall.");
			System.exit(1);
		}

		String result = "";
		try 
		{
			// The method letter is matched without regard to case, so "t" and "T" both select the
			// transactional call.
			if (args[0].equalsIgnoreCase("T"))
			{
				System.out.println("wtcTransCall ===");
				result = wtcTransCall(args[1], args[2]);
				System.out.println("result=##" +result+ "##");
			}
			else if (args[0].equalsIgnoreCase("C"))
			{
				System.out.println("wtcCall ========");
				result = wtcCall(args[1], args[2]);
				System.out.println("result=##" +result+ "##");
			}
			else
			{
				System.out.println("Error: unknown method type.");
				// An unknown method letter exits with status 2, while exceptions from the calls
				// are printed and main returns normally.
				System.exit(2);
			}
        }
		catch (Exception e)
		{
 			System.out.println("Exception:"+ e);
 			e.printStackTrace();
        }
	}

}
