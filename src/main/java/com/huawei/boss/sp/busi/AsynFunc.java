package com.huawei.boss.sp.busi;

import org.dom4j.Document;

/**
 * Like BusiFunc.runClass, with asynFlag choosing the asynchronous back-end call.
 */
public interface AsynFunc {
	public int runClass(String transIDO, Document doc,boolean asynFlag) throws Exception;
	
	public String getMessage() throws Exception;
	
}
