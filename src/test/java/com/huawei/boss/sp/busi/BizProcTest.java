/*
 * Drives UniCall.call end to end through several call methods. The XML and simple-protocol tests
 * point the biz's URLGATE in cb_sp_bizdefine_origin at a local Partner and restore it afterwards.
 * They then check both the ReturnWrap built from the answer and the message the partner received.
 * Other tests reach a remote server on a socket port for queryfee and the BOSS back end for
 * QRYUSER. Every result is read as a Vector whose first entry is the value Hashtable and whose
 * second is the row Vector.
 */
package com.huawei.boss.sp.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gmcc.boss.common.base.ReturnWrap;
import com.gmcc.boss.common.cbo.global.cbo.common.CRSet;
import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;
import com.gmcc.boss.unicall.CIntPkg;
import com.huawei.boss.sp.Partner;
import com.huawei.boss.sp.auto.DataItem;
import com.huawei.boss.sp.auto.KeyValueItem;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.jboss.remoting.transporter.TransporterServer;
import org.dom4j.Element;
import org.junit.Test;

import remote.RemoteWebServer;

public class BizProcTest {

    /**
     * Builds a table from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    static Hashtable<String, String> row(String... kv) {
        Hashtable<String, String> row = new Hashtable<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        return row;
    }

    static KeyValueItem item(String key, String value) {
        KeyValueItem item = new KeyValueItem();
        item.setKey(key);
        item.setValue(value);
        // Every item is tagged WorkFor, the node the entries are grouped under in the PersonInfo
        // request.
        item.setId("WorkFor");
        return item;
    }

    static DataItem person() {
        // Resolves to item(String, Hashtable), the DataItem overload, because the second argument
        // is a Hashtable.
        DataItem di = item("PersonInfo", row("Name", "testuser", "Sex", "1", "PhoneNum", "13800000000"));
        Vector items = new Vector();
        items.add(item("first", "CompanyA"));
        items.add(item("second", "CompanyB"));
        // The key/value items and the rows feed the repeated parts of the request: the two
        // companies become WorkFor/Company and the two rows become Education/School.
        di.setKeyValueVecAll(items);
        Vector rows = new Vector();
        rows.add(row("Region", "0536", "School", "Middle", "Date", "1998-2001"));
        rows.add(row("Region", "0531", "School", "College", "Date", "2001-2005"));
        di.setMultiVec(rows);
        return di;
    }

    /** Calls with the biz's URLGATE pointed at the partner (BizProc reloads the definitions). */
    static ReturnWrap call(Partner partner, DataItem di) throws Exception {
        // The same connection switches URLGATE and makes the call.
        try (Connection conn = DBServer.getConnection()) {
            String urlgate = setUrlgate(conn, di.getBizID(), partner.url());
            try {
                return UniCall.call(conn, di);
            } finally {
                // Restored in finally so that a failing call does not leave the biz pointed at a
                // closed partner.
                setUrlgate(conn, di.getBizID(), urlgate);
            }
        }
    }

    /** Sets the biz's URLGATE and returns the one it had. */
    public static String setUrlgate(Connection conn, String bizId, String url) throws Exception {
        try (PreparedStatement select = conn.prepareStatement("select urlgate from cb_sp_bizdefine_origin where bizid = ?");
                PreparedStatement update = conn.prepareStatement("update cb_sp_bizdefine_origin set urlgate = ? where bizid = ?")) {
            select.setString(1, bizId);
            ResultSet rs = select.executeQuery();
            // Assumes the biz row exists; with no row the update still runs but changes nothing,
            // and getString then throws.
            rs.next();
            update.setString(1, url);
            update.setString(2, bizId);
            update.executeUpdate();
            conn.commit();
            // Read after the update, but from the result set fetched before it, so this is the
            // previous URLGATE.
            return rs.getString(1);
        }
    }

    @Test
    public void xmlBizGoesOutByItsLayoutAndTheReplyComesBackAsValuesAndRows() throws Exception {
        // An answer code of 100 counts as success here, giving status 1.
        try (Partner partner = Partner.echo("100")) {
            ReturnWrap rw = call(partner, person());
            assertEquals(1, rw.getStatus());
            Hashtable values = (Hashtable) ((Vector) rw.getReturnObject()).get(0);
            Vector rows = (Vector) ((Vector) rw.getReturnObject()).get(1);
            assertEquals("testuser", values.get("Name"));
            assertEquals("13800000000", values.get("PhoneNum"));
            // PhoneType was not in the input; it comes from the echoed request, where the layout
            // sent PhoneNum with the type attribute MSISDN.
            assertEquals("MSISDN", values.get("PhoneType"));
            assertEquals(2, rows.size());
            assertEquals("College", ((Hashtable) rows.get(1)).get("School"));

            Document sent = XmlProcessor.stringToXML(partner.received.get(0));
            assertEquals("BIP9P001", XmlProcessor.findElementValuebyPath(sent, "//BIPType/BIPCode", false));
            // Only the shape is checked: PI followed by 20 digits.
            assertTrue(XmlProcessor.findElementValuebyPath(sent, "//TransInfo/TransIDO", false).matches("PI\\d{14}\\d{6}"));
            Document svc = XmlProcessor.findCDATADoc(sent, "//SvcCont");
            // The input Sex 1 goes out as M, so the layout maps the code to the partner's value.
            assertEquals("M", XmlProcessor.findElementValuebyPath(svc, "//PersonInfoReq/Sex", false));
            Element phone = XmlProcessor.findElementbyPath(svc, "//PersonInfoReq/PhoneNum");
            // PhoneNum is not sent as given; the expected text is its transformed form.
            assertEquals("MTM4MDAwMDAwMDA=", phone.getText());
            assertEquals("MSISDN", phone.attributeValue("type"));
            List<?> work = svc.selectNodes("//PersonInfoReq/WorkFor/Company");
            assertEquals(2, work.size());
            assertEquals(2, svc.selectNodes("//PersonInfoReq/Education/School").size());
        }
    }

