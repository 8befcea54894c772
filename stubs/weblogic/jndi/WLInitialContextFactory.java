// Stand-in for the naming of a WebLogic server, which can't be had here (stubs/jndi.properties makes
// it what "new InitialContext()" reaches): one in-memory name space holding the Tuxedo connection
// factory and the transaction manager under the names ConnTuxedo looks up, and what is bound to it.
package weblogic.jndi;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import weblogic.transaction.TransactionManager;
import weblogic.wtc.gwt.TuxedoConnectionFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	static final Map<String, Object> NAMES = new ConcurrentHashMap<String, Object>();

	static {
		NAMES.put("weblogic.transaction.TransactionManager", new TransactionManager());
		NAMES.put("tuxedo.services.TuxedoConnection", new TuxedoConnectionFactory());
	}

	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class},
				(proxy, method, args) -> {
					String name = args != null && args.length > 0 ? String.valueOf(args[0]) : null;
					switch (method.getName()) {
					case "lookup":
						if (!NAMES.containsKey(name)) {
							throw new NameNotFoundException(name);
						}
						return NAMES.get(name);
					case "bind":
					case "rebind":
						NAMES.put(name, args[1]);
						return null;
					case "unbind":
						NAMES.remove(name);
						return null;
					case "close":
						return null;
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}
