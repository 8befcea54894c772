/*
 * Groups a connection, an ID string and nine Sqlca slots as public fields with no behavior.
 */
package com.huawei.boss.sp.data;

import java.sql.Connection;

public class SqlcaDict {
    public Connection conn = null;
    public String ID;
	public Sqlca tmpSql1;
	public Sqlca tmpSql2;
	public Sqlca tmpSql3;
	public Sqlca tmpSql4;
	public Sqlca tmpSql5;
	public Sqlca tmpSql6;
	public Sqlca tmpSql7;
	public Sqlca tmpSql8;
	public Sqlca tmpSql9;
}
