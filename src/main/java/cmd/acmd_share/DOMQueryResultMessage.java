/*
 * Represents the reply to a DOM query: a status, an optional diagnostic, spacecraft and data set
 * identifiers, and a list of DOMFileRec entries. It converts the reply to and from a
 * space-separated keyword text (GetMessageContent and InternalParse) and a CMD_MESSAGE XML tree
 * (buildXMLElement and Parse(CMDElement)). init() sets the status to STATUS_INVALID and empties
 * the strings and the list, and every parse path starts there. Each file record receives the data
 * set id, spacecraft id and name known at the moment it is read, so both writers emit those
 * identifiers before the file entries and both readers rely on that order.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.NoSuchElementException;
import java.util.Vector;

public class DOMQueryResultMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage
{
    /**
     * The status codes double as indexes into STATUS_TEXT, so 0, 1 and 2 map to ERROR, OK and
     * INVALID; the codes and the array must change together.
     */
    public static final int STATUS_ERROR = 0;
    
    public static final int STATUS_OK = 1;
    
    /**
     * Used only as the initial status: SetStatus refuses it, and Parse(CMDElement) throws if the
     * status still has this value at the end.
     */
    public static final int STATUS_INVALID = 2;
    
    public static final String[] STATUS_TEXT = { "ERROR", "OK", "INVALID" };

    // Tokens and fixed strings
    public static final String DOM_QUERY_RESULT_TOKEN = "DOM_QUERY_RESULT";

    public static final String SPACECRAFT_ID_TOKEN = "SPACECRAFT_ID";
    
    public static final String SPACECRAFT_NAME_TOKEN = "SPACECRAFT_NAME";
    
    public static final String DATA_SET_ID_TOKEN = "DATA_SET_ID";

    public static final String DOM_FILE_TOKEN = "DOM_FILE";
    
    public static final String DIAGNOSTIC_TOKEN = "DIAGNOSTIC";
    
    public static final String STATUS_TOKEN = "STATUS";
    
    public static final String DOM_QUERY_RESULT_ELEMENT_NAME = DOM_QUERY_RESULT_TOKEN;
    
    public static final String SPACECRAFT_ID_ELEMENT_NAME = SPACECRAFT_ID_TOKEN;
    
    public static final String DATA_SET_ID_ELEMENT_NAME = DATA_SET_ID_TOKEN;
    
    public static final String SPACECRAFT_NAME_ELEMENT_NAME = SPACECRAFT_NAME_TOKEN;
    
    public static final String DOM_FILE_ELEMENT_NAME = DOM_FILE_TOKEN;
    
    /**
     * Wrapper element in the XML form that holds one DOM_FILE child per record; the text form has
     * no list keyword and repeats DOM_FILE for each record instead.
     */
    public static final String DOM_FILE_LIST_ELEMENT_NAME = "DOM_FILE_LIST";
    
    public static final String STATUS_ELEMENT_NAME = STATUS_TOKEN;
    
    public static final String DIAGNOSTIC_ELEMENT_NAME = DIAGNOSTIC_TOKEN;
    
    // member variables
    private String spacecraftName_;
    
    private String spacecraftId_;
    
    private String dataSetId_;
    
    private int status_;
    
    private String diagnostic_;

    /**
     * Raw Vector of DOMFileRec objects, cast back on each read; every call to init() replaces it
     * with a new empty Vector.
     */
    private Vector domFileRecVector_;

    // constructors
    public DOMQueryResultMessage()
    {
        init();
    }  //  end DOMQueryResultMessage() (null constructor)

    public DOMQueryResultMessage( String string_to_parse )
    {
        this.init();
        this.Parse(string_to_parse);
    }  //  end DOMQueryResultMessage(String)
    
    public DOMQueryResultMessage(CMDElement element) throws IllegalArgumentException
    {
        // Parse(CMDElement) calls init() itself and throws IllegalArgumentException for a body
        // that is not a complete DOM_QUERY_RESULT.
        Parse(element);
    }

    /**
     *  Returns the body of the message.
     */
    public String GetMessageContent()
    {
        StringBuffer
            parent_message_content = new StringBuffer( super.GetMessageContent() + " " );
        
        // STATUS is always written before DIAGNOSTIC, so InternalParse knows the status when it
        // reaches the diagnostic. For status ERROR with diagnostic 'no files', the text continues
        // ' DIAGNOSTIC "no files" ', with the quote matching the delimiter InternalParse passes to
        // FormNextToken.
        parent_message_content.append( "STATUS " + STATUS_TEXT[ this.status_ ] + " " );
        
        if ( this.status_ == STATUS_ERROR )
        {
            parent_message_content.append(
                " " + DIAGNOSTIC_TOKEN + " " + "\"" + this.diagnostic_ + '"' + " " );
        }
        // The identifiers come before the DOM_FILE entries because InternalParse copies the
        // current data set id, spacecraft id and name into each record as it reads that record.
        if ( this.GetDataSetId().length() > 0 )
        {
            parent_message_content.append( DATA_SET_ID_TOKEN + " " + this.GetDataSetId() + " " );
        }
        if ( this.GetSpacecraftId().length() > 0 )
        {
            parent_message_content.append( SPACECRAFT_ID_TOKEN + " " + this.GetSpacecraftId() + " " );
        }
        if ( this.GetSpacecraftName().length() > 0 )
        {
            parent_message_content.append( SPACECRAFT_NAME_TOKEN + " " + this.GetSpacecraftName() + " " );
        }
        if ( this.domFileRecVector_.size() > 0 )
        {
            // Each record is written as the DOM_FILE keyword followed by the record's own
            // ToString() text, whose layout DOMFileRec defines.
            for ( int i=0; i< this.domFileRecVector_.size(); i++ )
            {
                parent_message_content.append( " " + DOM_FILE_TOKEN );
                parent_message_content.append( " "
                    + ( (DOMFileRec)this.domFileRecVector_.elementAt( i ) ).ToString() );
            }
        }

        return( parent_message_content.toString() );
        
    }  //  end GetMessageContent()

    public String GetSpacecraftName()
    {
        return this.spacecraftName_;
    }

    public void SetSpacecraftName( String spacecraft_name )
    {
        if ( spacecraft_name != null )
        {
            this.spacecraftName_ = new String(spacecraft_name);
        }
    }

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
    
    public String GetStatusInString()
    {
        // Indexes STATUS_TEXT directly. This class only ever assigns 0, 1 or 2 to status_: init()
        // sets 2, and every other assignment sets 0 or 1.
        return STATUS_TEXT[ this.status_ ];
    }
    
    public int GetStatus()
    {
        return this.status_;
    }
    
    public boolean SetStatus( int new_status )
    {
        // Only STATUS_OK and STATUS_ERROR are stored. Any other value, including STATUS_INVALID,
        // leaves the status unchanged and returns false.
        boolean status_set_ok = true;
        
        switch( new_status )
        {
            case( STATUS_OK ):
            {
                this.status_ = new_status;
                break;
            }
            
            case( STATUS_ERROR ):
            {
                this.status_ = new_status;
                break;
            }
            
            // all other values are not legal
            default:
            {
                status_set_ok = false;
            }
        }
        
        return( status_set_ok );
    }
    
    public boolean SetStatusFromString( String status )
    {
        boolean set_ok = false;
        
        if ( status != null )
        {
            // Matches the exact upper-case text, whereas InternalParse ignores case; 'INVALID',
            // 'ok' or null return false and leave the status unchanged.
            if ( status.equals( STATUS_TEXT[ STATUS_ERROR ] ) )
            {
                this.SetStatus( STATUS_ERROR );
                set_ok = true;
            }
            else if ( status.equals( STATUS_TEXT[ STATUS_OK ] ) )
            {
                this.SetStatus( STATUS_OK );
                set_ok = true;
            }
        }
        
        return set_ok;
    }  //  end SetStatusFromString()

    public boolean SetDiagnostic( String diagnostic_string )
    {
        boolean set_ok = false;
        
        // A null string is refused with false and the previous diagnostic is kept. An empty string
        // is accepted, and buildXMLElement then omits the DIAGNOSTIC element.
        if ( diagnostic_string != null )
        {
            this.diagnostic_ = new String( diagnostic_string );
            set_ok = true;
        }
        
        return set_ok;
    }

    public String GetDiagnostic()
    {
        return this.diagnostic_;
    }

    public void AddDOMFileRec( DOMFileRec domFileRec )
    {
        // Records are kept in call order, and both writers emit them in that order.
        this.domFileRecVector_.add( domFileRec );
    }

    public Vector GetDOMFilesInfo()
    {
        // Vector.clone() makes a shallow copy: callers can add or remove entries without changing
        // this message, but they share the DOMFileRec objects themselves.
        return (Vector)this.domFileRecVector_.clone();
    }  //  end GetDOMFilesInfo()

    /**
     *  Sets the message type and resets the member variables.
     */
    private void init()
    {
        this.setMessageType( DOM_QUERY_RESULT_TOKEN );
        this.spacecraftId_ = "";
        this.spacecraftName_ ="";
        this.dataSetId_ = "";
        this.status_ = STATUS_INVALID;
        this.diagnostic_ = new String("");
        this.domFileRecVector_ = new Vector();
    }  //  end init()

    public void InternalParse( String string_to_parse )
    {
        ParsingString parser = new ParsingString(string_to_parse);

        try
        {
            // Keywords match case-insensitively, each recognised keyword consumes the next token
            // as its value, and unrecognised tokens are skipped. Unlike DOMQueryRequestMessage,
            // these values are not trimmed.
            while ( parser.parsePosition < parser.length() )
            {
                String current_token = parser.FormNextToken();

                if ( current_token.equalsIgnoreCase( DATA_SET_ID_TOKEN ) )
                {
                    this.SetDataSetId( parser.FormNextToken() );
                }
                else if ( current_token.equalsIgnoreCase( SPACECRAFT_ID_TOKEN ) )
                {
                    this.SetSpacecraftId( parser.FormNextToken() );
                }
                else if ( current_token.equalsIgnoreCase( SPACECRAFT_NAME_TOKEN ) )
                {
                    this.SetSpacecraftName( parser.FormNextToken() );
                }
                else if ( current_token.equalsIgnoreCase( STATUS_TOKEN ) )
                {
                    String status_setting = parser.FormNextToken();
                    
                    // A status word other than ERROR or OK leaves the status unchanged.
                    if ( status_setting.equalsIgnoreCase( STATUS_TEXT[ STATUS_ERROR ] ) )
                    {
                        this.status_ = STATUS_ERROR;
                    }
                    else if ( status_setting.equalsIgnoreCase( STATUS_TEXT[ STATUS_OK ] ) )
                    {
                        this.status_ = STATUS_OK;
                    }
                }
                else if ( current_token.equalsIgnoreCase( DIAGNOSTIC_TOKEN ) )
                {
                    // the diagnostic text is only read for an error status
                    if ( this.status_ == STATUS_ERROR )
                    {
                        // With any other status, the value that follows DIAGNOSTIC is not consumed
                        // here; the loop then treats it as an ordinary token.
                        this.diagnostic_ = parser.FormNextToken('"');
                    }
                }
                else if ( current_token.equalsIgnoreCase( DOM_FILE_TOKEN ) )
                {
                    // The shared parser is handed to DOMFileRec, and the loop resumes from
                    // wherever the parser then stands. The record then receives the identifiers
                    // seen so far, so a DOM_FILE placed before DATA_SET_ID in the text would carry
                    // an empty data set id.
                    DOMFileRec dom_file_info = new DOMFileRec(parser);
                    dom_file_info.SetDataSetId( this.GetDataSetId() );
                    dom_file_info.SetSpacecraftName( this.GetSpacecraftName() );
                    dom_file_info.SetSpacecraftId( this.GetSpacecraftId() );
                    this.domFileRecVector_.add( dom_file_info );
                }
            }  //  end for each token in sub-message
        }
        catch ( NoSuchElementException ex )
        {
            // just drop out
        }

        // Running out of tokens, for example after a keyword with no value, ends parsing and keeps
        // the fields read so far.
        return;
    }  //  end InternalParse(String)

    protected void buildXMLElement( CMDElement MessageElement )
    {
         // Builds CMD_MESSAGE > DOM_QUERY_RESULT with STATUS, an optional DIAGNOSTIC, DATA_SET_ID,
         // SPACECRAFT_ID, an optional SPACECRAFT_NAME and DOM_FILE_LIST. The identifiers come
         // before the list, the order Parse(CMDElement) needs to fill in the file records.
         CMDElement dom_query_result_element = new CMDElement( DOM_QUERY_RESULT_ELEMENT_NAME );
         MessageElement.addContent( dom_query_result_element );
         
            CMDElement status_element = new CMDElement( STATUS_ELEMENT_NAME );
            status_element.setText( this.GetStatusInString() );
            dom_query_result_element.addContent( status_element );
        
            // Unlike the text form, the XML form writes the diagnostic whenever it is non-empty,
            // whatever the status.
            if ( this.GetDiagnostic().length() > 0 )
            {
                CMDElement diagnostic_element = new CMDElement( DIAGNOSTIC_ELEMENT_NAME );
                diagnostic_element.setText( this.GetDiagnostic() );
                dom_query_result_element.addContent( diagnostic_element );
            }
            
            // DATA_SET_ID and SPACECRAFT_ID are written even when empty, and Parse(CMDElement)
            // would then reject the message.
            CMDElement data_set_id_element = new CMDElement( DATA_SET_ID_ELEMENT_NAME );
            data_set_id_element.setText( this.GetDataSetId() );
            dom_query_result_element.addContent( data_set_id_element );

            CMDElement spacecraft_id_element = new CMDElement( SPACECRAFT_ID_ELEMENT_NAME );
            spacecraft_id_element.setText( this.GetSpacecraftId() );
            dom_query_result_element.addContent( spacecraft_id_element );

            if ( this.GetSpacecraftName().length() > 0 )
            {
                CMDElement spacecraft_name_element = new CMDElement( SPACECRAFT_NAME_ELEMENT_NAME );
                spacecraft_name_element.setText( this.GetSpacecraftName() );
                dom_query_result_element.addContent( spacecraft_name_element );
            }

            // DOM_FILE_LIST is always added, and it is empty when there are no records.
            CMDElement dom_file_list_element = new CMDElement( DOM_FILE_LIST_ELEMENT_NAME );
            if ( this.domFileRecVector_.size() > 0 )
            {
                for( int i=0; i< this.domFileRecVector_.size(); i++ )
                {
                     dom_file_list_element.addContent( ( (DOMFileRec)this.domFileRecVector_.elementAt(i) ).ToXMLElement() );
                }
            }
            dom_query_result_element.addContent( dom_file_list_element );
       
       return;
    }  //  end buildXMLElement()
      
    /**
     *  Creates a CMD_MESSAGE element and calls buildXMLElement() to add the
     * children that hold the class member variable data.
     */
    public CMDElement ToXMLElement()
    {
        // The root comes from the inherited ToXMLElement(String), and this class then appends the
        // DOM_QUERY_RESULT body to it.
        CMDElement message_element = super.ToXMLElement( "CMD_MESSAGE" );
        this.buildXMLElement(message_element);
        
        return( message_element );

    }

    /**
     *  Parse the argument CMDElement and set the attributes of the given instance
     * of DomQueryResultMessage on which it is called to correspond to the data
     * contained in the argument CMDElement.
     */
    public void Parse(CMDElement xmlElement) throws IllegalArgumentException
    {
        // Resetting first clears earlier records and sets the status to STATUS_INVALID, so the
        // completeness check below fails unless a STATUS element carries ERROR or OK.
        this.init();
        
        StringBuffer message_id_buffer  = new StringBuffer();
        StringBuffer bc_dss_id_buffer   = new StringBuffer();
        
        // ParseCommonMessageElements fills the message id and BC DSS id buffers and returns the
        // body element; empty buffers leave the inherited values unchanged.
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

        if ( xml_message_body_element.getName().equals(DOMQueryResultMessage.DOM_QUERY_RESULT_ELEMENT_NAME))
        {
            for ( Object current_object : xml_message_body_element.getChildren() )
            {
                if ( current_object instanceof CMDElement )
                {
                    CMDElement current_element = (CMDElement)current_object;
                    String child_element_name = current_element.getName();
       
                    // DATA_SET_ID, SPACECRAFT_ID and SPACECRAFT_NAME keep the first value found.
                    // Unlike the request parser, this parser ignores unknown child names rather
                    // than rejecting them. A later STATUS with ERROR or OK text, or a later
                    // DIAGNOSTIC, overwrites the earlier value.
                    if (    child_element_name.equals( DOMQueryResultMessage.DATA_SET_ID_ELEMENT_NAME ) &&
                            this.GetDataSetId().equals("") )
                    {
                        this.SetDataSetId( current_element.getText() );
                    }
                    else if ( child_element_name.equals( DOMQueryResultMessage.SPACECRAFT_ID_ELEMENT_NAME ) )
                    {
                        if ( this.GetSpacecraftId().equals("") )
                        {
                            this.SetSpacecraftId( current_element.getText() );
                        }
                    }
                    else if ( child_element_name.equals( DOMQueryResultMessage.SPACECRAFT_NAME_ELEMENT_NAME ) )
                    {
                        if ( this.GetSpacecraftName().equals("") )
                        {
                            this.SetSpacecraftName( current_element.getText() );
                        }
                    }
                    else if ( child_element_name.equals( DOMQueryResultMessage.STATUS_ELEMENT_NAME ) )
                    {
                        this.SetStatusFromString( current_element.getText() );
                    }
                    else if ( child_element_name.equals( DOMQueryResultMessage.DIAGNOSTIC_ELEMENT_NAME ) )
                    {
                        this.SetDiagnostic( current_element.getText() );
                    }
                    else if ( child_element_name.equals( DOMQueryResultMessage.DOM_FILE_LIST_ELEMENT_NAME ) )
                    {
                        // Only DOM_FILE children of the list become records; other children are
                        // skipped.
                        for ( Object sub_current_object : current_element.getChildren() )
                        {
                            if ( sub_current_object instanceof CMDElement )
                            {
                                CMDElement sub_current_element = (CMDElement)sub_current_object;
                        
                                if ( sub_current_element.getName().equals( DOMQueryResultMessage.DOM_FILE_ELEMENT_NAME ) )
                                {
                                    DOMFileRec dom_file_info = new DOMFileRec();
                                    // Each record receives the identifiers read so far. Because
                                    // buildXMLElement writes the list last, a round trip gives
                                    // every record the message's data set id, spacecraft id and
                                    // name; a list placed before DATA_SET_ID would leave those
                                    // values empty.
                                    dom_file_info.Parse(sub_current_element);
                                    dom_file_info.SetDataSetId( this.GetDataSetId() );
                                    dom_file_info.SetSpacecraftId( this.GetSpacecraftId() );
                                    dom_file_info.SetSpacecraftName( this.GetSpacecraftName() );
                                    this.domFileRecVector_.add( dom_file_info );
                                }
                            }                            
                        }
                    }
                }
            }
            
            // The status must be ERROR or OK and both ids must be non-empty. For example, a body
            // with STATUS OK and a DATA_SET_ID but no SPACECRAFT_ID throws here, even though its
            // records have already been added.
            if (    this.status_ == STATUS_INVALID ||
                    this.dataSetId_.length() == 0 ||
                    this.spacecraftId_.length() == 0 )
            {
                throw new IllegalArgumentException( "DOMQueryResultMessage.Parse(CMDElement) element does not contain valid data - unable to parse." );
            }
        }
        else
        {
            throw new IllegalArgumentException( "DomQueryResultMessage.Parse(CMDElement) message type in element is " + xml_message_body_element.getName() + " rather than " + DOMQueryResultMessage.DOM_QUERY_RESULT_ELEMENT_NAME + " - unable to parse." );
        }
        
    }  //  end Parse(CMDElement)

}  //  end class DOMQueryResultMessage
