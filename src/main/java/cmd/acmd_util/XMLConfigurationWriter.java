/*
 * Writes a tree of configuration groups and items to an XML file in the layout
 * XMLConfigurationReader parses. The given root is placed inside a DocumentRoot element. Each
 * group becomes an element named by its identifier with TYPE GROUP, holding its members in
 * enumeration order. Each item becomes an element with TYPE ITEM, holding its value as text. The
 * document is built in memory and then serialized over the target file.
 */
package cmd.acmd_util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// This writer will access entire sets of data pieces (down to individual
// actual data value nodes) by nodal traversal of the tree

public class XMLConfigurationWriter implements IConfigurationWriter {
	public static final String ROOT_KEYWORD = "DocumentRoot";
	public static final String MEMBER_TYPE_ATTRIBUTE_KEYWORD = "TYPE";
	public static final String GROUP_TYPE_KEYWORD = "GROUP";
	public static final String ITEM_TYPE_KEYWORD = "ITEM";
	private File xmlFile_;
	private boolean isValid_;

	/**
	 * A missing file counts as valid because writing will create it; an existing one must be a
	 * writable regular file, or the constructor throws.
	 */
	public XMLConfigurationWriter(String fileNameString) throws IOException {
		super();
		isValid_ = false;
		if (fileNameString != null) {
			xmlFile_ = new File(fileNameString);
			if (xmlFile_.exists()) {
				if (!xmlFile_.isFile())
					throw new IOException("Unable to initialize XMLConfigurationWriter: "
									+ fileNameString
									+ " does not resolve to a useable file.");
				else if (!xmlFile_.canWrite())
					throw new IOException("Unable to initialize XMLConfigurationWriter: "
									+ fileNameString
									+ " is not a writeable file.");
				else
					isValid_ = true;
			} else
				isValid_ = true;
		} else
			throw new IOException("Unable to initialize XMLConfigurationWriter: no valid file path or name given.");
	}

	public synchronized void WriteConfiguration(IConfigurationGroup root)
			throws IOException {
		if (isValid_) {
			DocumentBuilderFactory dbf;
			dbf = DocumentBuilderFactory.newInstance();

			FileOutputStream fos = null;
			try {
				Document toWriteDocument = dbf.newDocumentBuilder().newDocument();
				Element configRoot = toWriteDocument.createElement(ROOT_KEYWORD);
				toWriteDocument.appendChild(configRoot);
				// A root group "Settings" holding item port = 8080 yields <DocumentRoot><Settings
				// TYPE="GROUP"><port TYPE="ITEM">8080</port></Settings></DocumentRoot>.
				writeConfigurationMember(root, toWriteDocument, configRoot);

				// Serialize the document to the file using a transformer
				TransformerFactory tFactory = TransformerFactory.newInstance();
				Transformer transformer = tFactory.newTransformer();
				DOMSource source = new DOMSource(toWriteDocument);
				// The file is opened only after the document is built, so a failure while
				// building, such as an identifier that is not a valid XML name, leaves the
				// existing file untouched.
				fos = new FileOutputStream(xmlFile_);
				StreamResult result = new StreamResult(fos);

				transformer.transform(source, result);

			} catch (Exception e) {
				throw new IOException("XMLConfigurationWriter.WriteConfiguration() "
								+ "unable to create xml document: "
								+ ExceptionUtilities
										.ExceptionStackTraceToString(e));
			} finally {
				// The stream is closed on success and on failure, and an error while closing is
				// ignored.
				try {
					if (fos != null)
						fos.close();
				} catch(Exception e) {
				}
			}
		} else
			throw new IOException("XMLConfigurationWriter.WriteConfiguration() "
							+ "unable to create xml document: "
							+ "invalid target file specified.");
	}

	/**
	 * Overloads are chosen at compile time, so this version checks the runtime type and calls the
	 * group or item overload. A member that is neither writes nothing, and one that is both is
	 * written as a group.
	 */
	private void writeConfigurationMember(IConfigurationMember member, Document toWriteDocument, Element parentElement) {
		if (member instanceof IConfigurationGroup)
			writeConfigurationMember((IConfigurationGroup) member, toWriteDocument, parentElement);
		else if (member instanceof IConfigurationItem)
			writeConfigurationMember((IConfigurationItem) member, toWriteDocument, parentElement);
	}

	private void writeConfigurationMember(IConfigurationGroup group, Document toWriteDocument, Element parentElement) {
		Element curGroup = toWriteDocument.createElement(group.GetConfigurationIdentifier());
		curGroup.setAttribute(MEMBER_TYPE_ATTRIBUTE_KEYWORD, GROUP_TYPE_KEYWORD);
		Enumeration configurations;
		configurations = group.GetAllConfigurationMembers();
		while (configurations.hasMoreElements())
			writeConfigurationMember(((IConfigurationMember) configurations.nextElement()), toWriteDocument, curGroup);

		// Finally, append all done for the group.
		parentElement.appendChild(curGroup);
	}

	private void writeConfigurationMember(IConfigurationItem item, Document toWriteDocument, Element parentElement) {
		Element curElement = toWriteDocument.createElement(item.GetConfigurationIdentifier());
		curElement.setAttribute(MEMBER_TYPE_ATTRIBUTE_KEYWORD, ITEM_TYPE_KEYWORD);
		curElement.appendChild(toWriteDocument.createTextNode(item.GetConfigurationValue()));
		parentElement.appendChild(curElement);
	}
}
