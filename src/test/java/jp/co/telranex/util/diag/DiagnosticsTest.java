/*
 * Runs the diagnostics reports and checks the logged lines they produce, read through LogCapture.
 * The system report must mask the user name and contain its sections, while the JVM, memory and
 * network reports are matched with regular expressions. A deliberate deadlock between two daemon
 * threads exercises the thread listings. A stubbed applet and a cookie store exercise the applet
 * and cookie reports.
 */
package jp.co.telranex.util.diag;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.telranex.util.log.LogCapture;

import org.junit.After;
import org.junit.Test;

public class DiagnosticsTest {
	/**
	 * JUnit creates a new instance for each test, so each test starts its own capture, which stop
	 * closes afterwards.
	 */
	LogCapture log = LogCapture.start();
	SystemDiagnostics sys = new SystemDiagnostics();

	@After
	public void stop() {
		log.close();
	}

	/**
	 * True when any line matches regex as a whole, since String.matches anchors at both ends.
	 */
	static boolean has(List<String> lines, String regex) {
		for (String line : lines)
			if (line.matches(regex))
				return true;
		return false;
	}

	@Test
	public void systemReportMasksUserAndCoversAllSections() {
		sys.displaySystemInfo();
		List<String> lines = log.messages();
		String user = System.getProperty("user.name");
		assertTrue(lines.contains("user.name=********"));
		// \Q and \E make the user name literal, and (?s) lets the match span line breaks inside
		// one message.
		assertFalse(has(lines, "(?s).*\\Q" + user + "\\E.*"));
		// Every one of these section headers must appear as its own line.
		for (String head : new String[] {"properties", "memory info", "graphics env", "font list", "filesystems"})
			assertTrue(head, lines.contains("=== " + head + " ==="));
		assertTrue(has(lines, "size=\\[\\d+,\\d+\\],\\d+dpi,alwaysOnTop=(true|false)"));
		assertTrue(has(lines, "/ free=[\\d,]+ usable=[\\d,]+ total=[\\d,]+"));
		assertTrue(has(sys.getOSInfo(), "Linux ver .* processors=\\d+"));
		assertTrue(has(sys.getLoadAverage(), "loadavg=[\\d.]+ processors=\\d+"));
	}

	@Test
	public void jvmReport() {
		JvmDiagnostics jvm = new JvmDiagnostics();
		jvm.displayClassLoader();
		jvm.displayCompilation();
		jvm.displayGarbageCollector();
		jvm.displayRuntime();
		List<String> lines = log.messages();
		assertTrue(has(lines, "ClassLoader loaded=\\d+ total=\\d+ unload=\\d+"));
		assertTrue(has(lines, "JIT .* compile time=\\d+"));
		assertTrue(has(lines, "GC .* count=\\d+ time=\\d+ pool=(.+,)+"));
		assertTrue(has(lines, "Runtime \\d+@.* from \\d{4}/.* uptime=\\d+"));
		// The JVM argument list must contain this flag, so the test relies on the JVM being
		// launched with it.
		assertTrue(lines.contains("arg=--add-exports=java.sql.rowset/com.sun.rowset=ALL-UNNAMED"));
	}

	@Test
	public void memoryReport() {
		sys.displayMemoryInfo();
		List<String> lines = log.messages();
		assertEquals("=== memory info ===", lines.get(0));
		assertTrue(has(lines, "free=\\d+ total=\\d+ max=\\d+"));
		// max may be -1, which MemoryUsage uses when the heap has no defined limit.
		assertTrue(has(lines, "Heap used=\\d+ : init=\\d+ committed=\\d+ max=-?\\d+"));
		assertTrue(has(lines, "pool \".+\" type=(Heap memory|Non-heap memory) used=.*"));
	}

	@Test
	public void networkReport() {
		sys.displayNetworks();
		List<String> lines = log.messages();
		assertEquals("=== network ===", lines.get(0));
		assertTrue(has(lines, "lo,lo: \\d+<up,loopback.*>"));
		assertTrue(has(lines, "\t/127\\.0\\.0\\.1/8 .*"));
	}

	@Test
	public void threadReportWithAndWithoutStacksListsDeadlock() throws Exception {
		// Each locker holds its first monitor, waits until both hold one and then asks for the
		// other. The a-then-b and b-then-a orders therefore deadlock permanently.
		final Object a = new Object(), b = new Object();
		final CountDownLatch held = new CountDownLatch(2);
		startLocker("locker-ab", a, b, held);
		startLocker("locker-ba", b, a, held);
		held.await();
		ThreadMonitor mon = new ThreadMonitor();
		List<String> lines = null;
		// The deadlock shows only once both threads are blocked, so the list is polled up to 100
		// times at 20 ms, about two seconds in all.
		for (int i = 0; i < 100 && (lines == null || !lines.contains("=== deadlock ===")); i++) {
			Thread.sleep(20);
			lines = mon.listThread();
		}
		assertEquals("=== thread list ===", lines.get(0));
		assertTrue(has(lines, "Group system,.*"));
		assertTrue(has(lines, "\t+locker-ab,id=\\d+,pri=5,alive,daemon,BLOCKED"));
		// listThread output must carry no owner lines, while displayThread(true) below must show
		// owners, locked monitors and stack frames.
		assertFalse(has(lines, "\t+- owner=.*"));
		List<String> dead = lines.subList(lines.indexOf("=== deadlock ==="), lines.size());
		assertTrue(has(dead, "locker-ba,id=\\d+,BLOCKED"));

		sys.displayThread(true);
		lines = log.messages();
		assertTrue(has(lines, "\t+- owner=locker-(ab|ba)\\[\\d+\\]"));
		assertTrue(has(lines, "\t+- monitor java.lang.Object@\\w+ at .*DiagnosticsTest\\$1.run.*"));
		assertTrue(has(lines, "\t+java.base.*/java.lang.Thread.run\\(Thread.java:\\d+\\)"));
	}

	static void startLocker(String name, final Object first, final Object second, final CountDownLatch held) {
		Thread t = new Thread(name) {
			@Override
			public void run() {
				synchronized (first) {
					held.countDown();
					try {
						held.await();
					} catch (InterruptedException ex) {
						return;
					}
					synchronized (second) {
					}
				}
			}
		};
		// Daemon threads let the JVM exit even though they stay deadlocked.
		t.setDaemon(true);
		t.start();
	}

	@Test
	@SuppressWarnings("removal")
	public void appletParametersAndCookies() throws Exception {
		Applet applet = new Applet();
		final URL base = new URL("http://localhost/app/");
		// The stub answers only PARAM and returns the same base URL for both code and document.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return name.equals("PARAM") ? "p1" : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		sys.displayApplet(applet);
		CookieManager manager = new CookieManager();
		HttpCookie cookie = new HttpCookie("sid", "42");
		cookie.setPath("/");
		manager.getCookieStore().add(new URI("http://localhost/"), cookie);
		sys.displayCookie(manager);
		List<String> lines = log.messages();
		assertEquals("=== applet ===", lines.get(0));
		assertTrue(has(lines, "java.applet.Applet\\[.*\\],info=null"));
		assertTrue(lines.contains("PARAM=p1"));
		assertTrue(lines.contains("local=null"));
		assertTrue(lines.contains("CodeBase=http://localhost/app/"));
		// No params= line may appear, even though PARAM is set.
		assertFalse(has(lines, "params=.*"));
		assertTrue(lines.contains("=== Cookies ==="));
		// A max age of -1 is the HttpCookie default when no expiry is set.
		assertTrue(lines.contains("sid=42,domain=null,path=/,maxage=-1,port=null"));
	}
}
