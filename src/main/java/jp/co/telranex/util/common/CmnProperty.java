/*
 * Replaces each ${name} in a string with the property of that name and keeps the whole placeholder
 * when the name is undefined. For example, with a=x, "p/${a}/${b}" becomes "p/x/${b}".
 */
package jp.co.telranex.util.common;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * パス等に埋め込む ${名前} を置換するプロパティ。
 */
public class CmnProperty extends Properties {
	private static final long serialVersionUID = 1L;
	private static final Pattern VAR = Pattern.compile("\\$\\{([^}]*)\\}");

	/**
	 * 文字列中の ${名前} をプロパティ値に置換する。未定義の名前はそのまま残す。
	 * @param text 置換対象
	 * @return 置換後の文字列
	 */
	public String replaceValue(String text) {
		Matcher m = VAR.matcher(text);
		StringBuffer buf = new StringBuffer();
		while (m.find()) {
			String value = getProperty(m.group(1), m.group());
			// quoteReplacement keeps any $ or backslash in a property value literal instead of
			// letting it be read as a group reference.
			m.appendReplacement(buf, Matcher.quoteReplacement(value));
		}
		m.appendTail(buf);
		return buf.toString();
	}
}
