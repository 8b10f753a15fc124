package jp.co.telranex.util.script;

import java.io.File;

import jp.co.telranex.util.common.CmnProperty;
import jp.co.telranex.util.config.IConfiguration;

/**
 * AbstractScriptParserクラス
 */
public abstract class AbstractScriptParser implements IScriptParser {
	IConfiguration config;
	String language;
	CmnProperty property;
	String charset;
	String script;
	File file;
	boolean debug;
	/**
	 * Only the attribute value "false" turns loadOnInit off. Only "true" turns debug on.
	 */
	boolean loadOnInit = true;
	boolean compiled = false;

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.config.IConfigurable#init
	 * (jp.co.telranex.util.config.IConfiguration)
	 */
	public void init(IConfiguration conf) throws Exception {
		this.config = conf;
		// Read without a default value. The factory has already chosen the parser from this
		// attribute or from class.
		this.language = conf.getAttributes().get("language");
		// The charset defaults to UTF-8 and is the default for Include files.
		setCharset(conf.getAttributes().get("charset", "UTF-8"));
		String file = conf.getAttributes().get("file", null);
		if (file != null) {
			// Substitution applies only when a property was set before init, as createParser does.
			if (getProperty() != null)
				file = getProperty().replaceValue(file);
			setFile(new File(file));
		}
		// The inline script body is optional. A failure from conf.get() leaves the script unset.
		try {
			setScript(conf.get());
		} catch (Exception ex) {
		}
		String flg = conf.getAttributes().get("loadOnInit", "");
		if (flg.equals("false"))
			loadOnInit = false;
		flg = conf.getAttributes().get("debug", "");
		if (flg.equals("true"))
			debug = true;
	}

	/**
	 * 言語設定.
	 * @param arg 言語
	 */
	public void setLanguage(String arg) {
		language = arg;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#getLanguage()
	 */
	public String getLanguage() {
		return language;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#
	 * setProperty(jp.co.telranex.util.common.CmnProperty)
	 */
	public void setProperty(CmnProperty arg) {
		property = arg;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#getProperty()
	 */
	public CmnProperty getProperty() {
		return property;
	}

	/**
	 * キャラセット設定.
	 * @param arg キャラセット
	 */
	public void setCharset(String arg) {
		charset = arg;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#getCharset()
	 */
	public String getCharset() {
		return charset;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#setScript(java.lang.String)
	 */
	public synchronized void setScript(String arg) {
		script = arg;
		// Changing the script or the file clears the compiled flag, so the next execute
		// recompiles.
		compiled = false;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#getScript()
	 */
	public synchronized String getScript() {
		return script;
	}

	/**
	 * ファイル設定.
	 * @param arg ファイル
	 */
	public synchronized void setFile(File arg) {
		file = arg;
		compiled = false;
	}

	/**
	 * ファイル取得.
	 * @return ファイル
	 */
	public synchronized File getFile() {
		return file;
	}

	/**
	 * デバッグ設定.
	 * @param arg デバッグ状態
	 */
	public void setDebug(boolean arg) {
		debug = arg;
	}

	/**
	 * デバッグ状態取得.
	 * @return デバッグ状態
	 */
	public boolean isDebug() {
		return debug;
	}

	/**
	 * コンパイルタイミング設定.
	 * @param arg コンパイルタイミング(true:初期化時。false:適宜)
	 */
	public void setLoadOnInit(boolean arg) {
		loadOnInit = arg;
	}

	/**
	 * コンパイルタイミング取得.
	 * @return コンパイルタイミング(true:初期化時。false:適宜)
	 */
	public boolean isLoadOnInit() {
		return loadOnInit;
	}

	/**
	 * コンパイル済設定.
	 * @param arg コンパイル済状態
	 */
	public synchronized void setCompiled(boolean arg) {
		compiled = arg;
	}

	/**
	 * コンパイル済状態取得.
	 * @return コンパイル済状態
	 */
	public synchronized boolean isCompiled() {
		return compiled;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.config.IConfigSavable#saveConfig
	 * (jp.co.telranex.util.config.IConfiguration)
	 */
	@Override
	public void saveConfig(IConfiguration conf) {
		// Only non-default flags are written back, mirroring what init reads. The file path
		// written is the one after substitution.
		conf.setAttribute("language", getLanguage());
		conf.setAttribute("charset", getCharset());
		if (getFile() != null)
			conf.setAttribute("file", getFile().getPath());
		if (getScript() != null)
			conf.set(getScript());
		if (!isLoadOnInit())
			conf.setAttribute("loadOnInit", "false");
		if (isDebug())
			conf.setAttribute("debug", "true");
	}
}
