/*
 * Drives HomeReceiver.doPost end to end through dynamic-proxy servlet objects and checks the XML
 * it writes back. post wraps a message as an xmlhead form field and feeds it in through a proxied
 * request. It then captures what the receiver writes to a proxied response and parses it. request
 * builds the InterBOSS envelope, and value and svcCont read elements out of the reply. The tests
 * cover an unrecognised BIP code, a missing BIPCode, a single back-end call with its database log
 * row, a back-end refusal and a multi-record call.
 */
package com.huawei.boss.sp.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.RiqiUtil;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.junit.Test;

public class HomeReceiverTest {

    /** Posts body as a client does (xmlhead=urlencoded xml) and returns the parsed reply. */
    static Document post(String xml) throws Exception {
        // The XML is URL-encoded as a form value so the receiver can take it after xmlhead=; the
        // content length is the encoded byte count, so a space counts as one byte ('+') and '<' as
        // three (%3C).
        byte[] body = ("xmlhead=" + URLEncoder.encode(xml, "UTF-8")).getBytes("UTF-8");
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        // Only getContentLength, getInputStream and toString are answered and every other method
        // gets null, so a request method with a primitive return type other than getContentLength
        // would throw NullPointerException on unboxing.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
                HomeReceiverTest.class.getClassLoader(), new Class[] {HttpServletRequest.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                    case "getContentLength": return body.length;
                    // Each call builds a new wrapper, but every wrapper reads the same
                    // ByteArrayInputStream, so the body can be consumed only once in total.
                    case "getInputStream": return new ServletInputStream() {
                        public int read() { return in.read(); }
                    };
                    case "toString": return "request";
                    default: return null;
                    }
                });
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The response proxy answers only getOutputStream; every byte written lands in out, which
        // is decoded as UTF-8 once doPost returns.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
                HomeReceiverTest.class.getClassLoader(), new Class[] {HttpServletResponse.class},
                (proxy, m, args) -> "getOutputStream".equals(m.getName()) ? new ServletOutputStream() {
                    public void write(int b) { out.write(b); }
                } : null);
        new HomeReceiver().doPost(request, response);
        return XmlProcessor.stringToXML(out.toString("UTF-8"));
    }

    /**
     * Same envelope with an empty SvcCont.
     */
    static String request(String bipCode, String activityCode, String transIdo) {
        return request(bipCode, activityCode, transIdo, "");
    }

    /**
     * A null bipCode leaves the BIPCode element out entirely; ProcID is P followed by the
     * TransIDO, and svcCont goes raw into CDATA, so it must not contain the CDATA end marker.
     */
    static String request(String bipCode, String activityCode, String transIdo, String svcCont) {
        return "<InterBOSS><Version>0100</Version><TestFlag>0</TestFlag><BIPType>"
                + (bipCode == null ? "" : "<BIPCode>" + bipCode + "</BIPCode>")
                + "<ActivityCode>" + activityCode + "</ActivityCode></BIPType>"
                + "<TransInfo><TransIDO>" + transIdo + "</TransIDO><ProcID>P" + transIdo + "</ProcID></TransInfo>"
                + "<MsgSender>0001</MsgSender><MsgReceiver>0002</MsgReceiver>"
                + "<SvcCont><![CDATA[" + svcCont + "]]></SvcCont></InterBOSS>";
    }

    /**
     * The reply's SvcCont holds a whole XML document as text, so its value is parsed a second
     * time.
     */
    static Document svcCont(Document rsp) throws Exception {
        return XmlProcessor.stringToXML(value(rsp, "SvcCont"));
    }

    /**
     * The path is //InterBOSS//name, so name can be one element or a relative path such as
     * Response//RspCode, matched at any depth.
     */
    static String value(Document doc, String name) {
        return XmlProcessor.findElementValuebyPath(doc, "//InterBOSS//" + name, false);
    }

    @Test
    public void unknownBizAnswers1999AndDebugLogsTheRequest() throws Exception {
        // DEBUG is switched on so the receiver writes the request into the xmlerr log folder
        // checked at the end of the test.
        Logger.getLogger(HomeReceiver.class).setLevel(Level.DEBUG);
        // nanoTime makes the TransIDO unique for each run, so the log file found below can only
        // come from this call.
        String transIdo = "T" + System.nanoTime();
        String hour = RiqiUtil.getYYYYMMDDHH();
        Document rsp = post(request("BIP9Z999", "T9999001", transIdo));
        assertEquals("1", value(rsp, "Response//RspType"));
        assertEquals("1999", value(rsp, "Response//RspCode"));
        assertEquals("SYSTEM ERROR---Cann't find biz() classes", value(rsp, "RspDesc"));
        assertEquals(transIdo, value(rsp, "TransIDO"));
        // The log path splits the YYYYMMDDHH value into an eight-character day folder and a
        // two-character hour folder, and the file name is a dash followed by the TransIDO and
        // .xml.
        File logged = new File("logs/xmlerr/" + hour.substring(0, 8) + "/" + hour.substring(8), "-" + transIdo + ".xml");
        assertTrue(logged.getPath(), logged.isFile());
    }

    @Test
    public void requestWithoutBipCodeAnswers1999() throws Exception {
        // Without BIPCode the receiver cannot pick a business at all, which gives a different
        // RspDesc from the unknown-code case above.
        Document rsp = post(request(null, "T9999001", "T1"));
        assertEquals("1999", value(rsp, "RspCode"));
        assertEquals("SYSTEM ERROR---Cann't recognise this biz", value(rsp, "RspDesc"));
    }

    @Test
    public void singleCallAnswersFromTheBackEndAndLogsReconFlag3() throws Exception {
        String transIdo = "Q" + System.nanoTime();
        // The back end answers with the MSISDN echoed in its Result text.
        Document rsp = post(request("BIP2B001", "T2000001", transIdo,
                "<QryUserReq><MSISDN>13800000001</MSISDN><BizType>02</BizType></QryUserReq>"));
        assertEquals("0000", value(rsp, "RspCode"));
        Document svc = svcCont(rsp);
        assertEquals("13800000001", XmlProcessor.findElementValuebyPath(svc, "//QryUserRsp/MSISDN", false));
        assertEquals("QryUserInfo done for 13800000001", XmlProcessor.findElementValuebyPath(svc, "//QryUserRsp/Result", false));
        // The receiver must have written a CB_SP_DSMPLOG row for this TransIDO holding the BIP
        // code and the response code; the generated transIdo keeps the lookup to this call's row.
        try (Connection conn = DBServer.getConnection();
                ResultSet rs = conn.createStatement().executeQuery(
                        "select bipcode, rspcode from CB_SP_DSMPLOG where transido = '" + transIdo + "'")) {
            assertTrue(rs.next());
            assertEquals("BIP2B001", rs.getString(1));
            assertEquals("0000", rs.getString(2));
        }
    }

    @Test
    public void backEndRefusalAnswersTheTranslatedCodeAndItsMessage() throws Exception {
        // With MSISDN left out the back end refuses, and the reply carries RspType 2, code 2001
        // and the back end's own message as RspDesc.
        Document rsp = post(request("BIP2B001", "T2000001", "Q2", "<QryUserReq><BizType>02</BizType></QryUserReq>"));
        assertEquals("2", value(rsp, "RspType"));
        assertEquals("2001", value(rsp, "RspCode"));
        assertEquals("strTelnum is required", value(rsp, "RspDesc"));
    }

    @Test
    public void multiCallAnswersEveryRecord() throws Exception {
        // Two Item elements mean two back-end results, which must come back in request order.
        Document rsp = post(request("BIP2B002", "T2000002", "Q3", "<BatchQryReq><Item><MSISDN>13800000001</MSISDN></Item>"
                + "<Item><MSISDN>13900000002</MSISDN></Item><BizType>03</BizType></BatchQryReq>"));
        assertEquals("0000", value(rsp, "RspCode"));
        List<?> results = svcCont(rsp).selectNodes("//BatchQryRsp/Item/Result");
        assertEquals(2, results.size());
        assertEquals("QryUserInfo done for 13800000001", ((Element) results.get(0)).getText());
        assertEquals("QryUserInfo done for 13900000002", ((Element) results.get(1)).getText());
    }
}
