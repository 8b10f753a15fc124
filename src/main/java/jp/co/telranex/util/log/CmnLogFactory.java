/*
 * Builds the shared logger once, on the first getInstance call. That logger is a JdkLogger whose
 * root logger name comes from LogLoader, with caller lookup turned on when that root logs at
 * FINER. The console logger is a separate static and is available without running that setup.
 */
package jp.co.telranex.util.log;

import java.util.logging.Level;

/** ログファクトリクラス。 */
public class CmnLogFactory {
	private static CmnLogFactory instance = new CmnLogFactory();
	private static ConsoleLogger console = ConsoleLogger.getInstance();
	private CmnLogger logger;
	private boolean initialized = false;

	private CmnLogFactory() {
	}

	public static CmnLogFactory getInstance() {
		if (!instance.initialized) {
			instance.initLogger();
			instance.initialized = true;
		}
		return instance;
	}

	void initLogger() {
		logger = initJdkLogger();
	}

	JdkLogger initJdkLogger() {
		JdkLogger jdkLogger = JdkLogger.getInstance();
		LogLoader loader = new LogLoader();
		try {
			loader.init();
		} catch (Exception ex) {
			console.error(this, "log config load error.", ex);
		}

		jdkLogger.rootLogger = jdkLogger.getLogger(loader.getRoot());
		jdkLogger.needCaller = jdkLogger.rootLogger.isLoggable(Level.FINER);
		jdkLogger.info(this, "root " + jdkLogger.rootLogger.getName() + " needCaller=" + jdkLogger.needCaller);

		return jdkLogger;
	}

	/**
	 * コンソールロガーを取得する.
	 * @return コンソールロガーインスタンス
	 */
	public static ConsoleLogger getConsoleLogger() {
		return console;
	}

	/**
	 * ロガーを取得する.
	 * @return ロガーインスタンス
	 */
	public static CmnLogger getLogger() {
		// Going through getInstance runs the one-time setup, which getConsoleLogger does not.
		return getInstance().logger;
	}
}
