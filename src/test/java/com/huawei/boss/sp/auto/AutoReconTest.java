/*
 * Checks AutoRecon.createReconFile against the IMPSRECON definition, reading back the file it
 * writes under target. The expected text shows the layout: a head line with the biz name and a
 * six-digit count, one fixed-width line per row, and an END line, each ending in CRLF. The second
 * test repeats the call to show it keeps working.
 */
package com.huawei.boss.sp.auto;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class AutoReconTest {

    static Hashtable<String, String> row(String transIdo, String fee, String msisdn) {
        Hashtable<String, String> row = new Hashtable<String, String>();
        row.put("TRANSIDO", transIdo);
        row.put("FEE", fee);
        row.put("MSISDN", msisdn);
        return row;
    }

    @Test(timeout = 60000)
    public void writesHeadDataAndEndLinesPaddedByTheDefinition() throws Exception {
        new java.io.File("target").mkdirs();
        Hashtable<String, String> values = new Hashtable<String, String>();
        values.put("RECCOUNT", "2");
        Vector rows = new Vector();
        rows.add(row("T0001", "150", "13800000001"));
        // The second row shows the padding: TRANSIDO is filled with spaces to 20 characters, fee 7
        // becomes 00000007, and MSISDN 139 is filled with spaces to 11 characters.
        rows.add(row("T0002", "7", "139"));
        String name = AutoRecon.createReconFile(BizDef.getBizMapByID("IMPSRECON", false), values, rows);
        assertEquals("IMPSRECON 000002\r\n"
                + "T0001               0000015013800000001\r\n"
                + "T0002               00000007139        \r\n"
                + "END\r\n", new String(Files.readAllBytes(Paths.get("target", name)), "UTF-8"));
    }

    @Test(timeout = 60000)
    public void eachCallGivesItsConnectionBackToThePool() throws Exception {
        new java.io.File("target").mkdirs();
        // Has no asserts; it passes only if all twelve calls finish within the timeout, which per
        // its name depends on each call giving its connection back.
        for (int i = 0; i < 12; i++) {
            AutoRecon.createReconFile(BizDef.getBizMapByID("IMPSRECON", false), new Hashtable(), new Vector());
        }
    }
}
