/*
 * Lists every network interface with its name, MTU, state flags, addresses and sub-interfaces as
 * text lines, with tab indentation showing nesting. getNetworks walks the top-level interfaces,
 * and its overload recurses into sub-interfaces one level deeper each time. displayNetworks logs
 * each line at info level.
 */
package jp.co.telranex.util.diag;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * ネットワーク情報コラクタ
 */
public class NetworkDiagnostics {
	static final CmnLogger logger = CmnLogFactory.getLogger();
	
	/**
	 * ネットワーク情報を既定のログ出力
	 */
	public void displayNetworks() {
		List<String> list = getNetworks();
		for (String msg : list) {
			logger.info(this, msg);
		}
	}
	
	/**
	 * ネットワーク情報を取得
	 * @return ネットワーク情報
	 */
	public List<String> getNetworks() {
		ArrayList<String> ret = new ArrayList<String>();
		ret.add("=== network ===");

		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface net = en.nextElement();
				ret.addAll(getNetworks(net, 0));
			}

		} catch (SocketException ex) {
			// The partial list is still returned: the header plus every interface finished before
			// the failure.
			logger.error(this, "network error", ex);
		}

		return ret;
	}

	/**
	 * ネットワーク情報を取得
	 * @param net ネットワーク情報
	 * @param indent インデント情報
	 * @return ネットワーク情報リスト
	 */
	List<String> getNetworks(NetworkInterface net, int indent) throws SocketException {
		ArrayList<String> ret = new ArrayList<String>();
		// One line per interface, for example "name,display: 1500<up,multicast>"; each flag that
		// is true is appended after a comma.
		ret.add(indent(indent) + net.getName() + "," + net.getDisplayName()
				+ ": " + net.getMTU() + "<" + (net.isUp() ? "up" : "down")
					+ (net.isLoopback() ? ",loopback" : "")
					+ (net.isPointToPoint() ? ",P2P" : "")
					+ (net.supportsMulticast() ? ",multicast" : "")
					+ (net.isVirtual() ? ",virtual" : "")
					+ ">");
		List<InterfaceAddress> addrs = net.getInterfaceAddresses();
		for (InterfaceAddress addr : addrs) {
			ret.add(indent(indent + 1) + addr.toString());
		}
		
		// Sub-interfaces recurse with indent + 1, so their addresses sit at indent + 2.
		Enumeration<NetworkInterface> enSub = net.getSubInterfaces();
		while (enSub.hasMoreElements()) {
			NetworkInterface sub = enSub.nextElement();
			ret.addAll(getNetworks(sub, indent + 1));
		}

		return ret;
	}
	
	/**
	 * ネットワーク情報をインデント
	 * @param indent インデント情報
	 * @return 文字列
	 */
	String indent(int indent) {
		// Produces one tab per level, so 2 gives two tabs and 0 gives an empty prefix.
		StringBuilder buf = new StringBuilder();
		for (int i=0; i < indent; i++) {
			buf.append("\t");
		}
		return buf.toString();
	}
}
