/*
 * Shows a titled volume control with a 0 to 100 slider and a label that shows the current number.
 * Slider moves pass through changeVolume into setVolume, which stores the value in nVol, updates
 * the label and sets the slider. Callers read the value with getVolume and can set it with
 * setVolume, and setEnabled switches the label and slider on or off together.
 */
package jp.co.telranex.util.window;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.telranex.util.common.CmnLocale;

public class VolumeSetupPanel extends JPanel {
	XYLayout xyLayout = new XYLayout(450,60);
	JLabel LBL_VOL = new JLabel("100");
	JSlider vol;
	/**
	 * Current volume that getVolume returns; it starts at 100 to match the label text and the
	 * slider's initial value.
	 */
	int nVol = 100;
	ResourceBundle res;

	public VolumeSetupPanel() {
		setLayout(xyLayout);

		// 音量設定タイトル
		res = ResourceBundle.getBundle("resource.util_gui", CmnLocale.getLocale());
		String text = res.getString("volume.title");
		setBorder(new TitledBorder(text));

		// 音量表示
		add(LBL_VOL, new XYConstraints(5, 10, 80, 20));

		// 音量設定バー
		vol = new JSlider(JSlider.HORIZONTAL, 0, 100, nVol);
		vol.setMajorTickSpacing(10);		// 目盛
		vol.setMinorTickSpacing(1);
		vol.setPaintTicks(true);
		vol.setPaintLabels(true);
		vol.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		// Each slider change goes through changeVolume to setVolume, which keeps nVol and the
		// label in step with the slider.
		vol.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent ev) {
				changeVolume(ev);
			}
		});
		add(vol, new XYConstraints(30, 0, 300, 60));
	}

	/**
	 * 音量を変更した時の動作。<br>
	 *
	 * @param ev 通知
	 */
	protected void changeVolume(ChangeEvent ev) {
		JSlider vol = (JSlider)ev.getSource();
		setVolume(vol.getValue());
	}

	/**
	 * 音量を設定。<br>
	 *
	 * @param nVol 音量(0-100)
	 */
	public void setVolume(int nVol) {
		this.nVol = nVol;
		LBL_VOL.setText(String.valueOf(nVol));
		// When the value is already the slider's, JSlider fires no further change event, so the
		// call from the listener does not loop.
		vol.setValue(nVol);
	}

	/**
	 * 音量設定値を取得。<br>
	 *
	 * @return 音量(0-100)
	 */
	public int getVolume() {
		return nVol;
	}

	/**
	 * コンポーネントの使用可能、使用不可を設定。<br>
	 *
	 * @param bEn 使用可能なら true
	 */
	@Override
	public void setEnabled(boolean bEn) {
		// The child components are switched as well, because disabling only the panel would leave
		// the slider usable.
		super.setEnabled(bEn);
		LBL_VOL.setEnabled(bEn);
		vol.setEnabled(bEn);
	}
}
