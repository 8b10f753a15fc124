package jp.co.telranex.util.config;

import java.util.Iterator;

/**
 * 設定要素のインターフェース。
 */
public interface IConfiguration {
	/**
	 * 属性取得.
	 * @return 属性
	 */
	public IConfigAttributes getAttributes();

	/**
	 * 要素自身のテキスト取得.
	 * @return テキスト
	 */
	public String get();

	/**
	 * 要素自身のテキスト設定.
	 * @param text テキスト
	 */
	public void set(String text);

	/**
	 * 属性設定.
	 * @param name 属性名
	 * @param value 属性値
	 */
	public void setAttribute(String name, String value);

	/**
	 * 子要素取得.
	 * @param name 要素名
	 * @return 子要素の Iterator
	 */
	public Iterator<IConfiguration> getChilds(String name);

	/**
	 * 子要素追加.
	 * @param child 子要素
	 */
	public void addChild(IConfiguration child);
}
