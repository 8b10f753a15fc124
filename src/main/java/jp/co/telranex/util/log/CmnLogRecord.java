package jp.co.telranex.util.log;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * フォーマッタから呼び出し元を特定するためLogRecordを拡張。
 */
public class CmnLogRecord extends LogRecord {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays true until a source class or method is set, either by a caller or by getCaller.
	 */
	boolean needcaller;
	int lineNumber = 0;

	/**
	 * コンストラクタ。
	 * @param level    ログレベル
	 * @param msg      メッセージ
	 */
	public CmnLogRecord(Level level, String msg) {
		super(level, msg);
		needcaller = true;
	}

	void setNeedCaller(boolean needcaller) {
		this.needcaller = needcaller;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.logging.LogRecord#getSourceClassName()
	 */
	public String getSourceClassName() {
		// The caller is resolved lazily on first access. The setters called from getCaller clear
		// needcaller, so the stack walk runs at most once once a frame is found.
		if (needcaller)
			getCaller();
		return super.getSourceClassName();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.logging.LogRecord#setSourceClassName(java.lang.String)
	 */
	public void setSourceClassName(String sourceClassName) {
		super.setSourceClassName(sourceClassName);
		needcaller = false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.logging.LogRecord#getSourceMethodName()
	 */
	public String getSourceMethodName() {
		if (needcaller)
			getCaller();
		return super.getSourceMethodName();
	}

	/*
	 * (non-Javadoc)
	 * @see java.util.logging.LogRecord#setSourceMethodName(java.lang.String)
	 */
	public void setSourceMethodName(String sourceMethodName) {
		super.setSourceMethodName(sourceMethodName);
		needcaller = false;
	}

	public int getSourceLineNumber() {
		// Called only to trigger the lazy lookup that fills lineNumber. lineNumber stays 0 when no
		// caller frame is found.
		getSourceMethodName();
		return lineNumber;
	}

	private void getCaller() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		int ix;
		// Skip frames up to the first JdkLogger frame. The first later frame that is neither
		// JdkLogger nor CmnLog is taken as the caller.
		for (ix = 0; ix < stack.length; ix++) {
			StackTraceElement frame = stack[ix];
			String cname = frame.getClassName();
			if (cname.equals("jp.co.telranex.util.log.JdkLogger"))
				break;
		}

		for (; ix < stack.length; ix++) {
			StackTraceElement frame = stack[ix];
			String cname = frame.getClassName();
			if (!cname.equals("jp.co.telranex.util.log.JdkLogger")
					&& !cname.equals("jp.co.telranex.util.common.CmnLog")) {
				String method = frame.getMethodName() + "(" + frame.getLineNumber() + ")";
				setSourceClassName(cname);
				setSourceMethodName(method);
				this.lineNumber = frame.getLineNumber();
				return;
			}
		}
	}
}
