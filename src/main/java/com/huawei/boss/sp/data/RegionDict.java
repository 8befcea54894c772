/*
 * Holds a public int region with long begnum and endnum values.
 */
package com.huawei.boss.sp.data;

public class RegionDict
{
	public int region;
	public long begnum;
	public long endnum;
}
