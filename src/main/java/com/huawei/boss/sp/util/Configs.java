/*
 * Loads an XML settings file into a two-level lookup table and answers string lookups from it. The
 * static initializer fixes the file name and its path under the working directory. init parses
 * that file, or a classpath resource of the same name when the file is absent, and fills the
 * shared dict. Each getter first checks the init flag and, when it is false, runs init before
 * reading, so callers need no explicit setup call.
 */
package com.huawei.boss.sp.util;

import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Configs {
    private static Document methodXml = null;
    /**
     * Maps each section element name to a Hashtable of that section's child element names and
     * values; init adds or replaces sections but never removes them.
     */
    private static Hashtable dict = new Hashtable();
    private static boolean init = false;
    private static String configPath = "";
    private static String configFile = "bizconfig.xml";

    static {
        // Set before any parsing so that SAX reader lookup by the org.xml.sax.driver property
        // resolves to the Xerces parser class.
        System.setProperty("org.xml.sax.driver",
                           "org.apache.xerces.parsers.SAXParser");
        // The property replaces only the file name; the directory is always the working directory
        // taken from user.dir.
        String configfile = System.getProperty("AUTOSPCONFIGFILE");
        if (configfile != null) {
            configFile = configfile;
        }
        configPath = System.getProperty("user.dir") +
                    System.getProperty("file.separator") + configFile;
    }

    public static void init() throws Exception {
        System.out.println("Loading autosp config file ...");
        long curtTime = System.currentTimeMillis();
        Hashtable dictItem = null;

        try {
            File file = new File(configPath);

            if (file.exists()) {

                methodXml = XmlProcessor.createDocument(file);
                System.out.println("Using autosp config file[" + configFile +
                                   "]");
            } else {
                // fall back to the config file on the classpath
                URL confURL = Configs.class.getClassLoader().getResource(
                        configFile);
                SAXReader reader = new SAXReader();
                methodXml = reader.read(confURL);
                System.out.println("Using autosp config file[" +
                                   confURL.getPath() + "]");
            }

        } catch (Exception e) {
            // Rethrown unchanged; init stays false, so the next getter call attempts the whole
            // load again.
            throw e;
        }

        // Every child of the element found at //config becomes one section; for example a child
        // named system holding an element USE_XML_DEFINE yields dict key system mapped to a table
        // with key USE_XML_DEFINE.
        Element configAll = XmlProcessor.findElementbyPath(methodXml, "//config");
        for (Iterator j = configAll.elementIterator(); j.hasNext(); ) {
            dictItem = new Hashtable();
            Element config = (Element) j.next();

            for (Iterator i = config.elementIterator(); i.hasNext(); ) {
                Element tmpElement = (Element) i.next();
                // A repeated child name within one section keeps only the last value.
                dictItem.put(tmpElement.getName(),
                             XmlProcessor.getElementValue(tmpElement, false));
            }
            // A repeated section name replaces the earlier section's table entirely rather than
            // merging into it.
            dict.put(config.getName(), dictItem);
        }
        init = true;
        System.out.println("Loading autosp config file use time ( " +
                           (System.currentTimeMillis() - curtTime) + ")...");
    }

    public static String getConfigValue(String configType, String configName,
                                        String defaultValue) throws Exception {
        String val = null;
        Hashtable dictItem = null;
        Object tmpObj = null;

        // Null or empty arguments return the default straight away, without triggering a load.
        if (configType == null || "".equals(configType)) {
            return defaultValue;
        }

        if (configName == null || "".equals(configName)) {
            return defaultValue;
        }

        if (init) {
            tmpObj = dict.get(configType);
            if (tmpObj != null) {
                dictItem = (Hashtable) tmpObj;
                tmpObj = dictItem.get(configName);

                if (tmpObj != null) {
                    val = (String) tmpObj;
                } else {
                    val = defaultValue;
                }
            } else {
                val = defaultValue;
            }
        } else {
            // Lazy load followed by a single recursive call, which takes the init branch because a
            // successful init has set the flag.
            Configs.init();
            val = getConfigValue(configType, configName, defaultValue);
        }
        return val;
    }

    /**
     * With the empty-string default, an absent section or key yields "" rather than null.
     */
    public static String getConfigValue(String configType, String configName) throws Exception {
        return getConfigValue(configType,configName,"");
    }

    public static Hashtable getConfigMap(String configType) throws Exception {
        Object tmpObj = null;

        if (configType == null || "".equals(configType)) {
            return null;
        }

        if (init) {
            tmpObj = dict.get(configType);
            // Returns the stored section table itself, so callers share it with later lookups;
            // null when the section is absent.
            return tmpObj == null ? null : (Hashtable) tmpObj;

        } else {
            Configs.init();
            return getConfigMap(configType);
        }
    }

    /**
     * Neither ID nor map may be null, since Hashtable rejects null keys; a stored value that is
     * not a String fails the cast.
     */
    public static String findItemValue(String ID, Hashtable map) throws Exception {
        if (map.get(ID) != null) {
            return (String) map.get(ID);
        } else {
            return "";
        }

    }

    public static void main(String[] args) {
    }
}
