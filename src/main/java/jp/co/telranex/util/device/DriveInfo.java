package jp.co.telranex.util.device;

/**
 * ドライブ１個あたりの情報
 */
public class DriveInfo {
	/**
	 * name holds the mount point and deviceName the device. Every setter is package-private, so
	 * code outside this package only reads them.
	 */
	String name;
	String deviceName;
	String fileSystem;
	/**
	 * All sizes are in bytes, as the accessors state.
	 */
	long blockSize;
	long maxSize;
	/**
	 * usedSize, freeSize and availSize are set independently. No code here ties them to maxSize,
	 * and freeSize and availSize may differ.
	 */
	long usedSize;
	long freeSize;
	long availSize;

	/**
	 * ドライブマウントポイントを設定
	 * @param name ドライブマウントポイント
	 */
	void setName(String name) {
		this.name = name;
	}

	/**
	 * ドライブマウントポイントを取得
	 * @return ドライブマウントポイント
	 */
	public String getName() {
		return name;
	}

	/**
	 * デバイス名を設定
	 * @param deviceName デバイス名
	 */
	void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * デバイス名を取得
	 * @return デバイス名
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * ファイルシステム種別を設定
	 * @param fileSystem ファイルシステム種別
	 */
	void setFileSystem(String fileSystem) {
		this.fileSystem = fileSystem;
	}

	/**
	 * ファイルシステム種別を取得
	 * @return ファイルシステム種別
	 */
	public String getFileSystem() {
		return fileSystem;
	}

	/**
	 * ブロックサイズを設定
	 * @param blockSize ブロックサイズ(byte)
	 */
	void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	/**
	 * ブロックサイズを取得
	 * @return ブロックサイズ(byte)
	 */
	public long getBlockSize() {
		return blockSize;
	}

	/**
	 * 最大サイズを設定
	 * @param maxSize 最大サイズ(byte)
	 */
	void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * 最大サイズを取得
	 * @return 最大サイズ(byte)
	 */
	public long getMaxSize() {
		return maxSize;
	}

	/**
	 * 使用済みサイズを設定
	 * @param usedSize 使用済みサイズ(byte)
	 */
	void setUsedSize(long usedSize) {
		this.usedSize = usedSize;
	}

	/**
	 * 使用済みサイズを取得
	 * @return 使用済みサイズ(byte)
	 */
	public long getUsedSize() {
		return usedSize;
	}

	/**
	 * フリーサイズを設定
	 * @param freeSize フリーサイズ(byte)
	 */
	void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}

	/**
	 * フリーサイズを取得
	 * @return フリーサイズ(byte)
	 */
	public long getFreeSize() {
		return freeSize;
	}

	/**
	 * 利用可能サイズを設定
	 * @param availSize 利用可能サイズ(byte)
	 */
	void setAvailSize(long availSize) {
		this.availSize = availSize;
	}

	/**
	 * 利用可能サイズを取得
	 * @return 利用可能サイズ(byte)
	 */
	public long getAvailSize() {
		return availSize;
	}


}
