/*
 * Writes a reconciliation text file from a definition table. The definition's XMLID selects the
 * head, data and end field layouts, and a configured SQL query supplies the file name, which is
 * placed under the configured log directory. Each output line joins padded field values and ends
 * in CRLF. Head and end lines take their values from sendValue, and each map in multiVec produces
 * one data line. A field value comes either from dictionary configuration or from the given map.
 * It is then zero-padded on the left and/or cut and space-padded to a GBK byte width on the right.
 */
package com.huawei.boss.sp.auto;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.DictManager;
import com.huawei.boss.sp.util.SystemInit;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

public class AutoRecon {
    public AutoRecon() {
    }

    /** 按照定义生成对应对账文件 */
    public static String createReconFile(Hashtable reconDef, Hashtable sendValue,
                                            Vector multiVec) throws Exception {

        // A null definition fails here, before any configuration or database lookup, and this
        // exception reaches the caller.
        if (reconDef == null) {
            throw new Exception("Cann't find ReconDef of this biz!!!");
        }

        File newFile = null;
        FileWriter writer = null;
        PrintWriter pw = null;
        Connection conn = null;
        Sqlca sql = null;

        // XMLID names the layout, and the three lookups below fetch its head, data and end field
        // lists.
        String xmlid = Configs.findItemValue("XMLID", reconDef);
        System.out.println("xmlid:" + xmlid);
        Vector headDef = ReconDef.getReconDefine(xmlid).getHeadDefVec();
        Vector dataDef = ReconDef.getReconDefine(xmlid).getDataDefVec();
        Vector endDef = ReconDef.getReconDefine(xmlid).getEndDefVec();

        try {

            String filename = "";

            // HARDCFG gives the dictionary parameter id used for the file-name query here and for
            // defined field values in getDataValue.
            String paramid = Configs.findItemValue("HARDCFG", reconDef);
            String sqlString = DictManager.getConfigValue(paramid, "DEFAULT",
                "MYFTP_NAMESTRING");
            if (sqlString == null || sqlString.equals("")) {
                throw new Exception("Can't get file name define!");
            }


            // The connection is opened with autocommit off, but only a query runs and nothing is
            // committed before it is closed in finally.
            conn = DBServer.getConnection();
            conn.setAutoCommit(false);

            sql = new Sqlca(conn, sqlString);
            sql.execute();
            // Only the first column of the first row is used, so a query returning no rows leaves
            // filename as "".
            if (sql.next())
                filename = sql.getString(1);
            // For the RECON_PREBUY layout the record count is appended to the name, so a queried
            // name "PB" with 12 records gives "PB12".
            if(xmlid.equals("RECON_PREBUY"))
                filename += multiVec.size();
            System.out.println("filename:" + filename);

            //获取路径
            String localLogDir = Configs.getConfigValue("system", "MYFTP_LOGDIR",
                "");
            // The directory and name are joined as plain strings, so the configured directory must
            // end with a separator for the file to land inside it.
            String dirFile = localLogDir + filename;
            newFile = new File(dirFile);
            writer = new FileWriter(newFile);
            pw = new PrintWriter(writer);

            //写头文件
            if ((headDef != null) && (headDef.size() > 0)) {
                String headString = "";
                for (int i = 0; i < headDef.size(); i++) {
                    ReconNode ce = (ReconNode) headDef.elementAt(i);
                    headString += getDataValue(sendValue, ce, reconDef);
                }
                pw.print(headString + "\r\n");
            }
            //写内容
            Hashtable tmpMap = null;
            // One line is written per record, so an empty multiVec yields a file holding only the
            // head and end lines.
            for (int i = 0; i < multiVec.size(); i++) {
                String dataString = "";
                tmpMap = (Hashtable)multiVec.elementAt(i);
                for (int j = 0; j < dataDef.size(); j++) {
                    ReconNode ce = (ReconNode) dataDef.elementAt(j);
                    dataString += getDataValue(tmpMap, ce, reconDef);
                }
                pw.print(dataString + "\r\n");
            }

            if ((endDef != null) && (endDef.size() > 0)) {
                String endString = "";
                for (int i = 0; i < endDef.size(); i++) {
                    ReconNode ce = (ReconNode) endDef.elementAt(i);
                    endString += getDataValue(sendValue, ce, reconDef);
                }
                pw.print(endString + "\r\n");
            }

            // The returned name has no directory part.
            return filename;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (pw != null) {
                pw.flush();
                pw.close();
            }
            if (writer != null) {
                writer.close();
            }
            if (sql != null) {
                sql.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        // This is reached only after an exception was caught above.
        return null;
    }

    /**
	 * @logic:为生成对账文件而服务。放回各字段的值 <p>
	 * @param values 外部存储值
	 * @param item  计算项
	 * @param reconDef 默认存储项
	 * @return 该字段的相关值
	 * @exception Exception
	 */
    public static String getDataValue(Hashtable values, ReconNode item, Hashtable reconDef) throws
        Exception {
        String tmpText = "";
        // isDefine chooses the source: a dictionary value under HARDCFG keyed by the data id, or
        // otherwise the field looked up in values.
        if (item.isDefine()) {
            String hardCfg = Configs.findItemValue("HARDCFG", reconDef);
            tmpText = DictManager.getConfigValue(hardCfg, "DEFAULT",
                item.getDataID());
        }
        else {
            tmpText = Configs.findItemValue(item.getDataID(), values);
        }
        if (tmpText == null)
            tmpText = "";
        // Both widths are parsed as ints, and zero means no padding. When both are non-zero, left
        // zero-padding is applied first and the right cut/pad second. A non-numeric width throws
        // NumberFormatException.
        int tmpInt = Integer.parseInt(item.getLeftAdd());
        if (tmpInt != 0)
            tmpText = leftAdd(tmpText, tmpInt);
        tmpInt = Integer.parseInt(item.getRightAdd());
        if (tmpInt != 0)
            tmpText = rightAdd(tmpText, tmpInt);
        return tmpText;
    }

    /**
     * Prepends zeros until the length reaches num and returns longer strings unchanged, so "42"
     * with 5 gives "00042".
     */
    public static String leftAdd(String procString, int num) {
        int tmp = num - procString.length();
        for (int i = 0; i < tmp; i++) {
            procString = "0" + procString;
        }
        return procString;
    }

    /**
     * Width is counted in GBK bytes, not characters. The text is first cut to num bytes if it is
     * longer, then spaces are appended until the byte length equals num, so "AB" with 4 gives "AB
     * ".
     */
    public static String rightAdd(String procString, int num) throws Exception {
        if (procString.getBytes("GBK").length > num) {
            byte totalbyte[] = procString.getBytes("GBK");
            byte bftmp[] = new byte[num];
            for (int i = 0; i < num; i++)
                bftmp[i] = totalbyte[i];
            procString = new String(bftmp, "GBK");
        }
        int tmp = num - procString.getBytes("GBK").length;
        for (int i = 0; i < tmp; i++) {
            procString = procString + " ";
        }
        return procString;
    }
    /**
     * Initializes the system and loads the IMPSRECON definition, then writes a file using empty
     * send values and no records.
     */
    public static void main(String args[])
    {
        try {
            //系统初始化
            SystemInit.init();

            Hashtable sendValue = new Hashtable();

            Hashtable reconDef = BizDef.getBizMapByID("IMPSRECON",false);
            Vector multiVec = new Vector();
            createReconFile(reconDef,sendValue,multiVec);
        }
        catch (Exception ex)
        {
           ex.printStackTrace();
        }

    }
}
