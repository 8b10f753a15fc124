/*
 * Adapts a DOM element to the configuration interfaces, acting as both the element view and its
 * own attribute view. Reads and writes go straight to the wrapped element, so all wrappers over
 * the same element see each other's changes. Child lookups wrap matching direct child elements in
 * new instances, and addChild copies another wrapper's element into this element's document.
 */
package jp.co.telranex.util.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML 要素による設定の実装。
 */
public class XmlConfiguration implements IConfiguration, IConfigAttributes {
	Element element;

	/**
	 * コンストラクタ。
	 * @param element XML 要素
	 */
	public XmlConfiguration(Element element) {
		this.element = element;
	}

	/**
	 * XML ファイルのルート要素から生成する。
	 * @param file XML ファイル
	 * @throws Exception 読み込みエラー
	 */
	public XmlConfiguration(File file) throws Exception {
		this(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
	}

	@Override
	public IConfigAttributes getAttributes() {
		return this;
	}

	@Override
	public String get(String name) {
		return get(name, null);
	}

	@Override
	public String get(String name, String def) {
		// hasAttribute separates a missing attribute, which yields def, from one set to an empty
		// string, which is returned as is.
		return element.hasAttribute(name) ? element.getAttribute(name) : def;
	}

	/*
	 * 直下のテキストを連結して返す。空白のみの場合は null。
	 */
	@Override
	public String get() {
		StringBuilder buf = new StringBuilder();
		// Only direct text and CDATA children count; text inside child elements is ignored. For
		// <a> x <b>y</b> z</a>, the joined " x  z" trims to "x  z".
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (isText(n))
				buf.append(n.getNodeValue());
		}
		String text = buf.toString().trim();
		return text.length() == 0 ? null : text;
	}

	/*
	 * 直下のテキストを置き換える。子要素は残す。
	 */
	@Override
	public void set(String text) {
		Node n = element.getFirstChild();
		while (n != null) {
			Node next = n.getNextSibling();
			if (isText(n))
				element.removeChild(n);
			n = next;
		}
		// Removing the old text nodes first keeps get from joining old and new text. The new node
		// is placed before any remaining child elements.
		element.insertBefore(element.getOwnerDocument().createTextNode(text), element.getFirstChild());
	}

	@Override
	public void setAttribute(String name, String value) {
		element.setAttribute(name, value);
	}

	@Override
	public Iterator<IConfiguration> getChilds(String name) {
		List<IConfiguration> list = new ArrayList<IConfiguration>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only direct children are matched, by exact node name; deeper descendants are not
			// searched.
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				list.add(new XmlConfiguration((Element) n));
		}
		return list.iterator();
	}

	/*
	 * 子要素の複製を追加する。
	 */
	@Override
	public void addChild(IConfiguration child) {
		// The child must be an XmlConfiguration. importNode deep-copies its element into this
		// document, so later edits to the source do not reach the copy.
		Element src = ((XmlConfiguration) child).element;
		element.appendChild(element.getOwnerDocument().importNode(src, true));
	}

	private static boolean isText(Node n) {
		return n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE;
	}
}
