/*
 * Reads the general XML configuration once, when the class loads, and keeps everything in static
 * fields shared by all callers. The PROCESS system property picks the mode. With YES it builds
 * commons-dbcp pools and passes each URL through reverseUrl, which may log on with a second
 * account and call a stored procedure that supplies the credentials to put in the URL. Otherwise
 * it records JNDI names. getConnection serves the default database, getWebConnection and
 * getWebBCVConnection turn a business node ID into a JNDI name or pool ID, and showDBStatus and
 * switchDB report on and rotate the JNDI preference order.
 */
package com.huawei.boss.sp.data;

import com.huawei.boss.sp.util.SystemEnv;
import com.huawei.boss.sp.util.encrypt.Base64Crypt;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DBServer {
  /**
   * Pool for the default database; set only in pool mode and only when defaultDB is non-empty,
   * otherwise it stays null.
   */
  private static BasicDataSource defaultDS = null;
  /**
   * Filled only in pool mode, one DBItem per bizDB defaultUrl entry; getApacheConnection searches
   * it by poolID.
   */
  private static Vector poolVector = new Vector(); //ds list
  //获取连接后默认执行的webJNDI (多个用分号分开)
  private static String defaultJndi = "jdbc/tbcsPool1";
  /**
   * JNDI names in preference order; element 0 is tried first and reported as current, and
   * getConnection and switchDB reorder this list in place for every caller.
   */
  private static Vector jndiList = new Vector();
  /**
   * DictItem entries from jndiConfig, each mapping a poolID (ID) to a JNDI name (content), read by
   * getWebConnection.
   */
  private static Vector jndiVector = new Vector(); //池配置
  private static Vector jndiBCVVector = new Vector(); //BCV数据库配置
  /**
   * Prefix joined to every path handed to XmlProcessor, for example path + "system".
   */
  private static String path = "//config//";
  private static String configFile = "";
  /**
   * Initial and maximum sizes read in pool mode and applied to every BasicDataSource built here,
   * the default one included.
   */
  private static int initSize = 0;
  private static int maxSize = 0;
  private static String configFileName = "generalconfig.xml";
  /**
   * True only when the PROCESS system property equals YES; every connection method branches on it.
   */
  private static boolean useApacheDataSource = false;
  /**
   * user/password text from getSecondLogonInfo that reverseUrl splices into a URL for the
   * credential-exchange logon; set only in pool mode.
   */
  private static String secondLogonUserPass = "";
  /**
   * Text of each child of the system element keyed by element name; getSystemConfig reads it, so
   * it must be loaded before getSecondLogonInfo or reverseUrl run.
   */
  private static Hashtable SYS_CONFIG = new Hashtable();

  static {
    // Runs once on class load; a failure inside init is only printed, which leaves the static
    // lists as far as they got and the connection methods returning null or throwing.
    init();
  }

  /**
   * Public and callable again, but no list is cleared first, so a second call appends duplicate
   * entries.
   */
  public static void init() {
    System.setProperty("org.xml.sax.driver","org.apache.xerces.parsers.SAXParser");
    if ("YES".equals(System.getProperty("PROCESS"))) {
      useApacheDataSource = true;
    }
    String inConfigFileName = System.getProperty("CONFIGFILE");
    if (inConfigFileName != null) {
      configFileName = inConfigFileName;
    }
    try {
      Document generalConfigXml = null;
      Element tmpElement;
      Iterator i;
      try {
        // The working directory (user.dir) is checked first; only when no file exists there is the
        // same name resolved on the classpath.
        configFile = System.getProperty("user.dir") + System.getProperty("file.separator") + configFileName;
        File file = new File(configFile);
        if (file.exists()) {
        generalConfigXml = XmlProcessor.createDocument(file);
        System.out.println("Using general config file[" + configFile + "]");
        }
        else {
            URL confURL = DBServer.class.getClassLoader().getResource(configFileName);
            SAXReader reader = new SAXReader();
            generalConfigXml = reader.read(confURL);
            System.out.println("Using general config file[" + confURL.getPath() + "]");
        }
      }
      catch (Exception e) {
        // Rethrown so the outer handlers end init; nothing below can run without the document.
        throw e;
      }
      try {
        // Each child of config/system is stored under its element name, so a repeated name keeps
        // its last value; a failure here is printed and init carries on with what was stored.
        Element systemConfig = XmlProcessor.findElementbyPath(generalConfigXml,path + "system");
        if (systemConfig != null) {
          i = systemConfig.elementIterator();
          while (i.hasNext()) {
            tmpElement = (Element)i.next();
            SYS_CONFIG.put(tmpElement.getName(),XmlProcessor.getElementValue(tmpElement, false));
          }
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }

      if (useApacheDataSource) {
        // Must follow the SYS_CONFIG load, since the logon type and encoding come from there, and
        // precede every reverseUrl call below, which uses the result.
        secondLogonUserPass = getSecondLogonInfo();
        // A non-numeric size throws NumberFormatException here, which ends init before any pool is
        // built.
        initSize = Integer.parseInt(XmlProcessor.findElementValuebyPath(generalConfigXml,path + "apacheDataSource//initpoolsize",false));
        maxSize = Integer.parseInt(XmlProcessor.findElementValuebyPath(generalConfigXml,path + "apacheDataSource//maxpoolsize",false));
        String jdbcDriver = XmlProcessor.findElementValuebyPath(generalConfigXml,path + "apacheDataSource//jdbcDriver", false);
        // Registers the driver with DriverManager, which reverseUrl needs for its direct
        // DriverManager.getConnection logon.
        DriverManager.registerDriver((Driver) Class.forName(jdbcDriver).newInstance());

        String defaultApache = XmlProcessor.findElementValuebyPath(generalConfigXml,path + "apacheDataSource//defaultDB", false);
        //默认数据库池
        if(!defaultApache.equals("")) {
          defaultDS = new BasicDataSource();
          defaultDS.setDriverClassName(jdbcDriver);
          defaultDS.setInitialSize(initSize);
          defaultDS.setMaxActive(maxSize);
          // If reverseUrl fails it returns null, and that null becomes the pool URL.
          defaultDS.setUrl(reverseUrl(defaultApache));
        }
        //接入系统需要连接数据库的配置
        Element apacheConfig = XmlProcessor.findElementbyPath(generalConfigXml, path + "apacheDataSource//bizDB");
        if (apacheConfig != null) {
          // Each defaultUrl child needs poolID and poolDesc; poolDesc is a full JDBC URL and gets
          // the same credential rewrite as the default one.
          i = apacheConfig.elementIterator("defaultUrl");
          while (i.hasNext()) {
            Element defaultUrl = (Element) i.next();
            // 创建数据源对象
            DBItem dt = new DBItem();
            dt.id = defaultUrl.element("poolID").getText();
            dt.ds = new BasicDataSource();
            // 设置JDBC Driver类名
            dt.ds.setDriverClassName(jdbcDriver);
            //设置初始数量
            dt.ds.setInitialSize(initSize);
            //设置最大数量
            dt.ds.setMaxActive(maxSize);
            // 设置JDBC URL
            dt.ds.setUrl(reverseUrl(defaultUrl.element("poolDesc").getText()));
            poolVector.add(dt);
          }
        }
      }
      else {
        // Semicolon-separated, e.g. "A;B" becomes jndiList [A, B] with A tried first; an empty
        // value leaves the list empty.
        defaultJndi = XmlProcessor.findElementValuebyPath(generalConfigXml,path + "jndiDataSource//defaultJndi", false);
        if (!defaultJndi.equals("")) {
          String[] jndi = defaultJndi.split(";");
          for (int i1 = 0; i1 < jndi.length; i1++)
            jndiList.add(jndi[i1]);
        }
        // Here poolDesc holds a JNDI name, not a URL, so this mode does no credential rewrite.
        Element jndiConfig = XmlProcessor.findElementbyPath(generalConfigXml, path + "jndiDataSource//jndiConfig");
        if (jndiConfig != null) {
          i = jndiConfig.elementIterator("defaultUrl");
          while (i.hasNext()) {
            Element defaultUrl = (Element) i.next();
            DictItem dt = new DictItem();
            dt.ID = defaultUrl.element("poolID").getText();
            dt.content = defaultUrl.element("poolDesc").getText();
            jndiVector.add(dt);
          }
        }
        // Same shape as jndiConfig but kept apart for getWebBCVConnection.
        Element jndiBCVConfig = XmlProcessor.findElementbyPath(generalConfigXml, path + "jndiDataSource//jndiBCVConfig");
        if (jndiBCVConfig != null) {
          i = jndiBCVConfig.elementIterator("defaultUrl");
          while (i.hasNext()) {
            Element defaultUrl = (Element) i.next();
            DictItem dt = new DictItem();
            dt.ID = defaultUrl.element("poolID").getText();
            dt.content = defaultUrl.element("poolDesc").getText();
            jndiBCVVector.add(dt);
          }
        }
      }
    }
    catch (RuntimeException re) {
      re.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 连接配置数据
   * @return
   * @throws Exception
   */
  public static Connection getConnection() throws Exception {
    Connection conn = null;
    //服务器数据库连接,有时数据库会间断性掉线，故再用的连接需要重新初始化一次
    //连不上第一个再试一次是为了应付服务器的重新启动
    String sKey = "";
    // JNDI mode makes at most one attempt per listed name. Each try takes element 0, and on
    // failure that name moves to the end, so the next pass tries the next one: [A, B] with A down
    // becomes [B, A] and B is used. The new order stays for later callers, and if every name fails
    // or the list is empty the result is null.
    if (!useApacheDataSource) {
      for (int i = 0; i < jndiList.size(); i++) {
        sKey = (String) jndiList.elementAt(0);
        try {
          DataSource ds = DataSourceLocator.getInstance().getDataSource(sKey); //获得数据源
          conn = ds.getConnection();
          break;
        }
        catch (Exception e) {
          System.out.println("DB server(" + sKey + ")have some problem!");
          jndiList.remove(sKey); //放入到队列后面
          jndiList.add(sKey);
          e.printStackTrace();
        }
      }
    }
    else {
      // Pool mode always uses the default pool; when defaultDB was empty defaultDS is null and
      // this throws NullPointerException.
      conn = getAConnection();
    }
    return conn;
  }

  /**
   * Uses only the default pool; SQLExceptions propagate to the caller unchanged.
   */
  public static Connection getAConnection() throws Exception {
    Connection conn = null;
    try {
      conn = defaultDS.getConnection();
    }
    catch (SQLException e) {
      throw e;
    }
    return conn;
  }

  /**
   * 获取web连接
   * @return
   * @throws Exception
   */
  public static Connection getWebConnection(String bizNode) throws Exception {
    Connection conn = null;
    // The node ID is replaced by the content of the last jndiVector entry with that ID; with no
    // match it is used unchanged as the JNDI name.
    if (!useApacheDataSource) {
      for (int i = 0; i < jndiVector.size(); i++) {
        if (((DictItem) jndiVector.elementAt(i)).ID.equals(bizNode)) {
          bizNode = ((DictItem) jndiVector.elementAt(i)).content;
        }
      }
      try {
        DataSource ds = DataSourceLocator.getInstance().getDataSource(bizNode); //获得数据源
        conn = ds.getConnection();
      }
      catch (Exception e) {
        // A failed lookup or connect falls back to a pool of that name, but poolVector is filled
        // only in pool mode, so in this mode the fallback returns null.
        conn = getApacheConnection(bizNode);
      }
    }
    else {
      // In pool mode the node ID is matched against poolIDs directly, with no jndiVector
      // translation.
      conn = getApacheConnection(bizNode);
    }
    return conn;
  }

  /**
   * 获取BCV web连接(billingBCV)
   * @return
   * @throws Exception
   */
  public static Connection getWebBCVConnection(String bizNode) throws Exception {
    Connection conn = null;
    if (!useApacheDataSource) {
      // Same flow as getWebConnection but translated through the jndiBCVConfig entries.
      for (int i = 0; i < jndiBCVVector.size(); i++) {
        if (((DictItem) jndiBCVVector.elementAt(i)).ID.equals(bizNode)) {
          bizNode = ((DictItem) jndiBCVVector.elementAt(i)).content;
        }
      }
      try {
        DataSource ds = DataSourceLocator.getInstance().getDataSource(bizNode); //获得数据源
        conn = ds.getConnection();
      }
      catch (Exception e) {
        conn = getApacheConnection(bizNode);
      }
    }
    else {
      conn = getApacheConnection(bizNode);
    }
    return conn;
  }

  /**
   * 获取apache数据源的连接
   * @return
   * @throws Exception
   */
  public static Connection getApacheConnection(String bizNode) throws Exception {
    Connection conn = null;
    BasicDataSource myds = null;
    // Checks every pool without stopping at a match, so with duplicate poolIDs the connection from
    // the last matching pool is returned; no match gives null.
    for (int i = 0; i < poolVector.size(); i++) {
      if (((DBItem) poolVector.elementAt(i)).id.equals(bizNode)) {
        myds = ( (DBItem) poolVector.elementAt(i)).ds;
        try {
          conn = myds.getConnection();
        }
        catch (SQLException e) {
          throw e;
        }
      }
    }
    return conn;
  }
  /**
   * Credentials are replaced only when secondLogOn is 1, which is also the result when the setting
   * is absent; any other value returns the URL untouched.
   */
  private static String reverseUrl(String url) {
    if (!getSystemConfig("secondLogOn", "1").equals("1")) {
      return url;
    }
    String operid = null;
    String passwd = null;
    String logonUrl = null;
    Connection cn = null;
    CallableStatement cs = null;
    try {
      String logonAuthCode = getSystemConfig("secondLogOnAuthCode", "CHANGE_ME_AUTH_CODE");
      if (null == logonAuthCode || "".equals(logonAuthCode)) {
        logonAuthCode = "CHANGE_ME_AUTH_CODE";
      }
      // Expects the form ...thin:user/pass@rest, with the first "/" and first "@" of the whole URL
      // as the credential separators. Example: "jdbc:x:thin:usr/pwd@host:1521:sid" gives operid
      // "usr" and passwd "pwd", and idx1 + 5 skips "thin:".
      int idx1 = url.indexOf("thin");
      int idx2 = url.indexOf("/");
      int idx3 = url.indexOf("@");
      operid = url.substring(idx1 + 5, idx2);
      passwd = url.substring(idx2 + 1, idx3);
      // The logon URL puts secondLogonUserPass where usr/pwd stood and keeps everything from "@"
      // on.
      logonUrl = url.substring(0, idx1 + 5) + secondLogonUserPass + url.substring(idx3);
      cn = DriverManager.getConnection(logonUrl);
      // Inputs are the original user, the dbEncrypt form of its password and the auth code;
      // outputs 4 and 5 are the new user and password in dbDecrypt's encoding, and output 6 is
      // registered but never read.
      cs = cn.prepareCall("{call Ap_Getdbuserandpass(?,?,?,?,?,?)}");
      cs.setString(1,operid);
      // dbEncrypt returns null unless the password is six digits not starting with 0, and that
      // null is then passed as the parameter.
      cs.setString(2,dbEncrypt(passwd));
      cs.setString(3,logonAuthCode);
      cs.registerOutParameter(4,java.sql.Types.VARCHAR);
      cs.registerOutParameter(5,java.sql.Types.VARCHAR);
      cs.registerOutParameter(6,java.sql.Types.VARCHAR);
      cs.execute();
      String enUsr = cs.getString(4);
      String enPwd = cs.getString(5);
      enUsr = dbDecrypt(enUsr);
      enPwd = dbDecrypt(enPwd);
      // Rebuilds the URL with the decoded credentials between the original prefix and the "@"
      // suffix.
      url = url.substring(0, idx1 + 5) + enUsr + "/" + enPwd + url.substring(idx3);
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any failure yields null rather than the original URL, and the caller stores that null as
      // the pool URL.
      return null;
    } finally {
      try {
        if (cs != null) {
          cs.close();
        }
        if (cn != null) {
          cn.close();
        }
      } catch(Exception e) {}
    }
    return url;
  }

  /**
   * secondLogOnType picks the account source: 1 environment variables, 2 system properties, 3 the
   * secondLogOnUser and secondLogOnPass settings, and 0, any other value or any exception the
   * built-in defaults. With secondLogOnEncrypt 1 both parts pass through Base64Crypt.decrypt; with
   * 2 only the password passes through dbDecrypt.
   */
  private static String getSecondLogonInfo() {
    String username = null;
    String password = null;
    try {
      String secondLogOnType = getSystemConfig("secondLogOnType", "0");
      String isEncrypt = getSystemConfig("secondLogOnEncrypt", "0");
      if ("0".equals(secondLogOnType)) {
        username = "logon";
        password = "CHANGE_ME_PASSWORD";
      }
      else if ("1".equals(secondLogOnType)) {
        username = SystemEnv.getEnv("SECURITY_SECOND_LOGON_USER", "");
        password = SystemEnv.getEnv("SECURITY_SECOND_LOGON_PASS", "");
        if ("1".equals(isEncrypt)) {
          username = Base64Crypt.decrypt(username);
          password = Base64Crypt.decrypt(password);
        }
        else if ("2".equals(isEncrypt)) {
          password = dbDecrypt(password);
        }
      }
      else if ("2".equals(secondLogOnType)) {
        username = System.getProperty("SECURITY_SECOND_LOGON_USER");
        password = System.getProperty("SECURITY_SECOND_LOGON_PASS");
        if ("1".equals(isEncrypt)) {
          username = Base64Crypt.decrypt(username);
          password = Base64Crypt.decrypt(password);
        }
        else if ("2".equals(isEncrypt)) {
          password = dbDecrypt(password);
        }
      }
      else if ("3".equals(secondLogOnType)) {
        username = getSystemConfig("secondLogOnUser", "");
        password = getSystemConfig("secondLogOnPass", "");
        if ("1".equals(isEncrypt)) {
          username = Base64Crypt.decrypt(username);
          password = Base64Crypt.decrypt(password);
        }
        else if ("2".equals(isEncrypt)) {
          password = dbDecrypt(password);
        }
      }
      else {
        username = "logon";
        password = "CHANGE_ME_PASSWORD";
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      username = "logon";
      password = "CHANGE_ME_PASSWORD";
    }
    // Each part falls back on its own, so a found user can be paired with the default password.
    if (null == username || "".equals(username)) {
      username = "logon";
    }
    if (null == password || "".equals(password)) {
      password = "CHANGE_ME_PASSWORD";
    }
    // The user/password text is exactly what reverseUrl places between "thin:" and "@".
    return  (username + "/" + password);
  }
  /**
   *
   * @param inString String
   * @return String
   */
  private static String dbEncrypt(String inString) {
    // Standard Base64 alphabet, indexed by 6-bit values.
    String base_64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    int i = 0;
    // Accepts only six-digit strings not starting with 0 and returns null for anything else; an
    // empty string throws StringIndexOutOfBoundsException at this check.
    if (inString.charAt(0) == '0') {
      return null;
    }
    try {
      Integer.parseInt(inString);
    }
    catch (NumberFormatException nfeConvert) {
      return null;
    }
    // 长度为6
    if (inString.length() != 6) {
      return null;
    }
    char[] buf1 = inString.toCharArray();
    char[] buf2 = new char[32];
    Arrays.fill(buf2 , '0');
    // Two passes each turn three characters into four alphabet characters. Example: "123" (0x31
    // 0x32 0x33) gives indexes 12, 19, 8 and 51, i.e. "MTIz", so "123456" becomes "MTIzNDU2".
    for (i = 0; i < 6; i += 3) {
      int b1 = buf1[i] >>> 2;
      int b2 = ((buf1[i] & 0x3) << 4) | (buf1[i + 1] >>> 4);
      int b3 = ((buf1[i + 1] & 0xf) << 2) | (buf1[i + 2] >>> 6);
      int b4 = buf1[i + 2] & 0x3f;
      buf2[i / 3 * 4 + 0] = base_64.charAt(b1);
      buf2[i / 3 * 4 + 1] = base_64.charAt(b2);
      buf2[i / 3 * 4 + 2] = base_64.charAt(b3);
      buf2[i / 3 * 4 + 3] = base_64.charAt(b4);
    }
    // Only the eight written characters are returned; the rest of the 32-char buffer is unused.
    return new String(buf2, 0, 8);
  }
  /**
   *
   * @param c char
   * @param pos int
   * @param type int
   * @return char
   */
  private static char f_convert(char c, int pos, int type) {
    // Finds c in the table and maps its index i to (len - i + pos) % len for type 1 or (len - i -
    // pos) % len for type 2. Characters not in the table come back unchanged, as does c for any
    // other type. Example, type 1: '0' at index 0 with pos 1 maps to index 1, '1'.
    String source0 =
        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`!@#$%^&*()-=_+{}[],.<>?/\\|:;~";
    char retchar = c;
    int len = source0.length();
    int i, j;
    switch (type) {
      case 1:
        for (i = 0; i < len; i++) {
          if (source0.charAt(i) == c) {
            j = (len - i + pos) % len;
            retchar = source0.charAt(j);
            break;
          }
        }
        break;
      case 2:
        for (i = 0; i < len; i++) {
          if (source0.charAt(i) == c) {
            j = (len - i - pos) % len;
            retchar = source0.charAt(j);
            break;
          }
        }
        break;
      default:
        break;
    }
    return retchar;
  }

  /**
   *
   * @param pass String
   * @return String
   */
  private static String dbDecrypt(String pass) {
    StringBuffer sbPass = new StringBuffer("");
    // Shifts each character by its position through f_convert type 1, then reverses the whole
    // string. Example: "00" maps to "01" and reverses to "10". A null input throws
    // NullPointerException, which both callers catch.
    int length = pass.length();
    for (int i = 0; i < length; i++) {
      sbPass.append(f_convert(pass.charAt(i), i, 1));
    }
    sbPass.reverse();
    return sbPass.toString();
  }

  public static String getSystemConfig(String ID,String defaultVal)
  {
    // Returns defaultVal only when the name is absent; a present but empty element yields its
    // empty text, which reverseUrl checks for separately.
    Object tmpObj = SYS_CONFIG.get(ID);
    if(tmpObj == null) return defaultVal; else return (String)tmpObj;
  }
  /**
   * main function. For unit test.
   */
  public static void main(String[] args) {
    // Opens and closes four default connections in a row; the first failure stops the sequence and
    // is printed.
    try {
      Connection conn = DBServer.getConnection();
      conn.close();
      Connection conn2 = DBServer.getConnection();
      conn2.close();
      Connection conn3 = DBServer.getConnection();
      conn3.close();
      Connection conn4 = DBServer.getConnection();
      conn4.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 各JNDI数据源状态: 名称,是否当前,是否可连接 (多个用分号分开)
   */
  public static String showDBStatus() {
    // Writes name,current,reachable for each JNDI name, joined by ";", with only element 0 marked
    // current. Example: "A,1,1;B,0,0" means A is current and reachable and B is not reachable.
    // Each check opens and closes a real connection.
    StringBuffer dbsStatus = new StringBuffer();
    String key = "";
    for (int i=0; i<jndiList.size(); i++) {
      if (i!=0) {
        dbsStatus.append(";");
      }
      key = (String) jndiList.elementAt(i);
      dbsStatus.append(key);
      dbsStatus.append(",");
      if (i==0) {
        dbsStatus.append("1,");
      }
      else {
        dbsStatus.append("0,");
      }
      Connection conn = null;
      try {
        DataSource ds = DataSourceLocator.getInstance().getDataSource(key); //获得数据源
        conn = ds.getConnection();
        if (conn != null) {
          dbsStatus.append("1");
        }
        else {
          dbsStatus.append("0");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        dbsStatus.append("0");
      }
      finally {
        try {
          if (conn != null) {
            conn.close();
            conn = null;
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return dbsStatus.toString();
  }

  /**
   * Rotates the preference order left by one, e.g. [A, B, C] becomes [B, C, A], so the second name
   * becomes current; an empty list throws ArrayIndexOutOfBoundsException at elementAt(0).
   */
  public static void switchDB() {
    Object key = jndiList.elementAt(0);
    for(int i=0; i<jndiList.size()-1; i++) {
      jndiList.set(i, jndiList.get(i+1));
    }
    jndiList.set(jndiList.size()-1, key);
  }
}
