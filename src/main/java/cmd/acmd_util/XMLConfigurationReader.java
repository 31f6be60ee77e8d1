/*
 * Reads a configuration file of nested XML elements into a tree of configuration groups and items.
 * Each element's TYPE attribute decides whether it becomes a group, whose element children are
 * read in turn, or an item holding its text. The element name becomes the member's identifier. The
 * document element is only a wrapper, and the first element inside it is the root group returned.
 * The constructor accepts a file that does not exist, but every read fails until it appears.
 */
package cmd.acmd_util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XMLConfigurationReader implements IConfigurationReader {
	public static final String ROOT_KEYWORD = "DocumentRoot";
	public static final String MEMBER_TYPE_ATTRIBUTE_KEYWORD = "TYPE";
	public static final String GROUP_TYPE_KEYWORD = "GROUP";
	public static final String ITEM_TYPE_KEYWORD = "ITEM";
	private String fileString_;
	private File xmlFile_;
	private boolean isValid_;

	public XMLConfigurationReader(String fileAbsNameString) throws IOException {
		super();
		isValid_ = false;
		fileString_ = new String();
		if (fileAbsNameString != null) {
			fileString_ = new String(fileAbsNameString);
			xmlFile_ = new File(fileString_);
			// openFile marks only an existing, readable regular file as valid; an existing file of
			// any other kind throws from here.
			openFile();
		} else
			throw new IOException("Unable to initialize XMLConfigurationReader: no valid file path or name given.");
	}

	/**
	 * Failure due to a missing or unreadable file or to invalid XML is
	 * indicated by a thrown <code>IOException</code>.
	 */
	public synchronized IConfigurationGroup ReadConfiguration()
			throws IOException {
		IConfigurationGroup configurationRoot = null;
		// The file is checked again so that one created after construction can still be read.
		if (!isValid_)
			openFile();

		if (isValid_) {
			DocumentBuilderFactory dbf;
			dbf = DocumentBuilderFactory.newInstance();

			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Element e = dbf.newDocumentBuilder().parse(xmlFile_)
						.getDocumentElement();
				// Whitespace text and comments before the first element are skipped; with no
				// element child, first stays null and the read fails into the IOException below.
				Node first = e.getFirstChild();
				while (first != null && !(first instanceof Element))
					first = first.getNextSibling();
				e = (Element) first;
				configurationRoot = readConfigurationGroup(e);
			} catch (Exception e) {
				throw new IOException(
						"XMLConfigurationReader.ReadConfiguration() "
								+ "unable to create xml document: "
								+ ExceptionUtilities
										.ExceptionStackTraceToString(e));
			}
		} else
			throw new IOException(
					"XMLConfigurationReader.ReadConfiguration() "
							+ "unable to create xml document: invalid target file <"
							+ fileString_ + "> specified.");
		return configurationRoot;
	}

	private IConfigurationMember readConfigurationMember(Element e) {
		IConfigurationMember configurationMember = null;
		if (e != null) {
			String memberType = e
					.getAttribute(MEMBER_TYPE_ATTRIBUTE_KEYWORD);
			// A missing attribute reads as an empty string, so a member that is neither GROUP nor
			// ITEM, in any letter case, becomes null and its group leaves it out.
			if (memberType.equalsIgnoreCase(GROUP_TYPE_KEYWORD))
				configurationMember = readConfigurationGroup(e);
			else if (memberType.equalsIgnoreCase(ITEM_TYPE_KEYWORD))
				configurationMember = readConfigurationItem(e);
		}
		return configurationMember;
	}

	private IConfigurationGroup readConfigurationGroup(Element e) {
		BaseConfigurationGroup group = new BaseConfigurationGroup(e.getNodeName());
		NodeList nl = e.getChildNodes();

		Node n = null;
		for (int index = 0; index < nl.getLength(); index++) {
			n = nl.item(index);
			if (!(n instanceof Element))
				continue;
			IConfigurationMember curMember = readConfigurationMember((Element) n);
			if (curMember != null) {
				try {
					// A member the group rejects with an IOException is dropped, and reading goes
					// on.
					group.AddConfigurationMember(curMember);
				} catch (IOException ioException) {
				}
			}
		}

		return group;
	}

	private IConfigurationItem readConfigurationItem(Element itemElement) {
		String value = new String();

		// Only a text first child counts: <port TYPE="ITEM">8080</port> gives item port with value
		// 8080, while an empty element, or one that starts with a comment, gives an empty value.
		Node valNode = (Node) itemElement.getFirstChild();
		if (valNode instanceof Text)
			value = ((Text) valNode).getNodeValue();

		return new BaseConfigurationItem(itemElement.getNodeName(), value);
	}

	private boolean openFile() throws IOException {
		isValid_ = false;
		if (xmlFile_.exists()) {
			if (!xmlFile_.isFile())
				throw new IOException("Unable to initialize XMLConfigurationReader: "
						+ fileString_ + " does not resolve to a useable file.");
			else if (!xmlFile_.canRead())
				throw new IOException("Unable to initialize XMLConfigurationReader: "
								+ fileString_ + " is not a readable file.");
			else
				isValid_ = true;
		}
		// If the file does not exist yet there is no way to read it
		return isValid_;
	}

}
