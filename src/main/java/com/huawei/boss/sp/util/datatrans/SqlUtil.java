/*
 * Runs one SQL query on a connection supplied by the caller, through Sqlca, and returns the first
 * column of the first row as a string. Both execSql overloads first rewrite each quoted '%name%'
 * placeholder into a bind variable :name, then bind values, execute and read one value. One
 * overload binds a single string at position 1; the other binds values looked up by name in a map,
 * in order of appearance. Errors are printed to standard output rather than thrown, and an error,
 * an empty result or a null column gives an empty string.
 */
package com.huawei.boss.sp.util.datatrans;

import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.data.Sqlca;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * 表达式解析
 *
 */
public class SqlUtil
{
	/**
	 * 针对给定的需要被调用的表达式，解析此表达式，并返回运行结果。
	 * @param conn 数据库连接
	 * @param sqlString 需要被执行的sql，可以含参数{@code  :var1}赋值参数，此时thePara被认为是String类型
	 * @param thePara String 待执行的sql的参数值，只绑定到第一个参数，为空时不绑定。
	 * @return String 返回执行后的结果。
	 * @see #execSql(Connection conn, String sqlString, Map inPara)
	 */
	public static String execSql(Connection conn, String sqlString,String thePara)
	{
		Sqlca sql = null;
		String rtnString = "";
		// A null parameter is treated as empty, which means nothing is bound.
		if(thePara == null)
		{
			thePara = "";
		}
		try
		{
			sql = new Sqlca(conn);
			
			// 将'%name%'形式的占位符替换为绑定变量:name
			String[] tmp = sqlString.split("%");
			// Text between a pair of % signs lands at an odd index: "select '%a%' from dual"
			// splits into "select '", "a" and "' from dual", so '%a%' becomes :a.
			for(int i = 0;i < tmp.length;i++)
			{
				if(i%2 != 0)
				{
					sqlString = sqlString.replaceAll("'%"+tmp[i]+"%'",":"+tmp[i]);
				}
			}
			
			sql.setSql(sqlString);
			// Only bind position 1 is ever set here.
			if(!thePara.equals(""))
			{
				sql.set(1, thePara);
			}
				
			sql.execute();
			// Only the first row is read; any further rows are ignored.
			if(sql.next())
			{
				rtnString = sql.getString(1);
			}
		}
				
		catch(Exception e)
		{
			// The exception is not rethrown, and the method goes on to return the empty string.
			System.out.println("执行的sql语句有问题("+sqlString+")"+e.getMessage());
		}
		finally
		{
			try
			{
				if (sql != null)
				{
					// Only the Sqlca is closed; the connection stays open and remains the caller's
					// to close.
					sql.close();
					sql = null;
				}
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
		// getString can give null for a SQL NULL, which is turned into "" here.
		if( rtnString == null )
		{
			rtnString = "";
		}
		return rtnString;
	}
	
	/**
	 * 针对给定的需要被调用的表达式，解析此表达式，并返回运行结果。
	 * @param conn 数据库连接
	 * @param sqlString 需要被执行的sql，可以含参数{@code  :var1}赋值参数,此方法可以解析出多个参数
	 * @param inPara Map 其中key为参数名称，value为参数对应的值
	 * @return String 返回执行后的结果。
	 * @see #execSql(Connection conn, String sqlString, String thePara)
	 */
	public static String execSql(Connection conn, String sqlString, Map inPara)
	{
		String rtnString = "";
		Sqlca sql = null;
		Vector tmpVec = new Vector();
		try
		{
			sql = new Sqlca(conn);
			
			// 将'%name%'形式的占位符替换为绑定变量:name，并记录参数名
			String[] tmp = sqlString.split("%");
			for(int i = 0;i < tmp.length;i++)
			{
				if(i%2 != 0)
				{
					// A repeated name is recorded once per occurrence, so '%a%'||'%a%' yields two
					// entries and two bound positions.
					tmpVec.add(tmp[i]);
					sqlString = sqlString.replaceAll("'%"+tmp[i]+"%'",":"+tmp[i]);
				}
			}
			
			sql.setSql(sqlString);
			
			for(int i = 1;i <= tmpVec.size();i++)
			{
				// Values are bound at positions 1 to n in the order the names appeared, and a
				// missing key binds "".
				sql.set(i, getVal((String)tmpVec.elementAt(i-1),inPara));
			}
			
			sql.execute();
			if(sql.next())
			{
				rtnString = sql.getString(1);
			}
		}
				
		catch(Exception e)
		{
			System.out.println("执行的sql语句有问题("+sqlString+")"+e.getMessage());
		}
		finally
		{
			try
			{
				if (sql != null)
				{
					sql.close();
					sql = null;
				}
			}
			catch(Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
		if( rtnString == null )
		{
			rtnString = "";
		}
		return rtnString;
	}
	
	private static String getVal(String key,Map map)
	{
		// A null or empty key, or a null map, gives "". A missing key or a null value also gives
		// "", and any other value is converted with toString.
		if(key == null || "".equals(key) || map == null)
	    {
	    	return "";
	    }
		Object tmpObj = map.get(key);
		return (tmpObj == null)?"":tmpObj.toString();
	}
	
	
	public static void main(String[] args) throws Exception
	{
		Connection conn = null;
		Hashtable sendValue = new Hashtable();
		sendValue.put("test1","TEST1");
		sendValue.put("test2","TEST2");
		sendValue.put("test3","TEST3");
		CTagSet inPara = new CTagSet();
		inPara.SetValue("test1","TEST1");
		inPara.SetValue("test2","TEST2");
		inPara.SetValue("test3","TEST3");
		try
		{
			conn = DBServer.getConnection();
			conn.setAutoCommit(false);
			
			System.out.println(SqlUtil.execSql(conn, "select * from dual", ""));
			// "TEST" is bound at position 1, which is the :test variable.
			System.out.println(SqlUtil.execSql(conn, "select :test||'abc' from dual", "TEST"));
			// The three placeholders become :test1, :test2 and :test3 and are bound from the table
			// in that order.
			System.out.println(SqlUtil.execSql(conn, "select '%test1%'||'%test2%'||'%test3%' from dual",sendValue));
			System.out.println(SqlUtil.execSql(conn, "select '%test1%'||'%test2%'||'%test3%' from dual",inPara));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		finally
		{
			conn.close();
		}
	}
}
