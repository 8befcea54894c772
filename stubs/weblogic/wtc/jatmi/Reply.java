// Stand-in for WebLogic's Tuxedo (WTC) type of this name, which can't be had here: a service's reply.
package weblogic.wtc.jatmi;

public interface Reply {

	Object getReplyBuffer();
}
