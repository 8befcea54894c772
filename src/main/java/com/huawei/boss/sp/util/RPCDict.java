/*
 * Caches active INT_RPC_PARAMS rows in memory as a table of tables, keyed by PARATYPE and then
 * PARAID, each mapping to PARAVALUE. Both lookup methods call init first, and init reads the
 * database only while initFlag is true, so after one successful load the cache is never reloaded.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Set;

import org.apache.log4j.Logger;

public class RPCDict {
	
	private static final Logger logger = Logger.getLogger(RPCDict.class);
	/**
	 * Cleared only after a load finishes without exception, so a failed load is retried on the
	 * next lookup.
	 */
	private static boolean initFlag = true;
	
	/**
	 * Rows must arrive grouped by PARATYPE: init starts a new inner table whenever the type
	 * changes, and a type seen again later would replace the earlier table.
	 */
	private static final String QRY_RPCPARAM =
		"SELECT PARAID, PARAVALUE, PARATYPE FROM INT_RPC_PARAMS WHERE PARASTATUS = '1' ORDER BY PARATYPE";
	
	private static Hashtable paramItems = new Hashtable();
	private static Hashtable ht = null;
	
	/**
	 * Synchronized so loads never overlap; a thread that waited here sees initFlag false after a
	 * successful load and returns at once.
	 */
	public static synchronized void init() throws Exception {

		if (initFlag) {
			logger.debug("init RPCDict begin .");
			Connection connection = null;
			Sqlca sqlca = null;
			String paramType = null;
			String tmpKey = null;
			String tmpValue = null;
			int count = 0;
			try {
				connection = DBServer.getConnection();
				sqlca = new Sqlca(connection);
				sqlca.setSql(QRY_RPCPARAM);
				for (sqlca.execute(); sqlca.next();) {
					tmpKey = sqlca.getString("PARATYPE");
					if (paramType == null || (!tmpKey.equals(paramType))) {
						paramType = tmpKey;
						ht = new Hashtable();
						paramItems.put(paramType, ht);
					}
					tmpKey = sqlca.getString("PARAID");
					tmpValue = sqlca.getString("PARAVALUE");
					ht.put(tmpKey, tmpValue);
					count++;
				}
				logger.debug("init RPCDict end .");
				logger.debug("load INT_RPC_PARAMS records : " + count);
				initFlag = false;
			} catch (Exception e) {
				logger.error(e.toString());
				e.printStackTrace();
			} finally {
				// Runs in finally, so the statement and connection are closed whether or not
				// loading failed.
				if (sqlca != null) {
					sqlca.close();
					sqlca = null;
				}
				if (connection != null) {
					connection.close();
					connection = null;
				}
			}
		}
	}

	public static String getValueByTypeId(String paraType, String paraId)
			throws Exception {
		if (paraType == null || "".equals(paraType)) {
			logger.debug("unExpect:paraType is null !");
			return "";
		}
		if (paraId == null || "".equals(paraId)) {
			logger.debug("unExpect:paraId is null !");
			return "";
		}
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// tmp is null when no row had this type; the lookup is handed to Configs.findItemValue
		// either way.
		Hashtable tmp = (Hashtable) paramItems.get(paraType);
		return Configs.findItemValue(paraId, tmp);
	}

	public static Hashtable getMapByType(String paraType) {
		if (paraType == null || "".equals(paraType)) {
			logger.debug("unExpect:paraType is null !");
			return null;
		}
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null for an unknown type, so callers must check the result before use.
		return (Hashtable) paramItems.get(paraType);
	}
	

	public static void main(String[] args) {
		System.setProperty("PROCESS", "YES");
		// table is null when no "dict" rows exist, and entrySet would then throw.
		Hashtable table = RPCDict.getMapByType("dict");
		Set set = table.entrySet();
		System.out.println(set);
	}
	
}
