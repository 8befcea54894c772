/*
 * Exercises the asynchronous senders that InitSvr starts once for the class. Each test inserts one
 * interface_comm order, queues a matching DataItem into slot 0, waits for the queue to report
 * complete, and then checks which table holds the order. The outcome follows the partner's code
 * for PIMORDER: 0000 moves the order to interface_comm_his and logs it for reconciliation, 2001
 * moves it to interface_comm_fail, and 0005 leaves it in interface_comm. PIMNOTIFY goes to history
 * regardless of the answer.
 */
package com.huawei.boss.sp.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.Partner;
import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.auto.DataSourceSngl;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.InitSvr;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

public class SnglProcTest {

    @BeforeClass
    public static void start() throws Exception {
        // The worker threads keep running after this, so they serve every test in the class.
        new InitSvr().init();
    }

    public static String query(String sql) throws Exception {
        try (Connection conn = DBServer.getConnection(); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            // Returns the first column of the first row, or null when nothing matches, which is
            // how the tests check that a row is gone.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public static void update(String sql) throws Exception {
        try (Connection conn = DBServer.getConnection()) {
            conn.createStatement().executeUpdate(sql);
            conn.commit();
        }
    }

    /** Queues an interface_comm order for bizId, lets the worker send it to the partner, and returns its seqnum. */
    static String send(String bizId, Partner partner) throws Exception {
        // nanoTime keeps the seqnum unique between tests, so queries by seqnum see only this
        // order.
        String seq = "S" + System.nanoTime();
        try (Connection conn = DBServer.getConnection()) {
            // rowid and seqnum share the value and formnum is F plus it, matching the MESSAGE_
            // fields queued below.
            conn.createStatement().executeUpdate("insert into interface_comm (rowid, seqnum, formnum, msisdn, processcode, region) values ('"
                    + seq + "', '" + seq + "', 'F" + seq + "', '13800001111', '" + bizId + "', '634')");
            conn.commit();
        }
        // URLGATE is changed in the map returned by getBizMapByID, not in the database table.
        BizDef.getBizMapByID(bizId, false).put("URLGATE", partner.url());
        // The item's values mirror the inserted row under MESSAGE_ names; TransIDO is T plus seq,
        // which the assertion below looks for in the sent message.
        DataItem item = BizProcTest.item(bizId, BizProcTest.row("MESSAGE_ROWID", seq, "MESSAGE_SEQNUM", seq,
                "MESSAGE_FORMNUM", "F" + seq, "MESSAGE_MSISDN", "13800001111", "MESSAGE_PROCESSCODE", bizId,
                "MESSAGE_APPLYTIME", "20261217120000", "MESSAGE_REGION", "634", "MESSAGE_TRANSIDO", "T" + seq,
                "SERVICEID", "pim", "OPERCODE", "01"));
        // Slot 0 is the first of the SNGLPROC_COUNT slots created by InitSvr.
        DataSourceSngl.getInstance().addData(0, item);
        // Polls up to 100 times at 100 ms, about ten seconds, until the queue reports complete.
        for (int i = 0; i < 100 && !DataSourceSngl.getInstance().isComplete(); i++) {
            Thread.sleep(100);
        }
        assertTrue(DataSourceSngl.getInstance().isComplete());
        assertEquals(1, partner.received.size());
        assertTrue(partner.received.get(0).contains("<TransIDO>T" + seq + "</TransIDO>"));
        return seq;
    }

    @Test
    public void queuedOrderIsSentMovedToHistoryLoggedAndCalledBack() throws Exception {
        try (Partner partner = Partner.echo("0000")) {
            String seq = send("PIMORDER", partner);
            assertTrue(partner.received.get(0).contains("<MSISDN>13800001111</MSISDN>"));
            assertEquals(null, query("select seqnum from interface_comm where seqnum = '" + seq + "'"));
            assertEquals("0", query("select resultcode from interface_comm_his where seqnum = '" + seq + "'"));
            // The history errordesc joins with colons the back-end status and message, the
            // partner's code, an empty field, and the partner's RspDesc.
            assertEquals("1:PimOrderNotify done for 13800001111:0000::partner answered",
                    query("select errordesc from interface_comm_his where seqnum = '" + seq + "'"));
            // The call is also logged for reconciliation and is found through the detail row that
            // holds the TransIDO.
            assertEquals("PIMORDER", query("select c.processcode from CB_SP_RECONCOMM c, CB_SP_RECONCOMMDETAIL d"
                    + " where c.seqnum = d.seqnum and d.param_value = 'T" + seq + "'"));
        }
    }

    @Test
    public void method4SendsOneWayAndMovesTheOrderToHistoryWhateverTheAnswer() throws Exception {
        try (Partner partner = Partner.echo("2001")) {
            String seq = send("PIMNOTIFY", partner);
            assertEquals(null, query("select seqnum from interface_comm where seqnum = '" + seq + "'"));
            // PIMNOTIFY ignores the answer: even with 2001 the order goes to history as
            // 0000:Success.
            assertEquals("0000:Success", query("select errordesc from interface_comm_his where seqnum = '" + seq + "'"));
        }
    }

    @Test
    public void failCodeMovesTheOrderToTheFailTable() throws Exception {
        try (Partner partner = Partner.echo("2001")) {
            // For PIMORDER, 2001 is a fail code: the order goes only to the fail table.
            String seq = send("PIMORDER", partner);
            assertEquals(null, query("select seqnum from interface_comm where seqnum = '" + seq + "'"));
            assertEquals(seq, query("select seqnum from interface_comm_fail where seqnum = '" + seq + "'"));
            assertEquals(null, query("select seqnum from interface_comm_his where seqnum = '" + seq + "'"));
        }
    }

    @Test
    public void redoCodeLeavesTheOrderForAnotherTry() throws Exception {
        // 0005 is a redo code: the order stays in interface_comm and no history row is written for
        // it.
        try (Partner partner = Partner.echo("0005")) {
            String seq = send("PIMORDER", partner);
            assertEquals(seq, query("select seqnum from interface_comm where seqnum = '" + seq + "'"));
            assertFalse(seq.equals(query("select seqnum from interface_comm_his where seqnum = '" + seq + "'")));
        }
    }
}
