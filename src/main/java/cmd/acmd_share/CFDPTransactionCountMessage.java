package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** Message class carrying the per-entity CFDP transaction counts.
 **/

public class CFDPTransactionCountMessage extends AMMOSInterprocessMessage implements ICFDPMessage, ICMDXMLMessage
    {

//------------------------------------------------------------------------------
// Constants
//------------------------------------------------------------------------------

    /** The token for the TRANSACTION COUNT message */
    public final static String TRANSACTION_COUNT_TOKEN = "TRANSACTION_COUNT";

    /** The Destination Id token */
    public final static String DESTINATION_ID_TOKEN = "DESTID";

    /** The receive count indicator token */
    public final static String RECEIVE_COUNT_TOKEN = "RECVCNT";

    /** The transmit count indicator token */
    public final static String TRANSMIT_COUNT_TOKEN = "TRANSCNT";

    /**
     * XML element names. The text form uses DESTID, RECVCNT and TRANSCNT instead.
     */
    public final static String TRANSACTION_COUNT_ELEMENT_NAME = 
        "TRANSACTION_COUNT";

    public final static String TRANSACTION_COUNT_RECORD_ELEMENT_NAME = 
        "TRANS_COUNT_RECORD";

    public final static String DESTINATION_ID_ELEMENT_NAME = "DESTINATION_ID";

    public final static String RECEIVE_COUNT_ELEMENT_NAME = "RECEIVE_COUNT";

    public final static String TRANSMIT_COUNT_ELEMENT_NAME = "TRANSMIT_COUNT";

//------------------------------------------------------------------------------
// Private Data 
//------------------------------------------------------------------------------
    /** A Vector for the entityId, downlinkCount, uplinkCount triples */
    private Vector entityCountVector_;

//------------------------------------------------------------------------------
// Construction 
//------------------------------------------------------------------------------

    /** Construct empty message.
     **/

    public CFDPTransactionCountMessage()
        {
        // Starts with no records and the TRANSACTION_COUNT type.
        init();
        }

    /** Construct by parsing the given message string.
     ** @param The message string
     **/

    public CFDPTransactionCountMessage(String message)
        {
        init();
        Parse(message);
        }

    /**
     * Create using the given XML-based CMDElement
     * @param xmlElement The {@link CMDElement} that represents the CFDPTransactionCountMessage
     */
    public CFDPTransactionCountMessage(CMDElement xmlElement)
        throws IllegalArgumentException
        {
        // Parse(CMDElement) calls init() itself, so no separate init() call is needed here.
        Parse(xmlElement);
        }

//------------------------------------------------------------------------------
// Abstract Method Implementations 
//------------------------------------------------------------------------------

    /** Construct and return the content portion of the message
     ** @return The content portion of the message
     **/
    public String GetMessageContent()
        {
        // Each record appends " DESTID <id> RECVCNT <down> TRANSCNT <up>". Entity 5 with 3
        // received and 7 sent gives "... DESTID 5 RECVCNT 3 TRANSCNT 7". The downlink count maps
        // to RECVCNT and the uplink count to TRANSCNT.
        String content = new String("CFDP" + 
                                                             " " + 
                                                             super.GetMessageContent());

        EntityTransactionCountRec curCountRec;

        for (int j = 0; j < entityCountVector_.size(); j++)
            {
            curCountRec = (EntityTransactionCountRec)entityCountVector_.
                elementAt(j);

            content = content + " " + 
                                  DESTINATION_ID_TOKEN + " " + 
                                  curCountRec.GetEntityId() + " " + 
                                  RECEIVE_COUNT_TOKEN + " " + 
                                  curCountRec.GetDownlinkCount() + " " + 
                                  TRANSMIT_COUNT_TOKEN + " " + 
                                  curCountRec.GetUplinkCount();
            }

        return(content);
        }

//------------------------------------------------------------------------------
// public Methods
//------------------------------------------------------------------------------

    /** Get the complete list of entity records. Note that
     ** this is a clone of the original.
     ** @return The complete list.
     **/

    public Vector GetEntityCountVector()
        {
        Vector vectorClone;
        // Locks on the vector while cloning so the copy is taken in one step. The clone is
        // shallow, so records are shared with this message.
        synchronized(entityCountVector_)
            {
            vectorClone = (Vector)entityCountVector_.clone();
            } 

        return(vectorClone);
        }

    /** Parse the message portion that is unique to this message
     ** @param messageContent The String that represents this message
     **/

    public void InternalParse(String messageContent)
        {

        ParsingString parsingString = new ParsingString(messageContent);
        String readToken;
        EntityTransactionCountRec curCountRec;

        int stringLength = parsingString.length();

        // Clearing first makes a reparse replace the records instead of adding to them.
        entityCountVector_.clear();

        while (parsingString.parsePosition < stringLength)
            {
            // Tokens other than DESTID are skipped one at a time.
            readToken = parsingString.FormNextToken().toUpperCase();

            if (readToken.equals(DESTINATION_ID_TOKEN))
                {
                // Expects exactly "DESTID id RECVCNT n TRANSCNT n". If the token after the id is
                // not RECVCNT, it is still consumed and the count stays unset; the same holds for
                // TRANSCNT. The record is added either way.
                curCountRec = new EntityTransactionCountRec();
                curCountRec.SetEntityId(parsingString.FormNextToken());

                readToken = parsingString.FormNextToken().toUpperCase();
                if(readToken.equals(RECEIVE_COUNT_TOKEN))
                    curCountRec.SetDownlinkCount(parsingString.FormNextToken());

                readToken = parsingString.FormNextToken().toUpperCase();
                if(readToken.equals(TRANSMIT_COUNT_TOKEN))
                    curCountRec.SetUplinkCount(parsingString.FormNextToken());

                entityCountVector_.add(curCountRec);
                }

            } // end while

        }


    /**
     * Convert to a {@link CMDElement}.
     * @return the {@link CMDElement} resulting from the conversion 
     */
    public CMDElement ToXMLElement()
        {
        // MESSAGE_ID and CFDP_SERVER_ID are written only when non-empty and not "na" in any case.
        CMDElement newElement = new CMDElement("CFDP_MESSAGE");
        
        // add the standard message components to the CMDElement 
        String dataValue = super.GetMessageId().toString();
        if (dataValue != null && dataValue.length() > 0 && 
            !dataValue.equalsIgnoreCase("na"))
            {
            CMDElement messageIdElem = 
                new CMDElement("MESSAGE_ID");
            messageIdElem.setText(dataValue);
            newElement.addContent(messageIdElem);
            }

        dataValue = super.GetCfdpServerId().toString();
        if (dataValue != null && dataValue.length() > 0 && 
            !dataValue.equalsIgnoreCase("na"))
            {
            CMDElement cfdpServerIdElem = 
                new CMDElement("CFDP_SERVER_ID");
            cfdpServerIdElem.setText(dataValue);
            newElement.addContent(cfdpServerIdElem);
            }

        CMDElement transActCntList = 
            new CMDElement(TRANSACTION_COUNT_ELEMENT_NAME);
        // The TRANSACTION_COUNT element is always added, even with no records.
        newElement.addContent(transActCntList);

        // process the transaction count list and add component elements
        for (int counter=0; counter<entityCountVector_.size(); counter++)
            {
            CMDElement transActCntRec = 
                new CMDElement(TRANSACTION_COUNT_RECORD_ELEMENT_NAME);
            transActCntList.addContent(transActCntRec);

            // extract and append the transaction record components 
            EntityTransactionCountRec transCntRec = 
                (EntityTransactionCountRec)entityCountVector_.elementAt(counter);
            CMDElement destId = new CMDElement(DESTINATION_ID_ELEMENT_NAME);
            destId.setText(transCntRec.GetEntityId());
            transActCntRec.addContent(destId);

            CMDElement recvCount = 
                new CMDElement(RECEIVE_COUNT_ELEMENT_NAME);
            // Same mapping as the text form: downlink goes to RECEIVE_COUNT and uplink to
            // TRANSMIT_COUNT.
            recvCount.setText(transCntRec.GetDownlinkCount());
            transActCntRec.addContent(recvCount);

            CMDElement transCount = 
                new CMDElement(TRANSMIT_COUNT_ELEMENT_NAME);
            transCount.setText(transCntRec.GetUplinkCount());
            transActCntRec.addContent(transCount);

            }

        return newElement;
        }
    
    /**
     * Resets the records first. The profile element must be TRANSACTION_COUNT, otherwise an
     * IllegalArgumentException is thrown. Children that are not TRANS_COUNT_RECORD are skipped, as
     * are unknown fields inside a record.
     */
    public void Parse(CMDElement xmlElement)
        throws IllegalArgumentException
        {
        // clear old data and declare variables for additional message components 
        init();
        
        StringBuffer msgId = new StringBuffer();
        StringBuffer cfdpServerId = new StringBuffer();

        CMDElement profileXMLElement = 
            CMDXMLParsingUtilities.ParseCommonMessageElements(xmlElement, msgId, 
                                                              null, cfdpServerId);

        // Only non-empty ids are applied, so missing ones keep their defaults.
        if (msgId.length() > 0)
            setMessageId(msgId.toString());
        if (cfdpServerId.length() > 0)
            SetCfdpServerId(cfdpServerId.toString());

        // if the message is of type TRANSACTION_COUNT extract the individual transaction
        // counts from the child records of the element otherwise throw 
        // an exception
        if (profileXMLElement.getName().
            equals(TRANSACTION_COUNT_ELEMENT_NAME))
            {
            // extract the transaction count records from the subcomponents
            List transactionCountList = profileXMLElement.getChildren();
            int recordsParsedCount = 0;

            for (Iterator transCntRecItr = transactionCountList.iterator(); 
                 transCntRecItr.hasNext(); )
                {
                Object tempObj = transCntRecItr.next(); 
                if (tempObj instanceof CMDElement)
                    {
                    CMDElement transCntRec = (CMDElement)tempObj;
                    if (transCntRec.getName().equals(TRANSACTION_COUNT_RECORD_ELEMENT_NAME))
                        {
                        // for each transaction count element extract 
                        // the transaction count fields and build a 
                        // transaction count record
                        EntityTransactionCountRec transCountRec = 
                            new EntityTransactionCountRec();

                        for (Iterator counterFieldItr = 
                                 transCntRec.getChildren().iterator();
                             counterFieldItr.hasNext(); )
                            {
                            tempObj = counterFieldItr.next();
                            if (tempObj instanceof CMDElement)
                                {
                                CMDElement counterField = 
                                    (CMDElement)tempObj;
                                
                                // get the name and contents of the counter field 
                                String tokenType = counterField.getName();
                                String token = counterField.getText();
                                
                                // determine the type of the field
                                if (tokenType.equals(DESTINATION_ID_ELEMENT_NAME))
                                    {
                                    // This counts DESTINATION_ID fields, not records. A record
                                    // without one is still added but does not count.
                                    recordsParsedCount++;
                                    transCountRec.SetEntityId(token);
                                    }
                                else if (tokenType.equals(RECEIVE_COUNT_ELEMENT_NAME))
                                    {
                                    transCountRec.SetDownlinkCount(token);
                                    }
                                else if (tokenType.equals(TRANSMIT_COUNT_ELEMENT_NAME))
                                    {
                                    transCountRec.SetUplinkCount(token);
                                    }
                                } // end if
                            } // end for

                        // add the transaction count record to the list
                        entityCountVector_.add(transCountRec);
                        } // end if
                    } // end if
                } 
                
            // At least one DESTINATION_ID must appear across all records, or the element is
            // rejected.
            if (recordsParsedCount < 1)
                {
                throw new IllegalArgumentException(
                                                   "CFDPTransactionCountMessage.Parse(CMDElement) " + 
                                                       "element does not contain valid data - " + 
                                                       "unable to parse.");
                }
            }
        else 
            throw new IllegalArgumentException(
                    "CFDPTransactionCountMessage.Parse(CMDElement) " + 
                        "message type in element is " + 
                        profileXMLElement.getName() + 
                        " rather than " + 
                        TRANSACTION_COUNT_ELEMENT_NAME + 
                        " - unable to parse.");

        }

    private void init()
        {
        // The message type is TRANSACTION_COUNT, and the record list starts empty.
        setMessageType(TRANSACTION_COUNT_TOKEN);
        entityCountVector_ = new Vector();
        }

    }


// end CFDPTransactionCountMessage
