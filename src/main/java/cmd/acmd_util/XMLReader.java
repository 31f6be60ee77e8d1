/*
 * Static helpers for reading plain XML: parsing a file or byte array to its document element,
 * listing an element's element children, and collecting an element's own text. File input goes
 * through CheckFile first, so a missing or unreadable file gets its own message rather than a
 * parser error.
 */
package cmd.acmd_util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLReader {
	public static Element GetRoot(String fileSpec)
			throws IOException {
		if (fileSpec != null) {
			File xmlFile = new File(fileSpec);
			// Its IOException passes through unchanged, not wrapped in the parse message.
			CheckFile(xmlFile);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			Element rootElement;
			try {
				// Every parser failure, including a parser that rejects these feature settings, is
				// reported as one IOException carrying the stack trace text.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				rootElement = dbf.newDocumentBuilder().parse(xmlFile)
						.getDocumentElement();
			} catch (Exception e) {
				throw new IOException("XMLReader.Read: " +
						"Unable to create XML document: " + ExceptionUtilities.ExceptionStackTraceToString(e));
			}
			return rootElement;
		} else
			throw new IOException("XMLReader.Read: " +
					"filename argument is null.");
	}

	public static Element GetRoot(byte[] data)
			throws IOException {
		if (data != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			Element rootElement;
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				rootElement = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
			} catch (Exception e) {
				throw new IOException("XMLReader.Read: " +
						"Unable to create XML document: " + ExceptionUtilities.ExceptionStackTraceToString(e));
			}
			return rootElement;
		} else
			throw new IOException("XMLReader.Read: " +
					"data argument is null.");
	}

	/**
	 * Returns only direct element children in document order: for <a> <b/><!--c--><d/></a> the
	 * result is [b, d], and an element with no child elements gives an empty array.
	 */
	public static Element[] GetChildren(Element e) {
		NodeList nl = e.getChildNodes();
		Vector v = new Vector();
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
				v.add((Element) nl.item(i));
			}
		}
		Element[] element = new Element[v.size()];
		for (int i = 0; i < v.size(); i++) {
			element[i] = (Element) v.elementAt(i);
		}

		return element;
	}

	// Concatenates text, CDATA and entity reference content of the element
	public static String GetValue(Element e){
		StringBuffer sb= new StringBuffer();
		if (!e.hasChildNodes()){
			return ("");
		}
		NodeList nl= e.getChildNodes();
		// Only direct children are read, so text inside nested elements is left out:
		// <a>x<b>y</b>z</a> gives "xz".
		for (int i=0; i<nl.getLength(); i++) {
			Node n= nl.item(i);
			if (n.getNodeType()==Node.TEXT_NODE) {
				sb.append(n.getNodeValue());	
			}
			else if (n.getNodeType()==Node.CDATA_SECTION_NODE) {
				sb.append(n.getNodeValue());
			}
			else if (n.getNodeType()==Node.ENTITY_REFERENCE_NODE){
				sb.append(n.getTextContent());
			}
		}
		return sb.toString();
	}

	/**
	 * The checks run in this order so the message names the first problem found; a file that
	 * passes all three returns normally.
	 */
	public static void CheckFile(File f) throws IOException {
		if (!f.exists()) {
			throw new IOException(f.getAbsolutePath() + " does not exist.");
		}
		if (!f.isFile()) {
			throw new IOException(f.getAbsolutePath() + " is not a file.");
		}
		if (!f.canRead()) {
			throw new IOException("Cannot read " + f.getAbsolutePath());
		}
		return;
	}

}
