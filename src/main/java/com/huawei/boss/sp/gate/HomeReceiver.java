/*
 * Servlet that takes an XML business request from the request body and runs the matching BusiFunc
 * class. The business id is built from the BIPCode and ActivityCode elements and mapped through
 * the DownBizID config. Store-and-forward codes get a success reply at once, then the class runs.
 * Other codes reply with the class's own message. Afterward, the response is written to the
 * transaction log when the biz definition's RECONFLAG is "3". Any failure becomes a 1999 error
 * response built from the original request.
 */
package com.huawei.boss.sp.gate;

import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.busi.BusiFunc;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.LogUtil;
import com.huawei.boss.sp.util.SystemInit;
import com.huawei.boss.sp.util.http.PkgAnalyze;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class HomeReceiver extends HttpServlet {
  private static final Logger logger     = Logger
                                             .getLogger(HomeReceiver.class);

  static final long           serialVersionUID = 1L;

  /**
   * System setup runs once, before requests are served; a failure is wrapped so the container sees
   * it as a ServletException.
   */
  public void init() throws ServletException {
    try {
      SystemInit.init();
    } catch (Exception e) {
      throw new ServletException(e);
    }
  }

  /**
   * Writes exactly one reply (or none when no input arrives) to cliWriter and closes it; the
   * return value is always 0.
   */
  public int process(HttpServletRequest request, PrintWriter cliWriter) {
    
    String gsInputData = null;
    String gsRetMsg = null;
    String bizid = "";
    String gsClassName = null;
    boolean isTransSAF = false;
    BusiFunc oCurBusiFunc = null;
    Document doc = null;
    Document origdoc = null;
    Document rspdoc = null;
    Connection conn = null;
   
    try {
      gsInputData = PkgAnalyze.pkgAnalyze(request);
      if (gsInputData == null) {
        System.out.println("没有接收到客户端传来的数据!");
        return 0;
      }
      doc = XmlProcessor.stringToXML(gsInputData);
      // The request is parsed twice: doc goes to the business class, and origdoc is used for
      // responses and logs.
      origdoc = XmlProcessor.stringToXML(gsInputData);
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }

    try {

      conn = DBServer.getConnection();
      conn.setAutoCommit(false); 
      String rootPath = "//" + doc.getRootElement().getName() + "//";

      Element bipcodeElement = XmlProcessor.findElementbyPath(origdoc, rootPath
          + "BIPCode");
      if (bipcodeElement == null) {
        gsRetMsg = XmlProcessor.setResponse(origdoc, null, "1", "1999",
            "SYSTEM ERROR---Cann't recognise this biz", null);
        cliWriter.print(gsRetMsg);
        return 0;
      }
      // bizid starts as "", so BIPCode "B1" with ActivityCode "T2001101" gives "B1-T2001101"
      // before the config mapping.
      bizid += bipcodeElement.getText();

      Element xmlidElement = XmlProcessor.findElementbyPath(origdoc, rootPath
          + "ActivityCode");
      if (xmlidElement == null) {
        gsRetMsg = XmlProcessor.setResponse(origdoc, null, "1", "1999",
            "SYSTEM ERROR---Cann't recognise this biz", null);
        cliWriter.print(gsRetMsg);
        return 0;
      }
      bizid = bizid + "-" + xmlidElement.getText();
      bizid = Configs.getConfigValue("DownBizID", bizid);
      isTransSAF = isTransSAF(xmlidElement.getText());
      // Key used when logging this transaction: the mapped bizid, a dash, and the TransIDO text if
      // present.
      String transIDO = bizid + "-";
      Element transido = XmlProcessor.findElementbyPath(origdoc, rootPath
          + "TransIDO");
      if (transido != null) {
        transIDO += transido.getText();
      }
      // The success reply goes out before the business class runs, so the client sees success even
      // when runClass fails; that failure is only logged.
      if (isTransSAF) {
        System.out.println("存储转发类业务" + bizid);
        gsRetMsg = XmlProcessor.setResponse(origdoc, null, "0", "0000",
            "success", null);
        rspdoc = XmlProcessor.stringToXML(gsRetMsg);
        cliWriter.print(gsRetMsg);
        
        try {
          gsClassName = Configs.getConfigValue("busifunc", bizid);
          oCurBusiFunc = (BusiFunc) Class.forName(gsClassName).newInstance();
          oCurBusiFunc.runClass(bizid, doc);
        } catch (Exception e) {
          e.printStackTrace();
          LogUtil.logXml(origdoc, transIDO, false, false);
        }

      } else {

        if (logger.isDebugEnabled())
          LogUtil.logXml(origdoc, transIDO, false, true);

        gsClassName = Configs.getConfigValue("busifunc", bizid);

        try {
          oCurBusiFunc = (BusiFunc) Class.forName(gsClassName).newInstance();
        } catch (Exception e) {
          // Turns a bad class name into a message that the outer handler returns as a 1999 error.
          throw new Exception("Cann't find biz(" + bizid + ") classes");
        }
        oCurBusiFunc.runClass(bizid, doc);

        gsRetMsg = oCurBusiFunc.getMessage();
        // Parsed so the transaction-log step below can use the response.
        rspdoc = XmlProcessor.stringToXML(gsRetMsg);

        if (logger.isDebugEnabled())
          LogUtil.logXml(XmlProcessor.stringToXML(gsRetMsg), transIDO, true,
              true);

        cliWriter.print(gsRetMsg);

      }
      try {
        Hashtable bizDef = null;
        bizDef = BizDef.getBizMapByID(bizid, true);
        // Any exception here, including a missing RECONFLAG, is only printed, because the reply
        // has already been written.
        if(Configs.findItemValue("RECONFLAG", bizDef).equals("3")){
          LogUtil.logTranslog(conn, rspdoc);
        }
      }catch (Exception e) {
          e.printStackTrace();
      }
    }catch (Throwable e) {
      try {
        gsRetMsg = XmlProcessor.setResponse(origdoc, null, "1", "1999",
            "SYSTEM ERROR---" + e.getMessage(), null);
        cliWriter.print(gsRetMsg);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      e.printStackTrace();
    }finally {
      try {
        if (conn != null && !conn.isClosed()) {
          conn.close();
          conn = null;
        }
        // Closing here flushes the reply; doPost relies on this and does not close the writer
        // itself.
        cliWriter.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return 0;
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    // The reply is encoded as UTF-8 directly over the response stream.
    PrintWriter cliWriter = new PrintWriter(new OutputStreamWriter(response.getOutputStream(),"UTF-8"));
    this.process(request, cliWriter);

  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    this.doPost(request, response);
  }

  public boolean isTransSAF(String transCode) throws Exception {
    // Requires at least four characters, otherwise substring throws, and process turns that into a
    // 1999 reply; the comparison is on the two characters at index 2 and 3, as strings.
    String transType = transCode.substring(2, 4);

    // 业务类型从10-19，是存储转发类的业务，直接转发在此指定就可以。
    if (transType.compareTo("10") >= 0 && transType.compareTo("19") <= 0) {
      return true;
    }
    // 是否直接转发类
    else if (transCode.equals("T2001101") || transCode.equals("T2101007")
        || transCode.equals("T3101002"))
      return true;
    else
      return false;
  }

  public void destroy() {
  }

  public static void main(String[] args) throws Exception {
    final HomeReceiver receiver = new HomeReceiver();

    // For "T2001107" the two characters are "00", below "10", and the code is not in the fixed
    // list, so this prints false.
    System.out.println(receiver.isTransSAF("T2001107"));
  }

}
