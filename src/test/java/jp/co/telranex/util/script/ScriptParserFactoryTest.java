/*
 * Tests script parsers that ScriptParserFactory builds from XML configuration. It covers file and
 * inline scripts, Include elements with their own charset, ${...} substitution from a CmnProperty,
 * attributes passed in, and saveConfig writing the setup back. Two tests check that includes still
 * apply when compilation happens late or after setScript. The last test checks that unsupported or
 * absent languages are refused.
 */
package jp.co.telranex.util.script;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.telranex.util.common.CmnProperty;
import jp.co.telranex.util.config.XmlConfiguration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class ScriptParserFactoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8, the charset the saved config later reports for a script that names
	 * none.
	 */
	File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	static Element newElement(String name) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement(name);
	}

	@Test
	public void runsScriptFileWithIncludeFromXmlAndSavesConfig() throws Exception {
		write("lib.js", "function twice(n) { return n * 2; }");
		// Written as Shift_JIS on purpose; its Include carries a matching charset so the Japanese
		// text decodes correctly.
		Files.write(new File(tmp.getRoot(), "sjis.js").toPath(), "var yes = 'はい';".getBytes("Shift_JIS"));
		write("main.js", "yes + 'ナ' + twice(base) + 1");
		// ${dir} in each file attribute is expanded from prop when the files are read.
		File xml = write("conf.xml", "<Script language=\"JavaScript\" file=\"${dir}/main.js\">"
				+ "<Include file=\"${dir}/lib.js\"/><Include file=\"${dir}/sjis.js\" charset=\"Shift_JIS\"/></Script>");
		CmnProperty prop = new CmnProperty();
		prop.setProperty("dir", tmp.getRoot().getPath());

		IScriptParser parser = ScriptParserFactory.createParser(new XmlConfiguration(xml), prop);
		parser.setAttribute("base", 21);
		// Traced: "はい" + "ナ" + twice(21), which is 42, gives "はいナ42"; the final + 1 is string
		// concatenation, so the result is "はいナ421".
		assertEquals("はいナ421", parser.execute());
		// The attribute comes back as the string "21", not as the Integer that was set.
		assertEquals("21", parser.getAttribute("base"));

		Element saved = newElement("Script");
		parser.saveConfig(new XmlConfiguration(saved));
		parser.exit();
		assertEquals("JavaScript", saved.getAttribute("language"));
		assertEquals("UTF-8", saved.getAttribute("charset"));
		// The main file is saved as its resolved path, while each Include keeps ${dir} unexpanded;
		// the first child of the saved element is the first Include.
		assertEquals(new File(tmp.getRoot(), "main.js").getPath(), saved.getAttribute("file"));
		assertEquals(2, saved.getElementsByTagName("Include").getLength());
		assertEquals("${dir}/lib.js", ((Element) saved.getFirstChild()).getAttribute("file"));
	}

	/**
	 * Builds a Script element whose text node is the main script and whose single Include carries
	 * inline code as text instead of a file.
	 */
	static Element inline(String script, String include) throws Exception {
		Element conf = newElement("Script");
		conf.setAttribute("language", "JavaScript");
		conf.appendChild(conf.getOwnerDocument().createTextNode(script));
		Element inc = conf.getOwnerDocument().createElement("Include");
		inc.setTextContent(include);
		conf.appendChild(inc);
		return conf;
	}

	@Test
	public void includesSurviveSaveBeforeLateCompile() throws Exception {
		Element conf = inline("k + 1", "var k = 41;");
		// Skips compiling at creation, so the save below happens before any compile.
		conf.setAttribute("loadOnInit", "false");
		IScriptParser parser = ScriptParserFactory.createParser(new XmlConfiguration(conf));
		Element saved = newElement("Script");
		parser.saveConfig(new XmlConfiguration(saved));
		// Getting 41 + 1 from the include shows that saving earlier did not drop the pending
		// include.
		assertEquals("42", parser.execute());
		parser.exit();
		assertEquals("false", saved.getAttribute("loadOnInit"));
		assertEquals("k + 1", saved.getFirstChild().getNodeValue());
		assertEquals("var k = 41;", saved.getElementsByTagName("Include").item(0).getTextContent());
	}

	@Test
	public void includesSurviveSetScriptAfterInitCompile() throws Exception {
		IScriptParser parser = ScriptParserFactory.createParser(
				new XmlConfiguration(inline("twice(2)", "function twice(n) { return n * 2; }")));
		// Replacing the script after the init compile must keep the include: twice(5) + 1 = 11.
		parser.setScript("twice(5) + 1");
		assertEquals("11", parser.execute());
		parser.exit();
	}

	@Test
	public void unknownOrMissingLanguageIsRefused() throws Exception {
		// An unknown name and a missing attribute must each throw before any parser exists.
		Element conf = newElement("Script");
		conf.setAttribute("language", "Python");
		try {
			ScriptParserFactory.createParser(new XmlConfiguration(conf));
			fail();
		} catch (IllegalArgumentException expected) {
		}
		conf.removeAttribute("language");
		try {
			ScriptParserFactory.createParser(new XmlConfiguration(conf));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
