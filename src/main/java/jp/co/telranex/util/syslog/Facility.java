package jp.co.telranex.util.syslog;

import jp.co.telranex.util.common.NoSuchCodeException;

// ファシリティ:syslog.h のコード 0-11, 16-23
public enum Facility {
	KERN(0),			// /* kernel messages */
	USER(1),			// /* random user-level messages */
	MAIL(2),			// /* mail system */
	DAEMON(3),			// /* system daemons */
	AUTH(4),			// /* security/authorization messages */
	SYSLOG(5),			// /* messages generated internally by syslogd */
	LPR(6),				// /* line printer subsystem */
	NEWS(7),			// /* network news subsystem */
	UUCP(8),			// /* UUCP subsystem */
	CRON(9),			// /* clock daemon */
	AUTHPRIV(10),		// /* security/authorization messages (private) */
	FTP(11),			// /* ftp daemon */
	LOCAL0(16),			// /* reserved for local use */
	LOCAL1(17),
	LOCAL2(18),
	LOCAL3(19),
	LOCAL4(20),
	LOCAL5(21),
	LOCAL6(22),
	LOCAL7(23);

	int value;

	Facility(int val) {
		this.value = val;
	}

	public int getValue() {
		return this.value;
	}

	/* 値からファシリティを取得 */
	public static Facility parse(int val)
			throws NoSuchCodeException {

		for (Facility fac : Facility.values()) {
			if (fac.getValue() == val)
				return fac;
		}
		throw new NoSuchCodeException("unknown facility [" + val + "]");
	}

	/* 名前からファシリティを取得 (大文字小文字は区別しない。null は null) */
	public static Facility parse(String name) throws NoSuchCodeException {
		if (name == null) {
			return null;
		}
		String upper = name.toUpperCase();

		for (Facility fac : Facility.values()) {
			if (fac.toString().equals(upper))
				return fac;
		}
		throw new NoSuchCodeException("unknown facility [" + name + "]");
	}
}
