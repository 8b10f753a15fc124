package jp.co.telranex.util.log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * コンソールログ
 */
public class ConsoleLogger implements CmnLogger {
	/**
	 * Single shared instance created at class load, so the LEVEL property must be set before this
	 * class is first used.
	 */
	private static ConsoleLogger instance = new ConsoleLogger();
	private PrintStream out = System.out;
	/**
	 * With the default FINE, sql, detail, info, warn, error and fatal print. debug, trace and the
	 * two-argument log calls are dropped.
	 */
	private Level level = Level.FINE;

	private ConsoleLogger() {
		// The property name is the class name plus ".LEVEL", e.g.
		// jp.co.telranex.util.log.ConsoleLogger.LEVEL=FINER.
		String levelName = System.getProperty(getClass().getName() + ".LEVEL");
		if (levelName != null)
			try {
				// An unparsable name keeps FINE and prints a notice to the current output stream.
				level = Level.parse(levelName);
			} catch (Exception ex) {
				out.println("unknown level[" + levelName + "].");
			}
	}

	/**
	 * インスタンス取得
	 * @return シングルトンインスタンス
	 */
	public static ConsoleLogger getInstance() {
		return instance;
	}

	/**
	 * ログレベル設定
	 * @param level　ログレベル
	 */
	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * ログレベル取得
	 * @return ログレベル
	 */
	public Level getLevel() {
		return this.level;
	}

	/**
	 * 出力ストリーム設定
	 * @param out 出力先
	 */
	public void setOut(PrintStream out) {
		// Applies to all later output of the shared instance.
		this.out = out;
	}

	/**
	 * A Class gives its simple name, a String is used as is, and any other object gives the simple
	 * name of its class. A null obj throws NullPointerException here.
	 */
	private String getCategory(Object obj) {
		String ret = null;
		if (obj instanceof Class)
			ret = ((Class<?>)obj).getSimpleName();
		else if (obj instanceof String)
			ret = (String)obj;
		else
			ret = obj.getClass().getSimpleName();
		return ret;
	}

	/**
	 * コンソールにプリントする。途中改行しない場合
	 * @param text 表示テキスト
	 */
	public void print(String text) {
		out.print(text);
	}

	/**
	 * コンソールにプリントする。
	 * @param text 表示テキスト
	 */
	public void println(String text) {
		out.println(text);
	}

