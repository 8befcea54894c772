/*
 * Exercises SimulateSend against TestSocketServer stubs on the fixed local ports 18777 and 18778.
 * Files written to the working directory supply the request and a list of reply files that the
 * stub steps through. Server.fidx is reset so the sends get h.xml, then a.xml, then b.xml. The
 * first send goes by HTTP with an xmlhead= prefix, the other two by socket.
 */
package com.huawei.boss.sp.test;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class SimulateSendTest {

    static void write(String name, String text) throws Exception {
        Files.write(Paths.get(name), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * SimulateSend writes the reply for req.xml to Response-req.xml, which is read back as UTF-8.
     */
    static String send(String method, int port, String head) throws Exception {
        SimulateSend.main(new String[] {method, "http://127.0.0.1:" + port + "/stake", "req.xml", head});
        return new String(Files.readAllBytes(Paths.get("Response-req.xml")), StandardCharsets.UTF_8);
    }

    @Test
    public void theSocketStakeAnswersEachSendWithTheNextListedFileByHttpAndBySocket() throws Exception {
        write("req.xml", "<InterBOSS><TransInfo><TransIDO>SIM1</TransIDO></TransInfo></InterBOSS>");
        write("a.xml", "<InterBOSS><RspDesc>first</RspDesc></InterBOSS>\n");
        write("b.xml", "<InterBOSS><RspDesc>second</RspDesc></InterBOSS>\n");
        write("h.xml", "HTTP/1.0 200 OK\nContent-Type: text/xml\n\n<InterBOSS><RspDesc>by http</RspDesc></InterBOSS>\n");
        write("list", "h.xml\na.xml\nb.xml\n");
        // Reset to -1 so that the first send, the HTTP one, is answered with h.xml, the first file
        // in the list.
        Server.fidx = -1;
        TestSocketServer.main(new String[] {"18777", "HTTP"});
        // Gives the server thread time to start listening before the send.
        Thread.sleep(300);
        assertEquals(true, send("1", 18777, "xmlhead=").contains("<RspDesc>by http</RspDesc>"));
        TestSocketServer.main(new String[] {"18778", "SOCKET"});
        Thread.sleep(300);
        // fidx is static and shared by both stubs, so the two socket sends get a.xml and then
        // b.xml.
        assertEquals(true, send("2", 18778, "xmlhead").contains("<RspDesc>first</RspDesc>"));
        assertEquals(true, send("2", 18778, "xmlhead").contains("<RspDesc>second</RspDesc>"));
    }
}
