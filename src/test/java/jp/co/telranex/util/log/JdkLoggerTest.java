/*
 * Tests the JDK-backed CmnLogger in three areas: the shipped configuration's root logger, level
 * and formatter; naming the caller once the level is lowered to FINER; and error reporting when a
 * handler's formatter fails. Each test attaches a StreamHandler over a byte buffer to the shared
 * root logger. The After method resets the level and caller flag, so test order does not matter.
 */
package jp.co.telranex.util.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.After;
import org.junit.Test;

public class JdkLoggerTest {
	/**
	 * The cast holds only while the factory's default logger is the JDK implementation; the tests
	 * reach its rootLogger and needCaller directly.
	 */
	JdkLogger jdk = (JdkLogger) CmnLogFactory.getLogger();
	Logger root = jdk.rootLogger;

	/**
	 * Puts back the defaults that logsThroughShippedConfiguration asserts, since both fields live
	 * on one shared instance.
	 */
	@After
	public void restore() {
		root.setLevel(Level.INFO);
		jdk.needCaller = false;
	}

	/**
	 * Flushing first pushes buffered output into the byte buffer; removing the handler keeps later
	 * tests from writing into this test's buffer.
	 */
	String format(Handler handler, ByteArrayOutputStream out) {
		handler.flush();
		root.removeHandler(handler);
		return out.toString();
	}

	@Test
	public void logsThroughShippedConfiguration() {
		assertEquals("jp.co.telranex", root.getName());
		assertEquals(Level.INFO, root.getLevel());
		assertFalse(jdk.needCaller);
		Handler console = root.getHandlers()[0];
		assertTrue(console.getErrorManager() instanceof ConsoleErrorManager);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reuses the console handler's formatter so the text matches the configured layout; the
		// StreamHandler keeps its default INFO level.
		StreamHandler handler = new StreamHandler(out, console.getFormatter());
		root.addHandler(handler);
		CmnLogger logger = CmnLogFactory.getLogger();
		logger.info(this, "shown");
		logger.detail(this, "hidden");
		logger.error("category", "failed", new IllegalStateException("boom"));
		String text = format(handler, out);
		// Expects a yyyy/MM/dd HH:mm:ss.SSS stamp, the level, the bracketed category (here the
		// calling object's class name) and the message, followed by anything.
		assertTrue(text, text.matches("(?s)\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} INFO "
				+ "\\[jp\\.co\\.telranex\\.util\\.log\\.JdkLoggerTest\\] shown\n.*"));
		assertFalse(text.contains("hidden"));
		// The exception's stack trace starts on the line after the message.
		assertTrue(text.contains("SEVERE [category] failed\njava.lang.IllegalStateException: boom"));
		assertFalse(logger.isDetailEnable(this));
	}

	@Test
	public void finerLevelNamesTheCaller() {
		root.setLevel(Level.FINER);
		jdk.needCaller = true;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(out, new SimpleFormatter());
		// StreamHandler defaults to INFO, so without ALL the FINER record would be dropped here
		// even though the logger passes it.
		handler.setLevel(Level.ALL);
		root.addHandler(handler);
		// Debug maps to FINER and trace to something finer, so only debug is enabled at this
		// level.
		assertTrue(jdk.isDebugEnable(this));
		assertFalse(jdk.isTraceEnable(this));
		jdk.debug(this, "traced");
		jdk.exception(this, Level.WARNING, new RuntimeException("x"));
		String text = format(handler, out);
		// With needCaller set, the bracket holds the class, the method and a number in
		// parentheses; exception logs the throwable's toString as its message.
		assertTrue(text, text.matches("(?s).* FINER \\[" + getClass().getName() + " finerLevelNamesTheCaller\\(\\d+\\)\\] traced\n"
				+ ".* WARNING \\[.*\\] java.lang.RuntimeException: x\n.*"));
	}

	@Test
	public void handlerFailureReachesConsoleErrorManager() {
		ConsoleLogger console = CmnLogFactory.getConsoleLogger();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		console.setOut(new PrintStream(out, true));
		console.setLevel(Level.FINER);
		assertTrue(console.isDebugEnable(this) && console.isDetailEnable(this));
		assertFalse(console.isTraceEnable(this));
		// This is the shipped console handler, whose error manager the first test shows is a
		// ConsoleErrorManager.
		Handler handler = root.getHandlers()[0];
		Formatter formatter = handler.getFormatter();
		try {
			// A formatter that always throws makes the handler report FORMAT_FAILURE to its error
			// manager instead of writing the record.
			handler.setFormatter(new Formatter() {
				@Override
				public String format(LogRecord record) {
					throw new IllegalStateException("cannot format");
				}
			});
			CmnLogFactory.getLogger().warn(this, "lost");
		} finally {
			// Restoring in finally leaves the handler, console level and stdout as other tests
			// expect, even if the warn call fails.
			handler.setFormatter(formatter);
			console.setLevel(Level.FINE);
			console.setOut(System.out);
		}
		// The report joins the failure code name, a null message and the exception with colons.
		assertTrue(out.toString(), out.toString().contains(
				":FORMAT_FAILURE:null:java.lang.IllegalStateException: cannot format"));
	}
}
