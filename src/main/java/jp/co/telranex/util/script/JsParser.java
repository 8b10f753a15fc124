/*
 * Runs JavaScript through Rhino. init enters a Context and creates a standard global scope, then
 * compiles unless loadOnInit is false. compile builds the main script from the file or the inline
 * text, plus one script per Include child, and links one new scope per Include into global's
 * prototype chain. execute runs each Include script in its own scope, in order, then runs the main
 * script in global, so names the includes define resolve from the main script. setAttribute,
 * getAttribute and execute replace cx and global with fresh ones when the current thread has no
 * Context.
 */
package jp.co.telranex.util.script;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.Vector;

import jp.co.telranex.util.config.IConfiguration;
import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * JavaScriptパーサークラスである。
 */
public class JsParser extends AbstractScriptParser {
	static final CmnLogger logger = CmnLogFactory.getLogger();
	Context cx;
	ScriptableObject global;
	Script scr;
	Iterator<IConfiguration> itrInc;

	Vector<Scriptable> vecScope = new Vector<Scriptable>();
	Vector<Script> vecScr = new Vector<Script>();

	protected JsParser() {

	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.AbstractScriptParser#init
	 * (jp.co.telranex.util.config.IConfiguration)
	 */
	@Override
	public void init(IConfiguration conf) throws Exception {
		super.init(conf);

		cx = Context.enter();
		global = cx.initStandardObjects();

		if (isLoadOnInit())
			compile();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#
	 * setAttribute(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setAttribute(String name, Object obj) {
		if (Context.getCurrentContext() == null) {
			cx = Context.enter();
			global = cx.initStandardObjects();
		}
		Object jsObj = Context.javaToJS(obj, global);
		ScriptableObject.putProperty(global, name, jsObj);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#
	 * getAttribute(java.lang.String)
	 */
	@Override
	public Object getAttribute(String name) {
		if (Context.getCurrentContext() == null) {
			cx = Context.enter();
			global = cx.initStandardObjects();
		}
		Object jsObj = ScriptableObject.getProperty(global, name);
		// Every value is converted to a String before it is returned.
		Object ret = Context.jsToJava(jsObj, String.class);
		return ret;
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#execute()
	 */
	@Override
	public String execute() throws Exception {
		if (Context.getCurrentContext() == null) {
			cx = Context.enter();
			global = cx.initStandardObjects();
		}

		if (!isCompiled())
			compile();

		// The includes run again before the main script on every execute call.
		for (int i = 0; i < vecScope.size(); i++) {
			Scriptable scope = vecScope.get(i);
			Script scr = vecScr.get(i);
			scr.exec(cx, scope);
		}

		// A null scr means there is no file and the inline text is empty or null, so the result is
		// null.
		if (scr == null)
			return null;

		Object result = scr.exec(cx, global);
		if (result == null)
			return null;
		String str = Context.toString(result);

		return str;
	}

	/**
	 * スクリプトと Include 要素をコンパイルする。
	 * @throws Exception 例外
	 */
	public void compile() throws Exception {
		if (getFile() != null) {
			if (isDebug())
				logger.debug(this, "compile [" + getFile() + "]");
			// The main file is read with the parser's charset.
			Reader rd = new InputStreamReader(new FileInputStream(getFile()), getCharset());
			try {
				scr = cx.compileReader(rd, getFile().getName(), 1, null);
			} finally {
				rd.close();
			}
		} else {
			// The empty case clears the include lists and returns without marking the parser
			// compiled, so each execute compiles again.
			if (getScript() == null || getScript().length() == 0) {
				scr = null;
				vecScope.clear();
				vecScr.clear();
				return;
			}
			if (isDebug())
				logger.debug(this, "compile [" + getScript() + "]");
			scr = cx.compileString(getScript(), "<cmd>", 1, null);
		}

		vecScope.clear();
		vecScr.clear();

		itrInc = config.getChilds("Include");
		// When there are no Include children, compiled is left unchanged and the next execute
		// compiles again.
		if (itrInc == null)
			return;

		Scriptable scope = null;
		Scriptable prev = null;
		while (itrInc.hasNext()) {
			IConfiguration c = itrInc.next();
			// Each Include may set its own charset, which defaults to the parser's.
			String charset = c.getAttributes().get("charset", getCharset());
			String file = c.getAttributes().get("file", null);
			String script = null;
			// If the inline text can't be read, script stays null and is compiled as is.
			try {
				script = c.get();
			} catch (Exception ex) {
			}
			Script scr = null;
			if (file != null) {
				if (getProperty() != null)
					file = getProperty().replaceValue(file);
				Reader rd = new InputStreamReader(new FileInputStream(file), charset);
				if (isDebug())
					logger.debug(this, "include [" + file + "]");
				try {
					scr = cx.compileReader(rd, file, 1, null);
				} finally {
					rd.close();
				}
			} else {
				if (isDebug())
					logger.debug(this, "include [" + script + "]");
				scr = cx.compileString(script, "<cmd>", 1, null);
			}

			// 各 Include のスコープを前のスコープにチェーンし、global から参照できるようにする
			scope = cx.newObject(global);
			if (prev != null)
				scope.setPrototype(prev);

			// With includes A then B, the lookup goes global, then scopeB, then scopeA, so B's
			// names shadow A's.
			global.setPrototype(scope);

			prev = scope;
			vecScope.add(scope);
			vecScr.add(scr);
		}

		setCompiled(true);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.IScriptParser#exit()
	 */
	@Override
	public void exit() {
		// Leaves the Context entered on the current thread.
		Context.exit();
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.telranex.util.script.AbstractScriptParser#saveConfig
	 * (jp.co.telranex.util.config.IConfiguration)
	 */
	@Override
	public void saveConfig(IConfiguration conf) {
		// The includes are read afresh, since compile has used up itrInc.
		Iterator<IConfiguration> inc = config.getChilds("Include");
		// Writes the base attributes first, then copies each Include child unchanged.
		super.saveConfig(conf);
		while (inc.hasNext()) {
			IConfiguration c = inc.next();
			conf.addChild(c);
		}
	}

}
