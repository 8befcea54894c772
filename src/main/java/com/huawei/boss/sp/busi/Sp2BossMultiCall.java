/*
 * Runs one business request as a series of backend service calls, one for each record parsed from
 * the request document, and merges the results into one response. runClass loads the business
 * definition by id and parses the document into per-record tables and request-level values. It
 * then opens a database connection and runs getFromBossIServer, which calls the service once per
 * record and appends each first result table to retMultVect. Finally it builds svcDoc from
 * retMultVect. getMessage wraps svcDoc with the status fields that runClass left behind, so it is
 * meant to be called after runClass.
 */
package com.huawei.boss.sp.busi;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.AutoXml;
import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.server.CicsCall;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.dom4j.Document;

public class Sp2BossMultiCall implements AsynFunc, BusiFunc {

	private Document gDoc = null;

	private Document svcDoc = null;

	/**
	 * Status triple returned by getMessage: 0/0000 on success, 2/2998 when the service returns
	 * status 0, and 1/1999 on errors.
	 */
	private String rspType = "0";

	private String rspCode = "0000";

	private String errDesc = "Success";

	/**
	 * Holds one response table per record, in record order; it is the multi-record input to the
	 * response XML build.
	 */
	Vector retMultVect = new Vector();

	Hashtable rspHash = new Hashtable();

	public int runClass(String bizid, Document doc) throws Exception {
		return this.runClass(bizid, doc, false);
	}

	public int runClass(String bizid, Document doc, boolean asynFlag) throws Exception {

		this.gDoc = doc;

		Vector multiVec = new Vector();

		Hashtable requestValue = new Hashtable();

		Vector IDValueVecAll = new Vector();

		Hashtable bizDef = null;
		String xmlID = "";
		try {
			bizDef = BizDef.getBizMapByID(bizid, true);

			// Throwing here lands in the catch below, so the caller only sees the generic "get
			// bizdef error" message and not the biz id.
			if (bizDef == null) {
				errDesc = "get bizdef error";
				throw new Exception("have no biz(" + bizid + ")def");
			}
			xmlID = Configs.findItemValue("XMLID", bizDef);
		} catch (Exception e) {
			errDesc = "get bizdef error";
			e.printStackTrace();
			throw new Exception("get bizdef error");
		}

		try {
			AutoXml autoReq = new AutoXml();
			// Fills multiVec with one Hashtable per record and requestValue with request-level
			// values; both feed the backend calls below.
			autoReq.analyzeXML(xmlID, multiVec, requestValue, IDValueVecAll, doc, false);
		} catch (Exception e) {
			errDesc = "alnlyze xml error";
			e.printStackTrace();
			throw new Exception("alnlyze xml error");
		}

		Connection conn = null;
		try {
			conn = DBServer.getConnection();

			if (conn == null) {
				throw new Exception("The DB Connection is null");
			}
			conn.setAutoCommit(false);

			System.out.println("Invoking BackServer Begin...");

			// The int it returns is ignored; results come back through retMultVect and the status
			// fields.
			getFromBossIServer(conn, requestValue, bizDef, multiVec, asynFlag);

			System.out.println("Invoking BackServer End...");

			System.out.println("Begin to Create Response XML...");

			AutoXml autoRsp = new AutoXml();
			// requestValue is passed as the single-record part of the response, next to the
			// per-record tables.
			this.svcDoc = autoRsp.createXML(conn, bizDef, this.retMultVect, requestValue, null, true);

			System.out.println("End of Creatinf Response XML...");

		} catch (Exception e) {
			// Any failure in the backend calls or the response build marks the reply 1/1999 and
			// rethrows. getMessage can still build an error reply from these fields.
			rspType = "1";
			rspCode = "1999";
			errDesc = "Error:" + e.getMessage();
			throw e;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}

		return 0;
	}

	public String getMessage() throws Exception {

		return XmlProcessor.setResponse(this.gDoc, this.svcDoc, rspType, rspCode, errDesc, null);
	}

	public int getFromBossIServer(Connection conn, Hashtable requestValue, Hashtable bizDef, Vector multiVec,
			boolean asynFlag) throws Exception {

		Hashtable rtnValue = new Hashtable();
		String bizID = "";
		bizID = Configs.findItemValue("BIZID", bizDef);

		CicsCall cicsCall = new CicsCall();

		Vector retVector = null;
		Hashtable rspHt = null;

		// Records are called in order, and an exception on any record stops the loop. Results from
		// earlier records stay in retMultVect.
		for (int k = 0; k < multiVec.size(); k++) {
			Hashtable ht = (Hashtable) multiVec.get(k);

			Enumeration e1 = requestValue.keys();
			String key = null;
			Object val = null;
			while (e1.hasMoreElements()) {
				key = (String) e1.nextElement();

				val = requestValue.get(key);

				// Request-level values overwrite same-named record keys. For example, record
				// {A=1,B=2} with requestValue {B=9} is sent as {A=1,B=9}.
				ht.put(key, val);
			}

			ReturnWrap rw = cicsCall.ciscCall(conn, bizID, rtnValue, ht, asynFlag);

			try {
				// Status 0 keeps the result but records a 2/2998 warning with the service message,
				// and later successful records do not reset it. Status 1 is plain success. Any
				// other status sets 1/1999 and throws, and the catch rewraps it with a prefix.
				if (rw.getStatus() == 0) {
					rspType = "2";
					rspCode = "2998";
					errDesc = rw.getReturnMsg();
					retVector = (Vector) rw.getReturnObject();

				} else if (rw.getStatus() == 1) {
					retVector = (Vector) rw.getReturnObject();
				} else {
					rspType = "1";
					rspCode = "1999";
					errDesc = "Invoke Error!";
					throw new Exception("error for no reasion");
				}
			} catch (Exception e) {
				throw new Exception("-110001调用BOSS服务出错:" + e.getMessage());
			}

			try {
				// Only the first table of the returned vector is kept. Request-level values are
				// copied into it so the response build sees them beside the service output.
				rspHt = (Hashtable) retVector.elementAt(0);

				Enumeration tempE = requestValue.keys();
				String key1 = null;
				Object val1 = null;
				while (tempE.hasMoreElements()) {
					key1 = (String) tempE.nextElement();

					val1 = requestValue.get(key1);

					rspHt.put(key1, val1);
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			this.retMultVect.add(rspHt);
		}

		return 1;
	}
}
