// Stand-in for WebLogic's Tuxedo (WTC) class of this name, which can't be had here: a STRING buffer.
package weblogic.wtc.jatmi;

public class TypedString {

	private final String text;

	public TypedString(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
