/*
 * Tests Swing helpers. It covers AudioChooser with its file filter and its speaker accessory that
 * plays the selected file, and the error dialog for a file that cannot be played. It also checks
 * VolumeSetupPanel's layout and its label following the slider, and WindowUtility's centering,
 * Escape handling, grid-bag placement and icon loading. Expected texts come from the util_gui
 * resource bundle, and Swing work needing the event thread goes through invokeAndWait or
 * invokeLater.
 */
package jp.co.telranex.util.window;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import jp.co.telranex.util.audio.AudioPlay;
import jp.co.telranex.util.log.LogCapture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ResourceBundle res = ResourceBundle.getBundle("resource.util_gui");
	AudioChooser chooser;

	/**
	 * Writes half a second of tone: 8000 bytes of 16-bit mono little-endian PCM make 4000 frames
	 * at 8000 Hz. Only each odd index, the high byte in little-endian order, gets the sine value,
	 * so peaks reach about 40 * 256.
	 */
	File wav(String name) throws Exception {
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		byte[] data = new byte[8000];
		for (int i = 0; i < data.length / 2; i++)
			data[i * 2 + 1] = (byte) (40 * Math.sin(i / 3.0));
		File f = tmp.newFile(name);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, data.length / 2),
				AudioFileFormat.Type.WAVE, f);
		return f;
	}

	/**
	 * The chooser is built on the event thread; the lambda assigns the field so the test thread
	 * can read it after invokeAndWait returns.
	 */
	void openChooser() throws Exception {
		SwingUtilities.invokeAndWait(() -> chooser = new AudioChooser(tmp.getRoot().getPath()));
	}

	/**
	 * The speaker button is the accessory's first component.
	 */
	JButton speaker() {
		return (JButton) chooser.getAccessory().getComponent(0);
	}

	@Test
	public void audioChooserListsAudioAndPlaysSelection() throws Exception {
		File tone = wav("tone.wav");
		File text = tmp.newFile("notes.txt");
		openChooser();
		assertEquals(res.getString("audio.title"), chooser.getDialogTitle());
		assertEquals(res.getString("audio.desc"), chooser.getFileFilter().getDescription());
		// The filter passes the WAVE file and refuses the text file.
		assertTrue(chooser.accept(tone));
		assertFalse(chooser.accept(text));

		// Capture starts before the click, so any logged playback error would fail the size check.
		LogCapture log = LogCapture.start();
		try {
			chooser.setSelectedFile(tone);
			SwingUtilities.invokeAndWait(() -> speaker().doClick());
			// Playback runs on an AudioPlay thread; joining each one, for up to 10 seconds, lets
			// the log check see the finished result.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t instanceof AudioPlay)
					t.join(10000);
			assertEquals(0, log.records().size());
		} finally {
			log.close();
		}
	}

	@Test
	public void unplayableFileShowsErrorDialog() throws Exception {
		File broken = tmp.newFile("broken.wav");
		// A RIFF prefix with no valid WAVE body, so playing it must fail.
		Files.write(broken.toPath(), "RIFF-not-really-a-wave".getBytes());
		openChooser();
		chooser.setSelectedFile(broken);
		// The click may open a modal dialog, so invokeLater keeps the test thread free to find and
		// close it.
		SwingUtilities.invokeLater(() -> speaker().doClick());
		JDialog dialog = null;
		// Polls up to 200 times, every 50 ms, for about 10 seconds in all, until a showing dialog
		// with the error title appears.
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& res.getString("audio.err1.title").equals(((JDialog) w).getTitle()))
					dialog = (JDialog) w;
		}
		assertNotNull(dialog);
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		// The message is the resource text, then the file path in brackets, then a newline and
		// further detail.
		assertTrue(pane.getMessage().toString().startsWith(
				res.getString("audio.err1.message") + " [" + broken + "]\n"));
		assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void volumePanelPlacesAndFollowsVolume() throws Exception {
		VolumeSetupPanel panel = new VolumeSetupPanel();
		assertEquals(res.getString("volume.title"),
				((javax.swing.border.TitledBorder) panel.getBorder()).getTitle());
		Insets in = panel.getInsets();
		// The preferred size is 450 by 60 inside the border's insets.
		assertEquals(new java.awt.Dimension(in.left + 450 + in.right, in.top + 60 + in.bottom),
				panel.getPreferredSize());
		panel.setSize(450, 100);
		panel.doLayout();
		// After layout, the label sits at (5, 10) sized 80 by 20 and the slider at (30, 0) sized
		// 300 by 60, both offset by the insets.
		assertEquals(new Rectangle(in.left + 5, in.top + 10, 80, 20), panel.LBL_VOL.getBounds());
		assertEquals(new Rectangle(in.left + 30, in.top, 300, 60), panel.vol.getBounds());

		// Setting the volume moves the slider and the label; moving the slider below updates the
		// label and getVolume.
		panel.setVolume(30);
		assertEquals("30", panel.LBL_VOL.getText());
		assertEquals(30, panel.vol.getValue());
		panel.vol.setValue(70);
		assertEquals(70, panel.getVolume());
		assertEquals("70", panel.LBL_VOL.getText());
		// Disabling the panel must disable both children.
		panel.setEnabled(false);
		assertFalse(panel.LBL_VOL.isEnabled() || panel.vol.isEnabled());
	}

	@Test
	public void windowUtilities() throws Exception {
		JFrame frame = new JFrame();
		frame.setBounds(100, 100, 800, 600);
		JDialog dialog = new JDialog(frame);
		dialog.setSize(200, 100);
		WindowUtility.center(frame, dialog);
		// Centered on the frame: x = 100 + (800 - 200) / 2 = 400 and y = 100 + (600 - 100) / 2 =
		// 350.
		assertEquals(new java.awt.Point(400, 350), dialog.getLocation());

		WindowUtility.setHideOnEscape(dialog);
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
		// A KEY_PRESSED Escape sent to the root pane must hide the dialog.
		SwingUtilities.invokeAndWait(() -> dialog.getRootPane().dispatchEvent(new KeyEvent(dialog.getRootPane(),
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		assertFalse(dialog.isVisible());
		SwingUtilities.invokeAndWait(frame::dispose);

		JPanel grid = new JPanel(new GridBagLayout());
		JButton btn = new JButton();
		// Column 1, row 2, three cells wide and one high; the helper also sets fill to BOTH.
		WindowUtility.addGridBag(grid, btn, 1, 2, 3, 1);
		GridBagConstraints gbc = ((GridBagLayout) grid.getLayout()).getConstraints(btn);
		assertEquals(btn, grid.getComponent(0));
		assertArrayEquals(new int[] {1, 2, 3, 1, GridBagConstraints.BOTH},
				new int[] {gbc.gridx, gbc.gridy, gbc.gridwidth, gbc.gridheight, gbc.fill});

		JTable table = new JTable();
		KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		// JTable binds Escape by default, and removeTableEscape must clear that binding.
		assertNotNull(table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(esc));
		WindowUtility.removeTableEscape(table);
		assertNull(table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(esc));

		// The same image serves as normal and disabled icon, loaded relative to this object's
		// class; the assertions expect 16 by 16.
		WindowUtility.setButtonIcon(this, btn, "/resource/speaker.png", "/resource/speaker.png");
		assertEquals(16, btn.getIcon().getIconWidth());
		assertEquals(16, btn.getDisabledIcon().getIconHeight());
	}
}
