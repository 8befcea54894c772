// Stand-in for the operator's BOSS library class of this name, which can't be had here:
// the package of a back-end call (routing fields, input parameters, output parameters).
package com.gmcc.boss.unicall;

import com.gmcc.boss.common.cbo.global.cbo.common.CTagSet;

import java.util.Vector;

public class CIntPkg {

	public String strIntID = "";

	public String strIntCmd = "";

	public String strMenuID = "";

	public String strRegion = "";

	public String strOperator = "";

	public String strTelnum = "";

	public String strInfo = "";

	public int transFlag;

	public int errcode;

	/** CTagSet and CRSet inputs, the main tag set first. */
	public Vector m_inParams = new Vector();

	/** Filled by the call: the result tag set first, then record sets. */
	public Vector m_outParams = new Vector();

	/** Sets a tag of the first input tag set, adding one when there is none. */
	public void SetTagParam(String name, String value) {
		if (m_inParams.isEmpty() || !(m_inParams.get(0) instanceof CTagSet)) {
			m_inParams.add(0, new CTagSet());
		}
		((CTagSet) m_inParams.get(0)).SetValue(name, value);
	}

	public String toString() {
		return "CIntPkg[" + strIntID + "/" + strIntCmd + " menu=" + strMenuID + " region=" + strRegion
				+ " telnum=" + strTelnum + " errcode=" + errcode + " info=" + strInfo + " in=" + m_inParams
				+ " out=" + m_outParams + "]";
	}
}
