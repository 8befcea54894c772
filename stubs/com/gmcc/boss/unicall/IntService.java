// Stand-in for the operator's BOSS service client, which can't be had here. Invoke plays the
// BOSS back end: its answer is made from the package it is given.
package com.gmcc.boss.unicall;

import com.gmcc.boss.common.cbo.global.cbo.common.CRSet;
import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;

public class IntService {

	/**
	 * A call needs a command and a number; without them errcode and strInfo say which is missing
	 * and RETCODE stays unset. Otherwise the result tag set holds the request's tags and record
	 * sets, RETCODE 100 and a RETMSG naming the command and number, and each record set of the
	 * request follows it in m_outParams.
	 */
	public void Invoke(CIntPkg pkg, int timeout) {
		pkg.m_outParams.clear();
		CTagSet out = new CTagSet();
		pkg.m_outParams.add(out);
		String missing = "".equals(pkg.strIntCmd) ? "strIntCmd" : "".equals(pkg.strTelnum) ? "strTelnum" : null;
		if (missing != null) {
			pkg.errcode = -1;
			pkg.strInfo = missing + " is required";
			return;
		}
		pkg.errcode = 0;
		pkg.strInfo = "";
		CTagSet in = pkg.m_inParams.isEmpty() ? new CTagSet() : (CTagSet) pkg.m_inParams.get(0);
		out.putAll(in);
		out.SetValue("RETCODE", "100");
		out.SetValue("RETMSG", pkg.strIntCmd + " done for " + pkg.strTelnum);
		for (Object value : in.values()) {
			if (value instanceof CRSet) {
				pkg.m_outParams.add(value);
			}
		}
	}
}
