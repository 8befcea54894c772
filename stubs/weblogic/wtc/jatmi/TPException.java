// Stand-in for WebLogic's Tuxedo (WTC) class of this name, which can't be had here: a failed ATMI call.
package weblogic.wtc.jatmi;

public class TPException extends Exception {

	public TPException(String message) {
		super(message);
	}
}
