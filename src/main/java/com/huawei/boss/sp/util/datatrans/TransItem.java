/*
 * Mutable holder of six string fields, each starting as the empty string and exposed through plain
 * getters and setters that do no checking.
 */
package com.huawei.boss.sp.util.datatrans;

public class TransItem
{
	/**
	 * The fields have package access, so code in this package can read or change them directly
	 * without the setters. A setter given null stores null, so the getters return "" only until a
	 * null is set.
	 */
	String transid = "";
	String selfname = "";
	String mapname = "";
	String defaultValue = "";

	String transFlag = "";
	String transStr  = "";

	public String getTransid()
	{
		return transid;
	}

	public void setTransid(String transid)
	{
		this.transid = transid;
	}

	public String getSelfname()
	{
		return selfname;
	}

	public void setSelfname(String selfname)
	{
		this.selfname = selfname;
	}

	public String getMapname()
	{
		return mapname;
	}

	public void setMapname(String mapname)
	{
		this.mapname = mapname;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public String getTransFlag()
	{
		return transFlag;
	}

	public void setTransFlag(String transFlag)
	{
		this.transFlag = transFlag;
	}

	public String getTransStr()
	{
		return transStr;
	}

	public void setTransStr(String transStr)
	{
		this.transStr = transStr;
	}

}
