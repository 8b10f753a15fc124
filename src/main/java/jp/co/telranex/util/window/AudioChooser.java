/*
 * Extends the Swing file chooser so it lists only audio files and has a speaker button beside the
 * list that plays the selected file. Both constructors run init, which loads localized texts, sets
 * the extension filter and adds the button panel as the chooser's accessory. Pressing the button
 * calls play, which starts playback of the current selection and shows a localized error dialog if
 * playback cannot start.
 */
package jp.co.telranex.util.window;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import jp.co.telranex.util.audio.AudioPlay;
import jp.co.telranex.util.common.CmnLocale;

/**
 * 音声ファイルを選択するファイル・チューザー。
 * 選択したファイルを試聴するボタンを持つ。
 */
public class AudioChooser extends JFileChooser {
	String desc;
	/**
	 * Extensions accepted by the file filter; the filter offers only these types.
	 */
	String[] ext = {"wav", "au", "aif", "snd"};
	ResourceBundle res;

	/**
	 * コンストラクタ
	 */
	public AudioChooser() {
		super();
		init();
	}

	/**
	 * コンストラクタ
	 *
	 * @param strPath 初期フォルダ
	 */
	public AudioChooser(String strPath) {
		super(strPath);
		init();
	}

	// 初期化
	private void init() {
		// タイトル
		res = ResourceBundle.getBundle("resource.util_gui", CmnLocale.getLocale());
		String text = res.getString("audio.title");
		setDialogTitle(text);

		// 拡張子を音声ファイルの拡張子だけに制限する
		desc = res.getString("audio.desc");
		setFileFilter(new FileNameExtensionFilter(desc, ext));

		// 音を聞くボタンの設定 button
		URL img = this.getClass().getResource("/resource/speaker.png");
		JButton testBtn = new JButton("", new ImageIcon(img));
		testBtn.setPreferredSize(new Dimension(24, 24));
		testBtn.setBounds(5, 40, 24, 24);

		JPanel pnl = new JPanel();
		// With no layout manager, the button appears only because setBounds places it at x 5, y 40
		// inside the 40x100 panel.
		pnl.setLayout(null);
		pnl.setPreferredSize(new Dimension(40, 100));
		pnl.add(testBtn);
		setAccessory(pnl);

		// 音を試聴ボタンのイベント
		testBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				play();
			}
		});
	}

	/**
	 * 選択したファイルの内容を再生する。<br>
	 */
	void play() {
		// Does nothing when no file is selected.
		File file = getSelectedFile();
		if (file == null) {
			return;
		}

		try {
			AudioPlay ap = new AudioPlay(file.getPath(), 1);
			ap.start();
		} catch (Exception ex) {
			// 再生エラー
			String msg = res.getString("audio.err1.message");
			String title = res.getString("audio.err1.title");
			// The dialog shows the localized message, the file path and the exception text.
			JOptionPane.showMessageDialog(this, msg + " [" + file.toString() + "]\n" + ex.getMessage(), title, JOptionPane.ERROR_MESSAGE);
		}
	}
}
