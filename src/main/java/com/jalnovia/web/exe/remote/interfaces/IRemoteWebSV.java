/*
 * Remote service contract: one handler takes a ServiceParam request and returns a ServiceParam
 * reply.
 */
package com.jalnovia.web.exe.remote.interfaces;

import com.jalnovia.boss.inter.boss30.common.valuebean.ServiceParam;

import java.rmi.RemoteException;

public interface IRemoteWebSV {
	public ServiceParam handler(ServiceParam param) throws Exception, RemoteException;
}
