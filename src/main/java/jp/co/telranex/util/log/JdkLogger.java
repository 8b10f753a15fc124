/*
 * Implements CmnLogger on java.util.logging through one shared instance. Every write method
 * funnels into log, which checks the level against the root logger, builds a CmnLogRecord named
 * after that logger and hands it over directly. The obj argument only chooses the source class
 * name. The enabled checks look only at the root logger's level and never at obj.
 */
package jp.co.telranex.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * java.util.logging へ出力する CmnLogger。
 */
public class JdkLogger implements CmnLogger {
	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static JdkLogger instance = new JdkLogger();
	/**
	 * 出力先のルートロガー。CmnLogFactory が LogLoader の設定から決める。
	 */
	Logger rootLogger = Logger.getLogger("");
	/**
	 * true の場合、各レコードに呼び出し元のクラスとメソッドを付ける。
	 */
	boolean needCaller = false;

	private JdkLogger() {
	}

	/**
	 * インスタンス取得
	 * @return シングルトンインスタンス
	 */
	public static JdkLogger getInstance() {
		return instance;
	}

	/**
	 * ロガー取得
	 * @param name ロガー名
	 * @return java.util.logging のロガー
	 */
	public Logger getLogger(String name) {
		return Logger.getLogger(name);
	}

	/**
	 * ログを出力する。呼び出し元を求めない場合はカテゴリをソースとする。
	 * @param obj ロガーオブジェクト
	 * @param level ログレベル
	 * @param logMsg メッセージ
	 * @param th スロー可能例外
	 */
	void log(Object obj, Level level, String logMsg, Throwable th) {
		// Returning early skips building a record for messages below the root logger's level.
		if (!rootLogger.isLoggable(level))
			return;
		CmnLogRecord rec = new CmnLogRecord(level, logMsg);
		rec.setLoggerName(rootLogger.getName());
		rec.setThrown(th);
		// When needCaller is false, the category stands in as the source class name. For obj=this
		// inside class Foo, that is Foo's full class name.
		if (!needCaller)
			rec.setSourceClassName(getCategory(obj));
		rootLogger.log(rec);
	}

	/**
	 * A Class gives its name, a String is used as is, and anything else gives its runtime class
	 * name. Passing this or Foo.class therefore yields the same category.
	 */
	private String getCategory(Object obj) {
		if (obj instanceof Class)
			return ((Class<?>)obj).getName();
		if (obj instanceof String)
			return (String)obj;
		return obj.getClass().getName();
	}

	public boolean isLoggable(Object obj, Level level) {
		return rootLogger.isLoggable(level);
	}

	/**
	 * The enabled checks mirror the write methods: trace is FINEST, debug is FINER and detail is
	 * FINE.
	 */
	public boolean isTraceEnable(Object obj) {
		return isLoggable(obj, Level.FINEST);
	}

	public boolean isDebugEnable(Object obj) {
		return isLoggable(obj, Level.FINER);
	}

	public boolean isDetailEnable(Object obj) {
		return isLoggable(obj, Level.FINE);
	}

	public void trace(Object obj, String logMsg) {
		log(obj, Level.FINEST, logMsg, null);
	}

	public void trace(Object obj, String logMsg, Throwable th) {
		log(obj, Level.FINEST, logMsg, th);
	}

	public void debug(Object obj, String logMsg) {
		log(obj, Level.FINER, logMsg, null);
	}

	public void debug(Object obj, String logMsg, Throwable th) {
		log(obj, Level.FINER, logMsg, th);
	}

	public void detail(Object obj, String logMsg) {
		log(obj, Level.FINE, logMsg, null);
	}

	public void detail(Object obj, String logMsg, Throwable th) {
		log(obj, Level.FINE, logMsg, th);
	}

	public void info(Object obj, String logMsg) {
		log(obj, Level.INFO, logMsg, null);
	}

	public void info(Object obj, String logMsg, Throwable th) {
		log(obj, Level.INFO, logMsg, th);
	}

	public void warn(Object obj, String logMsg) {
		log(obj, Level.WARNING, logMsg, null);
	}

	public void warn(Object obj, String logMsg, Throwable th) {
		log(obj, Level.WARNING, logMsg, th);
	}

	public void error(Object obj, String logMsg) {
		log(obj, Level.SEVERE, logMsg, null);
	}

	public void error(Object obj, String logMsg, Throwable th) {
		log(obj, Level.SEVERE, logMsg, th);
	}

	/**
	 * fatal uses SEVERE exactly as error does, so the two cannot be told apart in the output.
	 */
	public void fatal(Object obj, String logMsg) {
		log(obj, Level.SEVERE, logMsg, null);
	}

	public void fatal(Object obj, String logMsg, Throwable th) {
		log(obj, Level.SEVERE, logMsg, th);
	}

	/**
	 * Without a level, exceptions log at INFO. The message is the throwable's toString, or "null"
	 * when th is null.
	 */
	public void exception(Object obj, Throwable th) {
		exception(obj, Level.INFO, th);
	}

	public void exception(Object obj, Level level, Throwable th) {
		log(obj, level, String.valueOf(th), th);
	}

	/**
	 * SQL text logs at FINE, the same level as detail.
	 */
	public void sql(Object obj, String logMsg) {
		log(obj, Level.FINE, logMsg, null);
	}
}
