package jp.co.telranex.util.window;

/**
 * XYLayout の配置位置と大きさ。
 */
public class XYConstraints {
	int x;
	int y;
	int width;
	int height;

	/**
	 * コンストラクタ
	 * @param x X座標
	 * @param y Y座標
	 * @param width 幅
	 * @param height 高さ
	 */
	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
