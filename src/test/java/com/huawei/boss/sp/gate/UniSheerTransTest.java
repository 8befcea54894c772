package com.huawei.boss.sp.gate;

import static com.huawei.boss.sp.gate.HomeReceiverTest.post;
import static com.huawei.boss.sp.gate.HomeReceiverTest.request;
import static com.huawei.boss.sp.gate.HomeReceiverTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.util.PublicFunc;
import com.huawei.boss.sp.util.xml.XmlProcessor;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis2.transport.http.SimpleHTTPServer;
import org.dom4j.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import soap.IntCallPartner;

public class UniSheerTransTest {

    static HttpServer partner;
    static final List<String> received = new ArrayList<String>();

    /** A partner on this machine that keeps each message and answers it with Response 0000. */
    @BeforeClass
    public static void startPartner() throws Exception {
        partner = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        partner.createContext("/partner", exchange -> {
            try {
                String body = URLDecoder.decode(PublicFunc.getStringFromStream(exchange.getRequestBody(), "UTF-8"), "UTF-8");
                String xml = body.substring(body.indexOf('<'));
                received.add(xml);
                byte[] answer = XmlProcessor.setResponse(XmlProcessor.stringToXML(xml), null, "0", "0000",
                        "partner answered", null).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        partner.start();
        for (String biz : new String[] {"SHEER1", "SHEER2", "SHEER3", "SHEER8", "SHEER9"}) {
            BizDef.getBizMapByID(biz, false).put("URLGATE", "http://127.0.0.1:" + partner.getAddress().getPort() + "/partner");
        }
    }

    @AfterClass
    public static void stopPartner() {
        partner.stop(0);
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void httpMethodsRelayThePartnersAnswer() throws Exception {
        for (String m : new String[] {"1", "2", "3", "8", "9"}) {
            Document rsp = post(request("BIP3S00" + m, "T300000" + m, "H" + m));
            assertEquals(m, "partner answered", value(rsp, "RspDesc"));
            assertEquals(m, "H" + m, value(rsp, "TransIDO"));
        }
    }

    @Test
    public void soapMethodRelaysIntCallsAnswerAndADownPartnerGives2998() throws Exception {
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
        received.clear();
        Document rsp = post(request("BIP3S001", "T3100001", "F1"));
        assertEquals("success", value(rsp, "RspDesc"));
        assertEquals(1, received.size());
        assertTrue(received.get(0).contains("<TransIDO>F1</TransIDO>"));
    }
}
