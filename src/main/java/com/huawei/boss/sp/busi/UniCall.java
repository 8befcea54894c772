package com.huawei.boss.sp.busi;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.DataItem;

import java.sql.Connection;

public class UniCall
{
	/**
	 * 调用核心服务的Facade
	 * 
	 * @param conn
	 *            业务方法的执行连接
	 * @param di
	 *            封装了Hashtable和Vector的DataItem类.通过DataItem实现多态
	 * @return 封装了调用核心服务返回状态和返回信息的ReturnWrap类
	 * @throws Exception
	 *             当调用出现异常时
	 */
	public static ReturnWrap call(Connection conn, DataItem di) throws Exception
	{
		// A new BizProc is made on every call, and this class keeps no state of its own.
		return new BizProc().call(conn, di);
	}
}
