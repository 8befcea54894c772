package com.huawei.boss.sp.util.server;

/**
 * The string call of ServiceInvoke's MW_ENV 1: the request string to the BOSS service
 * IntBossServer, by ConnTuxedo.wtcCall.
 */
public class StringCall {

	public String invoke(String sInParam, String sTelnum, boolean isTel, boolean asynFlag) throws Exception {
		return ConnTuxedo.wtcCall("IntBossServer", sInParam, sTelnum);
	}
}
