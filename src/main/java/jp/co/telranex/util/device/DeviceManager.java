package jp.co.telranex.util.device;

/**
 * ハードウェア監視データ取得
 */
public class DeviceManager {
	/*
	 * ネイティブライブラリ読み込み
	 */
	static {
		// The native library is loaded once, when the class is first initialized. If it cannot be
		// found, the load fails here and no native method of this class can be used.
		System.loadLibrary("sdsjni");
	}
	
	/**
	 * ドライブ情報をすべて取得
	 * @return ドライブ情報のリスト
	 */
	public native static DriveInfo[] getAllDriveInfo();
	/**
	 * ドライブ情報取得
	 * @param drivename ドライブ名
	 * @return ドライブ情報
	 */
	public native static DriveInfo getDriveInfo(String drivename);
	
	/**
	 * メモリ情報を取得
	 * @return メモリ情報
	 */
	public native static MemoryUsage getMemoryUsage();

	/**
	 * CPU情報を取得
	 * @param index CPU番号（0－)
	 * @return CPU情報
	 */
	public native static CPUStatus getCPUStatus(int index);

	/**
	 * プロセス情報をすべて取得
	 * @return プロセス情報のリスト
	 */
	public native static ProcessInfo[] getAllProcessInfo();
	/**
	 * プロセス情報を取得
	 * @param procid プロセスID
	 * @return プロセス情報
	 */
	public native static ProcessInfo getProcessInfo(int procid);
	/**
	 * プロセス数を取得
	 * @return プロセス数
	 */
	public native static int getProcessCount();
}
