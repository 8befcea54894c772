package com.huawei.boss.sp.busi;

import java.util.Hashtable;

import org.dom4j.Document;

/**
 * <p>Title: XML篡改默认实现类</p>
 */
public class SheerTransUtilDefaultImpl implements SheerTransUtil{

    /**
     * 默认空实现，即不作任何XML篡改
     * @param bizDef		业务与协议转换规则（数据库表）
     * @param reqXMLDoc 	发送请求串
     *
     * @return Document  请求串DOC
     */

    public Document dealWithReqDoc(Hashtable bizDef, Document reqXMLDoc)throws Exception{

        // Returns the request document unchanged, and bizDef is ignored.
        return reqXMLDoc;

    }

    /**
     * 默认空实现，即不作任何XML篡改
     * @param bizDef			业务与协议转换规则（数据库表）
     * @param revDoc 		响应串DOC
     *
     * @return Document  响应串DOC
     */

    public Document dealWithRspDoc(Hashtable bizDef, Document revDoc) throws Exception{
        // Returns the reply unchanged, so the caller gets back the instance it passed in.
        return revDoc;
    }

}
