// Stand-in for WebLogic's Tuxedo (WTC) class of this name, which can't be had here. It plays the
// BOSS Tuxedo domain: the services IntBossServer and IntBossBakServer answer a STRING buffer with
// "1", the service name and the request, tab-separated; an empty request is refused
// (TPReplyException) and any other service does not exist (TPException).
package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TypedString;

public class TuxedoConnection {

	public Reply tpcall(String service, final Object data, int flags) throws TPException {
		if (!"IntBossServer".equals(service) && !"IntBossBakServer".equals(service)) {
			throw new TPException("TPENOENT: no service " + service);
		}
		if (data instanceof TypedString && data.toString().isEmpty()) {
			throw new TPReplyException("TPESVCFAIL: " + service + " got an empty request");
		}
		final Object reply = data instanceof TypedString ? new TypedString("1\t" + service + "\t" + data) : data;
		return new Reply() {
			public Object getReplyBuffer() {
				return reply;
			}
		};
	}

	public void tpterm() {
	}
}
