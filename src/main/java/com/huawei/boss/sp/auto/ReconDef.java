/*
 * Loads reconciliation definitions once from table cb_sp_recondefine into a static list and looks
 * them up by id. init reads the rows sorted by reconID, datatype and dataorder, and turns each row
 * into a ReconNode. It starts a new ReconDefItem whenever RECONID changes and files each node into
 * one of that item's four vectors by DATATYPE. getReconDefine calls init on every lookup, so
 * callers need no separate setup; after the first load that finishes without an exception, the
 * flag makes init do nothing.
 */
package com.huawei.boss.sp.auto;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;

import java.sql.Connection;
import java.util.Vector;

/**
 * <p>Title:公用静态定义类</p>
 */

public class ReconDef {
    /**
     * Shared list of ReconDefItem objects in query order; only init adds to it, and nothing here
     * removes entries.
     */
    private static Vector reconVec = new Vector();
    /**
     * Stays true until a load finishes; it is set false only after the query loop and the cleanup
     * complete without an exception.
     */
    private static boolean initFlag = true;

    public static void init() throws Exception {
        if(initFlag) {
            Connection conn = null;
            Sqlca selectRecordDt = null;
            String tmpString = "";
            ReconDefItem reconItem = null;
            ReconNode ce1;

            long curtTime = System.currentTimeMillis();
            try {
                conn = DBServer.getConnection();
                conn.setAutoCommit(false);
                selectRecordDt = new Sqlca(conn);
                selectRecordDt.setSql(
                        "select * from cb_sp_recondefine order by reconID,datatype,dataorder");
                selectRecordDt.execute();

                while(selectRecordDt.next()) {
                    ce1 = new ReconNode();
                    ce1.setReconID(selectRecordDt.getString("RECONID"));
                    ce1.setDataType(selectRecordDt.getString("DATATYPE"));
                    ce1.setDataID(selectRecordDt.getString("DATAID"));
                    ce1.setDataOrder(selectRecordDt.getString("DATAORDER"));
                    ce1.setLeftAdd(selectRecordDt.getString("LEFTADD"));
                    ce1.setRightAdd(selectRecordDt.getString("RIGHTADD"));
                    // Only the exact string "1" marks the node as defined; any other value gives
                    // false.
                    if(selectRecordDt.getString("ISDEFINE").equals("1")) {
                        ce1.setDefine(true);
                    } else {
                        ce1.setDefine(false);
                    }

                    // Grouping relies on the ORDER BY, which brings the rows of one RECONID
                    // together, so a change of id closes the previous item. Example: rows A/HEAD,
                    // A/DATA, B/HEAD give item A with one head node and one data node, then item B
                    // with one head node.
                    if(!tmpString.equals(selectRecordDt.getString("RECONID"))) {
                        if(reconItem != null) {
                            reconVec.add(reconItem);
                        }
                        tmpString = selectRecordDt.getString("RECONID");
                        reconItem = null;
                        reconItem = new ReconDefItem();
                        reconItem.setBizid(tmpString);
                    }
                    // A DATATYPE other than HEAD, DATA, END or TITLE still builds a node, but the
                    // node is added to no vector.
                    if(selectRecordDt.getString("DATATYPE").equals("HEAD")) {
                        reconItem.headDefVec.add(ce1);
                    } else if(selectRecordDt.getString("DATATYPE").equals("DATA")) {
                        reconItem.dataDefVec.add(ce1);
                    } else if(selectRecordDt.getString("DATATYPE").equals("END")) {
                        reconItem.endDefVec.add(ce1);
                    } else if(selectRecordDt.getString("DATATYPE").equals("TITLE")) {
                        reconItem.titleDefVec.add(ce1);
                    }

                }
                //循环结束最后一个临时交易装罐子
                if(reconItem != null) {
                    // Inside the loop an item is stored only when the next id appears, so the last
                    // group is stored here.
                    reconVec.add(reconItem);
                }

            } catch(Exception e) {
                throw e;
            } finally {
                //释放资源
                if(selectRecordDt != null) {
                    selectRecordDt.close();
                    selectRecordDt = null;
                }
                if(conn != null) {
                    try {
                        conn.close();
                        conn = null;
                    } catch(Exception e0) {
                        e0.printStackTrace();
                    }
                }
            }

            initFlag = false;
            System.out.println("业务定义初始化使用时间(" +( (System.currentTimeMillis() - curtTime)) + ")...");

        }

    }

    /**
     *
     * @param xmlid String
     * @return ReconDefItem
     */
    public static ReconDefItem getReconDefine(String xmlid) throws Exception {
        init();
        int i = 0;
        ReconDefItem define = null;
        // Linear scan; the first item whose bizid matches is returned, and null comes back when
        // none matches.
        for(i = 0; i < reconVec.size(); i++) {
            if(((ReconDefItem) reconVec.elementAt(i)).getBizid().equals(xmlid)) {
                return (ReconDefItem) reconVec.elementAt(i);
            }
        }
        return define;
    }

}
