package jp.co.telranex.util.common;

import java.util.Locale;

/**
 * 画面表示のロケール。
 */
public class CmnLocale {
	/**
	 * 画面のロケールを取得する。
	 * @return JVM の既定ロケール
	 */
	public static Locale getLocale() {
		return Locale.getDefault();
	}
}
