/*
 * Holds one syslog message with its facility, priority, timestamp text, tag, ident and body,
 * either parsed from raw received bytes or built directly from parts. The byte constructor strips
 * the "<NN>" header and splits NN into priority (low three bits) and facility (remaining bits). It
 * then peels off the 15-character timestamp, an optional second date, the tag before the first ':'
 * and the ident ending in ']'. At any step that does not match, it stops and keeps the whole text
 * as the message. Date and sender address are filled in later through setters.
 */
package jp.co.telranex.util.syslog;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Locale;
import java.util.StringTokenizer;

import jp.co.telranex.util.common.CmnDate;
import jp.co.telranex.util.common.NoSuchCodeException;

/* <NN> MMM dd hh:mm:ss XXXX:<タグ><プログラム名>　メッセージ文本
	NN:Facility*8+Priority
	MMM dd hh:mm:ss: 時間
	タグ: [HOST] 他  */

public class SyslogMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String msg;
	private String orgMsg;		// オリジナルのメッセージ文本
	private String orgtime;		// syslog送信部分から抽出したイベント時刻
	private String tag;
	private String ident;
	private Priority priority;
	private Facility facility;
	private String encode;		// 受信したメッセージ文字列のエンコード
	private CmnDate date;
	private InetAddress address;

	// エンコードは EUC-JP を使用
	public SyslogMsg(byte abytMsg[], int nLen) throws NoSuchCodeException {
		this(abytMsg, nLen, "EUC-JP");
	}

	public SyslogMsg(byte abytMsg[], int nLen, String encode) throws NoSuchCodeException {
		this.encode = encode;

		// システムログ先頭 <NN> NN:Facility*8+Priority を抽出
		int nCode = 0;
		int nStart = 0;

		// nStart stays 0 unless the data opens with '<' and contains a '>'; then it points just
		// past the '>'.
		if (nLen > 0 && abytMsg[0] == '<') {
			for (int nLoop = 0; nLoop < nLen; nLoop++) {
				if (abytMsg[nLoop] == '>') {
					nStart = nLoop + 1;
					break;
				}
			}
		}
		if (nStart > 0) {
			// 先頭 '<' '>' の間の string を NN として抽出
			String nn = new String(abytMsg, 1, nStart-2);
			try {
				nCode = Integer.parseInt(nn.trim());
			} catch (NumberFormatException ex) {
				throw new NoSuchCodeException("unknown code [" + nn + "]");
			}
			priority = Priority.parse(nCode & Priority.LOG_PRIMASK);
			facility = Facility.parse(nCode >>> 3);
		}

		ident = "";
		tag   = "";
		orgtime = "";
		msg = "";
		try {
			// システムログ先頭 <NN> MMM dd hh:mm:ss タグ　メッセージ本文 から時間を抽出
			orgMsg = new String(abytMsg, nStart, nLen - nStart, encode);
			// Fewer than 15 characters cannot hold the "MMM dd HH:mm:ss" timestamp, so the whole
			// text becomes the message.
			if ((nLen - nStart) < 15) {
				msg = orgMsg;
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// orgMsgから時間部分を抽出
			String time = orgMsg.substring(0, 15);
			try {
				// The CmnDate object is discarded; building it only checks that the first 15
				// characters parse as an English month-name timestamp.
				new CmnDate(time, "MMM dd HH:mm:ss", new Locale("en", "US"));
			} catch (Exception ex) {
				// 時間でない → オリジナルのメッセージ文本をそのままmsgに入れる
				orgtime = "";
				msg = orgMsg;
				return;
			}
			// 時間 setting [MMM dd hh:mm:ss]
			orgtime = time;

			// MMM dd hh:mm:ss 取り出し、後続の tag 情報を抽出
			try {
				// Index 16 skips the timestamp and one separator. If the following characters
				// parse as a yyyy/MM/dd date, that date and its separator are skipped too, and the
				// rest starts at 41.
				time = orgMsg.substring(16, 40);
				new CmnDate(time, "yyyy/MM/dd HH:mm:ss");
				// [yyyy/MM/dd hh:mm:ss] に実時間を付加している場合
				time = orgMsg.substring(41);
			} catch (Exception ex) {
				time = orgMsg.substring(16);
			}

			// [HOST] などのタグ文字列を抽出
			StringTokenizer st = new StringTokenizer(time, ":");
			if (st.countTokens() <= 1) {
				msg = orgMsg;
				return;
			}
			tag = st.nextToken();

			// tag 情報から ident を抽出
			st = new StringTokenizer(time.substring(tag.length() + 1), "]");
			if (st.countTokens() <= 1) {
				msg = orgMsg;
				return;
			}
			// The ident is the text after the tag's colon up to and including the first ']'.
			ident = st.nextToken() + "]";

			// ident まで # orgMsg を削除して、後続の msg 部分を抽出
			msg = time.substring(tag.length() + 2 + ident.length());
		} catch (Exception ex) {
			if (orgMsg != null) {
				msg = orgMsg;		// メッセージ部分をそのまま登録
			}
		}
	}

	public SyslogMsg(int nFacility, int nPriority, String msg) throws NoSuchCodeException {
		this.facility = Facility.parse(nFacility);
		this.priority = Priority.parse(nPriority);
		this.msg = msg;
		this.orgMsg = msg;
	}

	public SyslogMsg(String facility, String priority, String msg) throws NoSuchCodeException {
		this.facility = Facility.parse(facility);
		this.priority = Priority.parse(priority);
		this.msg = msg;
		this.orgMsg = msg;
	}

	public SyslogMsg(Facility facility, Priority priority, String msg) {
		this.facility = facility;
		this.priority = priority;
		this.msg = msg;
		this.orgMsg = msg;
	}

	public String getOrgTime() {
		return this.orgtime;
	}

	public String getTag() {
		return this.tag;
	}

	public String getIdent() {
		return this.ident;
	}

	public Facility getFacility() {
		return this.facility;
	}

	public Priority getPriority() {
		return this.priority;
	}

	public String getMessage() {
		return this.msg;
	}

	public String getOriginalMessage() {
		return this.orgMsg;
	}

	public String getData() {
		// Rebuilds the header as facility*8+priority in front of orgMsg. Both fields must be
		// non-null, which the byte constructor guarantees only when a "<NN>" header was present.
		int code = this.facility.getValue() << 3 | this.priority.getValue();
		String data = "<" + String.valueOf(code) + ">";
		data += this.orgMsg;
		return data;
	}

	// メッセージの時刻
	public void setDate(CmnDate date) {
		this.date = date;
	}

	public CmnDate getDate() {
		return this.date;
	}

	// 発信者の情報
	public void setAddress(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return this.address;
	}
}
