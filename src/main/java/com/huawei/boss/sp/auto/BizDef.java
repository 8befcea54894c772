/*
 * Loads business and message-node definitions into three static lookup tables, either from XML
 * files in an xmldef folder under the working directory or from three database tables. Which
 * source is used depends on a system config flag. Origin rows keyed by bizid go into bizVec_O and
 * home rows into bizVec_H; each holds a BizDefItem whose bizMap carries the row's columns. Node
 * rows are grouped by XMLID into xmlVec, with their ChildNode objects split across four vectors by
 * child type. The getters check the init flag and, when it is unset, call init with the stored
 * connection and then retry.
 */
package com.huawei.boss.sp.auto;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class BizDef
{
    private static final Logger logger = Logger.getLogger(BizDef.class);
    /**
     * getBizSqlByID scans this vector for non-home lookups, matching each BizDefItem's bizid.
     */
    private static Vector bizSql_O = new Vector();

    /**
     * Maps bizid to a BizDefItem holding origin columns; filled by loadXmlDef_O or the first query
     * of initFromDB. A later row with the same bizid replaces an earlier one.
     */
    private static Hashtable bizVec_O = new Hashtable();
    /**
     * Maps bizid to a BizDefItem holding home columns; filled by loadXmlDef_H or the second query
     * of initFromDB.
     */
    private static Hashtable bizVec_H = new Hashtable();
    /**
     * Maps XMLID to a BizDefItem whose bizid field holds the XMLID and whose four vectors hold
     * that XMLID's ChildNode rows.
     */
    private static Hashtable xmlVec = new Hashtable();
    /**
     * Set true after a load; the getters test it to decide whether to load lazily before
     * answering.
     */
    private static boolean init = false;

    public final static String DEFAULT_BIZDEF_O = "cb_sp_bizdefine_origin";
    public final static String DEFAULT_BIZDEF_H = "cb_sp_bizdefine_home";
    public final static String DEFAULT_XMLDEF = "cb_sp_xmldefine";
    public final static String DEFAULT_PARAMS = "cb_sp_params";
    public final static String DEFAULT_TRANS = "cb_sp_trans";
    /**
     * Connection handed to init. initFromDB queries through it instead of borrowing one from
     * DBServer, and never closes it. The getters pass it back to init on a lazy load, so it stays
     * null if init was never called with a connection.
     */
    private static Connection outConn = null;

    public static void init(Connection conn) throws Exception
    {
        // Stored before choosing a source so that initFromDB, whether reached now or later through
        // a getter, sees the caller's connection.
        outConn = conn;
        
        String useXmlDefine="0";
        
        // Only the exact value "1" selects XML files; the default "0" or any other value, such as
        // "true", loads from the database.
        useXmlDefine = Configs.getConfigValue("system","USE_XML_DEFINE","0");
    
        logger.debug("-----useXmlDefine----"+useXmlDefine);
        
        if( "1".equals(useXmlDefine) ){
            if (logger.isDebugEnabled())
            {
                logger.debug("Load xml define ...");
            }
            initFromXmlDef();
        }else{
            initFromDB();
        }
    }
    /**
     * 从XML定义文件中读取协议配置信息
     * 
     * @throws Exception
     */
    public static void initFromXmlDef() throws Exception
    {
        long curtTime = System.currentTimeMillis();
        File[] fileList = null;
        
        int i=0;
        
        // The folder is resolved from the JVM working directory, so with a working directory of
        // /app it reads /app/xmldef.
        String filePath = System.getProperty("user.dir") + System.getProperty("file.separator")+"xmldef";
        File f = new File(filePath);
        // listFiles returns null when the folder is missing or is not a directory; then nothing is
        // loaded, but init is still set true below. When two files define the same key, the file
        // handled later wins, and listFiles does not guarantee an order.
        fileList = f.listFiles();
        String XMLDefFileName = "";
        
        if ( fileList != null && fileList.length > 0 )
        {
            for ( i=0; i<fileList.length; i++ )
            {
            	// Subdirectories are skipped; only plain files are passed to dealXmlDef.
            	if ( fileList[i].isFile() )
            	{
            		XMLDefFileName = fileList[i].getName();
            		dealXmlDef(filePath,XMLDefFileName);
            	}
            }
        }
        // Set even when no file matched or the folder was absent, so the getters will not retry
        // and will return null for every key.
        init = true;
        System.out.println("Loading biz define from xml def use time(" + (System.currentTimeMillis() - curtTime) + ")...");
    }
    
    /**
     * 解析XML定义文件
     * @param FilePathStr
     * @param XMLDefFileName
     * @throws Exception
     */
    public static void dealXmlDef(String FilePathStr, String XMLDefFileName) throws Exception
    {
    	Document XMLDefDoc = null;
    	
        // An empty name is ignored outright.
        if( !"".equals(XMLDefFileName) )
        {
            File file = new File( FilePathStr + System.getProperty("file.separator") + XMLDefFileName );
            if( file.exists() )
            {
                // Files are decoded as GBK.
                XMLDefDoc = XmlProcessor.createDocument( file , "GBK" );
                if (logger.isDebugEnabled())
                {
                    logger.debug("xmldef config file[" + XMLDefFileName + "]");
                }
            }
            else
            {
            	// A missing file is only logged; the prefix checks below still run with a null
            	// document.
            	logger.info("xmldef not exist ,please check!!");
            }
            // The name prefix picks the loader, so XML_DEF_O_main.xml feeds bizVec_O. The three
            // prefixes differ in their last character, so at most one loader runs per file. Files
            // matching none are parsed and then ignored.
            if(XMLDefFileName.startsWith("XML_DEF_O"))
            {
            	//初始化渠道协议定义
            	loadXmlDef_O(XMLDefDoc);
            }
            if(XMLDefFileName.startsWith("XML_DEF_H"))
            {
            	//初始化家庭协议定义
            	loadXmlDef_H(XMLDefDoc);
            }
            if(XMLDefFileName.startsWith("XML_DEF_X"))
            {
            	//初始化XML定义
            	loadXmlDef_X(XMLDefDoc);
            }
         }
    }
    /**
     * 将渠道协议定义文件加载到BizDefItem里 
     * @param BizDefDoc_O
     * @throws Exception
     */
    public static void loadXmlDef_O(Document BizDefDoc_O) throws Exception
    {
        BizDefItem bizItem = null;
        int cnt = 0;
        try
    	{
	        // Rows are read as ROW elements under the first ROWDATA element, with one child
	        // element per column name.
	        Element rowData = XmlProcessor.findElementbyPath(BizDefDoc_O,"//ROWDATA");
	        Element row = null;
	        Iterator rows = XmlProcessor.findElements("ROW", rowData);
	    	while(rows.hasNext())
	    	{				
	    		row = (Element)rows.next();				
	    		if (row != null)
	    		{
	    			bizItem = new BizDefItem();
	    			// The BIZID value serves both as the table key and as the BIZID map entry.
	    			bizItem.bizid = XmlProcessor.findElementValue("BIZID",row,false);
	    			bizItem.bizMap.put("BIZID", XmlProcessor.findElementValue("BIZID",row,false));
	    			bizItem.bizMap.put("XMLID", XmlProcessor.findElementValue("XMLID",row,false));
	    			bizItem.bizMap.put("RECONFLAG", XmlProcessor.findElementValue("RECONFLAG",row,false));
	    			bizItem.bizMap.put("HARDCFG", XmlProcessor.findElementValue("HARDCFG",row,false));
	    			bizItem.bizMap.put("ROLLBACK", XmlProcessor.findElementValue("ROLLBACK",row,false));
	    			bizItem.bizMap.put("URLGATE", XmlProcessor.findElementValue("URLGATE",row,false));
	    			bizItem.bizMap.put("XMLHEAD", XmlProcessor.findElementValue("XMLHEAD",row,false));
	    			bizItem.bizMap.put("METHOD", XmlProcessor.findElementValue("METHOD",row,false));
	    			bizItem.bizMap.put("RSPCODE", XmlProcessor.findElementValue("RSPCODE",row,false));
	    			bizItem.bizMap.put("RSPRIGHTVALUE", XmlProcessor.findElementValue("RSPRIGHTVALUE",row,false));
	    			bizItem.bizMap.put("RSPDESC", XmlProcessor.findElementValue("RSPDESC",row,false));
	    			bizItem.bizMap.put("BIZRIGHT", XmlProcessor.findElementValue("BIZRIGHT",row,false));
	    			bizItem.bizMap.put("BIZRIGHTVALUE", XmlProcessor.findElementValue("BIZRIGHTVALUE",row,false));
	                bizVec_O.put(bizItem.bizid, bizItem);	
	                cnt ++;
	    		}
	    	}
	        System.out.println("---- XMLDef_O ["+cnt+"] items");
    	}
    	catch(Exception e)
    	{
    		// Any failure is printed and swallowed. Rows already stored stay in bizVec_O, the rest
    		// of the document is skipped, and the caller sees success.
    		e.printStackTrace();
    	}
        
    }
    /**
     * 将家庭协议定义文件加载到BizDefItem里 
     * @param BizDefDoc_H
     * @throws Exception
     */
    public static void loadXmlDef_H(Document BizDefDoc_H) throws Exception
    {
        BizDefItem bizItem = null;
        int cnt = 0;
        try
    	{
	        // Same row layout and key handling as loadXmlDef_O, but with the home columns and
	        // bizVec_H.
	        Element rowData = XmlProcessor.findElementbyPath(BizDefDoc_H,"//ROWDATA");
	        Element row = null;
	        Iterator rows = XmlProcessor.findElements("ROW", rowData);
	    	while(rows.hasNext())
	    	{				
	    		row = (Element)rows.next();				
	    		if (row != null)
	    		{
	    			bizItem = new BizDefItem();
	    			bizItem.bizid = XmlProcessor.findElementValue("BIZID",row,false);
	    			bizItem.bizMap.put("BIZID", XmlProcessor.findElementValue("BIZID",row,false));
	    			bizItem.bizMap.put("XMLID", XmlProcessor.findElementValue("XMLID",row,false));
	    			bizItem.bizMap.put("RECONFLAG", XmlProcessor.findElementValue("RECONFLAG",row,false));
	    			bizItem.bizMap.put("HARDCFG", XmlProcessor.findElementValue("HARDCFG",row,false));
	    			bizItem.bizMap.put("PARSEMAIN", XmlProcessor.findElementValue("PARSEMAIN",row,false));
	    			bizItem.bizMap.put("PARSEDETAIL", XmlProcessor.findElementValue("PARSEDETAIL",row,false));
	    			bizItem.bizMap.put("SERVCALL", XmlProcessor.findElementValue("SERVCALL",row,false));
	    			bizItem.bizMap.put("SERVRTN", XmlProcessor.findElementValue("SERVRTN",row,false));
	    			bizItem.bizMap.put("SERVCOM", XmlProcessor.findElementValue("SERVCOM",row,false));
	                bizVec_H.put(bizItem.bizid, bizItem);
	                cnt ++;
	    		}
	    	}
	        System.out.println("---- bizdefine_home [" + cnt + "]items");
   	}
    	catch(Exception e)
    	{
    		// As in loadXmlDef_O, a failure here is printed and not passed to the caller.
    		e.printStackTrace();
    	}
    }
    /**
     * 将XML定义文件加载到BizDefItem里 
     * @param BizDefDoc_X
     * @throws Exception
     */	
    public static void loadXmlDef_X(Document BizDefDoc_X) throws Exception
    {
        BizDefItem bizItem = null;
        int cnt = 0;
        
        // Holds the XMLID of the group being built. Rows must arrive grouped by XMLID, because
        // each change of XMLID stores the current item and starts a new one. With rows A, A, B, A,
        // the final A item replaces the first, and xmlVec keeps only the last A row.
        String tmpString  = "";
       	
        try
    	{
	        Element rowData = XmlProcessor.findElementbyPath(BizDefDoc_X,"//ROWDATA");
	        Element row = null;
	        Iterator rows = XmlProcessor.findElements("ROW", rowData);
	    	while(rows.hasNext())
	    	{				
	    		row = (Element)rows.next();				
	    		if (row != null)
	    		{
	    			// Counts every ROW, including rows whose child type matches none of the four
	    			// vectors.
	    			cnt ++;
	    			
	    			ChildNode ce1 = new ChildNode();
	    			ce1.setID(XmlProcessor.findElementValue("CHILDID",row,false));
	    			ce1.setXmlName( XmlProcessor.findElementValue("XMLNAME",row,false));
	    			ce1.setDataName(  XmlProcessor.findElementValue("DATANAME",row,false) );
	    			ce1.setParentID(XmlProcessor.findElementValue("PARENTID",row,false) );
	    			ce1.setKeyName( XmlProcessor.findElementValue("KEYNAME",row,false) );
	    			ce1.setValueName(  XmlProcessor.findElementValue("VALUENAME",row,false) );
	    			ce1.setType( XmlProcessor.findElementValue("CHILDTYPE",row,false) );
	    			ce1.setPropList(      XmlProcessor.findElementValue("PROPLIST",row,false) );
	    			ce1.setSmalBatList(  XmlProcessor.findElementValue("SMALBATLIST",row,false) );
	    			// ISNESTBAT and ISDEFINE must parse as integers. A NumberFormatException
	    			// leaves the loop, and the catch below rethrows it. The file load then stops,
	    			// the group in progress is not stored, and groups stored earlier remain.
	    			ce1.setIsNestBat( Integer.parseInt(XmlProcessor.findElementValue("ISNESTBAT",row,false)) );
	    			ce1.setIsDefine( Integer.parseInt(XmlProcessor.findElementValue("ISDEFINE",row,false)) );
	    			
	    			// ISENCRYPT is lenient: a bad value is logged with its XMLID, CHILDID and
	    			// type, and encryption defaults to 0.
	    			try {
	    				ce1.setEncrypt( Integer.parseInt(XmlProcessor.findElementValue("ISENCRYPT",row,false)) );
	    			}
	    			catch (Exception e)
	    			{
	    				String xmlid = XmlProcessor.findElementValue("XMLID",row,false);
	    				String childid = XmlProcessor.findElementValue("CHILDID",row,false);
	    				String childtype = XmlProcessor.findElementValue("CHILDTYPE",row,false);
	    				System.out.println(xmlid+"."+childid+"."+childtype+"::isencrypt value error:" +e.getMessage()+",");
	    				ce1.setEncrypt(0);
	    			}
	    			
	    			// Each flag column is true only for the exact string "1"; values such as "0",
	    			// "" or "Y" give false.
	    			if( XmlProcessor.findElementValue("HASCHILD",row,false).equals("1") )
	    				ce1.setHasChild(true);
	    			else
	    				ce1.setHasChild(false);
	    			if( XmlProcessor.findElementValue("HASPROPERTISE",row,false).equals("1") )
	    				ce1.setHasPropertise(true);
	    			else
	    				ce1.setHasPropertise(false);
	    			if( XmlProcessor.findElementValue("HASKEYVALUE",row,false).equals("1") )
	    				ce1.setKeyValue(true);
	    			else
	    				ce1.setKeyValue(false);   
	    			if( XmlProcessor.findElementValue("HASMULTI",row,false).equals("1") )
	    				ce1.setMulti(true);
	    			else
	    				ce1.setMulti(false);  
	    			if( XmlProcessor.findElementValue("HASCDATA",row,false).equals("1") )
	    				ce1.setCDATA(true);
	    			else
	    				ce1.setCDATA(false);
	    			if( XmlProcessor.findElementValue("HASMULTI",row,false).equals("1") )
	    				ce1.setMulti(true);
	    			else
	    				ce1.setMulti(false);   				
	    			if( XmlProcessor.findElementValue("ISCREATE",row,false).equals("1") )
	    				ce1.setCreate(true);
	    			else
	    				ce1.setCreate(false);
	    			if( XmlProcessor.findElementValue("ISSMALBAT",row,false).equals("1") )
	    				ce1.setSmalBat(true);
	    			else
	    				ce1.setSmalBat(false);   
	    			if( XmlProcessor.findElementValue("ISTRANS",row,false).equals("1") )
	    				ce1.setTrans(true);
	    			else
	    				ce1.setTrans(false); 
		    			
	    			
	    			String xmlIDTmp = XmlProcessor.findElementValue("XMLID",row,false);
	    			String childTypeTmp = XmlProcessor.findElementValue("CHILDTYPE",row,false);
	    			
	    			// On the first row tmpString is "", so any non-empty XMLID opens the first
	    			// group.
	    			if(!tmpString.equals(xmlIDTmp))
	    			{
	    				if ( bizItem!=null )
	    				{
	    					xmlVec.put(bizItem.getBizid(), bizItem);
	    				}
	    				tmpString = xmlIDTmp;
	    				bizItem = null;
	    				bizItem = new BizDefItem();
	                    bizItem.bizid = tmpString;
	    			}
	    			// Child type routes the node: HEAD goes to defVec, REQCONT to reqContDefVec,
	    			// RSPCONT to rspContDefVec and MULTI to multidefVec. Any other type is counted
	    			// but dropped. Within each vector, nodes keep row order.
	    			if( childTypeTmp.equals("HEAD"))
	    			{
	    				bizItem.defVec.add(ce1);
	                    continue ;
	                }
	    			if( childTypeTmp.equals("REQCONT"))
	    			{
	    				bizItem.reqContDefVec.add(ce1);
	                    continue ;
	                }
	    			if( childTypeTmp.equals("RSPCONT"))
	    			{
	    				bizItem.rspContDefVec.add(ce1);
	                    continue ;
	                }
	    			if( childTypeTmp.equals("MULTI"))
	    			{
	    				bizItem.multidefVec.add(ce1);
	                    continue ;
	                }
	    		}
	    	}
	    	
	        System.out.println("----xml_define["+cnt+"]items");
	        cnt = 0;
	        // The last group has no following XMLID change to flush it, so it is stored here.
	        if ( bizItem!=null )
	        {
				xmlVec.put(bizItem.getBizid(), bizItem);
	        }
			
    	}
    	catch (Exception e)
    	{
    		// Unlike the origin and home loaders, failures here reach the caller, so init is not
    		// set by initFromXmlDef.
    		throw e;
    	}
    	
    }

    
    public static void initFromDB() throws Exception
    {
        System.out.println("Loading biz define...");

        // Table names are read from the param_table_config section, falling back to the class
        // constants. The xml key is spelled "xml_denfine" and must match that spelling in config.
        String bizdefine_origin = Configs.getConfigValue("param_table_config","originbiz_define",DEFAULT_BIZDEF_O);
        String bizdefine_home = Configs.getConfigValue("param_table_config","homebiz_define",DEFAULT_BIZDEF_H);
        String xml_define = Configs.getConfigValue("param_table_config","xml_denfine",DEFAULT_XMLDEF);
        
        Connection conn = null;
        Sqlca selectRecordDt = null;
        String tmpString  = "";
        BizDefItem bizItem = null;
        long curtTime = System.currentTimeMillis();
        
        try
        {
            // A caller-supplied connection is reused; otherwise one is borrowed from DBServer and
            // closed in the finally block.
            if(outConn != null) {
                conn = outConn;
            }
            else {
                conn = DBServer.getConnection();
            }
            // A single Sqlca runs all three queries in sequence, and each setSql/execute replaces
            // the previous result.
            selectRecordDt = new Sqlca(conn);
            int cnt = 0;
            // Rows are ordered by bizid; a duplicate bizid later in the result replaces the
            // earlier entry.
            selectRecordDt.setSql("select * from " + bizdefine_origin + " order by bizid");
            selectRecordDt.execute();
			while (selectRecordDt.next())
			{
				bizItem = new BizDefItem();
				bizItem.bizid = selectRecordDt.getString("bizid");
				bizItem.bizMap.put("BIZID", selectRecordDt.getString("bizid"));
				bizItem.bizMap.put("XMLID", selectRecordDt.getString("XMLID"));
				bizItem.bizMap.put("RECONFLAG", selectRecordDt.getString("RECONFLAG"));
				bizItem.bizMap.put("HARDCFG", selectRecordDt.getString("HARDCFG"));
				bizItem.bizMap.put("ROLLBACK", selectRecordDt.getString("ROLLBACK"));
				bizItem.bizMap.put("URLGATE", selectRecordDt.getString("URLGATE"));
				bizItem.bizMap.put("XMLHEAD", selectRecordDt.getString("XMLHEAD"));
				bizItem.bizMap.put("METHOD", selectRecordDt.getString("METHOD"));
				bizItem.bizMap.put("RSPCODE", selectRecordDt.getString("RSPCODE"));
				bizItem.bizMap.put("RSPRIGHTVALUE", selectRecordDt.getString("RSPRIGHTVALUE"));
				bizItem.bizMap.put("RSPDESC", selectRecordDt.getString("RSPDESC"));
				bizItem.bizMap.put("BIZRIGHT", selectRecordDt.getString("BIZRIGHT"));
				bizItem.bizMap.put("BIZRIGHTVALUE", selectRecordDt.getString("BIZRIGHTVALUE"));
                bizVec_O.put(bizItem.bizid, bizItem);	
                cnt ++;
			}
            System.out.println("----" + bizdefine_origin + "["+cnt+"]items");
            cnt = 0;
            bizItem = null;
            selectRecordDt.setSql("select * from " + bizdefine_home +" order by bizid");
			selectRecordDt.execute();
			while (selectRecordDt.next())
			{
				bizItem = new BizDefItem();
				bizItem.bizid = selectRecordDt.getString("bizid");
				bizItem.bizMap.put("BIZID", selectRecordDt.getString("bizid"));
				bizItem.bizMap.put("XMLID", selectRecordDt.getString("XMLID"));
				bizItem.bizMap.put("RECONFLAG", selectRecordDt.getString("RECONFLAG"));
				bizItem.bizMap.put("HARDCFG", selectRecordDt.getString("HARDCFG"));
				bizItem.bizMap.put("PARSEMAIN", selectRecordDt.getString("PARSEMAIN"));
				bizItem.bizMap.put("PARSEDETAIL", selectRecordDt.getString("PARSEDETAIL"));
				bizItem.bizMap.put("SERVCALL", selectRecordDt.getString("SERVCALL"));
				bizItem.bizMap.put("SERVRTN", selectRecordDt.getString("SERVRTN"));
				bizItem.bizMap.put("SERVCOM", selectRecordDt.getString("SERVCOM"));
                bizVec_H.put(bizItem.bizid, bizItem);	
                cnt ++;
			}
            System.out.println("----" + bizdefine_home + "["+cnt+"]items");
            cnt = 0;
            bizItem = null;
            // Ordering by XMLID keeps each XMLID's rows contiguous, which the grouping below
            // requires; idorder then fixes node order within a child type. For XMLID X with HEAD
            // idorder 1 and 2 and REQCONT idorder 1, defVec becomes [h1, h2] and reqContDefVec
            // becomes [r1].
            selectRecordDt.setSql("select * from " + xml_define +" order by XMLID,childtype,idorder");
			selectRecordDt.execute();
			while (selectRecordDt.next())
			{
				cnt ++;
				
				ChildNode ce1 = new ChildNode();
				ce1.setID(selectRecordDt.getString("CHILDID"));
				ce1.setXmlName( selectRecordDt.getString("XMLNAME"));
				ce1.setDataName(  selectRecordDt.getString("DATANAME") );
				ce1.setParentID(selectRecordDt.getString("PARENTID") );
				ce1.setKeyName( selectRecordDt.getString("KEYNAME") );
				ce1.setValueName(  selectRecordDt.getString("VALUENAME") );
				ce1.setType( selectRecordDt.getString("CHILDTYPE") );
				ce1.setPropList(      selectRecordDt.getString("PROPLIST") );
				ce1.setSmalBatList(  selectRecordDt.getString("SMALBATLIST") );
				// Read with getInt here, while the XML path parses the text with Integer.parseInt.
				ce1.setIsNestBat( selectRecordDt.getInt("ISNESTBAT") );
				ce1.setIsDefine( selectRecordDt.getInt("ISDEFINE") );
				
				try {
    				// Any failure to convert ISENCRYPT quietly sets 0; unlike the XML path,
    				// nothing is logged.
    				ce1.setEncrypt( Integer.valueOf(selectRecordDt.getString("ISENCRYPT")) );
    			}
    			catch (Exception e)
    			{
    				ce1.setEncrypt(0);
    			}
				
				if( selectRecordDt.getString("HASCHILD").equals("1") )
					ce1.setHasChild(true);
				else
					ce1.setHasChild(false);
				if( selectRecordDt.getString("HASPROPERTISE").equals("1") )
					ce1.setHasPropertise(true);
				else
					ce1.setHasPropertise(false);
				if( selectRecordDt.getString("HASKEYVALUE").equals("1") )
					ce1.setKeyValue(true);
				else
					ce1.setKeyValue(false);   
				if( selectRecordDt.getString("HASMULTI").equals("1") )
					ce1.setMulti(true);
				else
					ce1.setMulti(false);  
				if( selectRecordDt.getString("HASCDATA").equals("1") )
					ce1.setCDATA(true);
				else
					ce1.setCDATA(false);
				if( selectRecordDt.getString("HASMULTI").equals("1") )
					ce1.setMulti(true);
				else
					ce1.setMulti(false);   				
				if( selectRecordDt.getString("ISCREATE").equals("1") )
					ce1.setCreate(true);
				else
					ce1.setCreate(false);
				if( selectRecordDt.getString("ISSMALBAT").equals("1") )
					ce1.setSmalBat(true);
				else
					ce1.setSmalBat(false);   
				if( selectRecordDt.getString("ISTRANS").equals("1") )
					ce1.setTrans(true);
				else
					ce1.setTrans(false); 
	    						
				// Same group-switch logic as loadXmlDef_X, keyed on the XMLID column.
				if(!tmpString.equals(selectRecordDt.getString("XMLID")))
				{
					if ( bizItem!=null )
					{
						xmlVec.put(bizItem.getBizid(), bizItem);
					}
					tmpString = selectRecordDt.getString("XMLID");
					bizItem = null;
					bizItem = new BizDefItem();
                    bizItem.bizid = tmpString;
				}
				if( selectRecordDt.getString("childtype").equals("HEAD"))
				{
					bizItem.defVec.add(ce1);
                    continue ;
                }
				if( selectRecordDt.getString("childtype").equals("REQCONT"))
				{
					bizItem.reqContDefVec.add(ce1);
                    continue ;
                }
				if( selectRecordDt.getString("childtype").equals("RSPCONT"))
				{
					bizItem.rspContDefVec.add(ce1);
                    continue ;
                }
				if( selectRecordDt.getString("childtype").equals("MULTI"))
				{
					bizItem.multidefVec.add(ce1);
                    continue ;
                }
			}
            System.out.println("----" + xml_define + "["+cnt+"]items");
            cnt = 0;
            // Flushes the final XMLID group, which no later row would trigger.
            if ( bizItem!=null )
            {
				xmlVec.put(bizItem.getBizid(), bizItem);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
        	// The Sqlca is closed whether loading succeeded or threw.
        	if (selectRecordDt!=null)
            {
            	selectRecordDt.close();
            	selectRecordDt = null;
            }
            // Only a connection borrowed from DBServer is closed; outConn belongs to the caller
            // and stays open.
            if(outConn == null && conn != null)
            {
    			try
    			{
    			    conn.close();
    			    conn = null;
    			}
    			catch(Exception e)
    				{e.printStackTrace();}
            }
        }
        // Reached only when all three queries succeed. If one throws, init stays false, entries
        // already loaded remain, and the next getter call repeats the whole load.
        init = true;
        System.out.println("Loading biz define use time("+(System.currentTimeMillis() - curtTime)+")...");
    }
    /**
     * 通过bizID 获取协议配置信息Map
     * @param bizID
     * @param isHome
     * @return
     * @throws Exception
     */
    static public Hashtable getBizMapByID(String bizID, boolean isHome) throws Exception
    {
        // Lazy load: init(outConn) either sets the flag or throws, so the recursive call below
        // runs at most once.
        if( init == true ){
            Hashtable bizMap = null;
            Hashtable tmpVec = null;
            if(isHome)
            {
            	tmpVec = bizVec_H;
            }
            else
            {
            	tmpVec = bizVec_O ;
            }
            Object tempObj;
            tempObj = tmpVec.get(bizID);
            if ( tempObj==null )
            {
                // An unknown bizID yields null rather than an empty map.
                return bizMap;
            }
            // Returns the stored map itself, so changes a caller makes to it are seen by every
            // later lookup.
            return ((BizDefItem)tempObj).bizMap;
        }
        else{
            init(outConn);
            return getBizMapByID(bizID, isHome);
        }
        
    }
    /**
     * 通过xmlID 获取xml定义信息
     * @param xmlid
     * @return
     * @throws Exception
     */
    static public BizDefItem getXmlDefine(String xmlid) throws Exception
    {
        // Returns the grouped node definition for the XMLID, or null if no rows carried it.
        if( init == true ){
            Object tempObj = xmlVec.get(xmlid);
            return (BizDefItem)tempObj;
        }
        else{
            init(outConn);
            return getXmlDefine(xmlid);
        }
    }
    /**
     * 通过bizID 获取Sql配置信息 
     * @param bizID
     * @param isHome
     * @return
     * @throws Exception
     */
    static public Hashtable getBizSqlByID(String bizID, boolean isHome) throws Exception
    {
        // A home lookup always scans a new empty vector and returns null; only non-home lookups
        // search bizSql_O, returning the first item whose bizid matches.
        if( init == true ){
            Hashtable bizSql = null;
            Vector tmpVec = null;
            if(isHome)
            {
            	tmpVec = new Vector();
            }
            else
            {
            	tmpVec = bizSql_O ;
            }  
            for (int i=0;i<tmpVec.size();i++)
            {
                if(((BizDefItem)tmpVec.elementAt(i)).bizid.equals(bizID))
                {
                    return ((BizDefItem)tmpVec.elementAt(i)).bizSql;
                }
            }
            return bizSql;
        }
        else{
            init(outConn);
            return getBizSqlByID(bizID, isHome);
        }
        
    }
    /**
     * Exercises only the XML path, reading the xmldef folder under the directory the JVM was
     * started in.
     */
    public static void main(String[] args){
        try{
        	initFromXmlDef();
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
