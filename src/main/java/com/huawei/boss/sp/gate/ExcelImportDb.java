/*
 * Imports rows from Excel workbooks into a database table, with all settings read once from an XML
 * config file by the static initializer before main runs. main can first pull matching files from
 * an FTP server into the local work directory. It then imports each local file whose name contains
 * the type argument, reading one sheet with jxl and turning each row into its own INSERT,
 * committed per row. A file that imports without an exception is moved to the log directory, or
 * deleted if the move fails. Files that fail stay where they are for the next run.
 */
package com.huawei.boss.sp.gate;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.enterprisedt.util.debug.Level;
import com.enterprisedt.util.debug.Logger;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;

import jxl.Sheet;
import jxl.Workbook;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ExcelImportDb {
  static String localWorkDir = "";

  static String localLogDir = "";

  static String     host         = "";

  static String     user         = "";

  static String     pass         = "";

  static String     remoteDownDir = "";
  
  static String     ftponoff     = ""; // 0 用ftp服务器取文件 1:不用ftp取文件
  
  static String     insertTab     = "";//insert 插入的表名
  
  static String     rowbegin     = "";//从第几行开始
  
  static String     sheetNum     = "";
  
  static String     colNum     = "";

  private static String     excelconfigFile = "excelconfig.xml";

  private static String     configPath       = "";

  private static Document   methodXml       = null;

  public static void main(String[] args) throws Exception {
	  if(args.length == 0){
		  System.out.println("usage: ExcelImportDb <filetype> example : Settle_01_531_");
		  System.exit(1);
	  }
	  String dirFile = "";
	  String fileType = args[0];
	  // FTP download runs when ftp-on-off is "0" or absent from the config (left as ""); any other
	  // value works only on files already in localWorkDir.
	  if(ftponoff.equals("0") || ftponoff.equals("")){
		  getFiles(fileType);    //根据文件名类型来取文件
	  }
	  String[] fileList = null;
	  try{
		  File file = null;
		  try {
			  file = new File(localWorkDir);
			  if(file.isDirectory()){
				  fileList = file.list();
			  }else{
				  System.out.println("没有指定本地工作目录:"+ localWorkDir);
				  System.exit(1);
			  }
		  } catch (Exception e) {
		      throw e;
		  }
		  
		  try{
			  for (int i = 0; i< fileList.length; i++){
				  // localWorkDir is joined without a separator, so the configured value must end
				  // with one.
				  dirFile = localWorkDir+fileList[i];
				  File tmpFile = new File(dirFile);
				  // This is a substring match, not a prefix match: with argument "Settle_01_531_",
				  // both "Settle_01_531_a.xls" and "x_Settle_01_531_.xls" are picked up.
				  if(!tmpFile.isDirectory() && fileList[i].indexOf(fileType) >= 0){
					  //设置系统启动标志
					  System.setProperty("PROCESS", "YES");
					  System.out.println("begin proc:["+ i +"]"+ fileList[i]);
					  try{
						  System.out.println("proc begin......" + fileList[i]);
						  ExcelImportDb.doWork(localWorkDir, fileList[i]);
					      System.out.println("proc end......" + fileList[i]);
					  }catch(Exception e){
						  e.printStackTrace();
						  // A failed import skips the move below, so the file stays in
						  // localWorkDir and is retried on the next run.
						  continue;
					  }
					  //处理结束后把处理完的文件移到本地备份目录，如果失败则删除文件
					  File tmpFile1 = new File(localLogDir+ "/" +fileList[i]);
					  // renameTo returns false instead of throwing; in that case the file is
					  // deleted so it is not imported a second time.
					  boolean renameSuss = tmpFile.renameTo(tmpFile1);
					  if(!renameSuss){
						  boolean deleteSuss = tmpFile.delete();
							if(!deleteSuss){
								System.out.println("删除文件" +tmpFile.getName()+  "失败");
							}				
					  }
				  
				  }
			  }
		  }catch(Exception e){
			  throw e;
		  }
	  }catch (Exception e){
		  e.printStackTrace();
	  }
}
  
  static {
    // Fixes the SAX parser class used when dom4j reads the config.
    System.setProperty("org.xml.sax.driver", "org.apache.xerces.parsers.SAXParser");
    // The EXCELCONFIGFILE system property overrides the default file name.
    String configfile = System.getProperty("EXCELCONFIGFILE");
    if (null != configfile) excelconfigFile = configfile;
    System.out.println("Loading "+excelconfigFile+"...");

    // The working directory is searched first, then the classpath.
    configPath = System.getProperty("user.dir") + System.getProperty("file.separator") + excelconfigFile;
    try {
    	try {
    		File file = new File(configPath);
    		if (file.exists()) {
    			methodXml = XmlProcessor.createDocument(file);

    		} else {
    			URL confURL = ExcelImportDb.class.getClassLoader().getResource(excelconfigFile);
    			SAXReader reader = new SAXReader();
    			methodXml = reader.read(confURL);
    		}
    	} catch (Exception e) {
    		System.out.print("Cann't find config file("+excelconfigFile+")");
    		// The rethrow is caught by the outer handler, which only prints, so every setting
    		// keeps its "" default.
    		throw e;
    	}
    	// Matches a config element at any depth below the root element.
    	Element excelftp = XmlProcessor.findElementbyPath(methodXml,"//" + methodXml.getRootElement().getName()
                  + "//config");
    	if(excelftp != null){
    		host = XmlProcessor.findElementValue("host", excelftp, false);
    		user = XmlProcessor.findElementValue("user", excelftp, false);
    		pass = XmlProcessor.findElementValue("pass", excelftp, false);
    		remoteDownDir = XmlProcessor.findElementValue("remoteDownDir", excelftp, false);
    		localWorkDir = XmlProcessor.findElementValue("localWorkDir", excelftp, false);
    		localLogDir = XmlProcessor.findElementValue("localLogDir", excelftp, false);
    		ftponoff = XmlProcessor.findElementValue("ftp-on-off", excelftp, false);
    		insertTab = XmlProcessor.findElementValue("insertTab", excelftp, false);
    		rowbegin = XmlProcessor.findElementValue("rowBegin", excelftp, false);
    		sheetNum = XmlProcessor.findElementValue("sheetNum", excelftp, false);
    		colNum = XmlProcessor.findElementValue("insertColNum", excelftp, false);
    	}else{
            System.out.println("please write excelconfig.xml!");
    	}
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }

  private static void doWork(String dir, String filename) throws Exception {
    Connection conn = null;
    Sqlca sql = null;
    String strsql = "";
    Workbook wb = null;
    InputStream is = null;
    int shNum = 0;
    int rowBeg = 0;
    try {
    	//设置sheet数
    	try{
              // Returning here ends doWork normally, so main still moves the file as if it had
              // been imported.
              if(sheetNum.equals("")){
            	System.out.println("please config <sheetNum> in excelconfig.xml");
            	return;
              }else{
              	shNum = Integer.parseInt(sheetNum); 
              }
    	}catch(Exception e){
          System.out.println("<sheetNum> is not int type!!!");
          return;
    	}
    	//设置开始行
    	try{
              if(rowbegin.equals("")){
            	System.out.println("please config <rowbegin> in excelconfig.xml");
            	return;
              }else{
            	rowBeg =  Integer.parseInt(rowbegin);
              }
    	}catch(Exception e){
          System.out.println("<rowbegin> is not int type!!!");
          return;
    	}
    	
    	// Each comma-separated entry is a jxl column index (0-based) and sets the order of values
    	// in the INSERT.
    	String[] numSet = colNum.split(",");
    	conn = DBServer.getConnection();
	    sql = new Sqlca(conn);
	    is = new FileInputStream(dir+filename);
	    wb = Workbook.getWorkbook(is);
	    // Both the sheet number and the start row are 0-based jxl indexes, so rowBegin 1 skips
	    // only the first row.
	    Sheet sh = wb.getSheet(shNum);
        int row = sh.getRows();
        
        // Each row is committed on its own, so rows inserted before a failing row stay in the
        // table.
        for(int i = rowBeg; i < row; i++){
        	strsql = "INSERT INTO "+ insertTab + " VALUES('";
            try{
            	for(int j = 0; j < numSet.length; j++){
            	  // 单引号转义，防止单元格内容破坏SQL语句
            	  strsql = strsql + sh.getCell(Integer.parseInt(numSet[j]), i).getContents().replace("'", "''") +"','";
                }
            	// Trims the trailing ",'" and closes the list: for values a and b,
            	// "VALUES('a','b','" becomes "VALUES('a','b')".
            	strsql = strsql.substring(0, strsql.length() -2) + ")";
            }catch(Exception e){
            	System.out.println("please check <insertColNum> is number? example 1,2,3,4");
            	e.printStackTrace();
            }
	    	System.out.println("insert sql::::::"+strsql);	    	
	    	sql.setSql(strsql);
	    	sql.execute();
	    	sql.commit();
        }
    	    	    	    	    
    } catch (Exception e){
    	// Rethrown so that main leaves the file in localWorkDir instead of moving it as imported.
    	e.printStackTrace();
    	throw e;
    } finally {
      // The stream, connection and Sqlca are released whether the import succeeds or throws.
      if (is != null) is.close();
      if (conn != null) {
        conn.close();
        conn = null;
      }
      if (sql != null) {
        sql.close();
        sql = null;
      }
    }
  }

 /*
  * 从excel中取出要insert的数据
  */
  public String getSql(int rows, Sheet sh){  	  
	  // Quotes every cell of the given row, doubling single quotes, and leaves a trailing comma,
	  // so "x" and "y'z" give "'x','y''z',".
	  String result = "";
	  for(int i = 0; i < sh.getColumns(); i++){
         
		 result = result + "'"+sh.getCell(i, rows).getContents().replace("'", "''") +"',";
	  }	
	  return result;
  }
  
  public static void getFiles(String filetype)  
  {  
     String filename = "";
     String dirname = localWorkDir;
     try
     {     
       // A null or empty type downloads nothing, because every name would match.
       if(filetype == null || filetype.equals("")){
           return;
       }
        Logger log = Logger.getLogger(ExcelImportDb.class);
        // Turns on every log level of the FTP library's logger.
        Logger.setLevel(Level.ALL);
        FTPClient ftp = null;
        ftp = new FTPClient();
        
        ftp.setRemoteHost(host);
        FTPMessageCollector listener = new FTPMessageCollector();
        ftp.setMessageListener(listener);
        // Log in
        log.info("Connecting");
        ftp.connect();
        log.info("Logging in");
        ftp.login(user, pass);
        // Set up passive binary transfers
        log.debug("Setting up passive, ASCII transfers");
        // Passive mode with binary type, so workbook bytes arrive unchanged.
        ftp.setConnectMode(FTPConnectMode.PASV);
        ftp.setType(FTPTransferType.BINARY);
        // Get directory listing
        log.debug("Directory before put:");
        String[] files = ftp.dir(".", true);
        for (int i = 0; i < files.length; i++) {
          log.debug(files[i]);
        }
        /**
         * download from the FTP server
         */
        log.info("change dir"); 
        
        ftp.chdir(remoteDownDir); 
        // Short names only, so each entry can be used as both the remote name and the local file
        // name.
        String[] downfiles = ftp.dir(".", false);
        // download files matching the file type
        for (int i = 0; i < downfiles.length; i++) {
          filename = downfiles[i];
          log.info("Getting file");
          
          if (filename.indexOf(filetype) >= 0) {
            // Remote names must pass this check before they are joined to the local directory.
            if (!isPlainFileName(filename)) {
              System.out.println("skip filename    :"+filename);
              continue;
            }
            // get it
            ftp.get(dirname + filename, filename);
            // Removing the remote copy after a download keeps the next run from fetching it again.
            ftp.delete(filename);
            System.out.println("filename         :"+filename);
          }
        }
        log.debug("Directory after put");
        files = ftp.dir(".", true);
        for (int i = 0; i < files.length; i++) {
          log.debug(files[i]);
        }
        // Quit from the FTP server
        log.info("Quitting client");
        ftp.quit();    
     }
       catch (IOException ex) 
      {ex.printStackTrace();}
        catch (FTPException e)
       {e.printStackTrace();}
}  

  /**
   * Accepts a bare file name only: null, empty, "." and "..", and any name with '/', '\\' or ':',
   * are rejected, so "../x.xls" fails and "a.xls" passes.
   */
  private static boolean isPlainFileName(String name) {
    if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) {
      return false;
    }
    if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(':') >= 0) {
      return false;
    }
    return new File(name).getName().equals(name);
  }
	      
}
