package com.huawei.boss.sp.util.server;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Calls the BOSS back end for a DataItem by the biz's home definition, through CicsCall.ciscCall.
 */
public class UniBackCall {

	public static ReturnWrap invoke(Connection conn, DataItem di, boolean asynFlag) throws Exception {
		return new CicsCall().ciscCall(conn, di.getBizID(), di.getValueMap(), di.getMultiVec(), new Hashtable(), asynFlag);
	}
}
