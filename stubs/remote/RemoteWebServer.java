// Stand-in for the remote IRemoteWebSV service that RPCHandler reaches over JBoss Remoting, which
// can't be had here: a server on this machine, built on jboss-remoting's TransporterServer.
// Start: RemoteWebServer [locator] (default socket://127.0.0.1:5400, as in INT_RPC_PARAMS).
package remote;

import com.jalnovia.boss.inter.boss30.common.valuebean.ServiceParam;
import com.jalnovia.web.exe.remote.interfaces.IRemoteWebSV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.remoting.transporter.TransporterServer;

public class RemoteWebServer implements IRemoteWebSV {

	private final Set<String> verifyCodes = ConcurrentHashMap.newKeySet();

	/**
	 * A registration (an inParamList of client address and client info) gets a verify_code made
	 * from the client id and password, in OUTPARAMOBJECT/sout. Any other command must carry a
	 * RegistInfo with an issued verify_code; its answer is RETCODE 0000 and, in
	 * OUTPARAMOBJECT/sout, each value of the request's maps under its own name and, under
	 * "rows", one ServiceParam {name, value} per value.
	 */
	public ServiceParam handler(ServiceParam in) {
		ServiceParam out = new ServiceParam();
		ServiceParam object = new ServiceParam();
		ServiceParam sout = new ServiceParam();
		out.setMsgObject("OUTPARAMOBJECT", object);
		object.setMsgObject("sout", sout);
		List list = (List) in.getMsgObject("inParamList");
		if (list != null) {
			ServiceParam client = (ServiceParam) list.get(1);
			String code = Integer.toHexString((client.getMsgObject("client_id") + ":" + client.getMsgObject("password")).hashCode());
			verifyCodes.add(code);
			sout.setMsgObject("verify_code", code);
			out.setReturnCode("0000");
			out.setReturnMessage("registered");
			return out;
		}
		ServiceParam regist = (ServiceParam) in.getMsgObject("RegistInfo");
		if (regist == null || !verifyCodes.contains(regist.getMsgObject("verify_code"))) {
			out.setReturnCode("1001");
			out.setReturnMessage("client not registered");
			return out;
		}
		List rows = new ArrayList();
		for (Iterator it = in.getMap().values().iterator(); it.hasNext();) {
			Object value = it.next();
			if (value instanceof Map) {
				for (Iterator e = ((Map) value).entrySet().iterator(); e.hasNext();) {
					Map.Entry entry = (Map.Entry) e.next();
					sout.setMsgObject((String) entry.getKey(), entry.getValue());
					ServiceParam row = new ServiceParam();
					row.setMsgObject("name", entry.getKey());
					row.setMsgObject("value", entry.getValue());
					rows.add(row);
				}
			}
		}
		sout.setMsgObject("rows", rows.toArray());
		out.setReturnCode("0000");
		out.setReturnMessage(sout.getMsgObject("cmd") + " done");
		return out;
	}

	public static TransporterServer start(String locator) throws Exception {
		return TransporterServer.createTransporterServer(locator, new RemoteWebServer(), IRemoteWebSV.class.getName());
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "socket://127.0.0.1:5400");
	}
}
