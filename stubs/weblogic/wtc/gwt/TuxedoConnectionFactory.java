// Stand-in for WebLogic's Tuxedo (WTC) class of this name, which can't be had here; bound in the
// stand-in naming as tuxedo.services.TuxedoConnection.
package weblogic.wtc.gwt;

public class TuxedoConnectionFactory {

	public TuxedoConnection getTuxedoConnection() {
		return new TuxedoConnection();
	}
}
