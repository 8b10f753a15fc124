/*
 * Collects every record that reaches the configured root logger so tests can assert what was
 * logged. start attaches the handler and close detaches it, and the handler's own lock guards the
 * list.
 */
package jp.co.telranex.util.log;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/** テスト用: 設定済みロガーが出力したレコードを集める。 */
public class LogCapture extends Handler {
	final List<LogRecord> records = new ArrayList<LogRecord>();

	public static LogCapture start() {
		// Called only for its side effect, so the logging setup exists before the root logger is
		// read.
		CmnLogFactory.getLogger();
		LogCapture capture = new LogCapture();
		JdkLogger.getInstance().rootLogger.addHandler(capture);
		return capture;
	}

	public synchronized List<String> messages() {
		List<String> ret = new ArrayList<String>();
		for (LogRecord r : records)
			ret.add(r.getMessage());
		return ret;
	}

	public synchronized List<LogRecord> records() {
		// Returns a copy, so callers can iterate while other threads keep publishing.
		return new ArrayList<LogRecord>(records);
	}

	@Override
	public synchronized void publish(LogRecord record) {
		records.add(record);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
		JdkLogger.getInstance().rootLogger.removeHandler(this);
	}
}
