/*
 * Checks how Sqlca reads SQL nulls and binds a java.util.Date parameter, on a connection from
 * DBServer.
 */
package com.huawei.boss.sp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.GregorianCalendar;

import org.junit.Test;

public class SqlcaTest {

    @Test
    public void nullColumnsReadAsNullOrEmptyAndABoundDateKeepsItsTime() throws Exception {
        try (Connection conn = DBServer.getConnection()) {
            Sqlca sql = new Sqlca(conn, "select cast(null as int) n, cast(null as char(4)) s from dual");
            sql.execute();
            assertTrue(sql.next());
            // A null int column reads as null both by index and by name, not as 0.
            assertNull(sql.getInteger(1));
            assertNull(sql.getInteger("n"));
            // getStringTrim gives an empty string for a null char column, while wasNull still
            // reports the null.
            assertEquals("", sql.getStringTrim("s"));
            assertTrue(sql.wasNull());
            sql.close();

            sql = new Sqlca(conn, "select to_char(?, 'hh24:mi:ss') from dual");
            Object when = new GregorianCalendar(2026, 11, 17, 13, 45, 30).getTime();
            // Passed as an Object, so set must choose the type at run time; the time of day has to
            // survive the binding for the assert below to hold.
            sql.set(1, when);
            sql.execute();
            assertTrue(sql.next());
            assertEquals("13:45:30", sql.getString(1));
            sql.close();
        }
    }
}
