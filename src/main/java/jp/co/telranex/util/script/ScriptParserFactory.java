/*
 * Creates and initializes a script parser from configuration. A language attribute selects the
 * built-in parser, and only JavaScript is accepted. Otherwise a class attribute names an
 * IScriptParser implementation that is loaded by reflection.
 */
package jp.co.telranex.util.script;

import jp.co.telranex.util.common.CmnProperty;
import jp.co.telranex.util.config.IConfiguration;

/**
 * スクリプトパーサーファクトリークラスです。
 */
public class ScriptParserFactory {
	/**
	 * スクリプトパーサを生成する。
	 * @param conf 設定
	 * @return パーサー
	 * @throws Exception 例外
	 */
	public static IScriptParser createParser(IConfiguration conf) throws Exception {
		return createParser(conf, null);
	}

	/**
	 * スクリプトパーサを生成する。languageあるいはclassに生成依頼を行う。
	 * @param config 設定
	 * @param property プロパティ設定
	 * @return 作成したスクリプトパーサーを返却する。
	 * @throws Exception 例外
	 */
	public static IScriptParser createParser(IConfiguration config, CmnProperty property) throws Exception {
		IScriptParser ret = null;
		String lang = config.getAttributes().get("language", null);
		String cls = config.getAttributes().get("class", null);
		// language wins when both attributes are given, so language=JavaScript with class set
		// still yields JsParser.
		if (lang != null) {
			if (lang.equals("JavaScript"))
				ret = new JsParser();
			else
				throw new IllegalArgumentException("illegal language.[" + lang + "]");
		} else if (cls != null)
			ret = (IScriptParser)Class.forName(cls).newInstance();

		if (ret == null)
			throw new IllegalArgumentException("language/class not defined.");

		// The property is set before init so that file paths can be expanded during init.
		ret.setProperty(property);
		ret.init(config);

		return ret;
	}
}
