/*
 * Runs a stub listener on TestSocketServer.port that answers each connection, one at a time, with
 * the next canned response file. For each connection it reads an HTTP header block or a single
 * line, chosen by TestSocketServer.analyzeMethod. It then writes the text from getNextRes and
 * closes the socket. getNextRes keeps a static index into the files named in ./list, so successive
 * replies cycle through them in order.
 */
package com.huawei.boss.sp.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <p>Title: Server </p>
 * <p>Description: socket server</p>
 */
class Server implements Runnable
{
	/**
	 * Held as a field; it is opened once in run and then serves every connection.
	 */
	ServerSocket ss =null;
	public void run()
	{
        try
        {
        	ss = new ServerSocket(TestSocketServer.port);
        	System.out.println("Server start listening...");
        	Socket s=null;

            // Connections are handled one after another on this thread, so the next accept waits
            // until the current client is done.
            while(true){

            	s=ss.accept();
            	// A failure with one client is printed and the connection closed; the server goes on.
            	try {
            	InputStream is = s.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);

                // If analyzeMethod is neither HTTP nor SOCKET, neither branch runs and the
                // connection is closed without a reply.
                if(TestSocketServer.analyzeMethod.equalsIgnoreCase("HTTP"))
                	httpAnalyze(is,br,s);

                if(TestSocketServer.analyzeMethod.equalsIgnoreCase("SOCKET"))
                	socketAnalyze(is,br,s);
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            	s.close();
            }
        }catch(Exception e){
        	e.printStackTrace();
        }
 }
	public static void httpAnalyze(InputStream is,BufferedReader br,Socket s)throws Exception{


		 OutputStream os = s.getOutputStream();
         PrintWriter pw = new PrintWriter(os);
         String line = "";
         String msgHeader="";
         // Lines are read up to the first empty one, which ends an HTTP header block; anything
         // after it is not read.
         while((line = br.readLine()) != null)
         {
        	 System.out.println(line);
        	 msgHeader = msgHeader + line;
        	 if(line.equals(""))
        	 {

        		// The file text is written exactly as read; this method adds no status line or
        		// headers of its own.
        		String res = getNextRes();
             	pw.print(res);
             	pw.close();
             	s.close();
                break;
           	 }
         }

	}
	public static void socketAnalyze(InputStream is,BufferedReader br,Socket s)throws Exception{
		 OutputStream os = s.getOutputStream();
         PrintWriter pw = new PrintWriter(os);
         String line = "";
         // Only the first line is read before the reply goes out, so a request must fit on one
         // line.
         if((line = br.readLine()) != null) {
         	System.out.println(line);

         	String res = getNextRes();
           	pw.print(res);
           	pw.close();
           	s.close();
       	 }
	}

	/**
	 * Joins every line of ./res.xml with no separator between them. On any read failure it returns
	 * a fixed not-found text instead of throwing.
	 */
	public static String getRes()throws Exception{

		String res ="";
		File f = null;
	    FileReader fr = null;
	    BufferedReader br = null;
	    try
	    {
	      f = new File("./res.xml");
	      fr = new FileReader(f);
	      br = new BufferedReader(fr);

	      String str = "";

	      while((str = br.readLine()) != null)res += str;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      res = "res.xml not foud";
	    }
	    finally
	    {
	      if (fr != null)
	      {
	        fr.close();
	        fr = null;
	      }
	      if (br != null)
	      {
	        br.close();
	        br = null;
	      }
	    }

	    return res;
	}
//=======================读取当前目录下的多个测试文件=========================start
static int fidx=-1;

public static String getNextRes()throws Exception{

	String res ="";
	String resi ="";
	FileReader fr = null;
    BufferedReader br = null;
    FileReader fri = null;
    BufferedReader bri = null;
    try
    {
      File f = new File("./list");
      fr = new FileReader(f);
      br = new BufferedReader(fr);

      String str = "";
      while((str = br.readLine()) != null)res += str+",";
      // split drops the trailing empty entry left by the last comma, so the final line adds no
      // blank entry.
      String farr[]=res.split(",");
      System.out.println("len:"+farr.length);
      // fidx starts at -1, so the first call returns entry 0 and the index wraps to 0 after the
      // last entry; with three entries the calls return 0, 1, 2, 0. It advances before the file is
      // opened, so an unreadable file still uses up its turn.
      fidx++;
      if(fidx==farr.length){
      	System.out.println("out of range,restart."+fidx);
      	fidx=0;
      }
      System.out.println("return file:"+fidx+","+farr[fidx]);
      File fi = new File(farr[fidx]);
      fri = new FileReader(fi);
      bri = new BufferedReader(fri);
      String stri="";
      while((stri = bri.readLine()) != null) resi += stri+"\n";
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A missing list or response file, or any other failure, returns this fixed text instead of
      // an exception.
      resi = "res.xml not foud";
    }
    finally
    {
      if (fr != null)
      {
        fr.close();
        fr = null;
      }
      if (br != null)
      {
        br.close();
        br = null;
      }
      if (fri != null)
      {
      	fri.close();
      	fri = null;
      }
      if (bri != null)
      {
      	bri.close();
      	bri = null;
      }
    }

    return resi;
}
//=======================读取当前目录下的多个测试文件=========================end
}
