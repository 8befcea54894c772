package com.huawei.boss.sp.busi;

import org.dom4j.Document;

/**
 * Like BusiFunc.runClass, but takes an extra boolean flag, isA.
 */
public interface AsynFunc {
	public int runClass(String transIDO, Document doc,boolean isA) throws Exception;
	
	public String getMessage() throws Exception;
	
}
