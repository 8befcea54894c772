// Stand-in for the operator's BOSS library class of this name, which can't be had here:
// the named parameters of a back-end call, text values and record sets under one map.
package com.gmcc.boss.common.cbo.global.cbo.common;

import java.util.HashMap;
import java.util.Iterator;

public class CTagSet extends HashMap<String, Object> {

	/** The value's text, "" when the name is not set. */
	public String GetValue(String name) {
		Object value = get(name);
		return value == null ? "" : value.toString();
	}

	public void SetValue(String name, String value) {
		put(name, value);
	}

	public CRSet getRSet(String name) {
		Object value = get(name);
		return value instanceof CRSet ? (CRSet) value : null;
	}

	public void setRSet(String name, CRSet rset) {
		put(name, rset);
	}

	/** Iterates over the names. */
	public Iterator<String> iterator() {
		return keySet().iterator();
	}
}
