/*
 * Builds in-memory parameter dictionaries and field-translation definitions, read either from XML
 * files in the xmldef directory or from two database tables, chosen by the system.USE_XML_DEFINE
 * setting in Configs. Parameters are grouped under a key "paraid.itemtype" that maps item codes to
 * item values. Translation rows are grouped by TRANSID twice: as an ordered Vector of TransItem
 * and as a Hashtable of the same items keyed by SELFNAME. Every loader closes a group only when
 * the group key changes, so input rows must arrive sorted by that key. Lookups run init with the
 * remembered connection on first use, then read the shared static tables.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.datatrans.TransItem;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class DictManager {
    private static final Logger logger = Logger.getLogger(DictManager.class);
    /**
     * Parameter groups keyed "paraid.itemtype", each a Hashtable from item code to item value.
     */
    private static Hashtable dict = new Hashtable();
    /**
     * Per TRANSID, a Hashtable from SELFNAME to TransItem; filled in step with TransDefDictVector,
     * which holds the same items in row order.
     */
    private static Hashtable TransDefDictHash = new Hashtable();
    private static Hashtable TransDefDictVector = new Hashtable();
    private static boolean init = false;
    /**
     * Connection passed to init and reused by the lazy init in the getters; when it is non-null
     * the database loader uses it and leaves it open, otherwise it opens and closes its own
     * through DBServer.
     */
    private static Connection outConn= null;

    public static void init(Connection conn) throws Exception {

        outConn = conn;
        String useXmlDefine = Configs.getConfigValue("system",
                                                     "USE_XML_DEFINE", "0");

        // Only the exact value "1" selects the XML files; anything else, including the default "0"
        // when the setting is absent, loads from the database.
        if ("1".equals(useXmlDefine)) {
            initFromXmlDefDM();
        } else {
            initFromDBTable();
        }

    }

    public static void initFromXmlDefDM() throws Exception {
        System.out.println("Loading param & trans define from xml def file...");
        long curtTime = System.currentTimeMillis();

        File[] fileList = null;
        String filePath = System.getProperty("user.dir") +
                          System.getProperty("file.separator") + "xmldef";

        File f = new File(filePath);

        // listFiles returns null when the directory is missing, so a missing or empty directory
        // loads nothing yet still sets init, and later lookups find no entries.
        fileList = f.listFiles();
        String XMLDefFileName = "";
        if (fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                // Subdirectories are skipped; files load in listFiles order, and a later file that
                // repeats a group key replaces that group.
                if (fileList[i].isFile()) {
                    XMLDefFileName = fileList[i].getName();
                    dealXmlDefDM(filePath, XMLDefFileName);
                }
            }
        }
        init = true;
        System.out.println("Loading param & trans define from xml def file use time(" +
                           (System.currentTimeMillis() - curtTime) + ")...");
    }

    public static void dealXmlDefDM(String FilePathStr,
                                    String XMLDefFileName) throws Exception {
        Document XMLDefDoc = null;
        // The name prefix picks the loader: XML_DEF_T for translations, XML_DEF_P for parameters;
        // a file with any other name is parsed and then ignored.
        if (!"".equals(XMLDefFileName)) {
            File file = new File(FilePathStr +
                                 System.getProperty("file.separator") +
                                 XMLDefFileName);
            if (file.exists()) {
                // Definition files are read with the GBK character encoding.
                XMLDefDoc = XmlProcessor.createDocument(file, "GBK");
                if (logger.isDebugEnabled()) {
                    logger.debug("xmldef config file[" + XMLDefFileName + "]");
                }
            } else {
                logger.info("xmldef not exist ,please check!!");
            }


            if (XMLDefFileName.startsWith("XML_DEF_T")) {
                loadXmlDef_T(XMLDefDoc);
            }
            if (XMLDefFileName.startsWith("XML_DEF_P")) {
                loadXmlDef_P(XMLDefDoc);
            }
        }
    }

    public static void loadXmlDef_T(Document transDefDoc) throws Exception {
        int cnt = 0;
        String transid = "";
        String tmpString = "";
        Hashtable dictItem = null;
        Vector defVec = null;
        try {
            Element rowData = XmlProcessor.findElementbyPath(transDefDoc,
                    "//ROWDATA");

            Element row = null;
            Iterator rows = XmlProcessor.findElements("ROW", rowData);
            while (rows.hasNext()) {
                row = (Element) rows.next();
                if (row != null) {
                    transid = XmlProcessor.findElementValue("TRANSID", row,
                            false);
                    // Consecutive-key grouping: for TRANSID rows A, A, B the first A starts a
                    // group without flushing (defVec is still null), the second A is appended, B
                    // flushes A with two items and starts B, and the final flush after the loop
                    // stores B. Rows ordered A, B, A leave only the second A group.
                    if (!tmpString.equals(transid)) {
                        if (defVec != null) {
                            TransDefDictVector.put(tmpString, defVec);
                            TransDefDictHash.put(tmpString, dictItem);
                        }
                        tmpString = transid;
                        defVec = new Vector();
                        dictItem = new Hashtable();
                    }
                    // Each row goes into both structures; with a repeated SELFNAME the Vector
                    // keeps both items while the Hashtable keeps only the last.
                    TransItem item = new TransItem();
                    item.setTransid(transid);
                    item.setSelfname(XmlProcessor.findElementValue("SELFNAME",
                            row, false));
                    item.setMapname(XmlProcessor.findElementValue("MAPNAME", row,
                            false));
                    item.setDefaultValue(XmlProcessor.findElementValue(
                            "DEFAULTVALUE", row, false));
                    item.setTransFlag(XmlProcessor.findElementValue("TRANSFLAG",
                            row, false));
                    item.setTransStr(XmlProcessor.findElementValue("TRANSSTR",
                            row, false));
                    defVec.add(item);
                    dictItem.put(XmlProcessor.findElementValue("SELFNAME", row,
                            false), item);
                    cnt++;
                }
            }
            if (defVec != null) {
                TransDefDictVector.put(tmpString, defVec);
                TransDefDictHash.put(tmpString, dictItem);
            }
            System.out.println("----trans_table ----[" + cnt + "]items");
        } catch (Exception e) {
            // The trace is printed and the exception rethrown, so the whole init fails and init
            // stays false.
            e.printStackTrace();
            throw e;
        }
    }

    public static void loadXmlDef_P(Document paramDefDoc) throws Exception {
        int cnt = 0;
        String idtype = "";
        String tmpString = "";
        Hashtable dictItem = null;
        try {
            Element rowData = XmlProcessor.findElementbyPath(paramDefDoc,
                    "//ROWDATA");

            Element row = null;
            Iterator rows = XmlProcessor.findElements("ROW", rowData);
            while (rows.hasNext()) {
                row = (Element) rows.next();
                if (row != null) {
                    // The group key joins PARAID and ITEMTYPE with a dot, e.g. PARAID 10 and
                    // ITEMTYPE 2 give "10.2", the same key shape that getConfigValue builds.
                    idtype = XmlProcessor.findElementValue("PARAID", row, false) +
                             "." +
                             XmlProcessor.findElementValue("ITEMTYPE", row,
                            false);
                    if (!tmpString.equals(idtype)) {
                        if (dictItem != null) {
                            dict.put(tmpString, dictItem);
                        }
                        tmpString = idtype;
                        dictItem = new Hashtable();
                    }
                    // Within a group, a repeated ITEMCODE keeps only the last ITEMVALUE.
                    dictItem.put(XmlProcessor.findElementValue("ITEMCODE", row,
                            false), XmlProcessor.findElementValue(
                            "ITEMVALUE", row, false));
                    cnt++;
                }
            }
            if (dictItem != null) {
                dict.put(tmpString, dictItem);
            }
            System.out.println("----params_table [" + cnt + "]items");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    public static void initFromDBTable() throws Exception {
        System.out.println("Loading param define...");
        // Table names come from the param_table_config section under the keys as spelled here,
        // defaulting to cb_sp_params and cb_sp_trans, and are concatenated directly into the SQL
        // text.
        String params_table = Configs.getConfigValue("param_table_config",
                "param_denfiene", "cb_sp_params");

        String trans_table = Configs.getConfigValue("param_table_config",
                "trans_defnine", "cb_sp_trans");

        long curtTime = System.currentTimeMillis();
        Hashtable dictItem = null;
        Vector defVec = null;

        Connection conn = null;
        Sqlca sql = null;
        String tmpString = "";
        String idtype = "";
        String transid = "";

        try {
            int cnt = 0;
            if(outConn != null){
                conn = outConn;
            }
            else{
                conn = DBServer.getConnection();
            }


            sql = new Sqlca(conn);
            // Only rows with parastatus '1' are read; ordering by paraid, itemtype keeps each
            // key's rows contiguous, which the change-detection grouping below depends on.
            sql.setSql("select paraid,itemtype,itemcode,itemvalue from " +
                       params_table + " where parastatus = '1'" +
                       " order by paraid,itemtype ");
            sql.execute();
            while (sql.next()) {
                idtype = sql.getString("paraid") + "." + sql.getString("itemtype");
                if (!tmpString.equals(idtype)) {
                    if (dictItem != null) {
                        dict.put(tmpString, dictItem);
                    }
                    tmpString = idtype;
                    dictItem = new Hashtable();
                }
                dictItem.put(sql.getString("itemcode"), sql.getString("itemvalue"));
                cnt++;
            }
            if (dictItem != null) {
                dict.put(tmpString, dictItem);
            }
            System.out.println("----" + params_table + "[" + cnt + "]items");


            // tmpString and dictItem still hold the last parameter group here; the trans loop
            // flushes only when defVec is non-null, so this leftover state is never stored under a
            // TRANSID key.
            cnt = 0;
            // Rows with transstatus '1' only, ordered by TRANSID and then SELFNAME, so each Vector
            // lists its items by SELFNAME.
            sql.setSql(
                    "select TRANSID,SELFNAME,MAPNAME,DEFAULTVALUE, TRANSFLAG,TRANSSTR from " +
                    trans_table + " where transstatus = '1'" +
                    " order by TRANSID,SELFNAME ");
            sql.execute();
            while (sql.next()) {
                transid = sql.getString("TRANSID");
                if (!tmpString.equals(transid)) {
                    if (defVec != null) {
                        TransDefDictVector.put(tmpString, defVec);
                        TransDefDictHash.put(tmpString, dictItem);
                    }
                    tmpString = transid;
                    defVec = new Vector();
                    dictItem = new Hashtable();
                }
                TransItem item = new TransItem();
                item.setTransid(sql.getString("transid"));
                item.setSelfname(sql.getString("selfname"));
                item.setMapname(sql.getString("mapname"));
                item.setDefaultValue(sql.getString("defaultvalue"));
                item.setTransFlag(sql.getString("transflag"));
                item.setTransStr(sql.getString("transstr"));
                defVec.add(item);
                dictItem.put(sql.getString("selfname"), item);
                cnt++;
            }
            if (defVec != null) {
                TransDefDictVector.put(tmpString, defVec);
                TransDefDictHash.put(tmpString, dictItem);
            }
            System.out.println("----" + trans_table + "[" + cnt + "]items");

        } catch (Exception e) {
            // Rethrown after the finally block runs; init is then not set, so the next lookup
            // retries the load.
            throw e;
        } finally {
            // Close failures are printed and swallowed so they never replace the load's own result
            // or exception.
            try {
                if (sql != null) {
                    sql.close();
                    sql = null;
                }

                // only close connections this class opened itself
                if(outConn == null){
                    if (conn != null) {
                        conn.close();
                        conn = null;
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reached only when both queries completed, so a partial load leaves init false.
        init = true;
        System.out.println("Loading param define use time(" +
                           (System.currentTimeMillis() - curtTime) + ")...");
    }


    /**
     * Looks up the TRANSID group, then the SELFNAME within it; returns null when either is absent.
     * A null paraid throws, because Hashtable rejects null keys.
     */
    public static TransItem getTransValue(String paraid,
                                          String configName) throws Exception {
        TransItem val = null;
        Hashtable dictItem = null;
        Object tmpObj = null;
        if (init) {
            tmpObj = TransDefDictHash.get(paraid);
            if (tmpObj != null) {
                dictItem = (Hashtable) TransDefDictHash.get(paraid);
                tmpObj = dictItem.get(configName);
                if (tmpObj != null) {
                    val = (TransItem) tmpObj;
                }
            }
        } else {
            // Lazy init with the stored connection, which may be null and then means a DBServer
            // connection; the recursive call runs once because a successful load sets init.
            DictManager.init(outConn);
            val = getTransValue(paraid, configName);
        }
        return val;
    }

    /**
     * Returns the stored Vector itself in load order, or null when the TRANSID has no definitions.
     */
    public static Vector getTransDef(String paraid) throws Exception {
        Vector defVec = null;
        Vector tmpObj = null;
        if (init) {
            tmpObj = (Vector) TransDefDictVector.get(paraid);
            if (tmpObj != null) {
                defVec = tmpObj;
            }
        } else {
            DictManager.init(outConn);
            defVec = getTransDef(paraid);
        }
        return defVec;
    }

    public static String getConfigValue(String paraid, String configType,
                                        String configName) throws Exception {
        String val = null;
        Hashtable dictItem = null;
        Object tmpObj = null;
        // A null paraid or configType is concatenated as the text null, so such a lookup simply
        // finds nothing.
        String id = paraid + "." + configType;


        if (init) {
            tmpObj = dict.get(id);
            if (tmpObj != null) {
                dictItem = (Hashtable) tmpObj;
                tmpObj = dictItem.get(configName);
                if (tmpObj != null) {
                    val = (String) tmpObj;
                }
            }
        } else {
            DictManager.init(outConn);
            val = getConfigValue(paraid, configType, configName);

        }

        // Missing group or item code yields the empty string, never null.
        if (val == null) {
            val = "";
        }

        return val;
    }

    /**
     * Returns the stored group table itself when found, or a new empty Hashtable when not; unlike
     * the other lookups, a failing lazy init is printed and swallowed here, so the caller receives
     * the empty table instead of an exception.
     */
    public static Hashtable getConfigValues(String paraid, String configType) throws Exception {

        Hashtable val = new Hashtable();
        Object tmpObj = null;
        String id = paraid + "." + configType;

        try {
            if (init) {
                tmpObj = dict.get(id);
                if (tmpObj != null) {
                    return (Hashtable) tmpObj;
                }
            } else {
                DictManager.init(outConn);
                val = getConfigValues(paraid, configType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }


    public static void main(String[] args) {
    }
}
