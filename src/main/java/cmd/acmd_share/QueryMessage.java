/*
 * Represents a query directive: a query type such as QUEUE, PMD or RAD_LIST, plus optional
 * qualifiers (spacecraft number, role, request and session ids, a staged-file GET pair and a PMD
 * target). InternalParse reads the space-separated text form and GetMessageContent writes it.
 * buildXMLElement, called through ToXMLElement, writes the XML QUERY element, and
 * Parse(CMDElement) reads it. init sets the type token to QUERY and every field to an empty
 * string; both parse paths rely on that reset because they test fields for emptiness rather than
 * null.
 */
package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Translates and encodes query messages.
 *
 */

public class QueryMessage   extends DirectiveMessage
									  implements ICMDXMLMessage {
	/**
	 * Keywords of the text form; InternalParse matches them after uppercasing each token, and the
	 * type keywords are also the accepted text of the XML TYPE element.
	 */
	public static final String QUERY_TOKEN         = "QUERY";
	public static final String TYPE_TOKEN          = "TYPE";
	public static final String QUEUE_TOKEN         = "QUEUE";
	public static final String PMD_TOKEN           = "PMD";
	public static final String CONNECTION_TOKEN    = "CONN";
	public static final String RADIATION_TOKEN     = "RADN";
	public static final String PARAMETERS_TOKEN    = "PARAMS";
	public static final String SCHEDULE_TOKEN      = "SCHEDULE";
	public static final String ALL_TOKEN           = "ALL";
	public static final String SPACECRAFT_NUMBER_TOKEN    = "SCN";
	public static final String ROLE_ID_TOKEN       = "ROLE_ID";
	public static final String REQUEST_ID_TOKEN    = "REQUEST_ID";
	public static final String SESSION_ID_TOKEN    = "SESSION_ID";
	public static final String CONFIGURATION_TOKEN = "CONFIGURATION";
	public static final String CONN_LIST_TOKEN     = "CONN_LIST";
	public static final String CONN_ALL_LIST_TOKEN = "CONN_ALL_LIST";
	public static final String RAD_MODE_TOKEN      = "RAD_MODE";
	public static final String ROLE_POOL_TOKEN     = "ROLE_POOL";
	public static final String ALL_RAD_LIST_TOKEN  = "ALL_RAD_LIST";
	public static final String BIT_RATE_TOKEN      = "BIT_RATE";
	public static final String RAD_LIST_TOKEN      = "RAD_LIST";
	public static final String CMD_MOD_TOKEN	   = "CMD_MOD";
	public static final String CMG_MODE_TOKEN	   = "CMG_MODE";
	public static final String RANGE_MOD_TOKEN	   = "RANGE_MOD";
	public static final String PROD_STATUS_TOKEN = "PROD_STATUS";

	/**
	 * STAGED_FILE_GET is a query type, while each of the three GET_ tokens names the kind of
	 * selection and takes the next token as its value.
	 */
	public static final String STAGED_FILE_GET_TOKEN    = "STAGED_FILE_GET";
	public static final String GET_ALL_TOKEN    = "GET_ALL";
	public static final String GET_GROUP_TOKEN  = "GET_GROUP";
	public static final String GET_FILE_TOKEN   = "GET_FILE";


	// Tokens for XML
	public static final String QUERY_ELEMENT_NAME = "QUERY";
	/**
	 * These mirror the text keywords one for one, so the same spelling is used in both forms.
	 */
	private static final String TYPE_ELEMENT_NAME       = "TYPE";
	private static final String ROLE_ID_ELEMENT_NAME    = "ROLE_ID";
	private static final String REQUEST_ID_ELEMENT_NAME = "REQUEST_ID";
	private static final String SESSION_ID_ELEMENT_NAME = "SESSION_ID";
	private static final String QUEUE_ELEMENT_NAME      = "QUEUE";
	private static final String PMD_ELEMENT_NAME        = "PMD";
	private static final String CONNECTION_ELEMENT_NAME = "CONN";
	private static final String RADIATION_ELEMENT_NAME  = "RADN";
	private static final String PARAMETERS_ELEMENT_NAME = "PARAMS";
	private static final String SCHEDULE_ELEMENT_NAME   = "SCHEDULE";
	private static final String ALL_ELEMENT_NAME        = "ALL";
	private static final String CONFIGURATION_ELEMENT_NAME = "CONFIGURATION";
	private static final String CONN_LIST_ELEMENT_NAME     = "CONN_LIST";
	private static final String CONN_ALL_LIST_ELEMENT_NAME = "CONN_ALL_LIST";
	private static final String RAD_MODE_ELEMENT_NAME      = "RAD_MODE";
	private static final String ROLE_POOL_ELEMENT_NAME     = "ROLE_POOL";
	private static final String ALL_RAD_LIST_ELEMENT_NAME  = "ALL_RAD_LIST";
	private static final String BIT_RATE_ELEMENT_NAME      = "BIT_RATE";
	private static final String RAD_LIST_ELEMENT_NAME      = "RAD_LIST";
	private static final String CMD_MOD_ELEMENT_NAME	   = "CMD_MOD";
	private static final String CMG_MODE_ELEMENT_NAME	   = "CMG_MODE";
	private static final String RANGE_MOD_ELEMENT_NAME	   = "RANGE_MOD";
	private static final String PROD_STATUS_ELEMENT_NAME = "PROD_STATUS";

	public static final String STAGED_FILE_GET_ELEMENT_NAME    = "STAGED_FILE_GET";
	public static final String GET_ALL_ELEMENT_NAME    = "GET_ALL";
	public static final String GET_GROUP_ELEMENT_NAME  = "GET_GROUP";
	public static final String GET_FILE_ELEMENT_NAME   = "GET_FILE";

	private static final String SPACECRAFT_NUMBER_ELEMENT_NAME = "SCN";

    // The query type.
    private String queryType_;
	/**
	 * Bare target for PMD queries. GetMessageContent appends it after every keyword;
	 * buildXMLElement writes it as a PMD element.
	 */
	private String pmdQueryTarget_;

	// Other data that varies depending on the query type.
	private String spacecraftNumber_;
	/**
	 * Each qualifier stays an empty string while absent, and that emptiness is what leaves it out
	 * of both output forms.
	 */
	private String roleId_;
	private String requestId_;
	private String sessionId_;
	private String stagedFileGetValue_;
	private String stagedFileGetType_;


    /**
     * Initiates a QueryMessage.
     */
    public QueryMessage(boolean ignored, String pQueryType) {
        init();
		// The type is stored trimmed and is not checked against the recognized types; a null type
		// throws NullPointerException at trim.
		queryType_ = new String(pQueryType.trim());
    }

    /**
     * Creates a QueryMessage from a string.
     */
    public QueryMessage(String pQueryMessage) {
        init();
		Parse(pQueryMessage);
    }

    /**
     * Creates a QueryMessage from a CMDElement.
     */
    public QueryMessage(CMDElement cmdElement)
		throws IllegalArgumentException {
		// init is not called here because Parse(CMDElement) calls it first.
		Parse(cmdElement);
    }

    /**
     * Creates a string.
     * @return a string describing the object.
     */
    public String GetMessageContent() {
        String returnValue;

        // Each non-empty qualifier follows the type as keyword and value; type RAD_LIST with role
        // id 4 and request id 9 yields the header followed by " RAD_LIST ROLE_ID 4 REQUEST_ID 9".
        // Unlike buildXMLElement, this writes the qualifiers for every query type.
        returnValue = new String(super.GetMessageContent() + " " + queryType_);
		if ( spacecraftNumber_.length() > 0 ) {
			returnValue += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;
		}
		if ( roleId_.length() > 0 ) {
			returnValue += " " + ROLE_ID_TOKEN + " " + roleId_;
		}
		if ( requestId_.length() > 0 ) {
			returnValue += " " + REQUEST_ID_TOKEN + " " + requestId_;
		}
		if ( sessionId_.length() > 0 ) {
			returnValue += " " + SESSION_ID_TOKEN + " " + sessionId_;
		}

		// The staged-file pair is written as the GET_ keyword itself followed by its value, and
		// only when both halves are set.
		if ( (stagedFileGetType_.length() > 0) &&
			 (stagedFileGetValue_.length() > 0) ) {
			returnValue += " " + stagedFileGetType_ + " " + stagedFileGetValue_;
		}
		// The PMD target has no keyword; InternalParse reads it back as an unrecognized token that
		// appears once the type is PMD.
		if ( queryType_.equals(PMD_TOKEN) ) {
			returnValue += " " + pmdQueryTarget_;
		}

        return(returnValue);
    }
	

    /**
     * Returns the query type.
     */
    public String GetQueryType() {
        return(new String(queryType_));
    }
	
    /**
     * Returns the PMD query target.
     */
    public String GetPMDQueryTarget() {
        return(new String(pmdQueryTarget_));
    }


    /**
     * Assigns the PMD query target.
     */
    public void SetPMDQueryTarget(String pPMDQueryTarget) {
		// A null target is ignored and the previous value kept, so this field never becomes null.
		if ( pPMDQueryTarget != null ) {
			pmdQueryTarget_ = pPMDQueryTarget;
		}
    }

    /**
     * Returns the spacecraftNumber value.
     */
	public String GetSpacecraftNumber() {
		return(new String(spacecraftNumber_));
	}
	
    /**
     * Assigns the spacecraftNumber value.
     */
    public void SetSpacecraftNumber(String pSpacecraftNumber) {
		// Unlike SetPMDQueryTarget, these setters pass the argument to the String constructor, so
		// a null argument throws NullPointerException instead of being ignored.
		spacecraftNumber_ = new String(pSpacecraftNumber);
	}

    /**
     * Returns the roleId value.
     */
	public String GetRoleId() {
		return(new String(roleId_));
	}
	
    /**
     * Assigns the roleId value.
     */
    public void SetRoleId(String pRoleId) {
		roleId_= new String(pRoleId);
	}

	
    /**
     * Returns the requestId value.
     */
	public String GetRequestId() {
		return(new String(requestId_));
	}
	
    /**
     * Assigns the requestId value.
     */
    public void SetRequestId(String pRequestId) {
		requestId_ = new String(pRequestId);
	}

	
    /**
     * Returns the sessionId value.
     */
	public String GetSessionId() {
		return(new String(sessionId_));
	}
	
    /**
     * Assigns the sessionId value.
     */
    public void SetSessionId(String pSessionId) {
		sessionId_ = new String(pSessionId);
	}

    /**
     * Returns the stagedFileGetType value.
     */
	public String GetStagedFileGetType() {
		return(new String(stagedFileGetType_));
	}
	
    /**
     * Assigns the stagedFileGetType value.
     */
    public void SetStagedFileGetType(String pStagedFileGetType) {
		stagedFileGetType_ = new String(pStagedFileGetType);
	}

    /**
     * Returns the stagedFileGetValue value.
     */
	public String GetStagedFileGetValue() {
		return(new String(stagedFileGetValue_));
	}
	
    /**
     * Assigns the stagedFileGetValue value.
     */
    public void SetStagedFileGetValue(String pStagedFileGetValue) {
		stagedFileGetValue_ = new String(pStagedFileGetValue);
	}

    /**
     * Assigns the query to a string.
     */
    public void InternalParse(String message) {
        StringTokenizer pointTokens;
        String          nextPoint;

		// A recognized query type sets the query type; keyword tokens
		// take the following token as their value.
        pointTokens = new StringTokenizer(message);
        nextPoint = null;

        while (pointTokens.hasMoreTokens()) {
            // Tokens are uppercased before matching, so keywords match in any case, while values
            // read with nextToken keep their case.
            nextPoint = pointTokens.nextToken().toUpperCase();
			if ( nextPoint.equals(QUEUE_TOKEN) ||
				 nextPoint.equals(CONNECTION_TOKEN) ||
				 nextPoint.equals(RADIATION_TOKEN) ||
				 nextPoint.equals(PARAMETERS_TOKEN) ||
				 nextPoint.equals(SCHEDULE_TOKEN) ||
				 nextPoint.equals(ALL_TOKEN) ||
				 nextPoint.equals(PMD_TOKEN) ||
				 nextPoint.equals(CONFIGURATION_TOKEN) ||
				 nextPoint.equals(CONN_LIST_TOKEN) ||
				 nextPoint.equals(CONN_ALL_LIST_TOKEN) ||
				 nextPoint.equals(RAD_MODE_TOKEN) ||
				 nextPoint.equals(ROLE_POOL_TOKEN) ||
				 nextPoint.equals(ALL_RAD_LIST_TOKEN) ||
				 nextPoint.equals(BIT_RATE_TOKEN) ||
				 nextPoint.equals(RAD_LIST_TOKEN) ||
				 nextPoint.equals(CMD_MOD_TOKEN ) ||
				 nextPoint.equals(CMG_MODE_TOKEN  ) ||
				 nextPoint.equals(RANGE_MOD_TOKEN ) ||
				 nextPoint.equals(PROD_STATUS_TOKEN) ||
				 nextPoint.equals(STAGED_FILE_GET_TOKEN) ) {
				// A later type token replaces an earlier one.
				queryType_ = nextPoint;
			} else if ( nextPoint.equals(SPACECRAFT_NUMBER_TOKEN) ) {
				// A keyword takes the next token as its value; a keyword at the end of the string
				// makes nextToken throw NoSuchElementException.
				spacecraftNumber_ = pointTokens.nextToken();
			} else if ( nextPoint.equals(ROLE_ID_TOKEN) ) {
				roleId_ = pointTokens.nextToken();
			} else if ( nextPoint.equals(REQUEST_ID_TOKEN) ) {
				requestId_ = pointTokens.nextToken();
			} else if ( nextPoint.equals(SESSION_ID_TOKEN) ) {
				sessionId_ = pointTokens.nextToken();
			} else if ( nextPoint.equals(GET_ALL_TOKEN) ||
						nextPoint.equals(GET_GROUP_TOKEN) ||
						nextPoint.equals(GET_FILE_TOKEN) ) {
				// A GET_ token records the selection kind and its value but does not set the query
				// type.
				stagedFileGetType_ = nextPoint;
				stagedFileGetValue_ = pointTokens.nextToken();
			} else if ( queryType_.equals(PMD_TOKEN) ) {
				// Only unrecognized tokens read after the type became PMD reach here; they are
				// stored uppercased, and the last one wins. Under other types such tokens are
				// dropped.
				pmdQueryTarget_ = nextPoint;
			}
        }
    }

    /**
     * Writes the QUERY element. TYPE is always written, and SCN whenever it is set. ROLE_ID is
     * written only for RAD_LIST, ALL_RAD_LIST and ROLE_POOL, REQUEST_ID only for RAD_LIST,
     * SESSION_ID only for CONN_LIST, the staged-file pair only for STAGED_FILE_GET, and the PMD
     * target only for PMD. Values set
     * for other types are not carried into the XML.
     */
    protected void buildXMLElement(CMDElement xmlData) {
		CMDElement  QueryGroupElement;
		CMDElement  childElement;

		QueryGroupElement = new CMDElement( QUERY_ELEMENT_NAME );
		xmlData.addContent(QueryGroupElement);

		childElement = new CMDElement( TYPE_ELEMENT_NAME );
		childElement.setText(queryType_);
		QueryGroupElement.addContent(childElement);

		if ( spacecraftNumber_.equals("") == false ) {
			childElement = new CMDElement( SPACECRAFT_NUMBER_ELEMENT_NAME );
			childElement.setText(spacecraftNumber_);
			QueryGroupElement.addContent(childElement);
		}

		if ( queryType_.equals(RAD_LIST_TOKEN) ||
			 queryType_.equals(ALL_RAD_LIST_TOKEN) ||
			 queryType_.equals(ROLE_POOL_TOKEN) ) {
			if ( roleId_.equals("") == false ) {
				childElement = new CMDElement( ROLE_ID_ELEMENT_NAME );
				childElement.setText(roleId_);
				QueryGroupElement.addContent(childElement);
			}
		}

		if ( queryType_.equals(RAD_LIST_TOKEN) ) {
			if ( requestId_.equals("") == false ) {
				childElement = new CMDElement( REQUEST_ID_ELEMENT_NAME );
				childElement.setText(requestId_);
				QueryGroupElement.addContent(childElement);
			}
		}

		if ( queryType_.equals(CONN_LIST_TOKEN) ) {
			if ( sessionId_.equals("") == false ) {
				childElement = new CMDElement( SESSION_ID_ELEMENT_NAME );
				childElement.setText(sessionId_);
				QueryGroupElement.addContent(childElement);
			}
		}

		if ( queryType_.equals(STAGED_FILE_GET_TOKEN) ) {
			if ( (stagedFileGetType_.equals("") == false) &&
				 (stagedFileGetValue_.equals("") == false) ) {
				// The element is named after the stored GET_ kind, so Parse reads it back only
				// when that kind is one of the three GET_ names.
				childElement = new CMDElement( stagedFileGetType_ );
				childElement.setText(stagedFileGetValue_);
				QueryGroupElement.addContent(childElement);
			}
		}

		if ( queryType_.equals(PMD_TOKEN) ) {
			if ( pmdQueryTarget_.equals("") == false ) {
				childElement = new CMDElement( PMD_ELEMENT_NAME );
				childElement.setText(pmdQueryTarget_);
				QueryGroupElement.addContent(childElement);
			}
		}
    }
	
    /**
     * Convert the data to xml.
     */
    public CMDElement ToXMLElement() {
		// The inherited method builds the root named CMD_MESSAGE, and buildXMLElement adds the
		// QUERY subtree to it as a child.
		CMDElement xmlData = super.ToXMLElement("CMD_MESSAGE");
		buildXMLElement(xmlData);
		return( xmlData );
    }


    /**
     * Convert the data from XML.
     */
    public void Parse(CMDElement cmdElement)
		throws IllegalArgumentException {
        // The reset makes an empty field mean not yet seen, so the emptiness checks below let the
        // first occurrence of each child win.
        init();

        StringBuffer messageId = new StringBuffer();
        StringBuffer bcDssId   = new StringBuffer();

		// Fills the buffers with the message id and BcDssId and returns the element that must be
		// QUERY.
		CMDElement queryElement =
			CMDXMLParsingUtilities.ParseCommonMessageElements(cmdElement,
															  messageId,
															  bcDssId, null);
		if ( messageId.length() > 0 ) {
			setMessageId(messageId.toString());
		}
		if ( bcDssId.length() > 0 ) {
			SetBcDssId(bcDssId.toString());
		}
		
		CMDElement childElement = null;
		boolean foundQueryType = false;

		// Now parse the query specific elements.
		if ( queryElement.getName().equals(QUERY_ELEMENT_NAME) ) {
			String queryTarget;

			List inputList = queryElement.getChildren();
			for ( Object item : inputList ) {
				if ( !(item instanceof CMDElement) ) {
					continue;
				}
				childElement = (CMDElement)item;
				queryTarget = childElement.getName();
				// TYPE is taken only while no type has been found. Its text is compared
				// case-sensitively, unlike in InternalParse, and an unrecognized value leaves the
				// type empty, so a later TYPE child can still set it.
				if ( queryTarget.equals(TYPE_ELEMENT_NAME) &&
					 (queryType_.equals("")) ) {
					String nextPoint = childElement.getText();
					if ( nextPoint.equals(QUEUE_TOKEN) ||
						 nextPoint.equals(CONNECTION_TOKEN) ||
						 nextPoint.equals(RADIATION_TOKEN) ||
						 nextPoint.equals(PARAMETERS_TOKEN) ||
						 nextPoint.equals(SCHEDULE_TOKEN) ||
						 nextPoint.equals(ALL_TOKEN) ||
						 nextPoint.equals(PMD_TOKEN) ||
						 nextPoint.equals(CONFIGURATION_TOKEN) ||
						 nextPoint.equals(CONN_LIST_TOKEN) ||
						 nextPoint.equals(CONN_ALL_LIST_TOKEN) ||
						 nextPoint.equals(RAD_MODE_TOKEN) ||
						 nextPoint.equals(ROLE_POOL_TOKEN) ||
						 nextPoint.equals(ALL_RAD_LIST_TOKEN) ||
						 nextPoint.equals(BIT_RATE_TOKEN) ||
						 nextPoint.equals(RAD_LIST_TOKEN) ||
						 nextPoint.equals(CMD_MOD_TOKEN) ||
						 nextPoint.equals(CMG_MODE_TOKEN) ||
						 nextPoint.equals(RANGE_MOD_TOKEN) ||
						 nextPoint.equals(PROD_STATUS_TOKEN) ||
						 nextPoint.equals(STAGED_FILE_GET_TOKEN) ) {
						foundQueryType = true;
						queryType_ = nextPoint;
					}
				} else if ( queryTarget.equals(SPACECRAFT_NUMBER_ELEMENT_NAME) &&
							(spacecraftNumber_.equals("")) ) {
					spacecraftNumber_ = childElement.getText();
				} else if ( queryTarget.equals(ROLE_ID_ELEMENT_NAME) &&
							(roleId_.equals("")) ) {
					roleId_ = childElement.getText();
				} else if ( queryTarget.equals(REQUEST_ID_ELEMENT_NAME) &&
							(requestId_.equals("")) ) {
					requestId_ = childElement.getText();
				} else if ( queryTarget.equals(SESSION_ID_ELEMENT_NAME) &&
							(sessionId_.equals("")) ) {
					sessionId_ = childElement.getText();
				} else if ( (queryTarget.equals(GET_FILE_ELEMENT_NAME) ||
							 queryTarget.equals(GET_GROUP_ELEMENT_NAME) ||
							 queryTarget.equals(GET_ALL_ELEMENT_NAME)) &&
							(stagedFileGetValue_.equals("")) ) {
					stagedFileGetType_ = queryTarget;
					stagedFileGetValue_ = childElement.getText();
				} else if ( queryType_.equals(PMD_TOKEN) ) {
					pmdQueryTarget_ = childElement.getText();
				}
			}

			// A missing or unrecognized TYPE rejects the whole element, even if qualifiers were
			// already read.
			if ( foundQueryType == false ) {
				throw new IllegalArgumentException("QueryMessage.Parse(CMDElement) " +
												   "element does not contain valid data " +
												   "- unable to parse.");
			}
		} else {
			throw new IllegalArgumentException("QueryMessage.Parse(CMDElement) " +
											   "message type in element is " +
											   queryElement.getName() + " rather than " +
											   QUERY_ELEMENT_NAME + " - unable to parse.");
		}
    }


    /**
     * Initialize a new QueryMessage object.
     */
    private void init() {
		setMessageType(QUERY_TOKEN);
		// Unset values are empty strings rather than nulls, because GetMessageContent,
		// buildXMLElement and Parse call length or equals on these fields directly.
		queryType_          = "";
		pmdQueryTarget_     = "";
		spacecraftNumber_   = "";
		roleId_             = "";
		requestId_          = "";
		sessionId_          = "";
		stagedFileGetValue_ = "";
		stagedFileGetType_  = "";
    }

}
