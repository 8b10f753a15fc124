/*
 * Layout manager that places each component at the absolute position and size given by its
 * XYConstraints, offset by the container's insets. Constraints are kept in a map that add fills
 * and remove empties. The preferred and minimum sizes are both the fixed width and height given at
 * construction plus the insets.
 */
package jp.co.telranex.util.window;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * 各コンポーネントを XYConstraints の座標と大きさで配置するレイアウト。
 */
public class XYLayout implements LayoutManager2 {
	int width;
	int height;
	Map<Component, XYConstraints> map = new HashMap<Component, XYConstraints>();

	/**
	 * コンストラクタ
	 * @param width 推奨幅
	 * @param height 推奨高さ
	 */
	public XYLayout(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// Constraints must be XYConstraints, and any other type throws ClassCastException. A null
		// value is stored, and layoutContainer then skips that component.
		map.put(comp, (XYConstraints) constraints);
	}

	/**
	 * Adding by name records no constraints, so such components are never positioned.
	 */
	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		map.remove(comp);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		for (Component c : parent.getComponents()) {
			XYConstraints xy = map.get(c);
			// Components without constraints keep their current bounds. Insets left 5 and top 10
			// with XYConstraints(20, 30, 100, 25) give bounds (25, 40, 100, 25).
			if (xy != null)
				c.setBounds(in.left + xy.x, in.top + xy.y, xy.width, xy.height);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		return new Dimension(in.left + width + in.right, in.top + height + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
