/*
 * Lists every file-system root with its free, usable and total space, one formatted line each
 * after a header, and can write those lines to the logger.
 */
package jp.co.telranex.util.diag;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * ファイルシステム情報コレクタ
 */
public class FileDiagnostics {
	static final CmnLogger logger = CmnLogFactory.getLogger();
	
	/**
	 * Groups digits in threes, so 1234567 prints as "1,234,567" with the default locale's
	 * separator.
	 */
	DecimalFormat df = new DecimalFormat("#,##0");
	
	/**
	 * ファイルシステムの空き容量を取得して既定のログ出力
	 */
	public void displayFilesystems() {
		List<String> list = getFilesystems();
		for (String msg : list) {
			logger.info(this, msg);
		}
	}

	/**
	 * ファイルシステムの空き容量を取得してListで返す
	 * @return 空き容量リスト
	 */
	public List<String> getFilesystems() {
		ArrayList<String> ret = new ArrayList<String>();
		ret.add("=== filesystems ===");

		File[] roots = File.listRoots();
			
		for (File root : roots) {
			ret.add(getFilesystem(root));
		}

		return ret;
	}

	/**
	 * １ファイルシステムの空き容量を取得する
	 * @param root ファイルシステム
	 * @return 空き容量
	 */
	public String getFilesystem(File root) {

		// The three sizes are in bytes, for example "/ free=1,024 usable=512 total=4,096".
		String ret= root.getPath() + " free=" + df.format(root.getFreeSpace())
				+ " usable=" + df.format(root.getUsableSpace())
				+ " total=" + df.format(root.getTotalSpace());
		
		return ret;
	}

}
