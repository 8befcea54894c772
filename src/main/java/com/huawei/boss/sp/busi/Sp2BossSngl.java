/*
 * Runs one business request as a single backend service call and builds the response document from
 * its result. runClass loads the business definition and parses the request document into request
 * values. It calls getFromBossIServer on a database connection and splits the returned vector into
 * a response table and a multi-record vector, then builds svcDoc from both. When the definition
 * has a non-empty SERVCOM item, the three status fields are then passed through a translation step
 * keyed by it. getMessage combines the original document, svcDoc and the status fields that
 * runClass left behind.
 */
package com.huawei.boss.sp.busi;

import com.gmcc.boss.common.base.ReturnWrap;
import com.huawei.boss.sp.auto.AutoXml;
import com.huawei.boss.sp.auto.BizDef;
import com.huawei.boss.sp.data.DBServer;
import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.datatrans.TransUtil;
import com.huawei.boss.sp.util.server.CicsCall;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.dom4j.Document;

public class Sp2BossSngl implements AsynFunc, BusiFunc {

	private static final Logger logger = Logger.getLogger(Sp2BossSngl.class);

	private Document gDoc = null;

	/**
	 * Stays null when the definition is missing or the XML build fails, so the reply then carries
	 * only the status fields.
	 */
	Document svcDoc = null;

	Hashtable rtnMap = new Hashtable();

	Hashtable bizDef = null;

	/**
	 * Status triple: 0/0000 on success, 2/2998 when the service returns status 0, and 1/1999 on
	 * errors.
	 */
	String rspType = "0";

	String rspCode = "0000";

	String errDesc = "Biz Proc Successed!";

	/**
	 * Raw vector from the service: element 0 is the response table and element 1 is the
	 * multi-record Vector.
	 */
	Vector retVect = null;

	Vector retMultVect = new Vector();

	Hashtable rspHt = new Hashtable();

	public int runClass(String bizid, Document doc) throws Exception {
		return this.runClass(bizid, doc, false);
	}

	public int runClass(String bizid, Document doc, boolean asynFlag) throws Exception {

		this.gDoc = doc;

		Vector multiVec = new Vector();

		Hashtable requestValue = new Hashtable();

		Vector IDValueVecAll = new Vector();

		String xmlID = "";

		try {
			// A lookup exception and a null definition both end in the same 1/1999 "have no
			// biz(...)def" message, because the catch below rebuilds it.
			bizDef = BizDef.getBizMapByID(bizid, true);

			if (bizDef == null) {
				rspType = "1";
				rspCode = "1999";
				errDesc = "have no biz(" + bizid + ")def";
				svcDoc = null;
				throw new Exception(errDesc);
			}
			xmlID = Configs.findItemValue("XMLID", bizDef);
		} catch (Exception e) {
			rspType = "1";
			rspCode = "1999";
			errDesc = "have no biz(" + bizid + ")def";
			e.printStackTrace();
			svcDoc = null;
			throw new Exception(errDesc);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("runClass(String, Document) - proc biz(" + bizid + ")" + "......."); //$NON-NLS-1$
		}

		try {
			AutoXml autoReq = new AutoXml();
			// Only requestValue is used afterwards; it is the sole input sent to the service.
			autoReq.analyzeXML(xmlID, multiVec, requestValue, IDValueVecAll, doc, false);
		} catch (Exception e) {
			rspType = "1";
			rspCode = "1999";
			errDesc = "alnlyze xml error";
			e.printStackTrace();
			throw new Exception("alnlyze xml error");
		}

		Connection conn = null;
		try {
			conn = DBServer.getConnection();
			conn.setAutoCommit(false);
			try {
				retVect = getFromBossIServer(conn, requestValue, bizDef, asynFlag);

				// 第一个元素为响应Hashtable，第二个元素为多记录Vector
				if (retVect != null && retVect.size() >= 2) {
					rspHt = (Hashtable) retVect.elementAt(0);
					retMultVect = (Vector) retVect.elementAt(1);
				} else {
					// A null result or one with fewer than two elements leaves both parts null,
					// and createXML then receives nulls.
					rspHt = null;
					retMultVect = null;
				}
			} catch (Exception e) {
				// The error is rethrown with no XML built; the finally block still closes the
				// connection.
				rspType = "1";
				rspCode = "1999";
				errDesc = "调用服务失败：" + e.getMessage();
				throw e;
			}

			AutoXml autoRsp = new AutoXml();
			try {
				// A failed XML build is not rethrown. The reply then carries only the status
				// fields, set to 1/1999, with no service document.
				svcDoc = autoRsp.createXML(conn, bizDef, this.retMultVect, rspHt, null, true);
			} catch (Exception e) {
				svcDoc = null;
				rspType = "1";
				rspCode = "1999";
				errDesc = "create xml error";
			}

			// ----------------------------------------回写错误信息---begin--

			String servCom = Configs.findItemValue("SERVCOM", bizDef);
			// Each status field is looked up by name under the transid and replaced with the
			// translated value. This runs after the XML build, so only getMessage sees the
			// translated fields. For example, SERVCOM "X" gives transid "X_HIDDEN".
			if (!servCom.equals("")) {

				String transid = servCom + "_HIDDEN";
				rspType = TransUtil.transByName(conn, transid, "rspType", rspType).getValue();

				rspCode = TransUtil.transByName(conn, transid, "rspCode", rspCode).getValue();

				errDesc = TransUtil.transByName(conn, transid, "rspDesc", errDesc).getValue();

			}

			// ----------------------------------------回写错误信息---end--

		} finally {
			// Closes the connection only if it was obtained and is still open, on both success and
			// failure.
			if (conn != null && (!conn.isClosed())) {
				conn.close();
				conn = null;
			}
		}

		return 0;
	}

	public String getMessage() throws Exception {

		return XmlProcessor.setResponse(gDoc, svcDoc, rspType, rspCode, errDesc, null);
	}

	public Vector getFromBossIServer(Connection conn, Hashtable requestValue, Hashtable bizDef, boolean asynFlag)
			throws Exception {
		Vector retVector = null;
		Hashtable rtnValue = new Hashtable();
		String bizID = "";
		bizID = Configs.findItemValue("BIZID", bizDef);
		CicsCall cicsCall = new CicsCall();

		ReturnWrap rw = cicsCall.ciscCall(conn, bizID, rtnValue, requestValue, asynFlag);

		try {
			// Status 0 records a 2/2998 warning but still returns the data, and a blank service
			// message becomes "other error". Status 1 is plain success. Other statuses set 1/1999
			// and throw, and the catch rewraps the message.
			if (rw.getStatus() == 0) {
				rspType = "2";
				rspCode = "2998";
				errDesc = rw.getReturnMsg();
				if (errDesc == null || errDesc.trim().equals("")) {
					errDesc = "other error";
				}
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

		// Can be null if the service returned no object; runClass then treats the result as empty.
		return retVector;
	}

}
