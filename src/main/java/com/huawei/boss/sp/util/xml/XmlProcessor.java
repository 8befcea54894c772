/*
 * Static dom4j helpers for request and answer messages: text and files are parsed into Documents,
 * nodes are found by XPath or by child name, and Documents are written back to strings or files in
 * a chosen encoding. A lookup that matches nothing yields a null element, which getElementValue
 * turns into an empty string, so the value finders return "" for a missing node. setResponse
 * builds an answer from a copy of the request: it keeps the header, rewrites the Response block,
 * and carries the business body as a CDATA string inside SvcCont, which findCDATADoc parses back
 * into a Document.
 */
package com.huawei.boss.sp.util.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * XML 工具类: 解析, 查找, 输出报文, 以及组织应答报文.
 */
public class XmlProcessor {

    public static Document stringToXML(String xml) throws Exception {
        return DocumentHelper.parseText(xml);
    }

    public static Document createDocument(File file) throws Exception {
        return new SAXReader().read(file);
    }

    /**
     * 按指定编码读取文件
     */
    public static Document createDocument(File file, String encoding) throws Exception {
        SAXReader reader = new SAXReader();
        // Overrides the character encoding SAXReader uses to read the file's bytes.
        reader.setEncoding(encoding);
        return reader.read(file);
    }

    /**
     * 读取目录下的文件, 文件不存在时返回null
     */
    public static Document createDocument(String dir, String fileName) throws Exception {
        File file = new File(dir, fileName);
        // A missing path and a directory both give null rather than an exception, but an existing
        // file that is not well-formed XML still throws.
        if (!file.isFile()) {
            return null;
        }
        return createDocument(file);
    }

    public static String XMLToString(Document doc) throws Exception {
        return XMLToString(doc, "UTF-8");
    }

    public static String XMLToString(Document doc, String encoding) throws Exception {
        // A bare OutputFormat adds no indentation or line breaks, so the text matches the tree;
        // here the encoding only names the XML declaration, because a StringWriter holds
        // characters.
        OutputFormat format = new OutputFormat();
        format.setEncoding(encoding);
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, format);
        writer.write(doc);
        // Flushing before reading the StringWriter makes sure any buffered output is included.
        writer.flush();
        return out.toString();
    }

    public static void writeXML(Document doc, String fileName, String encoding) throws Exception {
        writeXML(XMLToString(doc, encoding), fileName, encoding);
    }

    public static void writeXML(String xml, String fileName, String encoding) throws Exception {
        // The file is created or truncated, and the finally block closes the stream even when
        // writing fails.
        Writer out = new OutputStreamWriter(new FileOutputStream(fileName), encoding);
        try {
            out.write(xml);
        } finally {
            out.close();
        }
    }

    /**
     * XPath 查找, 如 "//InterBOSS//BIPCode", 找不到返回null
     */
    public static Element findElementbyPath(Document doc, String path) {
        return (Element) doc.selectSingleNode(path);
    }

    public static String findElementValuebyPath(Document doc, String path, boolean trim) {
        return getElementValue(findElementbyPath(doc, path), trim);
    }

    /**
     * 直接子节点
     */
    public static Element findElement(String name, Element parent) {
        return parent.element(name);
    }

    public static Iterator findElements(String name, Element parent) {
        return parent.elementIterator(name);
    }

    public static String findElementValue(String name, Element parent, boolean trim) {
        return getElementValue(findElement(name, parent), trim);
    }

    /**
     * 节点文本, 节点不存在时返回""
     */
    public static String getElementValue(Element element, boolean trim) {
        if (element == null) {
            return "";
        }
        // getTextTrim also collapses inner runs of whitespace into single spaces, not just the
        // ends.
        return trim ? element.getTextTrim() : element.getText();
    }

    /**
     * 叶子节点 名称->文本, 逐层向下
     */
    public static Hashtable treeWalk(Element element) {
        Hashtable ht = new Hashtable();
        for (Iterator i = element.elementIterator(); i.hasNext(); ) {
            Element child = (Element) i.next();
            // The recursion flattens the tree, so leaves with the same name at different depths
            // overwrite each other and the last one visited wins: <a><b>1</b><c><b>2</b></c></a>
            // gives b=2, and an element with no children gives an empty table.
            if (child.elements().isEmpty()) {
                ht.put(child.getName(), child.getText());
            } else {
                ht.putAll(treeWalk(child));
            }
        }
        return ht;
    }

    /**
     * 把路径所指节点中的CDATA报文解析为文档, 没有内容时返回null
     */
    public static Document findCDATADoc(Document doc, String path) throws Exception {
        // The value is trimmed, so a node that holds only whitespace also counts as empty.
        String text = findElementValuebyPath(doc, path, true);
        if ("".equals(text)) {
            return null;
        }
        return stringToXML(text);
    }

    /**
     * 以请求报文的报文头组织应答: Response 段填 RspType/RspCode/RspDesc, SvcCont 以CDATA带业务体报文.
     * encoding 为空时用 UTF-8.
     */
    public static String setResponse(Document reqDoc, Document svcDoc, String rspType, String rspCode,
            String rspDesc, String encoding) throws Exception {
        // Works on a clone so that the caller's request document is left unchanged.
        Document rsp = (Document) reqDoc.clone();
        Element root = rsp.getRootElement();
        // The search is relative to the root's name, so SvcCont may sit at any depth; only the
        // first match is removed, and the old body is dropped even when no new one is given.
        Element svcCont = findElementbyPath(rsp, "//" + root.getName() + "//SvcCont");
        if (svcCont != null) {
            svcCont.detach();
        }
        Element response = findElementbyPath(rsp, "//" + root.getName() + "//Response");
        if (response == null) {
            // A request without a Response block gets one appended as the last child of the root.
            response = root.addElement("Response");
        }
        // Clearing the block drops whatever the request held there, so the three codes become its
        // only children.
        response.clearContent();
        response.addElement("RspType").addText(rspType);
        response.addElement("RspCode").addText(rspCode);
        response.addElement("RspDesc").addText(rspDesc == null ? "" : rspDesc);
        if (svcDoc != null) {
            // The new SvcCont is appended at the end of the root, not at the old position. Its
            // CDATA holds the body serialized with its own XML declaration.
            root.addElement("SvcCont").addCDATA(XMLToString(svcDoc));
        }
        // The encoding applies only to the outer message; the inner body above is always
        // serialized as UTF-8.
        return XMLToString(rsp, encoding == null ? "UTF-8" : encoding);
    }
}
