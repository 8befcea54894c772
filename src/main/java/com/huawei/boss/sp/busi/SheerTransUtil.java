package com.huawei.boss.sp.busi;

import java.util.Hashtable;

import org.dom4j.Document;

/**
 *
 * <p>Title: 发送请求串XML篡改接口</p>
 * <p>Description: 为如下功能提供接口处理：
 * 1.XML签名
 * 2.规则转换</p>
 *
 */
public interface SheerTransUtil
{

    /**
     * 进行XML转换（规则转换）
     *
     * @param bizDef		业务与协议转换规则（数据库表）
     * @param reqXMLDoc 	发送请求串
     *
     * @return Document		发送请求串DOC
     */
    public Document dealWithReqDoc(Hashtable bizDef, Document reqXMLDoc) throws Exception;

    /**
     * 进行XML转换（规则转换）
     *
     * @param bizDef		业务与协议转换规则（数据库表）
     * @param rspXMLDoc 	响应请求串
     *
     * @return Document		响应请求串DOC
     */
    public Document dealWithRspDoc(Hashtable bizDef, Document rspXMLDoc) throws Exception;

}
