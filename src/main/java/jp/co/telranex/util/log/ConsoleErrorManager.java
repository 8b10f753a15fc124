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
		// Each ErrorManager code maps to its constant's name. Any other code keeps "N/A".
		switch(code) {
		case GENERIC_FAILURE:scode = "GENERIC_FAILURE";break;
		case WRITE_FAILURE:scode = "WRITE_FAILURE";break;
		case FLUSH_FAILURE:scode = "FLUSH_FAILURE";break;
		case CLOSE_FAILURE:scode = "CLOSE_FAILURE";break;
		case OPEN_FAILURE:scode = "OPEN_FAILURE";break;
		case FORMAT_FAILURE:scode = "FORMAT_FAILURE";break;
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
