/*
 * Turns an applet's identity, two named parameters, base URLs and declared parameter info, or a
 * cookie manager's stored cookies, into lists of text lines. Each get method builds a list
 * starting with a header line, and the matching display method writes each line to the shared
 * logger at info level.
 */
package jp.co.telranex.util.diag;

import java.applet.Applet;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * Appletのパラメータ等を返す
 */
public class AppletDiagnostics {
	static final CmnLogger logger = CmnLogFactory.getLogger();

	/**
	 * 既定ログ出力
	 * @param applet Applet
	 */
	public void displayApplet(Applet applet) {
		List<String> list = getApplet(applet);
		for (String msg : list) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * Applet設定情報をListで取得
	 * @param applet Applet
	 * @return 情報リスト
	 */
	public List<String> getApplet(Applet applet) {
		ArrayList<String> ret = new ArrayList<String>();
		
		ret.add("=== applet ===");
		
		ret.add(applet.toString() + ",info=" + applet.getAppletInfo());
	
		// Only these two parameters are read; an absent one shows as "PARAM=null" or "local=null".
		ret.add("PARAM=" + applet.getParameter("PARAM"));
		ret.add("local=" + applet.getParameter("local"));
		
		ret.add("CodeBase=" + applet.getCodeBase());
		ret.add("DocumentBase=" + applet.getDocumentBase());
		
		StringBuilder log = new StringBuilder();
		// A null parameter-info array adds no params line; otherwise each row renders as, for
		// example, {a,b,c,}, with trailing commas kept.
		String[][] params = applet.getParameterInfo();
		if (params != null) {
			for (String[] param : params) {
				log.append("{");
				for (String value : param) {
					log.append(value + ",");
				}
				log.append("},");
			}
			ret.add("params=" + log.toString());
		}
		
		return ret;
	}

	/**
	 * 既定ログ出力
	 * @param manager CookieManager
	 */
	public void displayCookie(CookieManager manager) {
		List<String> ret = getCookie(manager);
		for (String msg : ret) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * Cookie情報をListで取得
	 * @param manager CookieManager
	 * @return 情報リスト
	 */
	public List<String> getCookie(CookieManager manager) {
		ArrayList<String> ret = new ArrayList<String>();

		CookieStore store = manager.getCookieStore();
		List<HttpCookie> cookies = store.getCookies();
		
		ret.add("=== Cookies ===");
		
		for (HttpCookie cookie : cookies) {
			// One line per stored cookie, such as "sid=x,domain=...,path=/,maxage=-1,port=null".
			ret.add(cookie.getName() + "=" + cookie.getValue()
					+ ",domain=" + cookie.getDomain()
					+ ",path=" + cookie.getPath()
					+ ",maxage=" + cookie.getMaxAge()
					+ ",port=" + cookie.getPortlist()
					);
		}
		
		return ret;
	}
	
}
