// Stand-in for the operator's BOSS library class of this name, which can't be had here:
// the outcome of a call (status, error code, message and the object it returns).
package com.gmcc.boss.common.base;

public class ReturnWrap {

	private int status;

	private int errcode;

	private String returnMsg;

	private Object returnObject;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}
}
