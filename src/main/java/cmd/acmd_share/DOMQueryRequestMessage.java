/*
 * Represents a directive that asks for a DOM query, carrying a query type, a spacecraft id and a
 * data set id. It converts that directive to and from two forms. One is a space-separated
 * keyword/value text, built by GetMessageContent and read by InternalParse. The other is a
 * CMD_MESSAGE XML tree, built by buildXMLElement and read by Parse(CMDElement). Every constructor
 * and Parse(CMDElement) begin from init(), which sets the fields to empty strings; because the
 * setters ignore null, the getters never return null after that, and Parse(CMDElement) rejects an
 * element that leaves any of the three values empty.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.NoSuchElementException;

public class DOMQueryRequestMessage extends DirectiveMessage implements ICMDXMLMessage
{
    // Tokens and fixed strings
    public static final String DOM_QUERY_REQUEST_TOKEN = "DOM_QUERY_REQUEST";
    
    /**
     * Keyword that introduces the query type in the text form; the matching element-name constant
     * below reuses the same string, so the text and XML forms share one name.
     */
    public static final String QUERY_REQUEST_TYPE_TOKEN = "QUERY_REQUEST_TYPE";
    
    /**
     * This and the next three tokens are the only values Parse(CMDElement) accepts for
     * QUERY_REQUEST_TYPE, compared case-sensitively; any other text leaves the type empty and
     * makes the final check throw.
     */
    public static final String CMD_XML_QUERY_TOKEN = "CMD_XML_QUERY";
    
    public static final String CFDP_XML_QUERY_TOKEN = "CFDP_XML_QUERY";
    
    public static final String CMD_AUTOGET_QUERY_TOKEN = "CMD_AUTOGET_QUERY";
    
    public static final String CMD_AUTORAD_QUERY_TOKEN = "CMD_AUTORAD_QUERY";
    
    public static final String SPACECRAFT_ID_TOKEN = "SPACECRAFT_ID";
    
    public static final String DATA_SET_ID_TOKEN = "DATA_SET_ID";
    
    public static final String DOM_QUERY_REQUEST_ELEMENT_NAME = DOM_QUERY_REQUEST_TOKEN;
    
    public static final String QUERY_REQUEST_TYPE_ELEMENT_NAME = QUERY_REQUEST_TYPE_TOKEN;
    
    /**
     * Wrapper element in the XML form that holds SPACECRAFT_ID and DATA_SET_ID; the text form has
     * no such keyword, and those two values sit at the top level there.
     */
    public static final String QUERY_REQUEST_INFO_ELEMENT_NAME = "QUERY_REQUEST_INFO";
    
    public static final String SPACECRAFT_ID_ELEMENT_NAME = SPACECRAFT_ID_TOKEN;
    
    public static final String DATA_SET_ID_ELEMENT_NAME = DATA_SET_ID_TOKEN;

    // member variables
    private String domQueryRequestType_;

    private String spacecraftId_;

    private String dataSetId_;

    private String xmlFilename_;

    // constructors
    public DOMQueryRequestMessage()
    {
        // Every field starts as an empty string, so GetMessageContent can call length() on each
        // getter without a null check.
        init();
    }  //  end DOMQueryRequestMessage() (null constructor)

    public DOMQueryRequestMessage( String query_request_type, String spacecraft_id, String data_set_id )
    {
        this.init();
        // The setters ignore null arguments, so a null here leaves the empty string set by init().
        this.SetDomQueryRequestType(query_request_type);
        this.SetSpacecraftId(spacecraft_id);
        this.SetDataSetId(data_set_id);
    }

    public DOMQueryRequestMessage( String string_to_parse )
    {
        this.init();
        // init() runs first, so any keyword absent from the text stays an empty string rather than
        // null.
        this.Parse(string_to_parse);
    }  //  end DOMQueryRequestMessage(String)

    public DOMQueryRequestMessage(CMDElement element) throws IllegalArgumentException
    {
        // No explicit init() call is needed here because Parse(CMDElement) calls it first; Parse
        // throws IllegalArgumentException if the element is not a complete DOM_QUERY_REQUEST.
        Parse(element);
    }

    /**
     *  Returns the body of the message.
     */
    public String GetMessageContent()
    {
        StringBuffer
            parent_message_content = new StringBuffer( super.GetMessageContent() + " " );
        
        // Each value is written as keyword then value, and only when it is non-empty. For type
        // CMD_XML_QUERY, spacecraft 42 and data set 7, the parent content and a space are followed
        // by 'QUERY_REQUEST_TYPE CMD_XML_QUERY SPACECRAFT_ID 42 DATA_SET_ID 7 '.
        if ( this.GetDomQueryRequestType().length() > 0 )
        {
            parent_message_content.append( QUERY_REQUEST_TYPE_TOKEN + " " + this.GetDomQueryRequestType() + " " );
        }
        if ( this.GetSpacecraftId().length() > 0 )
        {
            parent_message_content.append( SPACECRAFT_ID_TOKEN + " " + this.GetSpacecraftId() + " " );
        }
        if ( this.GetDataSetId().length() > 0 )
        {
            parent_message_content.append( DATA_SET_ID_TOKEN + " " + this.GetDataSetId() + " " );
        }
        
        return( parent_message_content.toString() );
        
    }  //  end GetMessageContent()

    public String GetDomQueryRequestType()
    {
        return this.domQueryRequestType_;
    }  //  end GetDomQueryRequestType()

    public void SetDomQueryRequestType( String query_request_type )
    {
        if ( query_request_type != null )
        {
            // Stores a copy. Because of the null guard, a setter can only replace a field with
            // another string, never set it to null; passing an empty string is the way to blank
            // it.
            this.domQueryRequestType_ = new String( query_request_type );
        }
    }  //  end SetDomQueryRequestType()

    public String GetSpacecraftId()
    {
        return this.spacecraftId_;
    }  //  end GetSpacecraftId()

    public void SetSpacecraftId( String spacecraft_id )
    {
        if ( spacecraft_id != null )
        {
            this.spacecraftId_ = new String(spacecraft_id);
        }
    }  //  end SetSpacecraftId()
    
    public String GetDataSetId()
    {
        return this.dataSetId_;
    }  //  end GetDataSetId()

    public void SetDataSetId( String data_set_id )
    {
        if ( data_set_id != null )
        {
            this.dataSetId_ = new String(data_set_id);
        }
    }  //  end SetDataSetId()

    /**
     *  Sets the message type and resets all member variables to empty strings.
     */
    private void init()
    {
        this.setMessageType( DOMQueryRequestMessage.DOM_QUERY_REQUEST_TOKEN );
        this.domQueryRequestType_ = "";
        this.spacecraftId_ = "";
        this.dataSetId_ = "";
        this.xmlFilename_ = "";
    }  //  end init()

    public void InternalParse( String string_to_parse )
    {
        ParsingString parser = new ParsingString(string_to_parse);

        try
        {
            // Walks the text token by token. A recognised keyword consumes the following token as
            // its value, trimmed, and any other token is skipped on its own. Keywords match
            // case-insensitively, and a repeated keyword overwrites the earlier value.
            while ( parser.parsePosition < parser.length() )
            {
                String current_token = parser.FormNextToken();

                if ( current_token.equalsIgnoreCase( QUERY_REQUEST_TYPE_TOKEN ) )
                {
                    this.SetDomQueryRequestType( parser.FormNextToken().trim() );
                }
                else if ( current_token.equalsIgnoreCase( SPACECRAFT_ID_TOKEN ) )
                {
                    this.SetSpacecraftId( parser.FormNextToken().trim() );
                }
                else if ( current_token.equalsIgnoreCase( DATA_SET_ID_TOKEN ) )
                {
                    this.SetDataSetId( parser.FormNextToken().trim() );
                }
            }  //  end for each token in sub-message
        }
        catch ( NoSuchElementException ex )
        {
            // just drop out
        }

        // A NoSuchElementException from the parser, such as one raised for a keyword with no value
        // after it, ends the loop early; fields that were already set are kept.
        return;
    }  //  end InternalParse(String)

    protected void buildXMLElement( CMDElement MessageElement )
    {
        String message_id = super.GetMessageId().toString();
        // The id is written as a MESSAGE_ID child only when it is non-empty and not equal to "na",
        // ignoring case.
        if( message_id != null && message_id.length() > 0 && !(message_id.equalsIgnoreCase("na")) ) {
            CMDElement message_id_element = new CMDElement( "MESSAGE_ID" );
            message_id_element.setText( message_id );
            MessageElement.addContent(message_id_element);
        }
        
        String bc_dss_id_from_directive_plus_parent = super.GetBcDssId().toString();
        // Same rule as for MESSAGE_ID: BC_DSS_ID is omitted when it is empty or equal to "na",
        // ignoring case.
        if( bc_dss_id_from_directive_plus_parent != null &&
            bc_dss_id_from_directive_plus_parent.length() > 0 && !(bc_dss_id_from_directive_plus_parent.equalsIgnoreCase("na")) ) {
            CMDElement bc_dss_id_element = new CMDElement( "BC_DSS_ID" );
            bc_dss_id_element.setText( bc_dss_id_from_directive_plus_parent );
            MessageElement.addContent( bc_dss_id_element );
        }
                
        // Builds CMD_MESSAGE > DOM_QUERY_REQUEST > QUERY_REQUEST_TYPE plus QUERY_REQUEST_INFO >
        // SPACECRAFT_ID and DATA_SET_ID, the nesting Parse(CMDElement) expects. The three values
        // are written even when empty, and Parse would then reject them.
        CMDElement query_request_element = new CMDElement(DOMQueryRequestMessage.DOM_QUERY_REQUEST_ELEMENT_NAME);
        MessageElement.addContent(query_request_element);
        
        CMDElement request_type_element = new CMDElement(DOMQueryRequestMessage.QUERY_REQUEST_TYPE_ELEMENT_NAME);
        request_type_element.setText( this.GetDomQueryRequestType() );
        query_request_element.addContent(request_type_element);
        
        CMDElement query_request_info_element = new CMDElement( DOMQueryRequestMessage.QUERY_REQUEST_INFO_ELEMENT_NAME );
        query_request_element.addContent( query_request_info_element );
                
            CMDElement spacecraft_id_element = new CMDElement(DOMQueryRequestMessage.SPACECRAFT_ID_ELEMENT_NAME);
            spacecraft_id_element.setText( this.GetSpacecraftId() );
            query_request_info_element.addContent(spacecraft_id_element);

            CMDElement data_set_id_element = new CMDElement( DOMQueryRequestMessage.DATA_SET_ID_ELEMENT_NAME );
            data_set_id_element.setText( this.GetDataSetId() );
            query_request_info_element.addContent(data_set_id_element);

        return;
    }  //  end buildXMLElement()
    
    /**
     *  Creates a CMD_MESSAGE element and calls buildXMLElement() to add the
     * children that hold the class member variable data.
     */
    public CMDElement ToXMLElement()
    {
        // The root is a bare CMD_MESSAGE element, so MESSAGE_ID and BC_DSS_ID appear only if
        // buildXMLElement adds them.
        CMDElement message_element = new CMDElement( "CMD_MESSAGE" );
        this.buildXMLElement(message_element);
        
        return( message_element );

    }  //  end ToXMLElement()

    /**
     *  Parse the argument CMDElement and set the attributes of the given instance
     * of DOMQueryRequestMessage on which it is called to correspond to the data
     * contained in the argument CMDElement.
     */
    public void Parse(CMDElement xmlElement) throws IllegalArgumentException
    {
        // Resetting first stops values from an earlier parse from carrying over, and lets the
        // first-wins checks below see empty fields.
        this.init();
        
        StringBuffer message_id_buffer  = new StringBuffer();
        StringBuffer bc_dss_id_buffer   = new StringBuffer();
        
        // ParseCommonMessageElements fills the two buffers with the message id and the BC DSS id
        // and returns the body element. An empty buffer leaves the inherited value unchanged.
        CMDElement xml_message_body_element =
            CMDXMLParsingUtilities.ParseCommonMessageElements( xmlElement, message_id_buffer, bc_dss_id_buffer, null );
        if ( message_id_buffer.length() > 0 )
        {
            this.setMessageId( message_id_buffer.toString() );
        }
        if ( bc_dss_id_buffer.length() > 0 )
        {
            this.SetBcDssId( bc_dss_id_buffer.toString() );
        }

        // The body element must be named exactly DOM_QUERY_REQUEST; any other name sends control
        // to the else branch, which throws.
        if ( xml_message_body_element.getName().equals(DOMQueryRequestMessage.DOM_QUERY_REQUEST_ELEMENT_NAME))
        {
            for ( Object current_object : xml_message_body_element.getChildren() )
            {
                // Children that are not elements, such as text, are skipped; an element whose name
                // is neither of the two known names throws.
                if ( current_object instanceof CMDElement )
                {
                    CMDElement current_element = (CMDElement)current_object;
                    String child_element_name = current_element.getName();
       
                    if ( child_element_name.equals( DOMQueryRequestMessage.QUERY_REQUEST_TYPE_ELEMENT_NAME ) )
                    {
                        // Only the four query tokens are accepted. Unknown text is ignored here
                        // and then caught by the completeness check after the loop.
                        if (    current_element.getText().equals( DOMQueryRequestMessage.CMD_XML_QUERY_TOKEN ) ||
                                current_element.getText().equals( DOMQueryRequestMessage.CFDP_XML_QUERY_TOKEN ) ||
                                current_element.getText().equals( DOMQueryRequestMessage.CMD_AUTOGET_QUERY_TOKEN ) ||
                                current_element.getText().equals( DOMQueryRequestMessage.CMD_AUTORAD_QUERY_TOKEN )    )
                        {
                            this.SetDomQueryRequestType( current_element.getText() );
                        }
                    }
                    else if ( child_element_name.equals( DOMQueryRequestMessage.QUERY_REQUEST_INFO_ELEMENT_NAME ) )
                    {
                        for ( Object sub_current_object : current_element.getChildren() )
                        {
                            if ( sub_current_object instanceof CMDElement )
                            {
                                CMDElement sub_current_element = (CMDElement)sub_current_object;
                        
                                // The equals("") guard keeps the first SPACECRAFT_ID or
                                // DATA_SET_ID found and ignores later duplicates; unknown children
                                // of QUERY_REQUEST_INFO are skipped without error.
                                if ( sub_current_element.getName().equals( DOMQueryRequestMessage.SPACECRAFT_ID_ELEMENT_NAME ) && this.GetSpacecraftId().equals("") )
                                {
                                    this.SetSpacecraftId( sub_current_element.getText() );
                                }
                                else if ( sub_current_element.getName().equals( DOMQueryRequestMessage.DATA_SET_ID_ELEMENT_NAME ) && this.GetDataSetId().equals("") )
                                {
                                    this.SetDataSetId( sub_current_element.getText() );
                                }
                            }                            
                        }
                    }
                    else
                    {
                        throw new IllegalArgumentException( "DomQueryRequestMessage.Parse(CMDElement) element contains bad element name or duplicate element " + child_element_name );
                    }
                }
            }
            
            // All three values must be non-empty. For example, an element with a valid type and
            // spacecraft id but no DATA_SET_ID throws here, after the message and BC DSS ids have
            // already been set on this object.
            if (    this.GetDomQueryRequestType().length() == 0 ||
                    this.GetSpacecraftId().length() == 0 ||
                    this.GetDataSetId().length() == 0 )
            {
                throw new IllegalArgumentException( "DOMQueryRequestMessage.Parse(CMDElement) element does not contain valid data - unable to parse." );
            }
        }
        else
        {
            throw new IllegalArgumentException( "DomQueryRequestMessage.Parse(CMDElement) message type in element is " + xml_message_body_element.getName() + " rather than " + DOMQueryRequestMessage.DOM_QUERY_REQUEST_ELEMENT_NAME + " - unable to parse." );
        }
        
    }  //  end Parse(CMDElement)
    
}  //  end class DOMQueryRequestMessage
