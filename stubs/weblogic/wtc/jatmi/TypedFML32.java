// Stand-in for WebLogic's Tuxedo (WTC) class of this name, which can't be had here: an FML32 buffer.
package weblogic.wtc.jatmi;

public class TypedFML32 {
}
