/*
 * Swing action that hides the given dialog when fired, for binding to the Escape key. The dialog
 * is only hidden, not disposed, so it can be shown again.
 */
package jp.co.telranex.util.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * ダイアログを隠すアクション(ESC キー用)。
 */
public class EscapeAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	JDialog dialog;

	/**
	 * コンストラクタ
	 * @param name アクション名
	 * @param dialog 隠すダイアログ
	 */
	public EscapeAction(String name, JDialog dialog) {
		super(name);
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		dialog.setVisible(false);
	}
}
