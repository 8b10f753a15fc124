package jp.co.telranex.util.common;

/**
 * 未定義のコード値を指定した場合の例外。
 */
public class NoSuchCodeException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ。
	 * @param msg メッセージ
	 */
	public NoSuchCodeException(String msg) {
		super(msg);
	}
}