    @Test
    public void aReplyWithAnotherCodeGivesStatus0() throws Exception {
        try (Partner partner = Partner.echo("2001")) {
            ReturnWrap rw = call(partner, person());
            assertEquals(0, rw.getStatus());
            // Any other code, here 2001, gives status 0 with error code -110001, and the partner's
            // RspCode still reaches the value table.
            assertEquals(-110001, rw.getErrcode());
            assertEquals("2001", ((Hashtable) ((Vector) rw.getReturnObject()).get(0)).get("RspCode"));
        }
    }

    @Test
    public void simpleProtocolPackageGoesOutAndReturnsRetcodeAndRetmsg() throws Exception {
        // Builds the package a network client would send, with the tagset added first and then a
        // two-column CRSet, and converts it with intPkgToDataItemForNET.
        CIntPkg pkg = new CIntPkg();
        CTagSet tags = new CTagSet();
        tags.SetValue("BIZID", "SIMPRO");
        tags.SetValue("process_code", "cli_qry");
        tags.SetValue("TELNUM", "13800002222");
        CRSet rows = new CRSet(2);
        rows.AddRow();
        rows.SetValue(0, 0, "a");
        rows.SetValue(0, 1, "b");
        pkg.m_inParams.add(tags);
        pkg.m_inParams.add(rows);
        DataItem di = new BizProc().intPkgToDataItemForNET(pkg);
        // This partner answers by adding retcode and retmsg to the request's tagset, and these
        // come back as the status and the return message.
        try (Partner partner = new Partner(doc -> {
            Element tagset = (Element) doc.selectSingleNode("//Body/cli_qry/tagset");
            tagset.addElement("retcode").setText("100");
            tagset.addElement("retmsg").setText("done for " + tagset.elementText("TELNUM"));
            return doc.asXML();
        })) {
            ReturnWrap rw = call(partner, di);
            assertEquals(1, rw.getStatus());
            assertEquals("done for 13800002222", rw.getReturnMsg());
            Document sent = XmlProcessor.stringToXML(partner.received.get(0));
            assertEquals("cli_qry", XmlProcessor.findElementValuebyPath(sent, "//SimpleProtocol/process_code", false));
            // Each CRSet row goes under Body/<process_code>/crset/row as Col1, Col2..., so cell
            // (0,1) is Col2.
            assertEquals("b", XmlProcessor.findElementValuebyPath(sent, "//Body/cli_qry/crset/row/Col2", false));
        }
    }

    /**
     * Overload for plain calls that sets empty multi rows and key/value items rather than leaving
     * them null.
     */
    static DataItem item(String bizId, Hashtable values) {
        DataItem di = new DataItem();
        di.setBizID(bizId);
        di.setValueMap(values);
        di.setMultiVec(new Vector());
        di.setKeyValueVecAll(new Vector());
        return di;
    }

    @Test
    public void methodBRegistersOnceAndReturnsTheServersValuesAndRowsAndADownServerGivesStatus0() throws Exception {
        // The queryfee call goes through this remote server, which is stopped before the second
        // call so that call finds it down.
        TransporterServer server = RemoteWebServer.start("socket://127.0.0.1:5400");
        ReturnWrap rw;
        try (Connection conn = DBServer.getConnection()) {
            rw = UniCall.call(conn, item("queryfee", row("phone_id", "13800003333", "query_type", "1")));
        } finally {
            server.stop();
        }
        assertEquals(1, rw.getStatus());
        assertEquals("CMD-queryfee done", rw.getReturnMsg());
        Hashtable values = (Hashtable) ((Vector) rw.getReturnObject()).get(0);
        assertEquals("13800003333", values.get("phone_id"));
        assertEquals("CMD-queryfee", values.get("cmd"));
        Vector rows = (Vector) ((Vector) rw.getReturnObject()).get(1);
        assertEquals(3, rows.size());
        // Three rows come back, and one of them describes query_type with its value 1.
        assertTrue(rows.contains(row("name", "query_type", "value", "1")));

        // With the server stopped, the call returns status 0 rather than throwing.
        try (Connection conn = DBServer.getConnection()) {
            rw = UniCall.call(conn, item("queryfee", row("phone_id", "13800003333", "query_type", "1")));
        }
        assertEquals(0, rw.getStatus());
    }

    @Test
    public void methodAReachesTheBossBackEnd() throws Exception {
        try (Connection conn = DBServer.getConnection()) {
            // QRYUSER goes through the BOSS back end, whose Result text names the MSISDN given.
            ReturnWrap rw = UniCall.call(conn, item("QRYUSER", row("MSISDN", "13800000001")));
            assertEquals(1, rw.getStatus());
            Hashtable values = (Hashtable) ((Vector) rw.getReturnObject()).get(0);
            assertEquals("QryUserInfo done for 13800000001", values.get("Result"));
        }
    }
}
