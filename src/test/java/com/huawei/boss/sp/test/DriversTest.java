/*
 * Runs the TestRecon and TestCreateXML driver programs against a stub partner and checks what they
 * send. Before the tests, the PIMORDER and demo_test URL gates are pointed at the stub and their
 * former values are kept in urlgates. Those values are written back after the tests. The stub
 * answers every message with RspCode 100 for TransIDO S1.
 */
package com.huawei.boss.sp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.Partner;
import com.huawei.boss.sp.busi.BizProcTest;
import com.huawei.boss.sp.busi.SnglProcTest;
import com.huawei.boss.sp.data.DBServer;

import java.sql.Connection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DriversTest {

    static Partner partner;
    /**
     * Index 0 holds PIMORDER's former gate, index 1 demo_test's.
     */
    static String[] urlgates = new String[2];

    @BeforeClass
    public static void start() throws Exception {
        // answers as the README's c:/test.xml does for the stake
        partner = new Partner(doc -> "<InterBOSS><TransInfo><TransIDO>S1</TransIDO></TransInfo>"
                + "<Response><RspCode>100</RspCode></Response></InterBOSS>");
        try (Connection conn = DBServer.getConnection()) {
            // The returned value is kept and passed back to setUrlgate in stop.
            urlgates[0] = BizProcTest.setUrlgate(conn, "PIMORDER", partner.url());
            urlgates[1] = BizProcTest.setUrlgate(conn, "demo_test", partner.url());
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        try (Connection conn = DBServer.getConnection()) {
            BizProcTest.setUrlgate(conn, "PIMORDER", urlgates[0]);
            BizProcTest.setUrlgate(conn, "demo_test", urlgates[1]);
        }
        partner.close();
    }

    /**
     * Counts history rows for the form number that TestRecon sends.
     */
    static int historyRows() throws Exception {
        return Integer.parseInt(SnglProcTest.query("select count(*) from interface_comm_his where formnum = '634070826000080326'"));
    }

    static String received(String element) {
        // Returns the first message containing the element text, or an empty string, so a missing
        // message fails a contains check rather than throwing.
        return partner.received.stream().filter(m -> m.contains(element)).findFirst().orElse("");
    }

    @Test
    public void testReconSendsItsOrderAndItLandsInHistory() throws Exception {
        int before = historyRows();
        TestRecon.main(new String[0]);
        // Polls every 100 ms, up to 100 times (about ten seconds), because the history row may
        // land after main returns.
        for (int i = 0; i < 100 && historyRows() == before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before + 1, historyRows());
        assertTrue(received("<PimOrderReq>").contains("<FormNum>634070826000080326</FormNum><ServiceID>pim</ServiceID>"));
    }

    @Test
    public void testCreateXmlSendsTheDriversValuesByItsLayout() throws Exception {
        TestCreateXML.main(new String[0]);
        String request = received("<DemoReq>");
        assertTrue(request.contains("<TransIDO>transido1000000</TransIDO>"));
        assertTrue(request.contains("<Name>Tester</Name>"));
        assertTrue(request.contains("<BO><Key>801234</Key><Value>110301</Value></BO>"));
        assertTrue(request.contains("<UserList><IDValue>13800000002</IDValue><BizType>06</BizType></UserList>"));
    }
}
