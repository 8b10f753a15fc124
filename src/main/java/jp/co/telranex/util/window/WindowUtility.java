/*
 * Static Swing helpers for placing components in a GridBagLayout, centering a window over another,
 * binding or removing the Escape key, and loading button icons from class resources. Each method
 * works on the components it is given and holds no state.
 */
package jp.co.telranex.util.window;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class WindowUtility {

	/**
	 * GridBagLayout にコンポーネントを設定する。<br>
	 *
	 */
	public static void addGridBag(JPanel pnl, Component c, int x, int y, int w, int h) {
		// The panel must already use a GridBagLayout, otherwise this cast throws
		// ClassCastException; each component fills its cell in both directions.
		GridBagLayout gbl = (GridBagLayout)pnl.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbl.setConstraints(c, gbc);
		pnl.add(c);
	}

	/**
	 * 親コンポーネントに子コンポーネントを中央配置する。<br>
	 *
	 * @param parent 親コンポーネント
	 * @param c 子コンポーネント
	 */
	public static void center(Component parent, Component c) {
		// The child is centered on the parent's top-level window, not on the parent itself. For a
		// root at (100,100) sized 800x600 and a 200x100 child, x is 100+400-100=400 and y is
		// 100+300-50=350; negative results are clamped to 0.
		Rectangle rect = SwingUtilities.getRoot(parent).getBounds();
		Dimension d = c.getSize();
		int x = (int)(rect.getX() + rect.getWidth() / 2.0 - d.getWidth() / 2.0);
		if (x < 0) x = 0;
		int y = (int)(rect.getY() + rect.getHeight() / 2.0 - d.getHeight() / 2.0);
		if (y < 0) y = 0;
		c.setLocation(x, y);
	}

	/**
	 * 子ダイアログを ESC で隠すようにする。<br>
	 *
	 * @param dialog 子
	 */
	public static void setHideOnEscape(JDialog dialog) {
		// ESC on dailog closed
		EscapeAction escAct = new EscapeAction("ESCAPE", dialog);
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever component in the dialog has focus.
		InputMap imap = dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		imap.put(escape, "ESCAPE");
		dialog.getRootPane().getActionMap().put("ESCAPE", escAct);
	}

	/**
	 * JTABLE で使用されている ESC キーを解放する。<br>
	 *
	 * @param table 対象テーブル
	 */
	public static void removeTableEscape(JTable table) {
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// The binding is removed from the parent of the table's ancestor input map rather than
		// from the table's own map, so Escape can reach bindings such as the dialog's.
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent().remove(escape);
	}

	/**
	 * ボタン画像を設定する。<br>
	 *
	 * @param caller 親オブジェクト
	 * @param btn 設定ボタン
	 * @param img 画像ファイル名
	 */
	public static void setButtonIcon(Object caller, JButton btn, String img) {
		setButtonIcon(caller, btn, img, null);
	}

	public static void setButtonIcon(Object caller, JButton btn, String img1, String img2) {
		// 画像設定
		URL imgURL = caller.getClass().getResource(img1);
		ImageIcon icon = new ImageIcon(imgURL);
		btn.setIcon(icon);

		// Without a second image, the button keeps its default disabled look, derived from the
		// enabled icon.
		if (img2 != null) {
			// img2指定の場合は disabled 用に別途変える
			imgURL = caller.getClass().getResource(img2);
			icon = new ImageIcon(imgURL);
			btn.setDisabledIcon(icon);
		}
	}
}