	/**
	 * コンソールにプリントする。
	 * @param format 書式
	 * @param args 追加引数
	 * @return 出力ストリーム
	 */
	public PrintStream printf(String format, Object ... args) {
		return out.printf(format, args);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#isLoggable(
	 * java.lang.Object, java.util.logging.Level)
	 */
	public boolean isLoggable(Object obj, Level level) {
		// Only the level is compared and obj is ignored. Equal values pass, e.g. FINE (500) is
		// printed when the level is FINE.
		if (level.intValue() < this.level.intValue())
			return false;
		return true;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#isTraceEnable(java.lang.Object)
	 */
	public boolean isTraceEnable(Object obj) {
		return isLoggable(obj, Level.FINEST);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#isDebugEnable(java.lang.Object)
	 */
	public boolean isDebugEnable(Object obj) {
		return isLoggable(obj, Level.FINER);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#isDetailEnable(java.lang.Object)
	 */
	public boolean isDetailEnable(Object obj) {
		return isLoggable(obj, Level.FINE);
	}

	/**
	 * コンソールログに適切なレベルに対するログメッセージを出力する。<br>
	 * ログメッセージのタイムスタンプは"yyyy/MM/dd HH:mm:ss.SSS"形式で出力。
	 * @param obj ロガーオブジェクト
	 * @param level ログレベル
	 * @param logMsg ログメッセージ
	 */
	public synchronized void log(Object obj, Level level, String logMsg) {
		if (!isLoggable(obj, level))
			return;
		// Each line holds the timestamp, the thread id as at least 8 hex digits (thread 1 gives
		// 00000001), then the level and category in brackets.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		long id = Thread.currentThread().getId();
		out.println(sdf.format(new Date()) + " " +
						String.format("%08X", id) +
						" [" + level + " " + getCategory(obj) + "] " + logMsg);
	}

	/**
	 * コンソールログに適切なレベルに対するログメッセージを出力する。<br>
	 * ログメッセージのタイムスタンプは"yyyy/MM/dd HH:mm:ss.SSS"形式で出力。
	 * @param obj ロガーオブジェクト
	 * @param level ログレベル
	 * @param logMsg ログメッセージ
	 * @param t スロー可能例外
	 */
	public synchronized void log(Object obj, Level level, String logMsg, Throwable t) {
		if (!isLoggable(obj, level))
			return;

		// With a null throwable the line ends in ":null:null", and exception() then prints "no
		// exception.".
		String error = "null:null";
		if (t != null)
			error = t.getClass().getName() + ":" + t.getMessage();

		log(obj, level, logMsg + ":" + error);
		// The stack is printed without a further level check. Only the isLoggable check above
		// gates it.
		exception(obj, t);
	}

	/**
	 * コンソールログに対するログメッセージを出力する。(level:FINER)<br>
	 * ログメッセージのタイムスタンプは"yyyy/MM/dd HH:mm:ss.SSS"形式で出力。
	 * @param obj ロガーオブジェクト
	 * @param logMsg ログメッセージ
	 */
	public synchronized void log(Object obj, String logMsg) {
		// FINER, so this is dropped at the default level FINE.
		log(obj, Level.FINER, logMsg);
	}

	/**
	 * コンソールログに対するログメッセージを出力する。(level:FINER)<br>
	 * ログメッセージのタイムスタンプは"yyyy/MM/dd HH:mm:ss.SSS"形式で出力。
	 * @param obj ロガーオブジェクト
	 * @param logMsg ログメッセージ
	 * @param t スロー可能例外
	 */
	public synchronized void log(Object obj, String logMsg, Throwable t) {
		log(obj, Level.FINER, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#trace(
	 * java.lang.Object, java.lang.String)
	 */
	public void trace(Object obj, String logMsg) {
		log(obj, Level.FINEST, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#trace(
	 * java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void trace(Object obj, String logMsg, Throwable t) {
		log(obj, Level.FINEST, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#debug(
	 * java.lang.Object, java.lang.String)
	 */
	public void debug(Object obj, String logMsg) {
		log(obj, Level.FINER, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#debug(
	 * java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void debug(Object obj, String logMsg, Throwable t) {
		log(obj, Level.FINER, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#detail(
	 * java.lang.Object, java.lang.String)
	 */
	public void detail(Object obj, String logMsg) {
		log(obj, Level.FINE, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#detail(
	 * java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void detail(Object obj, String logMsg, Throwable t) {
		log(obj, Level.FINE, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#info
	 * (java.lang.Object, java.lang.String)
	 */
	public void info(Object obj, String logMsg) {
		log(obj, Level.INFO, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#info
	 * (java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void info(Object obj, String logMsg, Throwable t) {
		log(obj, Level.INFO, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#warn(
	 * java.lang.Object, java.lang.String)
	 */
	public void warn(Object obj, String logMsg) {
		log(obj, Level.WARNING, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#warn(
	 * java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void warn(Object obj, String logMsg, Throwable t) {
		log(obj, Level.WARNING, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#error(
	 * java.lang.Object, java.lang.String)
	 */
	public void error(Object obj, String logMsg) {
		log(obj, Level.SEVERE, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#error(
	 * java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void error(Object obj, String logMsg, Throwable t) {
		log(obj, Level.SEVERE, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#fatal(
	 * java.lang.Object, java.lang.String)
	 */
	public void fatal(Object obj, String logMsg) {
		// fatal shares SEVERE with error; there is no separate level.
		log(obj, Level.SEVERE, logMsg);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#fatal(
	 * java.lang.Object, java.lang.String, java.lang.Throwable)
	 */
	public void fatal(Object obj, String logMsg, Throwable t) {
		log(obj, Level.SEVERE, logMsg, t);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#exception
	 * (java.lang.Object, java.lang.Throwable)
	 */
	public synchronized void exception(Object obj, Throwable ex) {
		exception(obj, Level.INFO, ex);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#exception
	 * (java.lang.Object, java.util.logging.Level, java.lang.Throwable)
	 */
	public void exception(Object obj, Level level, Throwable ex) {
		// The level argument is not consulted. Output is unconditional.
		if (ex == null) {
			out.println("no exception.");
			return;
		}
		// Prints the frames of the throwable and of each cause in turn, with a "Caused by:" header
		// before each cause. The top throwable's own name and message are not printed here.
		while (true) {
			StackTraceElement[] stacks = ex.getStackTrace();
			for (StackTraceElement stack:stacks)
				out.println("\t" + stack.toString());
			ex = ex.getCause();
			if (ex == null)
				break;
			out.println("Caused by: " + ex.toString());
		}
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.log.CmnLogger#sql(
	 * java.lang.Object, java.lang.String)
	 */
	public void sql(Object obj, String sql) {
		// SQL is logged at FINE, so it shows at the default level.
		log(obj, Level.FINE, sql);
	}
}
