/*
 * Checks that CachedRowSetWrapper.getTimestamp turns TIMESTAMP, DATE, TIME and date or time text
 * columns into timestamps, and returns null for SQL NULL. It also checks that unparsable text and
 * non-date values raise SQLException with the column index and value in the message. One row is
 * written to an in-memory H2 table and copied into the wrapper before the connection closes.
 */
package jp.co.telranex.jdbrowser.util;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;

import org.junit.Test;

public class CachedRowSetWrapperTest {
	@Test
	public void readsDateTimeAndTextColumnsAsTimestamps() throws Exception {
		Timestamp ts = Timestamp.valueOf("2024-05-06 07:08:09.5");
		Time time = Time.valueOf("10:11:12");
		// The text columns hold strings made by the default-locale DateFormat, so the expected
		// values come from the same formatters rather than fixed literals.
		String text = DateFormat.getTimeInstance().format(time);
		CachedRowSetWrapper rs = new CachedRowSetWrapper();
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:wrapper")) {
			con.createStatement().execute("CREATE TABLE T (TS TIMESTAMP, D DATE, TM TIME, S VARCHAR(40), BAD VARCHAR(40), N INT, I INT, DT VARCHAR(40))");
			PreparedStatement ps = con.prepareStatement("INSERT INTO T VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			ps.setTimestamp(1, ts);
			ps.setDate(2, Date.valueOf("2024-05-06"));
			ps.setTime(3, time);
			ps.setString(4, text);
			ps.setString(5, "no time here");
			ps.setNull(6, java.sql.Types.INTEGER);
			ps.setInt(7, 5);
			ps.setString(8, DateFormat.getDateTimeInstance().format(ts));
			ps.executeUpdate();
			rs.populate(con.createStatement().executeQuery("SELECT * FROM T"));
		}
		assertTrue(rs.next());
		assertEquals(ts, rs.getTimestamp(1));
		assertEquals(Date.valueOf("2024-05-06").getTime(), rs.getTimestamp(2).getTime());
		assertEquals(time.getTime(), rs.getTimestamp(3).getTime());
		assertEquals(DateFormat.getTimeInstance().parse(text).getTime(), rs.getTimestamp(4).getTime());
		// The expected value has no half second, because the formatted text stored in column 8
		// carries no milliseconds.
		assertEquals(Timestamp.valueOf("2024-05-06 07:08:09"), rs.getTimestamp(8));
		assertNull(rs.getTimestamp(6));
		try {
			rs.getTimestamp(5);
			fail();
		} catch (SQLException ex) {
			assertEquals("timestamp parse error(5)=no time here", ex.getMessage());
		}
		try {
			rs.getTimestamp(7);
			fail();
		} catch (SQLException ex) {
			// An INT column is rejected with its class name and value in the message.
			assertEquals("timestamp class error(7)=java.lang.Integer;5", ex.getMessage());
		}
	}
}
