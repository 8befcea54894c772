/*
 * Runs an HTTP endpoint on a system-chosen loopback port. It records each XML message posted to
 * /partner and replies with whatever the supplied function builds from the parsed message. Tests
 * pass url() to the code under test, read received afterwards, and close the partner, which stops
 * the server at once.
 */
package com.huawei.boss.sp;

import com.huawei.boss.sp.util.PublicFunc;
import com.huawei.boss.sp.util.xml.XmlProcessor;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import org.dom4j.Document;

/** An HTTP partner on this machine: keeps each XML message it receives and answers it by a function. */
public class Partner implements AutoCloseable {

    /**
     * Copy-on-write because the server's thread adds entries while the test thread reads them.
     */
    public final List<String> received = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public Partner(Function<Document, String> answer) throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/partner", exchange -> {
            try {
                String body = URLDecoder.decode(PublicFunc.getStringFromStream(exchange.getRequestBody(), "UTF-8"), "UTF-8");
                // Everything before the first '<' is dropped, so a form-style body such as
                // xml=<...> yields just the XML; a body without '<' makes substring throw, which
                // becomes a 500.
                String xml = body.substring(body.indexOf('<'));
                received.add(xml);
                byte[] bytes = answer.apply(XmlProcessor.stringToXML(xml)).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (Exception e) {
                // Any failure, including the answer function throwing, returns 500 with no body; a
                // message that fails to parse has already been added to received.
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** Answers with the request, its Response set to code, and its own SvcCont. */
    public static Partner echo(String code) throws Exception {
        return new Partner(doc -> {
            try {
                // Takes the body back out of the request's SvcCont and returns it unchanged, with
                // RspType 0 and the given code.
                return XmlProcessor.setResponse(doc, XmlProcessor.findCDATADoc(doc, "//SvcCont"), "0", code,
                        "partner answered", null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/partner";
    }

    public void close() {
        server.stop(0);
    }
}
