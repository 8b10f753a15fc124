package jp.co.telranex.util.device;

/**
 * 1サーバあたりのメモリ情報
 */
public class MemoryUsage {
	/**
	 * This class has the same simple name as java.lang.management.MemoryUsage, which
	 * MemoryDiagnostics imports instead. Check imports when both are used.
	 */
	long maxSize;
	/**
	 * No unit is stated for these sizes. Setters are package-private, so code outside this package
	 * only reads them.
	 */
	long usedSize;
	long freeSize;
	long cacheSize;
	/**
	 * Swap figures are kept separately from the physical memory figures above.
	 */
	long maxSwapSize;
	long usedSwapSize;
	long freeSwapSize;
	
	/**
	 * 最大物理メモリサイズを設定
	 * @param maxSize 最大物理メモリサイズ
	 */
	void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * 最大物理メモリサイズを取得
	 * @return 最大物理メモリサイズ
	 */
	public long getMaxSize() {
		return maxSize;
	}

	/**
	 * 使用済み物理メモリサイズを設定
	 * @param usedSize 使用済み物理メモリサイズ
	 */
	void setUsedSize(long usedSize) {
		this.usedSize = usedSize;
	}

	/**
	 * 使用済み物理メモリサイズを取得
	 * @return 使用済み物理メモリサイズ
	 */
	public long getUsedSize() {
		return usedSize;
	}

	/**
	 * フリー物理メモリサイズを設定
	 * @param freeSize フリー物理メモリサイズ
	 */
	void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}

	/**
	 * フリー物理メモリサイズを取得
	 * @return フリー物理メモリサイズ
	 */
	public long getFreeSize() {
		return freeSize;
	}

	/**
	 * キャッシュメモリサイズを設定
	 * @param cacheSize キャッシュメモリサイズ
	 */
	void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	/**
	 * キャッシュメモリサイズを取得
	 * @return キャッシュメモリサイズ
	 */
	public long getCacheSize() {
		return cacheSize;
	}

	/**
	 * 最大スワップメモリサイズを設定
	 * @param maxSwapSize 最大スワップメモリサイズ
	 */
	void setMaxSwapSize(long maxSwapSize) {
		this.maxSwapSize = maxSwapSize;
	}

	/**
	 * 最大スワップメモリサイズを取得
	 * @return 最大スワップメモリサイズ
	 */
	public long getMaxSwapSize() {
		return maxSwapSize;
	}

	/**
	 * 使用済みスワップメモリサイズを設定
	 * @param usedSwapSize 使用済みスワップメモリサイズ
	 */
	void setUsedSwapSize(long usedSwapSize) {
		this.usedSwapSize = usedSwapSize;
	}

	/**
	 * 使用済みスワップメモリサイズを取得
	 * @return 使用済みスワップメモリサイズ
	 */
	public long getUsedSwapSize() {
		return usedSwapSize;
	}

	/**
	 * フリースワップメモリサイズを設定
	 * @param freeSwapSize フリースワップメモリサイズ
	 */
	void setFreeSwapSize(long freeSwapSize) {
		this.freeSwapSize = freeSwapSize;
	}

	/**
	 * フリースワップメモリサイズを取得
	 * @return フリースワップメモリサイズ
	 */
	public long getFreeSwapSize() {
		return freeSwapSize;
	}

}
