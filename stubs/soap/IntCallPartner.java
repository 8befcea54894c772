// Stand-in for the SP partner's SOAP service that InfoOut.postOut0 (METHOD 0) calls, which can't be
// had here: an Axis2 service whose intCall answers the message it receives with a reply to it.
// Start: IntCallPartner [port] (default 8081); URL http://127.0.0.1:<port>/axis2/services/IntCallPartner
package soap;

import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.util.HashMap;
import java.util.Map;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.WSDL2Constants;
import org.apache.axis2.engine.MessageReceiver;
import org.apache.axis2.rpc.receivers.RPCMessageReceiver;
import org.apache.axis2.transport.http.SimpleHTTPServer;

public class IntCallPartner {

	/** The request with Response 0/0000 filled in. */
	public String intCall(String xml) throws Exception {
		return XmlProcessor.setResponse(XmlProcessor.stringToXML(xml), null, "0", "0000", "intCall answered", null);
	}

	public static SimpleHTTPServer start(int port) throws Exception {
		ConfigurationContext context = ConfigurationContextFactory.createConfigurationContextFromFileSystem(null, null);
		Map<String, MessageReceiver> receivers = new HashMap<String, MessageReceiver>();
		receivers.put(WSDL2Constants.MEP_URI_IN_OUT, new RPCMessageReceiver());
		context.getAxisConfiguration().addService(AxisService.createService(IntCallPartner.class.getName(),
				context.getAxisConfiguration(), receivers, "http://ws.huawei.com", "http://ws.huawei.com",
				IntCallPartner.class.getClassLoader()));
		SimpleHTTPServer server = new SimpleHTTPServer(context, port);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
	}
}
