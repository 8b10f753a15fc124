/*
 * Gathers JVM memory figures as text lines: Runtime free, total and max, then heap and non-heap
 * usage, then one line per memory pool. getMemoryInfo joins these in that order after a header,
 * and displayMemoryInfo logs each line at info level. Every usage line goes through getString,
 * which prints bytes.
 */
package jp.co.telranex.util.diag;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryManagerMXBean;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * メモリ情報取得
 */
public class MemoryDiagnostics {
	static final CmnLogger logger = CmnLogFactory.getLogger();
	
	DecimalFormat df = new DecimalFormat("#,##0");

	/**
	 * メモリ情報を既定のログ出力
	 */
	public void displayMemoryInfo() {
		List<String> ret = getMemoryInfo();
		for (String msg : ret) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * メモリ情報を取得
	 * @return メモリ情報
	 */
	public List<String> getMemoryInfo() {
		ArrayList<String> ret = new ArrayList<String>();
		Runtime runtime = Runtime.getRuntime();
		ret.add("=== memory info ===");
		// All three Runtime values are in bytes: free and total describe the current heap, and max
		// is the most it may grow to.
		ret.add("free=" + runtime.freeMemory() + " total=" + runtime.totalMemory() + " max=" + runtime.maxMemory());
		ret.addAll(getHeap());
		ret.addAll(getMemoryPool());
		return ret;
	}

	/**
	 * ヒープ情報を取得
	 * @return ヒープ情報
	 */
	List<String> getHeap() {
		ArrayList<String> ret = new ArrayList<String>();
		MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
		MemoryUsage heap = memoryBean.getHeapMemoryUsage();
		ret.add("Heap " + getString(heap));
		MemoryUsage nonHeap = memoryBean.getNonHeapMemoryUsage();
		ret.add("NonHeap " + getString(nonHeap));
		return ret;
	}
	
	/**
	 * メモリ管理情報を取得
	 * @return メモリ管理情報
	 */
	List<String> getMemoryManager() {
		// Lists only each memory manager's name, one line per manager.
		ArrayList<String> ret = new ArrayList<String>();
		List<MemoryManagerMXBean> list = ManagementFactory.getMemoryManagerMXBeans();
		for (MemoryManagerMXBean manager : list) {
			ret.add("manager " + manager.getName());
		}
		return ret;
	}

	/**
	 * メモリプール情報を取得
	 * @return メモリプール情報
	 */
	List<String> getMemoryPool() {
		ArrayList<String> ret = new ArrayList<String>();
		List<MemoryPoolMXBean> list = ManagementFactory.getMemoryPoolMXBeans();
		for (MemoryPoolMXBean pool : list) {
			// The pool name is quoted because it can contain spaces, for example "pool \"X Y\"
			// type=HEAP used=...".
			ret.add("pool " + "\"" + pool.getName() + "\"" + " type=" + pool.getType() + " " + getString(pool.getUsage()));
		}
		return ret;
	}

	/**
	 * 各メモリ情報を文字列で返す
	 * @param usage メモリ情報
	 * @return 文字列情報
	 */
	String getString(MemoryUsage usage) {
		// A null usage yields an empty string, so a caller still adds its label; max and init
		// print as -1 where undefined.
		String ret = "";
		if (usage == null) {
			return ret;
		}
		ret	+= "used=" + usage.getUsed()
			+ " : init=" + usage.getInit()
			+ " committed=" + usage.getCommitted()
			+ " max=" + usage.getMax();
		return ret;
	}
}
