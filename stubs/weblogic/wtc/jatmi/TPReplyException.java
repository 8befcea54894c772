// Stand-in for WebLogic's Tuxedo (WTC) class of this name, which can't be had here: a call whose
// service answered with a failure.
package weblogic.wtc.jatmi;

public class TPReplyException extends TPException {

	public TPReplyException(String message) {
		super(message);
	}
}
