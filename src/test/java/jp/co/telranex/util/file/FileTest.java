/*
 * Tests CmnFile copying, CmnFileWriter output under different charset names, and the wildcard and
 * regex filename filters. Each test uses a fresh temporary folder.
 */
package jp.co.telranex.util.file;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Decodes with the platform default charset.
	 */
	String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void copyToReplacesDestination() throws Exception {
		StringBuilder text = new StringBuilder();
		// 3000 numbered lines make the copied content span many kilobytes.
		for (int i = 0; i < 3000; i++)
			text.append("line ").append(i).append('\n');
		CmnFile src = new CmnFile(tmp.getRoot(), "src.txt");
		Files.write(src.toPath(), text.toString().getBytes());
		File dest = tmp.newFile("dest.txt");
		// The destination starts with other content and must end up exactly equal to the source.
		Files.write(dest.toPath(), "old longer content that must go".getBytes());
		src.copyTo(dest);
		assertEquals(text.toString(), read(dest));
	}

	@Test
	public void writerShowsWhatSurvivesCharset() throws Exception {
		File f = new File(tmp.getRoot(), "out.txt");
		CmnFileWriter w = new CmnFileWriter();
		w.open(f.getPath());
		w.write("a");
		w.println("b");
		w.println("A\u3042", "UTF-8");
		w.println("A\u3042", "US-ASCII");
		w.println("plain", "");
		w.println("caf\u00e9 \u00fcber", "UTF-8");
		w.println("caf\u00e9", "ISO-8859-1");
		w.close();
		// write adds no newline. With UTF-8, the hiragana comes out as an escape made of a
		// backslash, u and its hex code, while é and ü survive. US-ASCII replaces the hiragana
		// with ?. An empty charset name writes the text unchanged, and ISO-8859-1 keeps é.
		assertEquals("ab\nA\\u3042\nA?\nplain\ncaf\u00e9 \u00fcber\ncaf\u00e9\n", read(f));
	}

	@Test
	public void wildcardAndRegexFilters() {
		File dir = tmp.getRoot();
		// * matches any run of characters and ? matches one. The whole name must match, so
		// a.txt.bak fails, and the dot is literal, so atxt fails.
		WildcardFilenameFilter wild = new WildcardFilenameFilter("*.t?t");
		assertTrue(wild.accept(dir, "a.txt"));
		assertFalse(wild.accept(dir, "atxt"));
		assertFalse(wild.accept(dir, "a.txt.bak"));
		assertEquals(".*\\.t.t", wild.getPattern());
		assertTrue(new RegexFilenameFilter("[a-c]+\\d").accept(dir, "abc1"));
		// The regex must match the whole name, so a leading x fails.
		assertFalse(new RegexFilenameFilter("[a-c]+\\d").accept(dir, "xabc1"));
	}
}
