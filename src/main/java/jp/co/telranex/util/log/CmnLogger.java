package jp.co.telranex.util.log;

import java.util.logging.Level;

/**
 * CmnLoggerインターフェース
 */
public interface CmnLogger {
	/**
	 * ログ出力可能か?
	 * @param  obj   ロガーオブジェクト
	 * @param  level ログレベル
	 * @return   出力可能時true
	 */
	public boolean isLoggable(Object obj, Level level);
	/**
	 * トレースログ出力可能か?
	 * @param  obj   ロガーオブジェクト
	 * @return   出力可能時true
	 */
	public boolean isTraceEnable(Object obj);
	/**
	 * デバッグログ出力可能か?
	 * @param  obj   ロガーオブジェクト
	 * @return   出力可能時true
	 */
	public boolean isDebugEnable(Object obj);
	/**
	 * 詳細ログ出力可能か?
	 * @param  obj   ロガーオブジェクト
	 * @return   出力可能時true
	 */
	public boolean isDetailEnable(Object obj);

	/**
	 * トレースログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void trace(Object obj, String logMsg);

	/**
	 * トレースログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void trace(Object obj, String logMsg, Throwable th);

	/**
	 * デバッグログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void debug(Object obj, String logMsg);

	/**
	 * デバッグログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void debug(Object obj, String logMsg, Throwable th);

	/**
	 * 詳細ログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void detail(Object obj, String logMsg);

	/**
	 * 詳細ログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void detail(Object obj, String logMsg, Throwable th);

	/**
	 * インフォログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void info(Object obj, String logMsg);

	/**
	 * インフォログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void info(Object obj, String logMsg, Throwable th);

	/**
	 * ワーンログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void warn(Object obj, String logMsg);

	/**
	 * ワーンログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void warn(Object obj, String logMsg, Throwable th);

	/**
	 * エラーログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void error(Object obj, String logMsg);

	/**
	 * エラーログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void error(Object obj, String logMsg, Throwable th);

	/**
	 * フェイタルログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void fatal(Object obj, String logMsg);

	/**
	 * フェイタルログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 * @param  th スロー可能例外
	 */
	public void fatal(Object obj, String logMsg, Throwable th);

	/**
	 * 例外をロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  th スロー可能例外
	 */
	public void exception(Object obj, Throwable th);

	/**
	 * 例外をロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  level ログレベル
	 * @param  th スロー可能例外
	 */
	public void exception(Object obj, Level level, Throwable th);

	/**
	 * SQLログをロガーに出力する。
	 * @param  obj   ロガーオブジェクト
	 * @param  logMsg メッセージ
	 */
	public void sql(Object obj, String logMsg);
}
