/*
 * Holds only String constants and no behavior: key names for command definitions (RPCDEF_) and
 * their node definitions (RPCNODEDEF_), data type names, node attribute names, and the in/out
 * direction values.
 */
package com.huawei.boss.sp.util;

public class RPCConstant {

	
	public static final String RPCDEF_CMDID = "CMDID";
	public static final String RPCDEF_CMDNAME = "CMDNAME";
	public static final String RPCDEF_PID = "PID";
	public static final String RPCDEF_TIMEOUT = "TIMEOUT";
	public static final String RPCDEF_RSPCODE = "RSPCODE";
	public static final String RPCDEF_STATUS = "STATUS";
	public static final String RPCDEF_CREATETIME = "CREATETIME";
	public static final String RPCDEF_PROVFLAG = "PROVFLAG";
	public static final String RPCDEF_DESCRIPTION = "DESCRIPTION";

	/**
	 * Same text "PID" as RPCDEF_PID, so both constants name the same key in any map that uses
	 * them.
	 */
	public static final String RPCNODEDEF_PID = "PID";
	public static final String RPCNODEDEF_NODEID = "NODEID";
	public static final String RPCNODEDEF_SELFNODEID = "SELFNODEID";
	public static final String RPCNODEDEF_PARENTID = "PARENTID";
	public static final String RPCNODEDEF_NODETYPE = "NODETYPE";
	public static final String RPCNODEDEF_NODEATTR = "NODEATTR";
	public static final String RPCNODEDEF_DATATYPE = "DATATYPE";
	public static final String RPCNODEDEF_NODEORDER = "NODEORDER";
	public static final String RPCNODEDEF_ISENCRYPT = "ISENCRYPT";
	public static final String RPCNODEDEF_ISMUST = "ISMUST";
	public static final String RPCNODEDEF_NODEDESC = "NODEDESC";

	/**
	 * Same values as NODE_TYPE_IN and NODE_TYPE_OUT below, so either pair matches the same text.
	 */
	public static final String RPCNODEDEF_DATATYPE_IN = "in";
	public static final String RPCNODEDEF_DATATYPE_OUT = "out";
	
	
	public static final String DATA_TYPE_STRING = "String";
	public static final String DATA_TYPE_SERVICEPARAM = "ServiceParam";
	/**
	 * A type name as text, not a class reference; comparisons must use the string exactly as
	 * written, brackets included.
	 */
	public static final String DATA_TYPE_OBJECTARRAY = "Object[]";
	public static final String DATA_TYPE_LIST = "List";
	public static final String DATA_TYPE_HM = "HashMap";
	public static final String DATA_TYPE_CALENDAR = "Calendar";
	
	
	public static final String NODE_ATTR_KEY = "KEY";
	public static final String NODE_ATTR_VALUE = "VALUE";

	public static final String NODE_TYPE_IN = "in";
	public static final String NODE_TYPE_OUT = "out";
	
}
