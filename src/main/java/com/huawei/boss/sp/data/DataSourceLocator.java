/*
 * Singleton around a JNDI InitialContext that keeps each DataSource it has found in a synchronized
 * map keyed by name. The single instance is made in the static block; if creating the context
 * fails, the error is printed and getInstance returns null.
 */
package com.huawei.boss.sp.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * JNDI查找助手
 */
public class DataSourceLocator {
    private Context ic;
    private Map cache;
    private static DataSourceLocator me;

    /**
     * 创建一个默认初始环境对象
     */
    static {
    try {
      me = new DataSourceLocator();
    }
    catch (Exception se) {
      se.printStackTrace();
    }
  }

    private DataSourceLocator() throws Exception {
        try {
            this.ic = new InitialContext();
        } catch (NamingException e) {
            throw new Exception(e);
        }
        // 同步缓存
        cache = Collections.synchronizedMap(new HashMap());
    }

    /**
     * 得到DataSourceLocator单件实例
     *
     * @return 单件实例
     */
    public static DataSourceLocator getInstance() {
       return me;
    }

    /**
     * 查找数据源
     * @param sDataSourceName 数据源的JNDI名称
     * @return 指定的 DataSource
     * @throws Exception
     */
    public DataSource getDataSource(String sDataSourceName) throws Exception {
        DataSource dataSource = null;
        try {
            // A cached DataSource is returned without a new lookup, so later rebinding of that
            // name is not seen.
            if (cache.containsKey(sDataSourceName)) {
              dataSource = (DataSource) cache.get(sDataSourceName);
            } else {
              // Only successful lookups are cached; a failing name throws and is looked up again
              // on the next call.
              dataSource = (DataSource) ic.lookup(sDataSourceName);
              cache.put(sDataSourceName, dataSource);
            }
            return dataSource;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            throw ex;
        }
    }
}
