/*
 * Checks DBServer's JNDI mode, where generalconfig-jndi.xml names the data sources jdbc/down and
 * jdbc/up. The static block clears PROCESS and picks the config before DBServer is first used. The
 * test then watches the status string through failover and switchDB.
 */
package com.huawei.boss.sp.data;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

/** DBServer without PROCESS=YES: data sources by JNDI name (this test class runs in its own JVM). */
public class DBServerJndiTest {

    static {
        System.clearProperty("PROCESS");
        System.setProperty("CONFIGFILE", "generalconfig-jndi.xml");
    }

    static BasicDataSource dataSource(int port) {
        BasicDataSource ds = new BasicDataSource();
        ds.setDriverClassName("org.mariadb.jdbc.Driver");
        // connectTimeout keeps the port-1 source from stalling the test when its connection fails.
        ds.setUrl("jdbc:mariadb://127.0.0.1:" + port + "/test?user=root&connectTimeout=1000");
        return ds;
    }

    static String one(Connection conn) throws Exception {
        try (Connection c = conn; ResultSet rs = c.createStatement().executeQuery("select 'up' from dual")) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    public void aDownFirstNameFailsOverToTheSecondAndTheStatusShowsBoth() throws Exception {
        new InitialContext().bind("jdbc/down", dataSource(1));
        new InitialContext().bind("jdbc/up", dataSource(3306));
        // Before any connection, jdbc/down is listed first with its second field at 1.
        assertEquals("jdbc/down,1,0;jdbc/up,0,1", DBServer.showDBStatus());
        assertEquals("up", one(DBServer.getConnection()));
        // The first getConnection fails over: jdbc/up moves to the front with both fields set, and
        // jdbc/down shows 0,0.
        assertEquals("jdbc/up,1,1;jdbc/down,0,0", DBServer.showDBStatus());
        // switchDB restores the original order, yet the web and BCV lookups below still return a
        // working connection.
        DBServer.switchDB();
        assertEquals("jdbc/down,1,0;jdbc/up,0,1", DBServer.showDBStatus());
        assertEquals("up", one(DBServer.getWebConnection("spdb")));
        assertEquals("up", one(DBServer.getWebBCVConnection("billingBCV")));
    }
}
