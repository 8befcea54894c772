/*
 * Wraps one JDBC connection with one prepared statement and one open result set. A statement is
 * prepared by setSql, a constructor or execute(String), which also records its type from its first
 * non-space letter. The set overloads bind parameters, execute or the batch methods run it, and
 * next plus the get methods read rows. Text is converted through PublicFunc to GBK on the way in
 * and back on the way out. Getters record SQL NULL in a shared wasNull flag. Failures fill sqlCode
 * and sqlNotice before throwing, and successes clear them.
 */
package com.huawei.boss.sp.data;

import com.huawei.boss.sp.util.PublicFunc;

import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.driver.OracleConnection;

/**
 * 数据访问功能类，封装数据库访问和维护功能，程序开发人员直接使用该类进行数据访问。
 */

public class Sqlca {

	/**
	 * Values of sqlType, set by setSql. SELECT makes execute use executeQuery, lets getRow and the
	 * getAll methods return data, and keeps sqlSuccess from committing; every other type runs
	 * through executeUpdate.
	 */
	public static final char SELECT = 'S';

	public static final char INSERT = 'I';

	public static final char UPDATE = 'U';

	public static final char DELETE = 'D';

	/**
	 * Type left by setSql's reset until a letter is matched; execute treats it like a non-query
	 * statement.
	 */
	public static final char UNDEFINED = (char) 0;

	public static final boolean PRINT_EXCEPTOIN = false;

	/**
	 * sql 语句状态码，0表示执行正常，50表示功能类本身错误，其他值表示数据库错误码取负
	 * 
	 */
	protected int sqlCode;

	/**
	 * sql 语句提示
	 */
	protected String sqlNotice;

	/**
	 * 表示sql 语句影响行数
	 */
	protected int sqlRows;

	/**
	 * 数据库连接
	 */
	protected Connection connection;

	/**
	 * 表示sql执行后产生的结果集
	 */
	protected ResultSet sqlResult;

	/**
	 * 表示sql
	 */
	protected PreparedStatement ps;

	/**
	 * 表示每条sql 语句是否自动提交
	 */
	protected boolean sqlAutoCommit = false;

	/**
	 * 表示每条sql 语句是否自动回滚
	 */
	protected boolean sqlAutoRollback;

	/**
	 * sql语句类型
	 */
	protected char sqlType;

	/**
	 * 表示sql 语句select列数
	 */
	protected int columnCount;

	/**
	 * sql语句的字符串表达式
	 */
	protected String sqlStr;

	/**
	 * sql 错误临时变量
	 */
	protected int sqlTemp;

	/**
	 * 是否为空指示变量
	 */
	protected boolean wasNull = false;

	/**
	 * 前台提交标记
	 */
	public static final char AUTOEXECUTE = '1';

	/**
	 * 设置自动提交属性
	 * 
	 * @param newIsAutoCommitWhensqlSuccess
	 *            boolean true: 设置自动提交 false: 设置不自动提交
	 * @exception Exception
	 *                没有数据库连接或设置失败
	 */

	public void setAutoCommit(boolean newIsAutoCommitWhensqlSuccess)
			throws Exception {
		// The flag is stored before the connection check, so it keeps the new value even when
		// failure throws; sqlSuccess reads it after each execute to decide whether to commit.
		sqlAutoCommit = newIsAutoCommitWhensqlSuccess;
		if (connection == null)
			failure("没有获得到数据库的连接!", 0);

		try {
			connection.setAutoCommit(sqlAutoCommit);
		} catch (SQLException e) {
			// Routed through sqlFailure with flag 0, so sqlCode gets the negated driver code and
			// no rollback is attempted.
			sqlFailure("设置自动提交属性失败!", e, 0);
		}
	}

	/**
	 * 设置自动回滚属性
	 * 
	 * @param newIsAutoRollbackWhensqlFailure
	 *        boolean true: 设置自动回滚 false: 设置不自动回滚
	 */
	public void setAutoRollback(boolean newIsAutoRollbackWhensqlFailure)
			throws Exception {
		// Read only by failure and sqlFailure, and only when their flag is 1; in this class
		// sqlFailure gets 1 just from commit and rollback.
		sqlAutoRollback = newIsAutoRollbackWhensqlFailure;
	}

	/**
	 * 构造sql语句执行对象。
	 * 
	 */
	public Sqlca() {
	}

