package jp.co.telranex.util.config;

/**
 * 設定から初期化できるオブジェクトのインターフェース。
 */
public interface IConfigurable {
	/**
	 * 設定から初期化する。
	 * @param conf 設定
	 * @throws Exception 例外
	 */
	public void init(IConfiguration conf) throws Exception;
}
