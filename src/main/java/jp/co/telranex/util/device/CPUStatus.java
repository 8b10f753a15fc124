package jp.co.telranex.util.device;

/**
 * CPU稼働情報
 */
public class CPUStatus {
	/**
	 * The times are in msec, as the accessors state. Every setter except setKernel is
	 * package-private, so code outside this package can only read them.
	 */
	double userTime;
	double systemTime;
	double niceTime;
	double idleTime;
	/**
	 * totalTime is set on its own. Nothing here keeps it equal to user + system + nice + idle, so
	 * callers reading ratios should not assume that.
	 */
	double totalTime;
	String name;
	String vendor;
	/**
	 * speed is kept as text, not as a number, so it cannot be compared arithmetically without
	 * parsing.
	 */
	String speed;
	/**
	 * num is the CPU count. The index passed to DeviceManager.getCPUStatus starts at 0.
	 */
	int num;
	String kernel;
	/**
	 * These are the 1, 5 and 15 minute load averages, held as plain doubles.
	 */
	double avg1min;
	double avg5min;
	double avg15min;
	
	/**
	 * ユーザーモード時間(msec)を設定
	 * @param userTime ユーザーモード時間(msec)
	 */
	void setUserTime(double userTime) {
		this.userTime = userTime;
	}

	/**
	 * ユーザーモード時間(msec)を取得
	 * @return ユーザーモード時間(msec)
	 */
	public double getUserTime() {
		return userTime;
	}

	/**
	 * システムモード時間(msec)を設定
	 * @param systemTime システムモード時間(msec)
	 */
	void setSystemTime(double systemTime) {
		this.systemTime = systemTime;
	}

	/**
	 * システムモード時間(msec)を取得
	 * @return システムモード時間(msec)
	 */
	public double getSystemTime() {
		return systemTime;
	}

	/**
	 * nice値変更した場合の経過時間(msec)を設定
	 * @param niceTime nice値変更した場合の経過時間(msec)
	 */
	void setNiceTime(double niceTime) {
		this.niceTime = niceTime;
	}

	/**
	 * nice値変更した場合の経過時間(msec)を取得
	 * @return nice値変更した場合の経過時間(msec)
	 */
	public double getNiceTime() {
		return niceTime;
	}

	/**
	 * アイドル時間(msec)を設定
	 * @param idleTime アイドル時間(msec)
	 */
	void setIdleTime(double idleTime) {
		this.idleTime = idleTime;
	}

	/**
	 * アイドル時間(msec)を取得
	 * @return アイドル時間(msec)
	 */
	public double getIdleTime() {
		return idleTime;
	}

	/**
	 * 合計時間(msec)を設定
	 * @param totalTime 合計時間(msec)
	 */
	void setTotalTime(double totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * 合計時間(msec)を取得
	 * @return 合計時間(msec)
	 */
	public double getTotalTime() {
		return totalTime;
	}

	/**
	 * 名前を設定
	 * @param name 名前
	 */
	void setName(String name) {
		this.name = name;
	}

	/**
	 * 名前を取得
	 * @return name 名前
	 */
	public String getName() {
		return name;
	}

	/**
	 * ベンダーを設定
	 * @param vendor ベンダー
	 */
	void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * ベンダーを取得
	 * @return ベンダー
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * 周波数を設定
	 * @param speed 周波数
	 */
	void setSpeed(String speed) {
		this.speed = speed;
	}

	/**
	 * 周波数を取得
	 * @return 周波数
	 */
	public String getSpeed() {
		return speed;
	}

	/**
	 * CPUの個数を設定
	 * @param num CPUの個数
	 */
	void setNum(int num) {
		this.num = num;
	}

	/**
	 * CPUの個数を取得
	 * @return CPUの個数
	 */
	public int getNum() {
		return num;
	}

	/**
	 * カーネル名を設定
	 * @param kernel カーネル名
	 */
	public void setKernel(String kernel) {
		// This is the only public setter in the class. Code in any package may overwrite kernel.
		this.kernel = kernel;
	}

	/**
	 * カーネル名を取得
	 * @return カーネル名
	 */
	public String getKernel() {
		return kernel;
	}

	/**
	 * 負荷平均1分値を設定
	 * @param avg1min 負荷平均1分値
	 */
	void setAvg1min(double avg1min) {
		this.avg1min = avg1min;
	}

	/**
	 * 負荷平均1分値を取得
	 * @return 負荷平均1分値
	 */
	public double getAvg1min() {
		return avg1min;
	}

	/**
	 * 負荷平均5分値を設定
	 * @param avg5min 負荷平均5分値
	 */
	void setAvg5min(double avg5min) {
		this.avg5min = avg5min;
	}

	/**
	 * 負荷平均5分値を取得
	 * @return 負荷平均5分値
	 */
	public double getAvg5min() {
		return avg5min;
	}

	/**
	 * 負荷平均15分値を設定
	 * @param avg15min 負荷平均15分値
	 */
	void setAvg15min(double avg15min) {
		this.avg15min = avg15min;
	}

	/**
	 * 負荷平均15分値を取得
	 * @return 負荷平均15分値
	 */
	public double getAvg15min() {
		return avg15min;
	}
}
