/*
 * Demonstrates the library from the command line. It first logs system information, then parses
 * the first argument as one syslog line and prints its fields. It then evaluates the second
 * argument as JavaScript through a parser built from an in-memory Script element and prints the
 * result.
 */
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.telranex.util.config.XmlConfiguration;
import jp.co.telranex.util.diag.SystemDiagnostics;
import jp.co.telranex.util.script.IScriptParser;
import jp.co.telranex.util.script.ScriptParserFactory;
import jp.co.telranex.util.syslog.SyslogMsg;

import org.w3c.dom.Element;

/**
 * ライブラリの使用例。
 * 引数: syslog の 1 行、JavaScript のテキスト
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// システム情報を CmnLogFactory のロガーへ出力する
		new SystemDiagnostics().displaySystemInfo();

		// The bytes are encoded in UTF-8 to match the charset name passed to SyslogMsg, and their
		// full length is given so the whole line is parsed.
		byte[] data = args[0].getBytes(StandardCharsets.UTF_8);
		SyslogMsg msg = new SyslogMsg(data, data.length, "UTF-8");
		System.out.println("facility=" + msg.getFacility() + " priority=" + msg.getPriority()
				+ " time=" + msg.getOrgTime() + " tag=" + msg.getTag()
				+ " ident=" + msg.getIdent() + " message=" + msg.getMessage());

		// <Script language="JavaScript">テキスト</Script> の設定で評価する
		Element conf = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Script");
		conf.setAttribute("language", "JavaScript");
		conf.setTextContent(args[1]);
		// The element carries only the language attribute and the script as its text.
		// XmlConfiguration exposes the attribute through get(name) and the text through get().
		IScriptParser parser = ScriptParserFactory.createParser(new XmlConfiguration(conf));
		System.out.println("script=" + parser.execute());
		parser.exit();
	}
}
