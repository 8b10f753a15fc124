package jp.co.telranex.util.config;

/**
 * 設定を書き戻せるオブジェクトのインターフェース。
 */
public interface IConfigSavable {
	/**
	 * 設定を書き戻す。
	 * @param conf 書き込み先の設定
	 */
	public void saveConfig(IConfiguration conf);
}
