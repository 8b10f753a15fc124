/*
 * Reads the platform management beans for class loading, the JIT compiler, each garbage collector
 * and the runtime, and formats their figures as text lines. Every get method returns a fresh list
 * built from a single bean query, and each display method sends that list line by line to the
 * shared logger at info level. No state is kept between calls.
 */
package jp.co.telranex.util.diag;

import java.lang.management.ClassLoadingMXBean;
import java.lang.management.CompilationMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * JVM情報の取得
 */
public class JvmDiagnostics {
	static final CmnLogger logger = CmnLogFactory.getLogger();

	/**
	 * ClassLoader情報を既定のログ出力
	 */
	public void displayClassLoader() {
		List<String> list = getClassLoader();
		for (String msg : list) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * ClassLoader情報を取得
	 * @return ClassLoader情報
	 */
	public List<String> getClassLoader() {
		ArrayList<String> ret = new ArrayList<String>();
		ClassLoadingMXBean clBean = ManagementFactory.getClassLoadingMXBean();
		// Three counts on one line: classes loaded now, classes loaded since start, and classes
		// unloaded since start.
		ret.add("ClassLoader"
				+ " loaded=" + clBean.getLoadedClassCount()
				+ " total=" + clBean.getTotalLoadedClassCount()
				+ " unload=" + clBean.getUnloadedClassCount()
		);
		return ret;
	}
			
	/**
	 * コンパイラ情報を既定のログ出力
	 */
	public void displayCompilation() {
		List<String> list = getCompilation();
		for (String msg : list) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * コンパイラ情報取得
	 * @return コンパイラ情報
	 */
	public List<String> getCompilation() {
		ArrayList<String> ret = new ArrayList<String>();
		CompilationMXBean compBean = ManagementFactory.getCompilationMXBean();
		// The compile time is the accumulated JIT compilation time in milliseconds.
		ret.add("JIT " + compBean.getName() + " compile time=" + compBean.getTotalCompilationTime());
		return ret;
	}

	/**
	 * GC情報を既定のログ出力
	 */
	public void displayGarbageCollector() {
		List<String> list = getGarbageCollector();
		for (String msg : list) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * GC情報を取得
	 * @return GC情報
	 */
	public List<String> getGarbageCollector() {
		ArrayList<String> ret = new ArrayList<String>();
		List<GarbageCollectorMXBean> list = ManagementFactory.getGarbageCollectorMXBeans();
		for (GarbageCollectorMXBean gcBean : list) {
			// The package-private overload formats one collector, so the list holds one line per
			// collector bean.
			ret.add(getGarbageCollector(gcBean));
		}
		return ret;
	}
	
	/**
	 * GC情報取得
	 * @param gcBean GCBean
	 * @return GC情報
	 */
	String getGarbageCollector(GarbageCollectorMXBean gcBean) {
		StringBuilder buf = new StringBuilder();
		// A collector with 3 collections taking 12 ms over pools A and B gives "GC name count=3
		// time=12 pool=A,B,"; the count and time can be -1 where the JVM leaves them undefined.
		buf.append("GC " + gcBean.getName()
				+ " count=" + gcBean.getCollectionCount()
				+ " time=" + gcBean.getCollectionTime()
				+ " pool=");
		String[] pools = gcBean.getMemoryPoolNames();
		for (String pool : pools) {
			buf.append(pool + ",");
		}
		return buf.toString();
	}

	/**
	 * RuntimeMBean情報を既定のログ出力
	 */
	public void displayRuntime() {
		List<String> ret = getRuntime();
		for (String msg: ret) {
			logger.info(this, msg);
		}
	}

	/**
	 * RuntimeMBean情報をListで取得
	 * @return 情報リスト
	 */
	public List<String> getRuntime() {
		ArrayList<String> ret = new ArrayList<String>();
		RuntimeMXBean rtBean = ManagementFactory.getRuntimeMXBean();
		// The start time is the JVM's launch time in epoch milliseconds, formatted in the default
		// time zone.
		Date start = new Date(rtBean.getStartTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		
		// Uptime is in milliseconds since the JVM started.
		ret.add("Runtime " + rtBean.getName()
				+ " from " + sdf.format(start)
				+ " uptime=" + rtBean.getUptime()
		);
		
		// The boot class path is listed only where the JVM supports one (not on Java 9 and later),
		// since getBootClassPath throws UnsupportedOperationException elsewhere.
		if (rtBean.isBootClassPathSupported())
			ret.add("bootClassPath=" + rtBean.getBootClassPath());

		// Each JVM input argument gets its own line, so a JVM started with no options adds none.
		List<String> args = rtBean.getInputArguments();
		for (String arg : args) {
			ret.add("arg=" + arg);
		}

		return ret;
	}
}