	/**
	 * 构造sql语句。
	 * 
	 * @param newConnection
	 *            执行此sql 语句的数据库连接
	 */
	public Sqlca(Connection newConnection) {
		// Nothing is prepared here; ps stays null until setSql is called, so set and execute need
		// setSql first.
		connection = newConnection;
	}

	/**
	 * 构造sql语句。
	 * 
	 * @param newConnection
	 *            执行此sql 语句的数据库连接
	 * @param sqlStatement
	 *            sql 语句字符串表达式。
	 * @exception Exception
	 *                不能识别的SQL语句或预编译失败
	 */
	public Sqlca(Connection newConnection, String sqlStatement)
			throws Exception {
		connection = newConnection;
		// Prepares at once, so newConnection must already be usable.
		setSql(sqlStatement);
	}

	/**
	 * 设置数据库连接
	 * 
	 * @param newConnection
	 *            java.sql.Connection 数据库连接。
	 */
	public void setConnection(Connection newConnection) throws Exception {
		connection = newConnection;
	}

	/**
	 * 获取数据库连接
	 * 
	 */
	public Connection getConnection() {
		return connection;
	}

	/**
	 * 设置或更改SQL 语句，根据第一个非空格字符判断语句类型。
	 * 
	 * @param sqlStatement
	 *            sql 语句字符串表达式。
	 * @exception Exception
	 *                不能识别的SQL语句或预编译失败
	 */
	public void setSql(String sqlStatement) throws Exception {
		int i;
		char c;

		// Status, row count and column count are reset so readings from the previous statement do
		// not carry over to this one.
		sqlStr = sqlStatement;
		sqlCode = 0;
		sqlRows = 0;
		sqlNotice = null;
		columnCount = 0;
		sqlType = UNDEFINED;

		// Only plain spaces are skipped; the first other character decides the type, e.g. "
		// select 1 from dual" matches 's' at index 2 and gives SELECT, while a statement starting
		// with "with", a tab or a newline goes to failure, which throws with sqlCode 50.
		for (i = 0; i < 999; i++) {
			c = sqlStatement.charAt(i);
			if (c != ' ') {
				if (c == 's' || c == 'S') {
					sqlType = SELECT;
					break;
				} else if (c == 'i' || c == 'I') {
					sqlType = INSERT;
					break;
				} else if (c == 'u' || c == 'U') {
					sqlType = UPDATE;
					break;
				} else if (c == 'd' || c == 'D') {
					sqlType = DELETE;
					break;
				} else
					failure("不能识别的SQL语句:\n  " + sqlStatement, 0);
			}
		}

		// The previous result set and statement are closed before re-preparing, so one Sqlca holds
		// at most one of each.
		if (sqlResult != null)
			closeSqlResult();

		if (ps != null)
			ps.close();

		// 把unicode转为GBK后再预编译
		ps = connection.prepareStatement(PublicFunc
				.transUnicode2GBK(sqlStatement));
		// A null statement is reported on stdout and thrown as a plain Exception, with sqlCode
		// left at 0 from the reset above.
		if (ps == null) {
			System.out.println("IN SQLCA---CAN NOT PREPARE STATEMENT FOR,"
					+ "SQL STRING IS:" + sqlStatement);
			throw new Exception("CAN NOT PREPARE STATEMENT");
		}
	}

