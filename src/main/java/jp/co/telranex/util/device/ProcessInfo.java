package jp.co.telranex.util.device;

/**
 * プロセス情報
 */
public class ProcessInfo {
	/**
	 * Setters are package-private, so code outside this package only reads these values.
	 */
	int pid;
	int parentId;
	int uid;
	int gid;
	int priority;
	int nice;
	/**
	 * size is the virtual memory size. swapSize is held separately from it.
	 */
	long size;
	long swapSize;
	/**
	 * status is a raw int code. This class defines no names for its values.
	 */
	int status;
	/**
	 * time is the elapsed time in whole seconds as a long. cpuTime is in seconds as a double, so
	 * it can carry fractions.
	 */
	long time;
	double cpuTime;
	String command;
	/**
	 * environ holds the whole environment in one String, not as a list or a map.
	 */
	String environ;
	
	/**
	 * プロセスIDを設定
	 * @param pid プロセスID
	 */
	void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * プロセスIDを取得
	 * @return プロセスID
	 */
	public int getPid() {
		return pid;
	}

	/**
	 * 親プロセスIDを設定
	 * @param parentId 親プロセスID
	 */
	void setParentId(int parentId) {
		this.parentId = parentId;
	}

	/**
	 * 親プロセスIDを取得
	 * @return 親プロセスID
	 */
	public int getParentId() {
		return parentId;
	}

	/**
	 * ユーザーIDを設定
	 * @param uid ユーザーID
	 */
	void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * ユーザーIDを取得
	 * @return ユーザーID
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * グループIDを設定
	 * @param gid グループID
	 */
	void setGid(int gid) {
		this.gid = gid;
	}

	/**
	 * グループIDを取得
	 * @return グループID
	 */
	public int getGid() {
		return gid;
	}

	/**
	 * 優先度を設定
	 * @param priority 優先度
	 */
	void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * 優先度を取得
	 * @return 優先度
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * nice値を設定
	 * @param nice nice値
	 */
	void setNice(int nice) {
		this.nice = nice;
	}

	/**
	 * nice値を取得
	 * @return nice値
	 */
	public int getNice() {
		return nice;
	}

	/**
	 * 仮想メモリサイズを設定
	 * @param size 仮想メモリサイズ
	 */
	void setSize(long size) {
		this.size = size;
	}

	/**
	 * 仮想メモリサイズを取得
	 * @return 仮想メモリサイズ
	 */
	public long getSize() {
		return size;
	}

	/**
	 * スワップメモリサイズを設定
	 * @param swapSize スワップメモリサイズ
	 */
	void setSwapSize(long swapSize) {
		this.swapSize = swapSize;
	}

	/**
	 * スワップメモリサイズを取得
	 * @return スワップメモリサイズ
	 */
	public long getSwapSize() {
		return swapSize;
	}

	/**
	 * ステータスを設定
	 * @param status ステータス
	 */
	void setStatus(int status) {
		this.status = status;
	}

	/**
	 * ステータスを取得
	 * @return ステータス
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 経過時間を設定
	 * @param time 経過時間(sec)
	 */
	void setTime(long time) {
		this.time = time;
	}

	/**
	 * 経過時間を取得
	 * @return 経過時間(sec)
	 */
	public long getTime() {
		return time;
	}

	/**
	 * CPU時間を設定
	 * @param cpuTime CPU時間(sec)
	 */
	void setCpuTime(double cpuTime) {
		this.cpuTime = cpuTime;
	}

	/**
	 * CPU時間を取得
	 * @return CPU時間(sec)
	 */
	public double getCpuTime() {
		return cpuTime;
	}

	/**
	 * コマンドを設定
	 * @param command コマンド
	 */
	void setCommand(String command) {
		this.command = command;
	}

	/**
	 * コマンドを取得
	 * @return コマンド
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * 環境変数を設定
	 * @param environ 環境変数
	 */
	void setEnviron(String environ) {
		this.environ = environ;
	}

	/**
	 * 環境変数を取得
	 * @return 環境変数
	 */
	public String getEnviron() {
		return environ;
	}
}
