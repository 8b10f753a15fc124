/*
 * Tests CmnEditor by launching a separate JVM whose main calls execLess or execEditor. This lets
 * the EDITOR environment variable be set for that process and its exit status and output be
 * captured. File names include a supplementary character to check that such paths reach the
 * program intact.
 */
package jp.co.telranex.util.jni;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CmnEditorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 利用側のプログラム。引数: 呼び出し(less/editor)、ファイル、wait */
	public static void main(String[] args) {
		CmnEditor editor = new CmnEditor();
		// The call's return value becomes the process exit status that run reads.
		System.exit(args[0].equals("less") ? editor.execLess(args[1], args[2]) : editor.execEditor(args[1], args[2]));
	}

	String[] run(String editor, String call, File file, String wait) throws Exception {
		// The child reuses this JVM's executable, classpath and native library path, so it can
		// load CmnEditor and its native library.
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				getClass().getName(), call, file.getPath(), wait);
		pb.environment().put("EDITOR", editor);
		pb.redirectErrorStream(true);
		Process p = pb.start();
		// Output is read fully before waitFor, so a full pipe cannot block the child.
		String out = new String(p.getInputStream().readAllBytes());
		return new String[] {String.valueOf(p.waitFor()), out};
	}

	@Test
	public void lessPrintsFile() throws Exception {
		File f = tmp.newFile("\uD842\uDFB7野家 a.txt");
		Files.write(f.toPath(), "first line\nsecond line\n".getBytes());
		// With an empty EDITOR, execLess must still print the file unchanged and return 0.
		assertArrayEquals(new String[] {"0", "first line\nsecond line\n"}, run("", "less", f, "true"));
	}

	@Test
	public void editorFromEnvironmentChangesFile() throws Exception {
		File f = tmp.newFile("\uD842\uDFB7野家 memo.txt");
		Files.write(f.toPath(), "old text\n".getBytes());
		// EDITOR may hold a command with arguments, and the test expects the file path to be
		// passed after them so sed edits the file in place.
		assertEquals("0", run("sed -i s/old/new/", "editor", f, "true")[0]);
		assertEquals("new text\n", new String(Files.readAllBytes(f.toPath())));
	}

	@Test
	public void waitReturnsStatusOtherwiseZeroAndMissingProgramIsMinusOne() throws Exception {
		File f = tmp.newFile("c.txt");
		assertEquals("3", run("sh -c 'exit 3'", "editor", f, "true")[0]);
		// Without waiting, execEditor returns 0 whatever status the editor exits with.
		assertEquals("0", run("sh -c 'exit 3'", "editor", f, "false")[0]);
		// An editor that cannot be run shows as 255, which is -1 cut down to an exit status byte.
		assertEquals("255", run("/no/such/editor", "editor", f, "true")[0]);
	}
}
