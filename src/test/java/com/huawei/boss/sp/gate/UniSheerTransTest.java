/*
 * Checks the pass-through routes that relay a request to an outside partner and return its answer.
 * A shared echo Partner is started once, and its URL is written as URLGATE into each SHEER
 * business definition the HTTP tests use. Tests that swap a URLGATE put the shared one back in
 * finally, so later tests still reach the echo partner. The tests cover HTTP methods 1, 2, 3, 8
 * and 9, a non-XML reply, a SOAP route through an Axis2 server and store-and-forward.
 */
package com.huawei.boss.sp.gate;

import static com.huawei.boss.sp.gate.HomeReceiverTest.post;
import static com.huawei.boss.sp.gate.HomeReceiverTest.request;
import static com.huawei.boss.sp.gate.HomeReceiverTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.Partner;
import com.huawei.boss.sp.auto.BizDef;

import java.net.ServerSocket;

import org.apache.axis2.transport.http.SimpleHTTPServer;
import org.dom4j.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import soap.IntCallPartner;

public class UniSheerTransTest {

    static Partner partner;

    @BeforeClass
    public static void startPartner() throws Exception {
        // Started before any test, so every HTTP route below has a live target.
        partner = Partner.echo("0000");
        for (String biz : new String[] {"SHEER1", "SHEER2", "SHEER3", "SHEER8", "SHEER9"}) {
            // The tests rely on HomeReceiver reading the same map that getBizMapByID returns, so
            // putting URLGATE here redirects the route without a reload.
            BizDef.getBizMapByID(biz, false).put("URLGATE", partner.url());
        }
    }

    @AfterClass
    public static void stopPartner() {
        partner.close();
    }

    /**
     * Binding port 0 lets the system choose a free port; the socket closes on return, leaving the
     * port free but not reserved.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void httpMethodsRelayThePartnersAnswer() throws Exception {
        for (String m : new String[] {"1", "2", "3", "8", "9"}) {
            // m builds BIP3S00m, T300000m and TransIDO Hm (for m=8: BIP3S008, T3000008, H8), and m
            // is also the assertion message, so a failure names the method.
            Document rsp = post(request("BIP3S00" + m, "T300000" + m, "H" + m));
            assertEquals(m, "partner answered", value(rsp, "RspDesc"));
            assertEquals(m, "H" + m, value(rsp, "TransIDO"));
        }
    }

    @Test
    public void aReplyThatIsNotXmlGives2998() throws Exception {
        // try-with-resources stops the garbled partner, and finally restores SHEER1's gate even
        // when the assertion fails.
        try (Partner garbled = new Partner(doc -> "not xml")) {
            BizDef.getBizMapByID("SHEER1", false).put("URLGATE", garbled.url());
            assertEquals("2998", value(post(request("BIP3S001", "T3000001", "G1")), "RspCode"));
        } finally {
            BizDef.getBizMapByID("SHEER1", false).put("URLGATE", partner.url());
        }
    }

    @Test
    public void soapMethodRelaysIntCallsAnswerAndADownPartnerGives2998() throws Exception {
        // The first post is sent before anything listens on the port, which gives 2998; the SOAP
        // server is then started on that same port for the second post.
        int port = freePort();
        BizDef.getBizMapByID("SHEER0", false).put("URLGATE", "http://127.0.0.1:" + port + "/axis2/services/IntCallPartner");
        assertEquals("2998", value(post(request("BIP3S000", "T3000000", "W1")), "RspCode"));
        SimpleHTTPServer soap = IntCallPartner.start(port);
        try {
            Document rsp = post(request("BIP3S000", "T3000000", "W2"));
            assertEquals("intCall answered", value(rsp, "RspDesc"));
            assertEquals("W2", value(rsp, "TransIDO"));
        } finally {
            soap.stop();
        }
    }

    @Test
    public void storeAndForwardAnswers0000AndStillPosts() throws Exception {
        // received collects what the partner got, so clearing it first lets the count be exactly
        // one for this post.
        partner.received.clear();
        Document rsp = post(request("BIP3S001", "T3100001", "F1"));
        assertEquals("success", value(rsp, "RspDesc"));
        assertEquals(1, partner.received.size());
        assertTrue(partner.received.get(0).contains("<TransIDO>F1</TransIDO>"));
    }
}
