/*
 * Contract for one business request: runClass builds the request document from a DataItem, the
 * getters and sendXml expose and post it, and call runs the full request-and-reply path, returning
 * a ReturnWrap.
 */
package com.huawei.boss.sp.busi;

import com.gmcc.boss.common.base.ReturnWrap;
import com.gmcc.boss.unicall.CIntPkg;
import com.huawei.boss.sp.auto.DataItem;

import java.sql.Connection;

import org.dom4j.Document;

/**
 * <p>Title: 接口类</p>
 */
public interface BizFunc {
    public void runClass(Connection conn, DataItem DI) throws Exception;

    public String getXmlStr() throws Exception;

    public Document getXmlDoc() throws Exception;

    public String sendXml() throws Exception;
    
	public ReturnWrap getReturnWrap() throws Exception;

	public DataItem intPkgToDataItem(CIntPkg aIntPkg);

	public ReturnWrap call(Connection conn, DataItem DI) throws Exception;
}
