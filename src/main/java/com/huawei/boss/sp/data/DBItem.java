package com.huawei.boss.sp.data;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 数据库连接池项
 * 用于实现各个数据库服务器之间的连接转换
 */
public class DBItem {
	/**
	 * Compared with bizNode in getApacheConnection; the last matching entry's connection is
	 * returned.
	 */
	String id = ""; //连接池ID
	BasicDataSource ds = null; //连接池实例
}
