/*
 * Exposes two native int calls, each given a file and a wait string.
 */
package jp.co.telranex.util.jni;

/**
 * エディタクラス.<br>
 * ネイティブライブラリ sdsjni を利用してエディタ/ページャを起動する。
 */
public class CmnEditor {
	public CmnEditor() {
	}

	public native int execEditor(String file, String wait);

	public native int execLess(String file, String wait);

	static {
		try {
			System.loadLibrary("sdsjni");
		} catch (Exception | UnsatisfiedLinkError ex) {
			// A load failure is printed, not thrown, so the class still initializes.
			ex.printStackTrace();
		}
	}
}
