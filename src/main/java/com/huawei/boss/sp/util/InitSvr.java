package com.huawei.boss.sp.util;

import com.huawei.boss.sp.auto.DataSourceSngl;
import com.huawei.boss.sp.busi.SnglProc;

/**
 * Starts the asynchronous senders: SNGLPROC_COUNT queue slots in DataSourceSngl and one SnglProc
 * thread for each, named "Thread-1", "Thread-2", ... as SnglProc reads its slot from its name.
 * Settings (bizconfig.xml, system): SNGLPROC_COUNT, SNGLPROC_BIZNODE (the pool that results are
 * written through) and SNGLPROC_MULTINODE (when set, results update cb_sp_Multi in that pool).
 */
public class InitSvr {

	public void init() throws Exception {
		int count = Integer.parseInt(Configs.getConfigValue("system", "SNGLPROC_COUNT", "1"));
		String bizNode = Configs.getConfigValue("system", "SNGLPROC_BIZNODE", "spdb");
		String multiNode = Configs.getConfigValue("system", "SNGLPROC_MULTINODE", "");
		DataSourceSngl.getInstance().init(count);
		for (int i = 1; i <= count; i++) {
			SnglProc proc = new SnglProc(bizNode, count, multiNode);
			proc.setName("Thread-" + i);
			proc.start();
		}
	}
}
