package jp.co.telranex.util.log;

import java.util.logging.ErrorManager;

/**
 * コンソールエラーマネージャー
 */
public class ConsoleErrorManager extends ErrorManager {

	/* (非 Javadoc)
	 * @see java.util.logging.ErrorManager#error(
	 * java.lang.String, java.lang.Exception, int)
	 */
	public void error(String msg, Exception ex, int code) {
		String scode = "N/A";
		// Codes 0 to 5 map to the ErrorManager constants of those values. Any other code keeps
		// "N/A".
		switch(code) {
		case 0:scode = "GENERIC_FAILURE";break;
		case 1:scode = "WRITE_FAILURE";break;
		case 2:scode = "FLUSH_FAILURE";break;
		case 3:scode = "CLOSE_FAILURE";break;
		case 4:scode = "OPEN_FAILURE";break;
		case 5:scode = "FORMAT_FAILURE";break;
		default:break;
		}
		ConsoleLogger console = CmnLogFactory.getConsoleLogger();
		// Reported at FINER, so it prints only when the console level is FINER or finer. At the
		// default FINE it is dropped.
		if (ex == null)
			console.debug(this, Thread.currentThread().getId()
					+ ":" + scode + ":" + msg);
		else
			console.debug(this, Thread.currentThread().getId()
				+ ":" + scode + ":" + msg + ":" + ex.toString());
	}
}
