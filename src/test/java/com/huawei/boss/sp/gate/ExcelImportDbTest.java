/*
 * Runs ExcelImportDb.main on workbooks built here with jxl, then checks the excel_import table and
 * where the files were moved. The first test serves a workbook over FTP from target/ftp-home. It
 * then sets ftponoff to 1 so that a workbook already in excel/work is imported. The second test
 * changes colNum so that the rows fail. Each finally block resets the static settings to 0 and
 * 0,1,2 so that later tests see the defaults.
 */
package com.huawei.boss.sp.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.boss.sp.data.DBServer;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

public class ExcelImportDbTest {

    /** A workbook named Settle_01_531_<tag>.xls: a title row, then three rows, one with a quote. */
    static File workbook(File dir, String tag) throws Exception {
        dir.mkdirs();
        File file = new File(dir, "Settle_01_531_" + tag + ".xls");
        WritableWorkbook wb = Workbook.createWorkbook(file);
        WritableSheet sheet = wb.createSheet("settle", 0);
        // servnumbers are the tag plus 1 to 3 so each run's rows can be found by prefix; the
        // apostrophe in one note checks that quotes in cell text survive the insert.
        String[][] rows = {{"servnumber", "fee", "note"}, {tag + "1", "100", "plain"}, {tag + "2", "200", "O'Brien"}, {tag + "3", "300", "x"}};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < 3; c++) {
                sheet.addCell(new Label(c, r, rows[r][c]));
            }
        }
        // write and then close finish the workbook on disk before the import reads it.
        wb.write();
        wb.close();
        return file;
    }

    static void assertImported(String tag) throws Exception {
        try (Connection conn = DBServer.getConnection(); ResultSet rs = conn.createStatement().executeQuery(
                "select servnumber, fee, note from excel_import where servnumber like '" + tag + "%' order by servnumber")) {
            // Ordered by servnumber, the rows must be tag1 to tag3 with fees 100, 200 and 300 and
            // nothing more, so the title row was not imported.
            for (int i = 1; i <= 3; i++) {
                assertTrue(rs.next());
                assertEquals(tag + i, rs.getString(1));
                assertEquals(i + "00", rs.getString(2));
            }
            assertFalse(rs.next());
        }
        try (Connection conn = DBServer.getConnection(); ResultSet rs = conn.createStatement().executeQuery(
                "select note from excel_import where servnumber = '" + tag + "2'")) {
            rs.next();
            assertEquals("O'Brien", rs.getString(1));
        }
        // A fully imported file ends up in excel/log and is no longer in excel/work.
        assertTrue(new File("excel/log/Settle_01_531_" + tag + ".xls").isFile());
        assertFalse(new File("excel/work/Settle_01_531_" + tag + ".xls").exists());
    }

    @Test
    public void importsTheWorkbooksFetchedOverFtpAndThoseInTheWorkFolderWhenFtpIsOff() throws Exception {
        new File("excel/log").mkdirs();
        new File("excel/work").mkdirs();
        File home = new File("target/ftp-home");
        // The millisecond tag keeps this run's rows and files apart from earlier ones.
        String tag = "F" + System.currentTimeMillis();
        File remote = workbook(home, tag);

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("excel");
        user.setPassword("excel");
        // This user's home directory holds the workbook the import fetches.
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        try {
            // The argument is the prefix of the file names to import.
            ExcelImportDb.main(new String[] {"Settle_01_531_"});
        } finally {
            server.stop();
        }
        assertImported(tag);
        // Once fetched, the workbook is deleted from the FTP home.
        assertFalse(remote.exists());

        String offTag = "W" + System.currentTimeMillis();
        workbook(new File("excel/work"), offTag);
        // ftponoff 1 skips FTP and imports whatever is already in excel/work.
        ExcelImportDb.ftponoff = "1";
        try {
            ExcelImportDb.main(new String[] {"Settle_01_531_"});
        } finally {
            ExcelImportDb.ftponoff = "0";
        }
        assertImported(offTag);
    }

    @Test
    public void aFileWhoseRowsFailStaysInTheWorkFolder() throws Exception {
        new File("excel/log").mkdirs();
        String tag = "E" + System.currentTimeMillis();
        File file = workbook(new File("excel/work"), tag);
        ExcelImportDb.ftponoff = "1";
        // colNum 0,1,3 names a fourth column that the three-column sheet lacks, which makes the
        // rows fail.
        ExcelImportDb.colNum = "0,1,3";
        try {
            // The tag is part of the prefix, so only this file is picked up.
            ExcelImportDb.main(new String[] {"Settle_01_531_" + tag});
        } finally {
            ExcelImportDb.ftponoff = "0";
            ExcelImportDb.colNum = "0,1,2";
        }
        // A file whose rows failed stays in excel/work and is not copied to the log; the test then
        // deletes it itself.
        assertTrue(file.isFile());
        assertFalse(new File("excel/log/" + file.getName()).exists());
        file.delete();
    }
}
