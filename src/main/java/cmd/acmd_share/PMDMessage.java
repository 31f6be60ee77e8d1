/*
 * Holds a PMD message: a list or action type, an optional spacecraft number, error code and
 * diagnostic, and a list of file records. It converts that state between a space-separated token
 * text and a CMD_MESSAGE XML tree. Text is read by InternalParse and written by GetMessageContent
 * or GetSimpleMessageContent; XML is written by ToXMLElement through buildXMLElement and read by
 * Parse(CMDElement). The init method gives every field its default, with "na" marking an absent
 * spacecraft number or diagnostic and an empty string an absent error code, and each writer skips
 * a field still at its default. Parse(CMDElement) calls init first and so replaces all state,
 * while InternalParse adds to whatever the object already holds.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

public class PMDMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage {
	/**
	 * Message type that init sets on the superclass for every instance.
	 */
	public static final String PMD_TOKEN = "PMD";
	public static final String ALL_TOKEN = "ALL";
	public static final String TYPE_TOKEN = "TYPE";
	public static final String UPDATE_TOKEN = "UPDATE";
	public static final String FILE_LIST_TOKEN = "FILELIST";
	/**
	 * InternalParse also accepts "FILE_NAME" as the marker that starts a file record.
	 */
	public static final String FILE_TOKEN = "FILE";
	
	/**
	 * These tokens, together with ALL, TYPE and UPDATE, are the values SetListType accepts as a
	 * list type.
	 */
	public static final String ADD_TOKEN = "ADD";
	public static final String REMOVE_TOKEN = "REMOVE";
	public static final String LOCK_TOKEN = "LOCK";
	public static final String UNLOCK_TOKEN = "UNLOCK";
	public static final String ERROR_TOKEN = "ERROR";
	public static final String IMPORT_ERROR_TOKEN = "IMPORT_ERROR";
	public static final String EXPORT_ERROR_TOKEN = "EXPORT_ERROR";
	public static final String REMOVE_ERROR_TOKEN = "REMOVE_ERROR";
	public static final String DOMUPDATE_ERROR_TOKEN = "DOMUPDATE_ERROR";
	public static final String DOMUPDATE_RESULT_TOKEN = "DOMUPDATE_RESULT";
	public static final String VERIFY_ERROR_TOKEN = "VERIFY_FILE_ERROR";
	public static final String IMPORT_RESULT_TOKEN = "IMPORT_RESULT";
	public static final String IMPORT_REDUNDANT_TOKEN = "IMPORT_REDUNDANT";
	public static final String EXPORT_RESULT_TOKEN = "EXPORT_RESULT";
	public static final String REMOVE_RESULT_TOKEN = "REMOVE_RESULT";
	public static final String VERIFY_RESULT_TOKEN = "VERIFY_FILE_RESULT";
	public static final String IMPORT_DONE_TOKEN = "IMPORT_DONE";
	public static final String EXPORT_DONE_TOKEN = "EXPORT_DONE";
	public static final String REMOVE_DONE_TOKEN = "REMOVE_DONE";
	public static final String VERIFY_DONE_TOKEN = "VERIFY_FILE_DONE";
	public static final String IMPORT_QUERY_TOKEN = "IMPORT_QUERY";
	public static final String IMPORT_QUERY_RESULT_TOKEN = "IMPORT_QUERY_RESULT";
	public static final String IMPORT_QUERY_ERROR_TOKEN = "IMPORT_QUERY_ERROR";
	/**
	 * Text token whose following token is the spacecraft number, both when parsing and when
	 * writing the text form.
	 */
	public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";

	// Error string elements.
	public static final String DIAGNOSTIC_TOKEN = "DIAGNOSTIC";
	/**
	 * Text token whose following token is the error code.
	 */
	public static final String ERROR_CODE_TOKEN = "ERRNO";
	public static final String CHECKSUM_COMPARISON_FAILURE_TOKEN = "CHECKSUM_MISMATCH";
	public static final String PRODUCT_CREATION_TIME_COMPARISON_FAILURE_TOKEN = "PCT_MISMATCH";
	public static final String INVALID_FILE_FAILURE_TOKEN = "FILE_INVALID";
	public static final String INVALID_PDU_RANGE_FAILURE_TOKEN = "PDU_RANGE_INVALID";
	
	// XML Elements
	public static final String PMD_RESULT_ELEMENT_NAME = "PMD_RESULT";
	public static final String PMD_RESULT_ACTION_ELEMENT_NAME = "PMD_RESULT_ACTION";
	public static final String ERROR_CODE_ELEMENT_NAME = "ERROR_CODE";
	public static final String SPACECRAFT_ID_ELEMENT_NAME = "SPACECRAFT_ID";
	public static final String DIAGNOSTIC_ELEMENT_NAME = "DIAGNOSTIC";
	public static final String PMD_FILE_RECORD_ELEMENT_NAME = "PMD_FILE_RECORD";
	
	private String spacecraftNumber_;
	private String listType_;				// Can be ALL, TYPE, etc.
	private String fileType_;				// Only present when list type is TYPE
	/**
	 * Every record added by this class is a FileRec, which is why buildXMLElement can cast each
	 * element to FileRec.
	 */
	private Vector pmfRecords_;				// File records contained in the message.
	private String errorCode_;
	private String diagnostic_;				// "na" if not provided.  use GetDiagnosticMessage()

	public PMDMessage() {
		init();
	}

	public PMDMessage(String messageString) {
		init();
		Parse(messageString);
	}
	
	/**
	 * No init call is needed here because Parse(CMDElement) calls init before reading anything.
	 */
	public PMDMessage(CMDElement element) throws IllegalArgumentException {		
		Parse(element);
	}

	/** Overriding method to print out PMD Message. */
	public String GetMessageContent() {
		String rtnMessage = new String(super.GetMessageContent());
				
		// Import query result and error messages put the list type before the spacecraft number;
		// all others put the spacecraft number first and, for TYPE, append the file type. For
		// example, spacecraft "42", list type TYPE, file type "EVR", no records, no error code and
		// no diagnostic give the superclass content followed by " SCN 42 TYPE EVR".
		if (listType_.equals(IMPORT_QUERY_RESULT_TOKEN) || listType_.equals(IMPORT_QUERY_ERROR_TOKEN)) {
			rtnMessage += " " + listType_;
			if (!spacecraftNumber_.equalsIgnoreCase("na"))
				rtnMessage += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;
		} else {
			if (!spacecraftNumber_.equalsIgnoreCase("na"))
				rtnMessage += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;
			rtnMessage += " " + listType_;
			if (listType_.equalsIgnoreCase(TYPE_TOKEN))
				rtnMessage += " " + fileType_;	
		}

		// A single FILELIST marker precedes the records, each written by its own ToString, so an
		// empty list writes no marker at all.
		if (pmfRecords_.size() > 0) {
			rtnMessage += " " + FILE_LIST_TOKEN;
			for (int i = 0; i < pmfRecords_.size(); ++i)
				rtnMessage += " " + ((IRecord)pmfRecords_.elementAt(i)).ToString();
		}

		if (errorCode_.length() > 0)
			rtnMessage += " " + ERROR_CODE_TOKEN + " " + errorCode_;

		// The diagnostic is wrapped in double quotes, matching the double-quote delimiter that
		// InternalParse passes to FormNextToken when it reads a diagnostic.
		if (!diagnostic_.equalsIgnoreCase("na"))
			rtnMessage += " " + DIAGNOSTIC_TOKEN + " " + "\"" + diagnostic_ + "\""; 
		
		return rtnMessage;
	}

	/** Method to print out PMD Message without adding quotations around the diagnostic message. */
	public String GetSimpleMessageContent() {
		// Any change to the field order in GetMessageContent has to be repeated here, since the
		// two bodies differ only in the quoting of the diagnostic.
		String rtnMessage = new String(super.GetMessageContent());
				
		if (listType_.equals(IMPORT_QUERY_RESULT_TOKEN) || listType_.equals(IMPORT_QUERY_ERROR_TOKEN)) {
			rtnMessage += " " + listType_;
			if (!spacecraftNumber_.equalsIgnoreCase("na"))
				rtnMessage += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;
		} else {
			if (!spacecraftNumber_.equalsIgnoreCase("na"))
				rtnMessage += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;
			rtnMessage += " " + listType_;
			if (listType_.equalsIgnoreCase(TYPE_TOKEN))
				rtnMessage += " " + fileType_;	
		}

		if (pmfRecords_.size() > 0) {
			rtnMessage += " " + FILE_LIST_TOKEN;
			for (int i = 0; i < pmfRecords_.size(); ++i)
				rtnMessage += " " + ((IRecord)pmfRecords_.elementAt(i)).ToString();
		}

		if (errorCode_.length() > 0)
			rtnMessage += " " + ERROR_CODE_TOKEN + " " + errorCode_;

		if (!diagnostic_.equalsIgnoreCase("na"))
			rtnMessage += " " + DIAGNOSTIC_TOKEN + " " + diagnostic_; 
		
		return rtnMessage;
	}
	
	/**
	 * Records are appended in call order, which is the order both the text and the XML output list
	 * them in.
	 */
	public void AddOneFilesInfo(FileRec fileRecord) {
		pmfRecords_.add(fileRecord);
	}

	public void SetSpacecraftNumber(String spacecraftNumber) {
		// Passing null throws NullPointerException from the String copy constructor; setting "na"
		// restores the no-spacecraft state.
		spacecraftNumber_ = new String(spacecraftNumber);
	}
	
	public String GetSpacecraftNumber(){
		return new String(spacecraftNumber_);
	}

	public String GetListType() {
		return listType_;
	}

	public String GetFileType() {
		return fileType_;
	}
	
	public void SetErrorCode(String newErrorCode) {
		// Stored without a copy or check; an empty string means no error code, and null would make
		// the output methods fail when they call length() on it.
		errorCode_ = newErrorCode;
	}
	
	public String GetErrorCode() {
		return errorCode_;
	}
	
	/** Returns a copy of the file records contained in the message. */
	public Vector GetFilesInfo() {
		// Vector.clone is shallow: the caller gets its own list, so adding or removing entries
		// leaves this message unchanged, but the FileRec objects themselves are shared.
		return (Vector) pmfRecords_.clone();
	}
	 
	public String GetDiagnosticMessage() {
		// Returns an empty string rather than the "na" marker when no diagnostic is set, with the
		// marker matched regardless of case.
		String rtnValue = new String();
		if (!diagnostic_.equalsIgnoreCase("na"))
			rtnValue = new String(diagnostic_);
		
		return rtnValue;
	}
	
	/**Sets the Message-ID*/
	public void SetMessageId(String messageId) {
		setMessageId(messageId);
	}
	
	public boolean SetListType(String newListType) {
		boolean isValidListType = false;
		// Matching is done on an upper-cased copy, so "add" and "Add" are accepted, but the value
		// stored is the caller's text in its original case. A null argument throws
		// NullPointerException on toUpperCase.
		String upperNewListType = newListType.toUpperCase();
		if (upperNewListType.equals(UPDATE_TOKEN) ||
				upperNewListType.equals(ALL_TOKEN) ||
				upperNewListType.equalsIgnoreCase(ADD_TOKEN) ||
				upperNewListType.equals(REMOVE_TOKEN) ||
				upperNewListType.equals(TYPE_TOKEN) ||
				upperNewListType.equals(LOCK_TOKEN) || 
				upperNewListType.equals(ERROR_TOKEN) ||
				upperNewListType.equals(IMPORT_ERROR_TOKEN) ||
				upperNewListType.equals(EXPORT_ERROR_TOKEN) ||
				upperNewListType.equals(REMOVE_ERROR_TOKEN) ||
				upperNewListType.equals(DOMUPDATE_ERROR_TOKEN) ||
				upperNewListType.equals(DOMUPDATE_RESULT_TOKEN) ||
				upperNewListType.equals(VERIFY_ERROR_TOKEN) ||
				upperNewListType.equals(IMPORT_RESULT_TOKEN) ||
				upperNewListType.equals(IMPORT_REDUNDANT_TOKEN) ||
				upperNewListType.equals(EXPORT_RESULT_TOKEN) ||
				upperNewListType.equals(REMOVE_RESULT_TOKEN) ||
				upperNewListType.equals(VERIFY_RESULT_TOKEN) ||
				upperNewListType.equals(IMPORT_DONE_TOKEN) ||
				upperNewListType.equals(EXPORT_DONE_TOKEN) ||
				upperNewListType.equals(REMOVE_DONE_TOKEN) ||
				upperNewListType.equals(VERIFY_DONE_TOKEN) ||
				upperNewListType.equals(UNLOCK_TOKEN) ||
				upperNewListType.equals(IMPORT_QUERY_TOKEN) ||
				upperNewListType.equals(IMPORT_QUERY_RESULT_TOKEN) ||
				upperNewListType.equals(IMPORT_QUERY_ERROR_TOKEN)) {
			listType_ = new String(newListType);
			isValidListType = true;
		}
		
		// When no token matches, false is returned and the previous list type is kept.
		return isValidListType;
	}

	private void init() {
		setMessageType(PMD_TOKEN);
		// "na" marks an absent spacecraft number and diagnostic; every output method and
		// Parse(CMDElement) test for this marker.
		spacecraftNumber_ = new String("na");
		// An empty list type is what lets Parse(CMDElement) accept the first action element.
		listType_ = new String();
		fileType_ = new String();
		pmfRecords_ = new Vector();
		errorCode_ = new String();
		diagnostic_ = new String("na");
	}

	/** This method parses the string, updating the object. */
	public void InternalParse(String messageString) {
		// Tokens can come in any order; a token is tried as a list type only until one is
		// accepted, and tokens that match nothing are skipped.
		ParsingString messageStr = new ParsingString(messageString);
		String token;
		boolean gotListType = false;
		try {
			while (messageStr.parsePosition < messageStr.length()) {
				token = messageStr.FormNextToken();
				// Because of the short-circuit, SetListType is not called once a list type is set,
				// so a later token such as ADD cannot replace it and falls through the remaining
				// checks unmatched.
				if (!gotListType && SetListType(token)) {
					gotListType = true;
					// For example, "SCN 42 TYPE EVR" first sets spacecraftNumber_ to "42", since
					// SCN is not a list type, then accepts TYPE as the list type and takes EVR as
					// the file type.
					if (GetListType().equalsIgnoreCase(TYPE_TOKEN)) {
						fileType_ = messageStr.FormNextToken();
					}
					if (token.equalsIgnoreCase(ERROR_TOKEN)) {
						// An ERROR list type is followed directly by its diagnostic, read with the
						// double-quote character given as delimiter.
						diagnostic_ = messageStr.FormNextToken('"');
					}
				} else if (token.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN)) {
					spacecraftNumber_ = messageStr.FormNextToken();
				} else if (token.equalsIgnoreCase(ERROR_CODE_TOKEN)) {
					errorCode_ = messageStr.FormNextToken();
				} else if (token.equalsIgnoreCase(DIAGNOSTIC_TOKEN)) {
					diagnostic_ = messageStr.FormNextToken('"');
				} else if (token.equalsIgnoreCase(FILE_LIST_TOKEN)) {
					// The file list marker itself carries no data.
				} else if (token.equalsIgnoreCase(FILE_TOKEN) || token.equalsIgnoreCase("FILE_NAME")) {
					// The FileRec is built from the same ParsingString, at the position just after
					// the FILE or FILE_NAME marker.
					pmfRecords_.add(new FileRec(messageStr));
				}
			}
			// Without a list type any file records read are discarded, while the other fields
			// already set are kept. This step is skipped when a token read throws
			// NoSuchElementException, which ends parsing quietly with whatever was read so far.
			if (!gotListType) {
				pmfRecords_.clear();
			}

		} catch (NoSuchElementException ex) {
			// Indicates end of list.  Do nothing.
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// XML Methods.
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	protected void buildXMLElement(CMDElement rootElement) {
		CMDElement messageElement;
		CMDElement resultElement;
		CMDElement actionElement;
		CMDElement spacecraftIdElement;
		CMDElement errorCodeElement;
		CMDElement diagnosticElement;

		// Add message-id, bcds-id, cfdp-svr-id to XML element.
		String messageId = super.GetMessageId().toString();
		// Each common id is written only when non-empty and not the "na" marker, ignoring case.
		if ((messageId != null) && (messageId.length() > 0) && (!messageId.equalsIgnoreCase("na"))) {
			messageElement = new CMDElement("MESSAGE_ID");
			messageElement.setText(messageId);
			rootElement.addContent(messageElement);
		}
		
		String bcDssId = super.GetBcDssId().toString();
		if ((bcDssId != null) && (bcDssId.length() > 0) && (!bcDssId.equalsIgnoreCase("na"))) {
			messageElement = new CMDElement("BC_DSS_ID");
			messageElement.setText(bcDssId);
			rootElement.addContent(messageElement);
		}

		String cfdpServerId = super.GetCfdpServerId().toString();
		if ((cfdpServerId != null) && (cfdpServerId.length() > 0) && (!cfdpServerId.equalsIgnoreCase("na"))) {
			messageElement = new CMDElement("CFDP_SERVER_ID");
			messageElement.setText(cfdpServerId);
			rootElement.addContent(messageElement);
		}
		
		// For each item in the message, add it to the XML element.
		//  1 - add result element wrapper.
		resultElement = new CMDElement(PMD_RESULT_ELEMENT_NAME);
		// The result wrapper is attached before its children are added; the action element is
		// always written, even when the list type is empty.
		rootElement.addContent(resultElement);
		
		//  2 - add action element.
		actionElement = new CMDElement(PMD_RESULT_ACTION_ELEMENT_NAME);
		actionElement.setText(listType_);
		resultElement.addContent(actionElement);
		
		//  3 - add spacecraft id element.
		if (!spacecraftNumber_.equals("na")) {
			spacecraftIdElement = new CMDElement(SPACECRAFT_ID_ELEMENT_NAME);
			spacecraftIdElement.setText(spacecraftNumber_);
			resultElement.addContent(spacecraftIdElement);
		}
		
		// 4 - add error code element.
		if (errorCode_.length() > 0) {
			errorCodeElement = new CMDElement(ERROR_CODE_ELEMENT_NAME);
			errorCodeElement.setText(errorCode_);
			resultElement.addContent(errorCodeElement);
		}
		
		// 5 - add diagnostics element.
		if (!diagnostic_.equals("na")) {
			diagnosticElement = new CMDElement(DIAGNOSTIC_ELEMENT_NAME);
			diagnosticElement.setText(diagnostic_);
			resultElement.addContent(diagnosticElement);
		}

		// 6 - add file records to the elements.
		if (pmfRecords_.size() > 0) {
			// Records come after the other children; Parse(CMDElement) matches children by name,
			// so it reads them back in any order.
			for (int i = 0; i < pmfRecords_.size(); ++i)
				resultElement.addContent(((FileRec)pmfRecords_.elementAt(i)).ToXMLElement());
		}
	}

	/**
	 * Returns this object as an XML element.
	 */
	public CMDElement ToXMLElement() {
		// Parse(CMDElement) expects the element that
		// CMDXMLParsingUtilities.ParseCommonMessageElements returns for such a root to be named
		// PMD_RESULT.
		CMDElement rootElement = new CMDElement("CMD_MESSAGE");
		buildXMLElement(rootElement);
		return rootElement;
	}

	/**
	 * Parse the XML element updating the object.
	 */
	public void Parse(CMDElement messageElement) throws IllegalArgumentException {
		CMDElement subElement;
		CMDElement pmdResultElement;
		String subElementName;
		int listTypeTagFound;
		// The two counters rise together, since each is incremented only when the first valid
		// action element is accepted.
		int listTypeTagCount = 0;
		List children;
		
		// Init/Parse message and results wrapper elements.
		init();
		
		// Parse any message elements common to all messages.
		StringBuffer messageIdBuffer = new StringBuffer();
		StringBuffer bcDssIdBuffer = new StringBuffer();
		StringBuffer cfdpServerIdBuffer = new StringBuffer();
		// The three id buffers are filled by the utility and copied to the superclass only when
		// non-empty, so absent ids keep their defaults.
		pmdResultElement = CMDXMLParsingUtilities.ParseCommonMessageElements(messageElement, messageIdBuffer, 
				bcDssIdBuffer, cfdpServerIdBuffer);
		if (messageIdBuffer.length() > 0) {
			setMessageId(messageIdBuffer.toString());
		}
		if (bcDssIdBuffer.length() > 0) {
			SetBcDssId(bcDssIdBuffer.toString());
		}
		if (cfdpServerIdBuffer.length() > 0) {
			SetCfdpServerId(cfdpServerIdBuffer.toString());
		}

		if (pmdResultElement.getName().equals(PMD_RESULT_ELEMENT_NAME)) {
			
			// For each tag contained in the message element, update the object.
			listTypeTagFound = 0;
			children = pmdResultElement.getChildren();
			Iterator i = children.iterator();
			while (i.hasNext()) {
				Object element = i.next();
				// Non-element children, such as text between tags, are skipped.
				if (element instanceof CMDElement) {
					subElement = (CMDElement)element;
					subElementName = subElement.getName();
					// Action, spacecraft id, error code and diagnostic are each accepted once: the
					// guard tests that the field still holds its init default, so a repeat falls
					// to the else branch and throws. An action whose text is not a valid list type
					// also throws. An ERROR_CODE with empty text leaves errorCode_ empty, so a
					// second ERROR_CODE is then still accepted.
					if (subElementName.equals(PMD_RESULT_ACTION_ELEMENT_NAME) &&
							listTypeTagFound == 0 && listType_.length() <= 0 &&
							SetListType(subElement.getText())) {
						listTypeTagFound++;
						listTypeTagCount++;
					} else if (subElementName.equals(SPACECRAFT_ID_ELEMENT_NAME) && spacecraftNumber_.equals("na")) {
						spacecraftNumber_ = subElement.getText();
					} else if (subElementName.equals(ERROR_CODE_ELEMENT_NAME) && errorCode_.length() <= 0) {
						errorCode_ = subElement.getText();
					} else if (subElementName.equals(DIAGNOSTIC_ELEMENT_NAME) && diagnostic_.equals("na")) {
						diagnostic_ = subElement.getText();
					} else if (subElementName.equals(PMD_FILE_RECORD_ELEMENT_NAME)) {
						FileRec newFileRec = new FileRec();
						newFileRec.Parse(subElement);
						pmfRecords_.add(newFileRec);
					} else {
						throw new IllegalArgumentException("PMDMessage.Parse(CMDElement) element contains bad element name or duplicate element " +
								subElementName);
					}
				}
			}
			
			// Records are cleared before the exception below, so a caller that catches it sees a
			// message with no file records.
			if (listTypeTagFound == 0) {
				pmfRecords_.clear();
			}
			
			// Test if found a List Type tag.  If not fail parse.
			if (listTypeTagCount < 1)
				throw new IllegalArgumentException("PMDMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");

			
		} else {
			// A missing PMD_RESULT wrapper fails the parse after init has run and the common ids
			// have already been applied.
			throw new IllegalArgumentException("PMDMessage.Parse(CMDElement) message type in element is " +
					pmdResultElement.getName() + " rather than " + PMD_RESULT_ELEMENT_NAME + " - unable to parse.");		
		}
	}
}
