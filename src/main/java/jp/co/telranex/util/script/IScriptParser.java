package jp.co.telranex.util.script;

import jp.co.telranex.util.common.CmnProperty;
import jp.co.telranex.util.config.IConfigSavable;
import jp.co.telranex.util.config.IConfigurable;

/**
 * IScriptParserインターフェース。
 */
public interface IScriptParser extends IConfigurable, IConfigSavable {
	/**
	 * スクリプト設定.
	 * @param script スクリプト
	 */
	public void setScript(String script);

	/**
	 * スクリプト取得.
	 * @return スクリプト
	 */
	public String getScript();

	/**
	 * 言語取得.
	 * @return 言語
	 */
	public String getLanguage();

	/**
	 * プロパティ設定.
	 * @param prop CmnProperty
	 */
	public void setProperty(CmnProperty prop);

	/**
	 * プロパティ取得.
	 * @return CmnProperty
	 */
	public CmnProperty getProperty();

	/**
	 * キャラセット設定.
	 * @param charset キャラセット
	 */
	public void setCharset(String charset);

	/**
	 * キャラセット取得.
	 * @return キャラセット
	 */
	public String getCharset();

	/**
	 * 変数設定.
	 * @param name 名前
	 * @param value 変数
	 */
	public void setAttribute(String name, Object value) throws Exception;

	/**
	 * 変数取得.
	 * @param name 名前
	 * @return 変数
	 */
	public Object getAttribute(String name) throws Exception;

	/**
	 * スクリプト実行.
	 * @return 戻り値
	 */
	public String execute() throws Exception;

	/**
	 * 終了.
	 */
	public void exit();
}
