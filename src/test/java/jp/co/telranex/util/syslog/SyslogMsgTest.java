/*
 * Tests SyslogMsg in both directions. Received datagram bytes are parsed into facility, priority,
 * original time, tag, ident and message, and datagram text is built from numeric codes or names.
 * The priority value is facility * 8 + severity, which every expectation below follows, and
 * unknown codes raise NoSuchCodeException.
 */
package jp.co.telranex.util.syslog;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import jp.co.telranex.util.common.NoSuchCodeException;

import org.junit.Test;

public class SyslogMsgTest {
	/**
	 * Encodes as UTF-8 and passes the full length with the charset name, as a receiver would.
	 */
	static SyslogMsg parse(String text) throws NoSuchCodeException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		return new SyslogMsg(b, b.length, "UTF-8");
	}

	@Test
	public void parsesReceivedDatagram() throws Exception {
		// 13 = 1 * 8 + 5 gives USER and NOTICE; the host before the first colon is the tag, and
		// the part up to the next colon is the ident.
		SyslogMsg msg = parse("<13>Oct 11 22:14:15 myhost:app[42]: a message long enough to be parsed");
		assertEquals(Facility.USER, msg.getFacility());
		assertEquals(Priority.NOTICE, msg.getPriority());
		assertEquals("Oct 11 22:14:15", msg.getOrgTime());
		assertEquals("myhost", msg.getTag());
		assertEquals("app[42]", msg.getIdent());
		// The space after the colon stays in the message.
		assertEquals(" a message long enough to be parsed", msg.getMessage());
		// A short body must split the same way.
		msg = parse("<13>Oct 11 22:14:15 myhost:app[42]: hello");
		assertEquals("Oct 11 22:14:15", msg.getOrgTime());
		assertEquals("myhost", msg.getTag());
		assertEquals("app[42]", msg.getIdent());
		assertEquals(" hello", msg.getMessage());
	}

	@Test
	public void localFacilityAndDefaultEncoding() throws Exception {
		// 190 = 23 * 8 + 6 gives LOCAL7 and INFO; this two-argument constructor takes no charset
		// name.
		byte[] b = "<190>plain".getBytes(StandardCharsets.US_ASCII);
		SyslogMsg msg = new SyslogMsg(b, b.length);
		assertEquals(Facility.LOCAL7, msg.getFacility());
		assertEquals(Priority.INFO, msg.getPriority());
		assertEquals("plain", msg.getMessage());
	}

	@Test
	public void bodyWithoutTimestampIsKeptWhole() throws Exception {
		SyslogMsg msg = parse("<14>not a time stamp: but long text");
		// Text that does not start with a timestamp leaves orgTime empty and is not split at the
		// colon.
		assertEquals("", msg.getOrgTime());
		assertEquals("not a time stamp: but long text", msg.getMessage());
	}

	@Test
	public void makesDatagramFromCodesAndNames() throws Exception {
		assertEquals("<13>hello", new SyslogMsg(1, 5, "hello").getData());
		// 16 * 8 + 3 = 131 for local0 and Err; the mixed-case name "Err" is accepted.
		assertEquals("<131>x", new SyslogMsg("local0", "Err", "x").getData());
	}

	@Test
	public void unknownCodesThrowAndNullNameGivesNull() throws Exception {
		// An empty priority and 96 = 12 * 8, a facility code the parser rejects, must both throw.
		String[] bad = {"<>Oct 11 22:14:15 h:a[1]: m", "<96>x"};
		for (String text : bad) {
			try {
				parse(text);
				fail(text);
			} catch (NoSuchCodeException expected) {
			}
		}
		try {
			new SyslogMsg(12, 5, "x");
			fail();
		} catch (NoSuchCodeException expected) {
		}
		try {
			new SyslogMsg("nofacility", "info", "x");
			fail();
		} catch (NoSuchCodeException expected) {
		}
		// A null facility name yields a null facility instead of an exception.
		assertNull(new SyslogMsg((String) null, "info", "x").getFacility());
	}
}
