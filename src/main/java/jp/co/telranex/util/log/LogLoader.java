/*
 * Loads the logging configuration from the classpath into the global LogManager. It then gives
 * every handler of the configured root logger a ConsoleErrorManager. getRoot reads the root logger
 * name from the current LogManager properties, so init must run first for the name to come from
 * this file.
 */
package jp.co.telranex.util.log;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * java.util.logging の設定ローダー。
 */
public class LogLoader {
	/**
	 * 設定ファイル(クラスパス上)
	 */
	static final String CONFIG = "/resource/logging.properties";
	/**
	 * 設定ファイル中でルートロガー名を示すキー
	 */
	static final String ROOT_KEY = "jp.co.telranex.util.log.root";
	/**
	 * 設定が読めない場合のルートロガー名
	 */
	static final String DEFAULT_ROOT = "jp.co.telranex";

	/**
	 * 設定ファイルを読み込み、ルートロガーのハンドラーに ConsoleErrorManager を設定する。
	 * @throws Exception 読み込みエラー
	 */
	public void init() throws Exception {
		InputStream in = LogLoader.class.getResourceAsStream(CONFIG);
		if (in == null)
			throw new FileNotFoundException(CONFIG);
		try {
			// readConfiguration replaces the whole LogManager configuration before the root name
			// is looked up below.
			LogManager.getLogManager().readConfiguration(in);
		} finally {
			in.close();
		}
		// Only handlers attached directly to the root logger are changed; handlers on other
		// loggers keep their error managers.
		for (Handler handler : Logger.getLogger(getRoot()).getHandlers())
			handler.setErrorManager(new ConsoleErrorManager());
	}

	/**
	 * ルートロガー名を取得する。
	 * @return ルートロガー名
	 */
	public String getRoot() {
		String root = LogManager.getLogManager().getProperty(ROOT_KEY);
		return root == null ? DEFAULT_ROOT : root;
	}
}
