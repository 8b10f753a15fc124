/*
 * Extends the JDK's cached row set so that getTimestamp accepts a column value held as a
 * Timestamp, Time, Date, String or Oracle TIMESTAMP object and returns it as a java.sql.Timestamp.
 * The value is read with getObject, a SQL NULL is reported through wasNull, and the branch is
 * chosen by the exact runtime class name. Any other class, or a failed conversion, raises an
 * SQLException naming the column index and the value.
 */
package jp.co.telranex.jdbrowser.util;

import com.sun.rowset.CachedRowSetImpl;

import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * CachedRowSetのtimestamp取得を拡張し、各種の日時型やOracleのTIMESTAMP型を変換する
 */
public class CachedRowSetWrapper extends CachedRowSetImpl {
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 */
	public CachedRowSetWrapper() throws SQLException {
		super();
	}

	/**
	 * timestamp取得
	 * @param columnIndex index
	 * @return timestamp
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		Object o = getObject(columnIndex);

		// wasNull describes the getObject call just made, so it must follow that call; returning
		// here also keeps a null o away from getClass below.
		if (wasNull()) {
			return null;
		}
		
		// Matching on the class name string lets the Oracle type be recognised without the driver
		// on the compile path; a subclass of any listed type matches no branch and reaches the
		// final exception.
		String cn = o.getClass().getName();

		if (cn.equals("java.sql.Timestamp")) {
			return (Timestamp) o;
		}

		if (cn.equals("java.sql.Time")) {
			// Only the millisecond instant is carried over, so a Time of 3600000 ms becomes a
			// Timestamp of 3600000 ms.
			long t = ((Time) o).getTime();
			return new Timestamp(t);
		}

		if (cn.equals("java.sql.Date")) {
			long t = ((Date) o).getTime();
			return new Timestamp(t);
		}

		if (cn.equals("java.lang.String")) {
			try {
				// The string is parsed with the default locale's date-time format, or else its
				// time-only format. Text that parses with neither becomes an SQLException naming the
				// column and the value.
				DateFormat sdf = DateFormat.getDateTimeInstance();
				java.util.Date d = sdf.parse(o.toString(), new ParsePosition(0));
				if (d == null)
					d = DateFormat.getTimeInstance().parse(o.toString());
				return new Timestamp(d.getTime());
			} catch (ParseException e) {
				throw new SQLException("timestamp parse error(" + columnIndex + ")="
						+ o.toString());
			}
		}
		// Oracleの場合の対応（ドライバに依存しないようリフレクションで変換）
		if (cn.equals("oracle.sql.TIMESTAMP")) {
			try {
		        // Both methods are looked up on the value's own class at run time, and any
		        // reflective or conversion failure is turned into an SQLException that carries the
		        // class name and the value.
		        Method methodgetBytes = o.getClass().getMethod("getBytes");
		        byte[] bytes = (byte[])methodgetBytes.invoke(o);
		        Method methodtoTimestamp = o.getClass().getMethod("toTimestamp",byte[].class);
		        return (Timestamp)methodtoTimestamp.invoke(o,bytes);
			} catch (Exception e) {
				throw new SQLException("timestamp convert error(" + columnIndex + ")="
						+ o.getClass().getName() + ";" + o.toString());
			}
		}

		throw new SQLException("timestamp class error(" + columnIndex + ")="
				+ o.getClass().getName() + ";" + o.toString());
	}
}
