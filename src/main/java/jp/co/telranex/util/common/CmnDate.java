package jp.co.telranex.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 書式を指定して文字列から生成する日時クラス。
 */
public class CmnDate extends Date {
	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ。
	 * @param text    日時文字列
	 * @param pattern SimpleDateFormat の書式
	 * @throws ParseException 日時として解析できない場合
	 */
	public CmnDate(String text, String pattern) throws ParseException {
		this(text, new SimpleDateFormat(pattern));
	}

	/**
	 * コンストラクタ。
	 * @param text    日時文字列
	 * @param pattern SimpleDateFormat の書式
	 * @param locale  ロケール
	 * @throws ParseException 日時として解析できない場合
	 */
	public CmnDate(String text, String pattern, Locale locale) throws ParseException {
		this(text, new SimpleDateFormat(pattern, locale));
	}

	private CmnDate(String text, SimpleDateFormat sdf) throws ParseException {
		super(sdf.parse(text).getTime());
	}
}
