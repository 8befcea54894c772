/*
 * Declares XPath expressions for fields of an InterBOSS message, plus a handler contract. runClass
 * receives a transaction id with a parsed document and returns an int, and getMessage returns a
 * String. AsynFunc repeats this pair with an added boolean flag.
 */
package com.huawei.boss.sp.busi;

import org.dom4j.Document;

public interface BusiFunc {
    /**
     * Each path uses the descendant axis, so it matches the named element at any depth below
     * InterBOSS; this group covers the routing header and the response code.
     */
    public static String OrigDomain = "//InterBOSS//OrigDomain";
    public static String HomeDomain = "//InterBOSS//HomeDomain";
    public static String BIPCode = "//InterBOSS//BIPCode";
    public static String BIPVer = "//InterBOSS//BIPVer";
    public static String ActivityCode = "//InterBOSS//ActivityCode";
    public static String ActionCode = "//InterBOSS//ActionCode";
    public static String RouteType = "//InterBOSS//Routing//RouteType";
    public static String RouteValue = "//InterBOSS//Routing//RouteValue";
    public static String RspCode = "//InterBOSS//Response//RspCode";
    public static String ProcID = "//InterBOSS//ProcID";

    /**
     * This group covers the transaction identifiers, the process time and the SPReserve block,
     * then the sender, the receiver and the service content with its version.
     */
    public static String TransIDO = "//InterBOSS//TransIDO";
    public static String TransIDH = "//InterBOSS//TransIDH";
    public static String ProcessTime = "//InterBOSS//ProcessTime";
    public static String TransIDC = "//InterBOSS//SPReserve//TransIDC";
    public static String CutOffDay = "//InterBOSS//SPReserve//CutOffDay";
    public static String OSNDUNS = "//InterBOSS//SPReserve//OSNDUNS";
    public static String HSNDUNS = "//InterBOSS//SPReserve//HSNDUNS ";
    public static String ConvID = "//InterBOSS//SPReserve//ConvID";
    public static String TestFlag = "//InterBOSS//TestFlag";
    public static String MsgSender = "//InterBOSS//MsgSender";
    public static String MsgReceiver = "//InterBOSS//MsgReceiver";
    public static String SvcContVer = "//InterBOSS//SvcContVer";
    public static String SvcCont = "//InterBOSS//SvcCont";

	public int runClass(String transIDO, Document doc) throws Exception;
	
	public String getMessage() throws Exception;
	
}
