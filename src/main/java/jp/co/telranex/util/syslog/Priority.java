/*
 * Maps the eight syslog severity levels to their numeric codes 0 to 7 and converts between enum
 * constants, codes and names. The two parse methods do a linear scan over values() and throw
 * NoSuchCodeException when nothing matches.
 */
package jp.co.telranex.util.syslog;

import jp.co.telranex.util.common.NoSuchCodeException;

// 優先度:8個 0-7
public enum Priority {
	EMERG(0),			// /* system is unusable */
	ALERT(1),			// /* action must be taken immediately */
	CRIT(2),			// /* critical conditions */
	ERR(3),				// /* error conditions */
	WARNING(4),			// /* warning conditions */
	NOTICE(5),			// /* normal but signification condition */
	INFO(6),			// /* informational */
	DEBUG(7);			// /* debug-level messages */

	/**
	 * Mask for the low three bits of a combined syslog code, where the severity is stored; for
	 * example 13 & 7 gives 5, NOTICE.
	 */
	public static final int LOG_PRIMASK = 7;
	int value;

	Priority(int val) {
		this.value = val;
	}

	/**
	 * Returns the constant names in declaration order, so index i matches the constant whose code
	 * is i.
	 */
	public static String[] listMessages() {
		String[] ret = new String[Priority.values().length];

		for (int i = 0; i < Priority.values().length ; i ++)
		{
			ret[i] = Priority.values()[i].toString();
		}
		return ret;
	}

	public int getValue() {
		return this.value;
	}

	/* 値から優先度を取得 */
	public static Priority parse(int val)
			throws NoSuchCodeException {

		for (Priority pri : Priority.values()) {
			if (pri.getValue() == val)
				return pri;
		}
		throw new NoSuchCodeException("unknown priority [" + val + "]");
	}

	/**
	 * Matching ignores case because the input is upper-cased first, so "warning" gives WARNING; a
	 * null name returns null instead of throwing.
	 */
	public static Priority parse(String name) throws NoSuchCodeException {
		if (name == null) {
			return null;
		}
		String upper = name.toUpperCase();

		for (Priority pri : Priority.values()) {
			if (pri.toString().equals(upper))
				return pri;
		}
		throw new NoSuchCodeException("unknown priority [" + name + "]");
	}
}