	/**
	 * 设置或更改SQL 语句。
	 * 
	 * @param sqlStatement
	 *            sql 语句字符串表达式。
	 * @exception Exception
	 *                不能识别的SQL语句或预编译失败
	 */
	public void setSql(StringBuffer sqlStatement) throws Exception {
		setSql(sqlStatement.toString());
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            int型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, int argValue) throws Exception {

		ps.setInt(parameterIndex, argValue);

	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值，字符串转为GBK。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            String型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, String argValue) throws Exception {
		// Turns a missing statement into an Exception with a message rather than a
		// NullPointerException from the driver.
		if (ps == null) {
			System.out.println("when sqlca set string, ps is null ");
			throw new Exception("when sqlca set string, ps is null");
		}
		try {
			// SQL NULL is bound typed as VARCHAR; non-null text is converted to GBK first,
			// matching the conversion setSql applies to the statement text.
			if (argValue == null) {
				ps.setNull(parameterIndex, Types.VARCHAR);
			} else {
				ps.setString(parameterIndex, PublicFunc
						.transUnicode2GBK(argValue));
			}
		} catch (Exception ex) {
			System.out.println("when sqlca set string, ps is null, try throw ");
			throw ex;
		}
	}

// 大字段
	public void setCharacterStream(int parameterIndex, String argValue) throws Exception {
		if (ps == null) {
			System.out.println("when sqlca set string, ps is null ");
			throw new Exception("when sqlca set string, ps is null");
		}
		try {
			// Null becomes an empty stream here rather than SQL NULL.
			if(argValue == null){
				argValue = "";
			}
			argValue = PublicFunc.transUnicode2GBK(argValue);
			// The length passed is the character count of the converted string, so it equals what
			// the StringReader delivers.
			ps.setCharacterStream(parameterIndex, new StringReader(argValue), argValue.length());
		} catch (Exception ex) {
			System.out.println("when sqlca set string, ps is null, try throw ");
			throw ex;
		}
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            StringBuffer型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, StringBuffer argValue) throws Exception {
		// Same binding as the String overload: null as VARCHAR NULL, otherwise GBK-converted text.
		if (argValue == null)
			ps.setNull(parameterIndex, Types.VARCHAR);
		else {
			String s = argValue.toString();
			ps.setString(parameterIndex, PublicFunc.transUnicode2GBK(s));
		}
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            Timestamp型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, Timestamp argValue) throws Exception {
		// Null is bound typed as TIMESTAMP.
		if (argValue == null)
			ps.setNull(parameterIndex, Types.TIMESTAMP);
		else
			ps.setTimestamp(parameterIndex, argValue);
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            long型数据。
	 *  
	 */
	public void set(int parameterIndex, long argValue) throws Exception {
		if (ps == null) {
			System.out.println("when sqlca set string, ps is null ");
			throw new Exception("when sqlca set string, ps is null");
		}
		try {
			ps.setLong(parameterIndex, argValue);
		} catch (Exception ex) {
			System.out.println("when sqlca set long, ps is null, try throw ");
			throw ex;
		}
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            float型数据。
	 *  
	 */
	public void set(int parameterIndex, float argValue) throws Exception {
		// The float is widened to double, so 0.1f binds as 0.10000000149011612, not 0.1.
		ps.setDouble(parameterIndex, argValue);
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            boolean型数据。
	 */
	public void set(int parameterIndex, boolean argValue) throws Exception {
		ps.setBoolean(parameterIndex, argValue);
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            BigDecimal型数据。
	 *  
	 */
	public void set(int parameterIndex, BigDecimal argValue) throws Exception {
		// Null is bound typed as DECIMAL.
		if (argValue == null)
			ps.setNull(parameterIndex, Types.DECIMAL);
		else
			ps.setBigDecimal(parameterIndex, argValue);
	}

	public void set(int parameterIndex, double argValue) throws Exception {
		if (ps == null) {
			System.out.println("when sqlca set double, ps is null ");
			throw new Exception();
		}
		try {
			ps.setDouble(parameterIndex, argValue);
		} catch (Exception ex) {
			System.out.println("when sqlca set double, ps is null, try throw ");
			throw ex;
		}
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            Calendar型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, Calendar argValue) throws Exception {
		// Null is typed as DATE, while a value is bound as a Timestamp from the Calendar's
		// milliseconds, so its time of day reaches the database.
		if (argValue == null)
			ps.setNull(parameterIndex, Types.DATE);
		else
			ps.setTimestamp(parameterIndex, new Timestamp(argValue
					.getTime().getTime()));
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            java.sql.Date型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, Date argValue) throws Exception {
		if (argValue == null)
			ps.setNull(parameterIndex, Types.DATE);
		else
			ps.setDate(parameterIndex, argValue);
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            java.sql.Time型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 */
	public void set(int parameterIndex, Time argValue) throws Exception {
		if (argValue == null)
			ps.setNull(parameterIndex, Types.TIME);
		else
			ps.setTime(parameterIndex, argValue);
	}

	/**
	 * 给与sql 语句"?" 标志相关联的字段赋值。
	 * 
	 * @param parameterIndex
	 *            序号，从1开始。
	 * @param argValue
	 *            Object型数据。
	 * @exception 参数指定错误可能抛出SQL异常。
	 *  
	 */
	public void set(int parameterIndex, Object argValue) throws Exception {

		// Null binds as Types.NULL. A String is converted to GBK once, in set(int, String).
		// java.sql.Timestamp and java.sql.Date also match the java.util.Date branch, since both
		// extend it, and are bound as a Timestamp so the time of day is kept. A Calendar goes
		// through set(int, Timestamp).
		if (argValue == null)
			ps.setNull(parameterIndex, Types.NULL);
		else if (argValue instanceof String)
			this.set(parameterIndex, (String) argValue);
		else if (argValue instanceof java.util.Date) {
			long date = ((java.util.Date) argValue).getTime();
			this.set(parameterIndex, new Timestamp(date));
		} else if (argValue instanceof Calendar)
			this.set(parameterIndex, new Timestamp(((Calendar) argValue)
					.getTime().getTime()));
		else
			ps.setObject(parameterIndex, argValue);

	}

	/**
	 * 设置建议批处理量，不大于0时使用5。
	 * 
	 * @param batchCapacity
	 *            批处理量
	 */
	public void setBatchCapacity(int batchCapacity) throws Exception {
		// The connection must be an Oracle JDBC connection or the cast throws ClassCastException;
		// 0 and -3 both set 5, while 20 sets 20.
		if (batchCapacity > 0)
			((OracleConnection) connection)
					.setDefaultExecuteBatch(batchCapacity);
		else
			((OracleConnection) connection).setDefaultExecuteBatch(5);

	}

	/**
	 * 执行当前sql 语句。
	 * 
	 * @exception oracle 的数据库错误。 返回值int 类型影响行数
	 */
	public int execute() throws Exception {
		// A SELECT reports 0 rows here; getAllVect and getAllHash count rows into sqlRows while
		// reading.
		sqlRows = 0;
		if (sqlType == SELECT) {
			closeSqlResult();
			// An SQLException here is not routed through sqlFailure, so it propagates as is with
			// sqlCode and sqlNotice unchanged. columnCount set next feeds getRow, getAllName and
			// the getAll methods.
			sqlResult = ps.executeQuery();
			columnCount = sqlResult.getMetaData().getColumnCount();

		} else {
			columnCount = 0;
			try {
				// An update failure throws through sqlFailure with flag 0, so no rollback runs
				// even when autoRollback is set.
				sqlRows = ps.executeUpdate();
			} catch (SQLException e) {
				sqlFailure("sql语句执行失败!", e, 0);
			}
		}
		// Reached only on success; clears the status and, with autoCommit on and a non-SELECT
		// statement, commits, where a commit failure becomes failure with sqlCode 50.
		sqlSuccess(1);
		return sqlRows;
	}

	/**
	 * 执行当前sql 语句。
	 * 
	 * @param sqlStr
	 *            指定了执行语句。
	 * @exception oracle 的数据库错误。 返回值int 类型影响行数
	 */
	public int execute(String sqlStr) throws Exception {
		// Prepares and runs in one step, leaving no chance to bind parameters, so the statement
		// text must contain no '?' markers.
		setSql(sqlStr);
		return execute();
	}

	/**
	 * 执行当前sql 语句。
	 * 
	 * @param sqlStr
	 *            指定了执行语句。
	 * @exception oracle 的数据库错误。
	 */
	public int execute(StringBuffer sqlStr) throws Exception {
		setSql(sqlStr);
		return execute();
	}

	/**
	 * 将当前参数加入批处理。
	 * 
	 * @exception oracle 的数据库错误。
	 */
	public void addBatch() throws Exception {

		try {
			// Stores the current bindings; executeBatch sends them all.
			ps.addBatch();
		} catch (SQLException e) {
			sqlFailure("sql语句执行失败!", e, 0);
		}
	}

	/**
	 * 执行批处理。
	 * 
	 * @exception oracle 的数据库错误。
	 */
	public int[] executeBatch() throws Exception {

		try {
			// Returns the driver's update counts. sqlSuccess is not called, so autoCommit does not
			// commit a batch and sqlCode is not cleared.
			return ps.executeBatch();
		} catch (SQLException e) {
			sqlFailure("sql语句执行失败!", e, 0);
			return null;
		}
	}

	/**
	 * 取当前行指定列的值，字符串转为Unicode，日期转为GregorianCalendar。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 * @exception 参数指定错误。
	 */
	public Object getObject(int columnIndex) throws Exception {
		// Strings are decoded from GBK. Any java.util.Date, including java.sql.Date and Timestamp
		// which extend it, becomes a GregorianCalendar in the default time zone. Other types such
		// as BigDecimal pass through unchanged.
		Object retValue = sqlResult.getObject(columnIndex);

		if (retValue instanceof String)
			retValue = PublicFunc.transGBK2Unicode((String) retValue);
		else if (retValue instanceof java.util.Date) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime((java.util.Date) retValue);
			retValue = gc;
		} else if (retValue instanceof Timestamp) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(new Date(((Timestamp) retValue).getTime()));
			retValue = gc;
		}

		// wasNull is read after the conversion and is the caller's way to tell SQL NULL from a
		// real value.
		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的值，字符串转为Unicode，日期转为GregorianCalendar。
	 * 
	 * @param columnName
	 *            列名。
	 * @exception 参数指定错误。
	 */
	public Object getObject(String columnName) throws Exception {
		// Same conversions as getObject(int), looked up by column name.
		Object retValue = sqlResult.getObject(columnName);

		if (retValue instanceof String)
			retValue = PublicFunc.transGBK2Unicode((String) retValue);
		else if (retValue instanceof java.util.Date) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime((java.util.Date) retValue);
			retValue = gc;
		} else if (retValue instanceof Timestamp) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(new Date(((Timestamp) retValue).getTime()));
			retValue = gc;
		}

		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的字符串值，空值返回空串。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 */
	public String getString(int columnIndex) throws Exception {
		// SQL NULL comes back as "", so a caller that must tell it from an empty string checks
		// wasNull().
		String retValue = sqlResult.getString(columnIndex);

		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;
		if (retValue == null)
			retValue = "";
		return PublicFunc.transGBK2Unicode(retValue);
	}

	/**
	 * Same as getString(int), looked up by column name.
	 */
	public String getString(String columnName) throws Exception {
		String retValue = sqlResult.getString(columnName);
		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;
		if (retValue == null)
			retValue = "";
		retValue = PublicFunc.transGBK2Unicode(retValue);
		return retValue;
	}

	/**
	 * 取当前行指定列去掉首尾空格的字符串值。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public String getStringTrim(String columnName) throws Exception {
		// The value is trimmed before the GBK conversion. SQL NULL gives "".
		String retValue = sqlResult.getString(columnName);
		wasNull = false;
		if (sqlResult.wasNull()) {
			wasNull = true;
			retValue = "";
		}

		return PublicFunc.transGBK2Unicode(retValue.trim());
	}

	/**
	 * 取当前行指定列的int值。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 */
	public int getInt(int columnIndex) throws Exception {
		int retValue = -1;
		// For SQL NULL the driver returns 0, so wasNull() is the only way to tell it from a stored
		// 0.
		retValue = sqlResult.getInt(columnIndex);

		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的int值。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public int getInt(String columnName) throws Exception {
		int retValue = sqlResult.getInt(columnName);
		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的Integer值，空值返回null。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 */
	public Integer getInteger(int columnIndex) throws Exception {

		Integer retValue;
		// The column is read as text and parsed, so " 42 " gives 42 after trim while "3.5" throws
		// NumberFormatException.
		String tempVar = sqlResult.getString(columnIndex);
		wasNull = false;
		if (sqlResult.wasNull()) {
			wasNull = true;
			retValue = null;
		} else {

			retValue = Integer.valueOf(tempVar.trim());
		}

		return retValue;
	}

	/**
	 * 取当前行指定列的Integer值，空值返回null。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public Integer getInteger(String columnName) throws Exception {
		Integer retValue;
		// Same parsing as getInteger(int), looked up by column name.
		String tempVar = sqlResult.getString(columnName);
		wasNull = false;
		if (sqlResult.wasNull()) {
			wasNull = true;
			retValue = null;
		} else {
			retValue = Integer.valueOf(tempVar.trim());
		}

		return retValue;
	}

	/**
	 * 取当前行指定列的long值。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 */
	public long getLong(int columnIndex) throws Exception {
		long retValue;
		retValue = sqlResult.getLong(columnIndex);

		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的long值。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public long getLong(String columnName) throws Exception {
		long retValue;
		retValue = sqlResult.getLong(columnName);

		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的double值。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 */
	public double getDouble(int columnIndex) throws Exception {
		double retValue = sqlResult.getDouble(columnIndex);
		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的double值。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public double getDouble(String columnName) throws Exception {
		double retValue = sqlResult.getDouble(columnName);

		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;
		return retValue;
	}

	/**
	 * 取当前行指定列的boolean值。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 */
	public boolean getBoolean(int columnIndex) throws Exception {
		boolean retValue;
		retValue = sqlResult.getBoolean(columnIndex);
		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的boolean值。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public boolean getBoolean(String columnName) throws Exception {
		boolean retValue = sqlResult.getBoolean(columnName);
		wasNull = false;
		if (sqlResult.wasNull())
			wasNull = true;

		return retValue;
	}

	/**
	 * 取当前行指定列的日期值，空值返回null。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。 返回值GregorianCalendar
	 */
	public Calendar getDate(int columnIndex) throws Exception {
		java.util.Date retValue;

		// The Timestamp is copied into a java.util.Date and then a GregorianCalendar in the
		// default time zone, keeping millisecond precision.
		Timestamp tmp = sqlResult.getTimestamp(columnIndex);
		if (tmp != null)
			retValue = new java.util.Date(tmp.getTime());
		else
			retValue = null;
		wasNull = false;
		if (sqlResult.wasNull()) {
			retValue = null;
			wasNull = true;
		}
		if (retValue == null)
			return null;

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(retValue);
		return gc;
	}

	/**
	 * 取当前行指定列的日期值，空值返回null。
	 * 
	 * @param columnName
	 *            列名。 返回值GregorianCalendar
	 */
	public Calendar getDate(String columnName) throws Exception {
		java.util.Date retValue;
		// Same conversion as getDate(int), looked up by column name.
		Timestamp tmp = sqlResult.getTimestamp(columnName);
		if (tmp != null)
			retValue = new java.util.Date(tmp.getTime());
		else
			retValue = null;
		wasNull = false;
		if (sqlResult.wasNull()) {
			wasNull = true;
		}
		if (retValue == null)
			return null;

		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(retValue);
		return gc;
	}

	public Timestamp getTimestamp(int columnIndex) throws Exception {
		// Returns the driver's Timestamp unchanged, with no Calendar conversion.
		Timestamp retValue = sqlResult.getTimestamp(columnIndex);
		wasNull = false;
		if (sqlResult.wasNull()) {
			retValue = null;
			wasNull = true;
		}
		return retValue;
	}

	public Timestamp getTimestamp(String columnName) throws Exception {
		Timestamp retValue = sqlResult.getTimestamp(columnName);
		wasNull = false;
		if (sqlResult.wasNull()) {
			retValue = null;
			wasNull = true;
		}
		return retValue;
	}

	/**
	 * 取当前行指定列的浮点值。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。 返回值double
	 */
	public double getFloat(int columnIndex) throws Exception {
		// Delegates to getDouble, so float columns come back as double.
		return getDouble(columnIndex);
	}

	/**
	 * 取结果集的元数据。
	 */
	public ResultSetMetaData getMetaData() throws Exception {
		return sqlResult.getMetaData();
	}

	/**
	 * 取当前行指定列的浮点值。
	 * 
	 * @param columnName
	 *            列名。 返回值double
	 */
	public double getFloat(String columnName) throws Exception {
		return getDouble(columnName);
	}

	/**
	 * 取当前行指定列的BigDecimal值，空值返回null。
	 * 
	 * @param columnIndex
	 *            序号，从1开始。
	 * @exception Exception
	 *                结果集为空
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws Exception {
		// Unlike the other getters, a missing result set is reported with a message naming the
		// column index.
		if (sqlResult == null)
			throw new Exception("取第" + columnIndex + "值出错!原因是结果集为空值.");
		BigDecimal retValue = sqlResult.getBigDecimal(columnIndex);
		wasNull = false;
		if (sqlResult.wasNull()) {
			retValue = null;
			wasNull = true;
		}

		return retValue;
	}

	/**
	 * 取当前行指定列的BigDecimal值，空值返回null。
	 * 
	 * @param columnName
	 *            列名。
	 */
	public BigDecimal getBigDecimal(String columnName) throws Exception {
		BigDecimal retValue;
		retValue = sqlResult.getBigDecimal(columnName);

		wasNull = false;
		if (sqlResult.wasNull()) {
			retValue = null;
			wasNull = true;
		}
		return retValue;
	}

	/**
	 * 取当前行所有列的值，非查询语句返回null。
	 * 
	 * 返回值Vector(Object)
	 */
	public Vector getRow() throws Exception {
		Vector retVector = new Vector();

		// Non-query statements return null before any column is read.
		if (sqlType != SELECT)
			return null;
		try {
			for (int i = 1; i <= columnCount; i++) {
				// Values are the raw driver objects: strings are not decoded from GBK, dates are
				// not turned into Calendar, and wasNull is not updated.
				retVector.addElement(sqlResult.getObject(i));
			}
		} catch (SQLException e) {
			sqlFailure("取行值出错!", e, 0);
			return null;
		}

		return retVector;
	}

	/**
	 * 取结果集中的所有字段名。
	 * 
	 * 返回值String[]
	 */
	public String[] getAllName() throws Exception {
		// Uses columnCount from the last execute, so an executed SELECT with its result set still
		// open is needed.
		String allValues[] = new String[columnCount];
		int i;
		ResultSetMetaData mData = sqlResult.getMetaData();
		for (i = 1; i <= columnCount; i++) {
			allValues[i - 1] = mData.getColumnName(i);
		}

		return allValues;
	}

	/**
	 * 取出全部查询结果，行数存于sqlRows中，取完后关闭结果集。非查询语句返回null。
	 * 
	 * 返回值Vector(Vector(Object))
	 */
	public Vector getAllVect() throws Exception {
		// Reads from the current cursor position to the end, so rows already consumed by next()
		// are not included; sqlRows ends as the count returned.
		sqlRows = 0;
		if (sqlType != SELECT)
			return null;

		Vector retVector = new Vector();
		Vector oneRow;

		while (next()) {
			oneRow = new Vector();
			for (int i = 1; i <= columnCount; i++) {
				try {
					// Raw driver objects, as in getRow, with no GBK or Calendar conversion.
					oneRow.addElement(sqlResult.getObject(i));
				} catch (SQLException e) {
					sqlFailure("取查询结果出错!", e, 0);
					return null;
				}
			}
			sqlRows++;
			retVector.addElement(oneRow);
		}
		try {
			// Afterwards sqlResult is null, so the statement must be executed again before reading
			// more; close errors are ignored.
			closeSqlResult();
		} catch (SQLException e) {
		}

		return retVector;
	}

	/**
	 * 取出全部查询结果，键为 行号*列数+列序号，行数存于sqlRows中，取完后关闭结果集。非查询语句返回null。
	 * 
	 * 返回值Hashtable
	 */
	public Hashtable getAllHash() throws Exception {
		sqlRows = 0;
		if (sqlType != SELECT)
			return null;

		Hashtable retHash = new Hashtable();
		while (next()) {
			for (int i = 1; i <= columnCount; i++) {
				try {
					// sqlRows holds the 0-based index of the current row, so keys run from 1 with
					// no gaps: with 3 columns row 0 gives 1..3 and row 1 gives 4..6, and key 4
					// maps back to row (4-1)/3 = 1, column (4-1)%3+1 = 1.
					retHash.put(Integer.valueOf(sqlRows * columnCount + i + ""), sqlResult
							.getObject(i));
				} catch (SQLException e) {
					sqlFailure("取查询结果出错!", e, 0);
					return null;
				}
			}
			sqlRows++;
		}
		try {
			closeSqlResult();
		} catch (SQLException e) {
		}

		return retHash;
	}

	public boolean next() throws Exception {
		// Moves the result set left by execute; it must be a SELECT whose result has not been
		// closed by getAllVect, getAllHash or close.
		return sqlResult.next();
	}

	public boolean wasNull() {
		// Reflects only the most recent getter call.
		return wasNull;
	}

	/**
	 * 执行数据事务提交。当setAutoCommit（false）时，数据库必须执行提交才认为对数据库操作有效。
	 */
	public void commit() throws Exception {

		try {
			connection.commit();
		} catch (SQLException e) {
			// Flag 1 makes sqlFailure roll back first when autoRollback is set, then throw.
			sqlFailure("提交SQL失败!", e, 1);
		}
		// Flag 0 only clears the status, without a second commit.
		sqlSuccess(0);
	}

	/**
	 * 执行数据事务回滚。
	 */
	public void rollback() throws Exception {

		try {
			connection.rollback();

		} catch (SQLException e) {
			// Flag 1 retries a rollback when autoRollback is set before throwing.
			sqlFailure("回退SQL失败!", e, 1);
		}
		sqlSuccess(0);
	}

	/**
	 * 返回sql语句最后一次执行提示信息。若执行成功，则返回null。
	 */
	public String sqlNotice() {
		return sqlNotice;
	}

	/**
	 * 返回sql语句最后一次执行的状态码：0表示成功，50表示功能类本身错误，其他值为数据库错误码取负。
	 */
	public int sqlCode() {
		return sqlCode;
	}

	/**
	 * 事务执行前及在每次sql语句执行后，取出影响行数
	 */
	public int sqlRows() {
		return sqlRows;
	}

	/**
	 * sql错误维护
	 * 
	 * @param notice
	 *            错误信息提示
	 * @param e
	 *            SQLException
	 * @param flag
	 *            为1且设置了自动回滚时执行回滚
	 */
	protected void sqlFailure(String notice, SQLException e, int flag)
			throws Exception {

		// A driver error code of 942 is stored as -942; the notice combines the statement text,
		// the caller's message, this code and the decoded driver message, and becomes the thrown
		// Exception's message.
		sqlCode = -e.getErrorCode();
		//暂时没有国际化
		sqlNotice = "SQL Statement：" + sqlStr + "\n" + notice + "\n"
				+ "  Database Error Code:" + sqlCode + ";\n"
				+ "  Error Infomation:"
				+ PublicFunc.transGBK2Unicode(e.getMessage()) + "\n";

		if (flag == 1 && sqlAutoRollback)
			try {
				connection.rollback();
			} catch (SQLException e1) {
				// Rollback errors are only printed, so the original failure is what gets thrown.
				e1.printStackTrace();
			}
		// Always throws, so a call to sqlFailure ends the calling method.
		throw new Exception(sqlNotice);
	}

	/**
	 * 关闭所有打开的句柄，并将内部相关的变量置为空。
	 */
	public void closeAll() {
		// Also closes the connection; the object needs setConnection before it can be reused.
		sqlNotice = null;
		sqlStr = null;

		try {
			closeSqlResult();

			if (ps != null) {
				ps.close();
				ps = null;
			}

			if (connection != null) {
				connection.close();
				connection = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭结果集和语句，保留数据库连接。
	 */
	public void close() {
		// The connection stays open for the next setSql; close errors are silently ignored.
		sqlNotice = null;
		sqlStr = null;

		try {
			closeSqlResult();

			if (ps != null) {
				ps.close();
				ps = null;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 表示sql语句执行失败维护
	 * 
	 * @param notice
	 *            错误信息提示
	 * @param flag
	 *            为1且设置了自动回滚、非查询语句时执行回滚
	 */
	private void failure(String notice, int flag) throws Exception {
		// 50 marks errors raised by this class itself, as opposed to the negated driver codes set
		// by sqlFailure.
		sqlCode = 50;

		//暂时没有国际化
		sqlNotice = notice;

		if (flag == 1 && sqlAutoRollback && sqlType != SELECT)
			try {
				connection.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		throw new Exception(sqlNotice);
	}

	/**
	 * 表示sql语句执行成功，清除错误信息。
	 * 
	 * @param flag
	 *            为1且设置了自动提交、非查询语句时提交事务
	 */
	private void sqlSuccess(int flag) throws Exception {
		// Clearing here means sqlCode 0 and a null sqlNotice always describe the latest successful
		// call.
		sqlCode = 0;
		sqlNotice = null;

		if (flag == 1 && sqlAutoCommit && sqlType != SELECT) {
			try {
				// A failed commit is printed and then rethrown as failure with flag 0, so no
				// rollback follows.
				connection.commit();
			} catch (SQLException e) {
				e.printStackTrace();
				failure("提交失败!", 0);
			}
		}
	}

	/**
	 * 当对象被回收时，所产生的事件。
	 */
	@Override
	protected void finalize() {
		// Closes the statement and result set only; the connection is left to closeAll or the
		// caller.
		try {
			if (ps != null)
				ps.close();

			closeSqlResult();
		} catch (Exception e) {

		}
	}

	/**
	 * 关闭结果集并置为空。
	 */
	private void closeSqlResult() throws Exception {
		if (sqlResult != null)
			sqlResult.close();
		// Set to null even when already null, so the method can be called any number of times.
		sqlResult = null;
	}
}
