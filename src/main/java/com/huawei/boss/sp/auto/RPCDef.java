/*
 * Caches two tables of call definitions in static Hashtables keyed by PID: the general attributes
 * of each call, and its ordered input and output parameter nodes. init loads both through Sqlca on
 * one connection, and each lookup method calls init before reading, so callers need no separate
 * setup. getSubs builds on the node table to list the mandatory children of a parent node, and
 * getRPCDefValue builds on the attribute table to read one attribute.
 */
package com.huawei.boss.sp.auto;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class RPCDef {

    private static final Logger logger = Logger.getLogger(RPCDef.class);

    /**
     * Maps each PID to an RPCDefItem whose rpcItem Hashtable holds that call's INT_RPC_DEFINE
     * columns; its parameter vectors stay empty.
     */
    private static Hashtable rpcItems = new Hashtable();

    /**
     * Maps each PID to an RPCDefItem whose in and out vectors hold that call's RPCNode rows; its
     * rpcItem map stays empty.
     */
    private static Hashtable rpcNodeItem = new Hashtable();

    /**
     * load rpc define into memory
     */
    private static boolean initFlag = true;

    private static final String QRY_RPCDEFINE = "SELECT CMDID, CMDNAME, PID, "
            + "TIMEOUT, RSPCODE, STATUS,"
            + "to_char(CREATETIME,'YYYY-MM-DD hh24:mi:ss') CREATETIME,"
            + "PROVFLAG,DESCRIPTION " + "FROM INT_RPC_DEFINE "
            + "ORDER BY PID";

    private static final String QRY_RPCNODEDEFINE = "SELECT PID, NODEID, SELFNODEID, PARENTID, NODETYPE, "
            + "NODEATTR,DATATYPE,NODEORDER,ISENCRYPT,ISMUST,NODEDESC "
            + "FROM INT_RPC_NODEDEFINE "
            + "ORDER BY PID,NODETYPE,NODEORDER";

    /**
     * Synchronized on the class and guarded by initFlag, which turns false only after both queries
     * finish, so the tables load once however many callers arrive together. Any exception inside
     * the load, including the unknown node type error below, is caught and logged; the method then
     * returns normally, initFlag stays true, and the next call loads again on top of what was
     * already stored.
     */
    public static synchronized void init() throws Exception {

        if (initFlag) {

            Connection connection = null;
            Sqlca sqlca = null;
            RPCDefItem rpcDefItem = null;
            int count = 0;
            String tmpValue = null;
            String pIdString = null;
            Hashtable ht = null;

            try {
                connection = DBServer.getConnection();

                sqlca = new Sqlca(connection);
                sqlca.setSql(QRY_RPCDEFINE);
                sqlca.execute();
                while (sqlca.next()) {

                    rpcDefItem = new RPCDefItem();
                    // Fills the item's own attribute map in place; the item is stored under its
                    // PID after all columns are copied.
                    ht = rpcDefItem.getRpcItem();

                    // CMDID, CMDNAME, PID, TIMEOUT, RSPCODE, STATUS,CREATETIME,PROVFLAG,DESCRIPTION
                    tmpValue = sqlca.getString("CMDID");
                    // Hashtable rejects null values, so a NULL in any copied column throws here
                    // and ends the load through the catch block.
                    ht.put("CMDID", tmpValue);

                    // CMDNAME
                    tmpValue = sqlca.getString("CMDNAME");
                    ht.put("CMDNAME", tmpValue);

                    // PID
                    pIdString = sqlca.getString("PID");
                    ht.put("PID", pIdString);

                    // TIMEOUT
                    tmpValue = sqlca.getString("TIMEOUT");
                    ht.put("TIMEOUT", tmpValue);

                    // RSPCODE
                    tmpValue = sqlca.getString("RSPCODE");
                    ht.put("RSPCODE", tmpValue);

                    // CREATETIME
                    tmpValue = sqlca.getString("CREATETIME");
                    ht.put("CREATETIME", tmpValue);

                    // PROVFLAG
                    tmpValue = sqlca.getString("PROVFLAG");
                    ht.put("PROVFLAG", tmpValue);

                    // DESCRIPTION
                    tmpValue = sqlca.getString("DESCRIPTION");
                    ht.put("DESCRIPTION", tmpValue);

                    // A later row with the same PID replaces the earlier item.
                    rpcItems.put(pIdString, rpcDefItem);

                    count++;
                }
                logger.debug("load INT_RPC_DEFINE records :" + count);
                /**
                 * spilt line 
                 */
                rpcDefItem = null;
                count = 0;
                pIdString = null;
                tmpValue = null;
                ht = null;
                sqlca.close();

                RPCNode node = null;
                Vector inparams = null;
                Vector outparams = null;

                sqlca = new Sqlca(connection);
                sqlca.setSql(QRY_RPCNODEDEFINE);
                sqlca.execute();
                while (sqlca.next()) {

                    node = new RPCNode();

                    // PID
                    tmpValue = sqlca.getString("PID");
                    node.setPid(tmpValue);

                    // Rows arrive sorted by PID, so a change of PID starts a new item and the
                    // following rows append to its vectors; for rows A, A, B the first two share
                    // one item and B gets another. Since pIdString was reset to null above, the
                    // first row always starts an item.
                    if (pIdString == null || !tmpValue.equals(pIdString)) {
                        pIdString = tmpValue;
                        rpcDefItem = new RPCDefItem();
                        inparams = rpcDefItem.getInParams();
                        outparams = rpcDefItem.getOutParams();
                        rpcNodeItem.put(pIdString, rpcDefItem);
                    }

                    // NODEID
                    tmpValue = sqlca.getString("NODEID");
                    node.setNodeId(tmpValue);

                    // SELFNODEID
                    tmpValue = sqlca.getString("SELFNODEID");
                    node.setSelfNodeId(tmpValue);

                    // PARENTID
                    tmpValue = sqlca.getString("PARENTID");
                    node.setParentId(tmpValue);

                    // NODEATTR
                    tmpValue = sqlca.getString("NODEATTR");
                    node.setNodeAttr(tmpValue);

                    // DATATYPE
                    tmpValue = sqlca.getString("DATATYPE");
                    node.setDataType(tmpValue);

                    // NODEORDER
                    tmpValue = sqlca.getString("NODEORDER");
                    node.setNodeOrder(tmpValue);

                    // ISENCRYPT
                    tmpValue = sqlca.getString("ISENCRYPT");
                    node.setIsEncrypt(tmpValue);

                    // ISMUST
                    tmpValue = sqlca.getString("ISMUST");
                    node.setIsMust(tmpValue);

                    // NODEDESC
                    tmpValue = sqlca.getString("NODEDESC");
                    node.setNodeDesc(tmpValue);

                    // NODETYPE
                    tmpValue = sqlca.getString("NODETYPE");
                    node.setNodeType(tmpValue);

                    // Within one PID the query orders rows by NODETYPE and then NODEORDER, so each
                    // vector receives its nodes in NODEORDER sequence as the database sorts that
                    // column.
                    if ("in".equals(tmpValue)) {
                        inparams.add(node);
                    } else if ("out".equals(tmpValue)) {
                        outparams.add(node);
                    } else {
                        // Any other node type aborts the whole load; the throw is caught below, so
                        // it is only logged and initFlag stays true.
                        String errorMsg = "unknown datatype [" + tmpValue
                                + "]," + " expect [ " + "in"
                                + " or " + "out" + " ]";
                        logger.error(errorMsg);
                        throw new Exception(errorMsg);
                    }

                    count++;

                }
                logger.debug("load INT_RPC_NODEDEFINE records :" + count);

                initFlag = false;

            } catch (Exception e) {
                logger.error(e.toString());
                e.printStackTrace();
            } finally {
                if(sqlca != null){
                    sqlca.close();
                    sqlca = null;
                }
                try {
                    if(connection != null){
                        connection.close();
                        connection = null;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * get rpc node define by pid
     * @param pid
     * @return
     */
    public static RPCDefItem getNodeDefByPid(String pid) {

        // A null or empty PID gets a new empty item that is not cached; a PID absent from the
        // table gets null.
        if (pid == null || "".equals(pid)) {
            return new RPCDefItem();
        }

        try {
            // Loads the tables on first use; a failure is only printed, and the lookup then reads
            // whatever the tables already hold.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RPCDefItem rpcDef = (RPCDefItem) rpcNodeItem.get(pid);
        return rpcDef;
    }

    /**
     * get rpc define by pid
     * @param pid
     * @return
     */
    public static RPCDefItem getRPCDefByPid(String pid) {
        if (pid == null || "".equals(pid)) {
            return new RPCDefItem();
        }

        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RPCDefItem rpcDef = (RPCDefItem) rpcItems.get(pid);
        return rpcDef;
    }

    /**
     * get the must-have child nodes of a parent node by pid & node type
     * @param pid
     * @param parentSelfNodeId
     * @param nodeType
     * @return
     */
    public static Vector getSubs(String pid, String parentSelfNodeId, String nodeType) {
        // Keeps only nodes whose parentId equals parentSelfNodeId and whose isMust is the string
        // "1", in vector order; for parent P and nodes (P, 1), (P, 0), (Q, 1) only the first is
        // returned. Bad arguments are logged and, like an unknown PID, give an empty Vector, never
        // null.
        Vector retVector = new Vector();
        if (pid == null || "".equals(pid)) {
            logger.error("UnExcept : pid is null !!!");
            return retVector;
        }

        if (parentSelfNodeId == null || "".equals(parentSelfNodeId)) {
            logger.error("UnExcept : parentSelfNodeId is null !!!");
            return retVector;
        }

        // The check is case-sensitive: only the exact strings in and out pass.
        if (!"in".equals(nodeType) && !"out".equals(nodeType)) {
            logger.error("UnExcept : nodeType must be [in orout]");
            return retVector;
        }

        RPCDefItem rpcDefItem = getNodeDefByPid(pid);
        if (rpcDefItem == null) {
            return retVector;
        }

        Vector param = null;

        if ("in".equals(nodeType)) {
            param = rpcDefItem.getInParams();
        } else {
            param = rpcDefItem.getOutParams();
        }

        int length = param.size();
        if (length == 0) {
            return new Vector();
        } else {

            for (int i = 0; i < length; i++) {
                RPCNode tmpNode = (RPCNode) param.get(i);
                String parentId = tmpNode.getParentId();
                String isMust = tmpNode.getIsMust();
                if (parentSelfNodeId.equals(parentId) && "1".equals(isMust)) {
                    retVector.add(tmpNode);
                }
            }
            return retVector;
        }
    }

    /**
     * get rpc define value by pid & key
     * @param pid
     * @param key
     * @return
     */
    public static String getRPCDefValue(String pid, String key) {
        // A null or empty pid gives an empty map and so a null result, and an unknown pid gives
        // null too. key must not be null, since Hashtable.get throws on it.
        RPCDefItem item = getRPCDefByPid(pid);
        if (item == null) {
            return null;
        }
        Hashtable values = item.getRpcItem();
        return (String) values.get(key);
    }

    public static void main(String[] args) {
        try {
            // Loads the tables, then prints the number of input nodes for the PID queryfee
            // followed by their node ids from last to first.
            init();
            RPCDefItem r = getNodeDefByPid("queryfee");
            Vector nodes = r.getInParams();
            int length = nodes.size();
            System.out.println(length);
            while (length != 0) {
                System.out.println(((RPCNode) nodes.get(length - 1)).getNodeId());
                length--;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
