/*
 * Plays an audio file a given number of times on its own thread. The constructor opens the first
 * stream eagerly, so a missing or unsupported file fails at construction rather than inside run.
 * run reuses that stream for the first pass and reopens the file for each later pass. play copies
 * the data to a source line and closes the stream in every case.
 */
package jp.co.telranex.util.audio;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import jp.co.telranex.util.log.CmnLogFactory;
import jp.co.telranex.util.log.CmnLogger;

/**
 * 音声ファイルを指定回数再生するスレッド。
 */
public class AudioPlay extends Thread {
	static final CmnLogger logger = CmnLogFactory.getLogger();
	File file;
	int count;
	AudioInputStream stream;

	/**
	 * コンストラクタ。ファイルを開く。
	 * @param path 音声ファイルのパス
	 * @param count 再生回数
	 * @throws UnsupportedAudioFileException 未対応の形式
	 * @throws IOException 読み込みエラー
	 */
	public AudioPlay(String path, int count) throws UnsupportedAudioFileException, IOException {
		this.file = new File(path);
		this.count = count;
		this.stream = AudioSystem.getAudioInputStream(file);
	}

	@Override
	public void run() {
		try {
			for (int i = 0; i < count; i++) {
				if (stream == null)
					stream = AudioSystem.getAudioInputStream(file);
				play(stream);
				// play has already closed the stream, so clearing it makes the next pass reopen
				// the file. With count 3 the file is opened three times in total, and with count 0
				// or less the loop body never runs.
				stream = null;
			}
		} catch (Exception ex) {
			// Any failure ends all remaining passes. It is logged instead of thrown because run
			// cannot throw checked exceptions.
			logger.error(this, "play error [" + file + "]", ex);
		}
	}

	/**
	 * ストリームを最後まで再生して閉じる。
	 * @param in 音声ストリーム
	 * @throws Exception 再生エラー
	 */
	void play(AudioInputStream in) throws Exception {
		try {
			AudioFormat format = in.getFormat();
			SourceDataLine line = AudioSystem.getSourceDataLine(format);
			line.open(format);
			line.start();
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream. drain below waits until the queued bytes have been
			// played before the line is closed.
			while ((n = in.read(buf)) > 0)
				line.write(buf, 0, n);
			line.drain();
			line.close();
		} finally {
			in.close();
		}
	}
}
