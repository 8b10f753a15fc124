package jp.co.telranex.util.config;

/**
 * 設定要素の属性のインターフェース。
 */
public interface IConfigAttributes {
	/**
	 * 属性値取得.
	 * @param name 属性名
	 * @return 属性値。無い場合は null
	 */
	public String get(String name);

	/**
	 * 属性値取得.
	 * @param name 属性名
	 * @param def 既定値
	 * @return 属性値。無い場合は既定値
	 */
	public String get(String name, String def);
}
