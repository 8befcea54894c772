/*
 * Forwards a request document to an external service and returns that service's reply, changed
 * only by a pluggable converter. runClass picks a SheerTransUtil, either the class named by the
 * RSPDESC item or the default one. It converts the request, posts it through InfoOut and parses
 * the reply, then converts the reply and stores it as a string. getMessage returns that string
 * when it is non-empty. Otherwise it builds a status response from the original document and the
 * status fields, which runClass sets to 2/2998 on any failure.
 */
package com.huawei.boss.sp.busi;

import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.http.InfoOut;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.dom4j.Document;

/**
 * 接入服务透传接口
 * 
 */
public class UniSheerTrans implements AsynFunc, BusiFunc
{

    private static final Logger logger = Logger.getLogger(UniSheerTrans.class);

    Hashtable bizDef = null;

    // 接入服务处理后返回的数据
    String rtnString = "";

    private Document gDoc = null;

    // 接入服务处理后组织的响应文档
    Document svcDoc = null;

    // 响应的错误编码
    String rspType = "0";

    // 响应的错误信息码
    String rspCode = "0000";

    // 错误描述
    String errDesc = "Biz Proc Successed!";

    // 接口转换
    SheerTransUtil trans = null;

    /**
     * @param bizid
     *            biz id
     * @param doc
     *            xml文档
     * @param asynFlag
     *            是否异歩
     * @return returnCode
     * @throws Exception
     */
    public int runClass(String bizid, Document doc, boolean asynFlag) throws Exception
    {
        logger.info("runClass()...");

        this.gDoc = doc;

        try
        {
            // 从接口配置表中找出相关配置
            bizDef = BizDef.getBizMapByID(bizid, false);
            logger.debug("BusinessID::" + bizid);

            // --------------------------------------------------将源报文通过接口转换类进行转换
            // 构造：RSPDESC不为空，则根据配置项找到相应的类，否则调用默认的接口转换类：SheerTransUtilDefaultImpl
            String dealClass = Configs.findItemValue("RSPDESC", bizDef);
            // An empty RSPDESC selects the default converter. Otherwise the named class is loaded
            // reflectively; it needs a public no-arg constructor and must implement
            // SheerTransUtil, or the failure lands in the catch below.
            if (dealClass.equals(""))
            {// 根据是否配置接口转换类，调用不同的转换方法
            	trans = new SheerTransUtilDefaultImpl();// 默认转换类
            }
            else
            {
                trans = (SheerTransUtil) Class.forName(dealClass).newInstance();// 接口转换类
            }
            // -------------------接口转换
            doc = trans.dealWithReqDoc(bizDef, doc);
            // 将源报文转换后发送请求,返回报文以String保存
            rtnString = InfoOut.postMessage(doc, bizDef);

            // The service reply must be well-formed XML; a parse failure is handled like a
            // transmit error.
            Document rtnDoc = XmlProcessor.stringToXML(rtnString);
            rtnDoc = trans.dealWithRspDoc(bizDef, rtnDoc);
            // The converted reply replaces the raw string that getMessage will return.
            rtnString = XmlProcessor.XMLToString(rtnDoc);
        }
        catch (Exception e)
        {
            // No exception leaves this method. A raw reply already held from postMessage is
            // dropped, so getMessage returns the error response.
            e.printStackTrace();
            rtnString = null;
            rspType = "2";
            rspCode = "2998";
            errDesc = "Transmit Error";
            svcDoc = null;
            // 异常不抛出，由getMessage返回错误响应
        }

        return 0;
    }

    /*
     * BusiFunc(non-Javadoc)
     * @see
     * com.huawei.boss.sp.busi.BusiFunc#runClass(java.lang.String,
     * org.dom4j.Document)
     */
    public int runClass(String bizid, Document doc) throws Exception
    {
        return this.runClass(bizid, doc, false);
    }

    /**
     * 获得返回报文
     */
    public String getMessage() throws Exception
    {
        logger.info("getMessage()...");
        // A null or empty rtnString falls back to a status response built with svcDoc. That holds
        // after a failure in runClass, and also before runClass has run.
        if (rtnString != null && !rtnString.equals(""))
        {
            return rtnString;
        }
        else
        {
            return XmlProcessor.setResponse(gDoc, svcDoc, rspType, rspCode, errDesc, null);
        }
    }

}
