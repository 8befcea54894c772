/*
 * Passes a string request to a middleware chosen by the MW_ENV setting, which is read once when
 * the class loads: "1" uses StringCall, "2" uses ConnTuxedo and "3" uses XMLLinkTuxConn. isTel
 * decides whether the trimmed ID value is sent. Any failure is printed and rethrown as a generic
 * exception.
 */
package com.huawei.boss.sp.util.server;

import com.huawei.boss.sp.data.DBServer;

public class ServiceInvoke
{

	/**
	 * Replaced from the system configuration in the static block; "1" is the default there too.
	 */
	private static String sCurEnv = "1";
	private static String RET_ERROR = "0\t*\t";

	static {
		sCurEnv = DBServer.getSystemConfig("MW_ENV", "1");
	}
	
	private ServiceInvoke()
	{
	}

	/** 调用中间件并执行操作 */
	public static String invoke(String sInParam, String sIDValue, boolean isTel,boolean asynFlag) throws Exception{
		String sRetInfo = null;
		try {
			// Any MW_ENV value other than "1", "2" or "3" leaves sRetInfo null, and null is
			// returned.
			if (sCurEnv.equals("1")) {
				StringCall call = new StringCall();
				if(isTel)
					sRetInfo = call.invoke(sInParam, sIDValue.trim(), true,asynFlag);
				else
					sRetInfo = call.invoke(sInParam, "", true, asynFlag);
			} else if (sCurEnv.equals("2")) {
				String servName="";
				if(asynFlag)
					servName="IntBossServer";
				else{
					servName="IntBossBakServer";
				}
				if(isTel){
					// With the default AGENT_CODE "5310", which contains neither "230" nor "270",
					// wtcTransCall is used.
					if(DBServer.getSystemConfig("AGENT_CODE", "5310")
							.indexOf("230") == -1
							&& DBServer.getSystemConfig("AGENT_CODE", "5310")
									.indexOf("270") == -1)
						sRetInfo = ConnTuxedo.wtcTransCall(servName, sInParam,
								sIDValue.trim());
					else
						sRetInfo = ConnTuxedo.wtcCall(servName, sInParam,
								sIDValue.trim());
				}else{
					if(DBServer.getSystemConfig("AGENT_CODE", "5310")
							.indexOf("230") == -1
							&& DBServer.getSystemConfig("AGENT_CODE", "5310")
									.indexOf("270") == -1)
						sRetInfo = ConnTuxedo.wtcTransCall("IntBossServer", sInParam);
					else
						sRetInfo = ConnTuxedo.wtcCall("IntBossServer", sInParam);
				}
			} else if (sCurEnv.equals("3"))
				if(isTel)
					sRetInfo = XMLLinkTuxConn.invoke("IntBossServer", sInParam,
							sIDValue.trim());
				else
					sRetInfo = XMLLinkTuxConn.invoke("IntBossServer", sInParam);
			return sRetInfo;
		} catch (Exception err) {
			System.out.println("Error when invoke MW.[" + err.toString() + "]");
			err.printStackTrace();
			sRetInfo = RET_ERROR;
			throw new Exception("Error when invoking Tuxedo");
		}
	}

	
	/**
	 * asynFlag is false here, so in environment "2" calls with an ID go to IntBossBakServer.
	 */
	public static String invoke(String sInParam, String sIDValue, boolean isTel)
		throws Exception 
	{
		return ServiceInvoke.invoke(sInParam, sIDValue, isTel,
				false);
	}
	
	public static void main(String[] args) {
		System.out.println("begin");
	}
}
