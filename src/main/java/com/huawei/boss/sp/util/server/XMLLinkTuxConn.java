package com.huawei.boss.sp.util.server;

/**
 * The Tuxedo link of ServiceInvoke's MW_ENV 3: the request string to a Tuxedo service, by
 * ConnTuxedo.wtcCall.
 */
public class XMLLinkTuxConn {

	public static String invoke(String sServName, String sParaStr, String sTelnum) throws Exception {
		return ConnTuxedo.wtcCall(sServName, sParaStr, sTelnum);
	}

	public static String invoke(String sServName, String sParaStr) throws Exception {
		return ConnTuxedo.wtcCall(sServName, sParaStr);
	}
}
