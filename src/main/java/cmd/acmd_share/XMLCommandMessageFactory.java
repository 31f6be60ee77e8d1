package cmd.acmd_share;

import cmd.acmd_xml.CMDDocument;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDJDOMException;
import cmd.acmd_xml.CMDSAXBuilder;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * This is the factory for creating InterprocessMessages from xml strings.
 *
 */
public class XMLCommandMessageFactory implements IMessageFactory
{
	protected int msgLength_;
	protected boolean unableToFormValidMessage_ = false;
    protected CMDSAXBuilder saxBuilder_;
    protected boolean enoughData_;
    protected String msgType_;
    /**
     * Refilled by findMsgElement on each FormMessage call. Read by createCmdMessage only.
     */
    protected String dsmsSpacecraftNumber_ = "";
    protected String dsmsCreationTime_ = "";
    /**
     * Element names recognized as message types, matched case-sensitively. The set serves both CMD
     * and CFDP dispatch. EVENT is added twice, and the HashSet keeps one entry.
     */
    private HashSet parsedCmdMessageTypes_;

    public XMLCommandMessageFactory(boolean validating)
    {
        // The validating flag is passed unchanged to the SAX builder.
        saxBuilder_ = new CMDSAXBuilder(validating);

        // The parsedCmdMessageTypes HashSet is used to check for message 
        // contents of type messages that look like a parseable message.
        parsedCmdMessageTypes_ = new HashSet( );
        parsedCmdMessageTypes_.add("QUERY");                               
        parsedCmdMessageTypes_.add("END_OF_DATA");                                     
        parsedCmdMessageTypes_.add("POLL");                                 
        parsedCmdMessageTypes_.add("GUI_EXIT");                          
        parsedCmdMessageTypes_.add("NO_OP");                                
        parsedCmdMessageTypes_.add("CMD_VIEW");
        parsedCmdMessageTypes_.add("EVENT");
        parsedCmdMessageTypes_.add("HISTORY");
        parsedCmdMessageTypes_.add("PARAMS");
        parsedCmdMessageTypes_.add("PMD_RESULT");
        parsedCmdMessageTypes_.add("QUEUE");
        parsedCmdMessageTypes_.add("MONITOR_DATA");
        parsedCmdMessageTypes_.add("RADIATION_RESULT");
        parsedCmdMessageTypes_.add("STATUS");
        parsedCmdMessageTypes_.add("DOM_QUERY_REQUEST");
        parsedCmdMessageTypes_.add("DOM_QUERY_RESULT");
        parsedCmdMessageTypes_.add("BROWSER_GET");
        parsedCmdMessageTypes_.add("BROWSER_GET_RESULT");
        parsedCmdMessageTypes_.add("DOM_XML_QUERY_GUI_BUILDER");
        // CFDP Messages.       
        parsedCmdMessageTypes_.add("EVENT");
        parsedCmdMessageTypes_.add("FDM_VIEW");
        parsedCmdMessageTypes_.add("MIB_RESULT");
        parsedCmdMessageTypes_.add("PUT_QUEUE");
        parsedCmdMessageTypes_.add("PUT_REQUEST");
        parsedCmdMessageTypes_.add("TRANSACTION");
        parsedCmdMessageTypes_.add("TRANSACTION_COUNT");
        parsedCmdMessageTypes_.add("PDUCOUNT");
        parsedCmdMessageTypes_.add("RADTYPE");
        parsedCmdMessageTypes_.add("SHUTDOWN");

    }

    /** 
     * Extracts the next message from data. Searches from the
     * root element of the parsed document for the message.
     * Returns null if GetEnoughData() returns false.
     * GetUnableToFormValidMessage() returns true if message
     * type can't be found in data.
     *
     * @param data string buffer with which to create message.
     * @return Returns the message that was extracted from the data.
     *         null is returned with GetEnoughData() returns false
     *         or if GetUnableToFormValidMessage() returns true.
     * @throws IllegalArgumentException Thrown if the message cannot
     *         be formed due to poorly crafted data or actual illegal data.
     * @throws IOException Thrown if the data cannot be read.
     */
    public InterprocessMessageInterface FormMessage(String data) throws IllegalArgumentException, IOException
    {
        // State is reset first, so the getters describe only the most recent call, including calls
        // that throw.
        unableToFormValidMessage_ = false;
        enoughData_ = false;
        msgLength_ = 0;
        InterprocessMessageInterface msg = null;

		// Null or empty input is an error thrown to the caller, not a null result.
		if (data == null)
		{
			throw new IllegalArgumentException("JMSCommandMessageFactory.FormMessage() given data string is null.");
        }
		if (data.length() <= 0)
		{
			throw new IllegalArgumentException("JMSCommandMessageFactory.FormMessage() given data string is empty.");
        }

		// Parse the data using a string reader.
		CMDDocument doc;
		try
		{
			// Parse failures are rethrown as IllegalArgumentException carrying the original stack
			// trace, so the trace still points at the parse failure.
			doc = saxBuilder_.build(new StringReader(data));
		}
		catch(CMDJDOMException e)
		{
			IllegalArgumentException
				ie = new IllegalArgumentException("Unable to parse xml document, "+e.getMessage());
			ie.setStackTrace(e.getStackTrace());
			throw ie;
		}
		catch(SAXException e)
		{
			IllegalArgumentException
				ie = new IllegalArgumentException("Unable to parse xml document, "+e.getMessage());
			ie.setStackTrace(e.getStackTrace());
			throw ie;
		}

        // Cleared only after a successful parse and just before findMsgElement refills them.
        // Values from a previous document therefore never carry over.
        dsmsSpacecraftNumber_ = "";
        dsmsCreationTime_ = "";
		CMDElement rootElement = doc.getRootElement();

		// Search from the root element for the message element.
		CMDElement element = null;
		element = findMsgElement(rootElement);
		if (element == null)
		{
			unableToFormValidMessage_ = true;
        }
		else
		{
			String msgType = null;
			// Searches for the type at or below the message element, not in the DSMS header
			// elements outside it.
			msgType = findMsgType(parsedCmdMessageTypes_, element);
			if (msgType == null)
			{
				unableToFormValidMessage_ = true;
            }
			else
			{
				String elementName = element.getName();
                // Dispatch depends on the container name. The same type maps to different classes:
                // EVENT becomes a CFDPEventMessage under CFDP_MESSAGE and an EventMessage under
                // CMD_MESSAGE.
                if (elementName.equalsIgnoreCase("CFDP_MESSAGE"))
                {
                   msg = createCfdpMessage(element, msgType);
                }
                else if (elementName.equalsIgnoreCase("CMD_MESSAGE"))
				{
                    msg = createCmdMessage(element, msgType);
                }
				else
				{
					unableToFormValidMessage_ = true;
				}
				// msg can be null even when a type was found, for example QUERY under
				// CFDP_MESSAGE. In that case both GetEnoughData and GetUnableToFormValidMessage
				// return false.
				if (msg != null)
				{
					enoughData_ = true;
					// The length is that of the re-serialized message, not of the input XML.
					msgLength_ = msg.ToString().length();
				}
			}
        }
        return msg;
    }

    /** 
     * Sets the unwrap functionality. This is not implmented. However,
     * it is part of the IMessageFactory contract.
     *
     * @param unwrapIt if true, then the CRS Data Message containers will 
     *                 be unwrapped.
     */
    public void SetUnwrapCRSDataMessage(boolean unwrapIt)
    {
    }

    /** 
     * Gets the unwrap functionality. This is not implmented. However,
     * it is part of the IMessageFactory contract.
     * 
     * @return Returns false always. This is not implemented.
     */
    public boolean GetUnwrapCRSDataMessage()
    {
        return false;
    }

    /** 
     * Returns the length of the message formed. 
     * 
     * @return Returns the length of the message formed.
     */
    public int GetMessageLength()
    {
        return msgLength_;
    }

    /** 
     * Returns true if FormMessage was able to create a message. 
     * 
     * @return Returns true if FormMessage was able to create a message.
     */
    public boolean GetEnoughData()
    {
        return enoughData_;
    }

    /**
     * Returns true if FormMessage() was unable to form a valid message.
     *
     * @return true if FormMessage() was unable to form a valid message.
     */
    public boolean GetUnableToFormValidMessage()
    {
        return unableToFormValidMessage_;
    }

    /**
     * Looks for either a CMD_MESSAGE or a CFDP_MESSAGE element in
     * the element and all its children. When this element is found,
     * then this element is returned. Null is returned if the message
     * can't be found.
     */
    protected CMDElement findMsgElement(CMDElement element)
    {
        CMDElement msgElement = null;
        boolean msgElementFound = false;
        if (element != null)
        {
            // Container names are matched ignoring case here, unlike the case-sensitive type
            // lookup in findMsgType.
            if (element.getName().equalsIgnoreCase("CMD_MESSAGE") 
                    || element.getName().equalsIgnoreCase("CFDP_MESSAGE"))
            {
                msgElement = element;
            }
            else
            {
                // Grab the spacecraft number and the creation time from the dsms.
                if (element.getName().equalsIgnoreCase("DSMS_SPACECRAFT_NUMBER"))
                {                    
                    dsmsSpacecraftNumber_ = element.getText();
                }
                if (element.getName().equalsIgnoreCase("DSMS_CREATION_TIME"))
                {                    
                    dsmsCreationTime_ = element.getText();
                }


                    List list = element.getChildren();                
                    if (list != null)
                    {
                        Iterator li = list.iterator();
                        // Stops at the first child subtree that contains a message element.
                        while (li.hasNext() == true && msgElementFound == false)
                        {
                            // Query each child for the existence of the msg element.
                            msgElement = findMsgElement((CMDElement) li.next());
                            msgElementFound = (msgElement != null);
                        }
                    }                
            }
        }
        return msgElement;
    }

    /**
     * Returns type of message parsed from xml string. Should
     * be called after FormMessage. Stores last msg type found by
     * FormMessage().
     *
     * @return Returns type of message parsed from xml string.
     */
    protected String getMsgType() { return msgType_; }

    /**
     * Returns the message type found in content or null if the msg
     * type can't be found.
     */
    protected String findMsgType(HashSet msgTypeHS, CMDElement contentElement)
    {
		String msgType = null;
		boolean msgTypeFound = false;

		if (null != contentElement)
		{
			// An exact, case-sensitive name match. The first match in depth-first order wins, and
			// nothing below a matching element is searched.
			if (msgTypeHS.contains(contentElement.getName()) == true)
			{
				msgType = contentElement.getName();
			}
			else
			{
				List list = contentElement.getChildren();				
				if (null != list)
				{
					Iterator li = list.iterator();
					while (li.hasNext() == true && msgTypeFound == false)
					{
						// Query each child for the existence of the msg type.
						msgType = findMsgType(msgTypeHS,(CMDElement) li.next());
						msgTypeFound = (msgType != null);
					}
				}
            }
        }
        // Every recursive call overwrites msgType_. The outermost call writes last, so it ends up
        // holding the overall result.
        msgType_ = msgType;
        return msgType;
    }

    /**
     * Creates the appropriate message type based on the msgType
     * passed in.
     */
    private InterprocessMessageInterface createCfdpMessage(CMDElement msgElement, String msgType)
    {
       // Types not listed return null. CFDP messages do not receive the DSMS spacecraft number or
       // creation time.
       AMMOSInterprocessMessage msg = null;
       if (msgElement != null && msgType != null)
       {
          if (msgType.equalsIgnoreCase("EVENT"))
          {
             msg = new CFDPEventMessage(msgElement);  
          }
          else if (msgType.equalsIgnoreCase("FDM_VIEW"))
          {
             msg = new FDMViewMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("MIB_RESULT"))
          {
             msg = new CFDPMibResultMessage(msgElement);
          }          
          else if (msgType.equalsIgnoreCase("PMD_RESULT"))
          {
             msg = new CFDPPMDMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("PUT_QUEUE"))
          {
             msg = new PutQueueMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("PUT_REQUEST"))
          {
             msg = new PutMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("TRANSACTION"))
          {
             msg = new CFDPTransactionStatusMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("TRANSACTION_COUNT"))
          {
             msg = new CFDPTransactionCountMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("PDUCOUNT"))
          {
             msg = new CFDPPduCountMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("RADTYPE"))
          {
             msg = new CFDPRadiationTypeMessage(msgElement);
          }
          else if (msgType.equalsIgnoreCase("SHUTDOWN"))
          {
             msg = new CFDPShutdownMessage(msgElement);
          }   
       }
       return msg;
    }

    /**
     * Creates the appropriate message type based on the msgType
     * passed in.
     */
	 private InterprocessMessageInterface createCmdMessage(CMDElement msgElement, String msgType)
	 {
		  AMMOSInterprocessMessage msg = null;
		  if (msgElement != null && msgType != null)
		  {
		  		if (msgType.equalsIgnoreCase("QUERY"))
				{
					 msg = new QueryMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("END_OF_DATA"))
				{
					 msg = new EndOfDataMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("POLL"))
				{
					 msg = new PollMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("GUI_EXIT"))
				{
					 msg = new GUIExitMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("NO_OP"))
				{
					 msg = new NoOpMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("CMD_VIEW"))
				{
					 msg = new CMDViewMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("EVENT"))
				{
					 msg = new EventMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("HISTORY"))
				{
					 msg = new HistoryMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("PARAMS"))
				{
					 msg = new ParamsMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("PMD_RESULT"))
				{
					 msg = new PMDMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("QUEUE"))
				{
					 msg = new QueueMessage(msgElement);
				}
                else if (msgType.equalsIgnoreCase("MONITOR_DATA"))
				{
					 msg = new MonitorDataMessage(msgElement);
				}
                else if (msgType.equalsIgnoreCase("STATUS"))
				{
 					 msg = new StatusMessage(msgElement);
 				}
                else if (msgType.equalsIgnoreCase("RADIATION_RESULT"))
				{
					 msg = new RadiationResultMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("DOM_QUERY_REQUEST"))
				{
					 msg = new DOMQueryRequestMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("DOM_QUERY_RESULT"))
				{
					 msg = new DOMQueryResultMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("BROWSER_GET"))
				{
					 msg = new BrowserGetMessage(msgElement);
				}
				else if (msgType.equalsIgnoreCase("BROWSER_GET_RESULT"))
				{
					 msg = new BrowserGetResultMessage(msgElement);
				}
				else if(msgType.equalsIgnoreCase("DOM_XML_QUERY_GUI_BUILDER"))
				{
					msg = new DOMXMLQueryGUIBuilderMessage(msgElement);
				}
           }
		  if (msg != null)
		  {
				// Set the dsms spacecraft number and creation time extracted
				// from the DSMS elements. The dsms spacecraft number is used as
				// both the routing spacecraft and the dsms spacecraft number.
				AMMOSInterprocessMessage msgWithSC = (AMMOSInterprocessMessage)msg;
				// If no DSMS_SPACECRAFT_NUMBER element was seen, both values are set to an empty
				// string.
				msgWithSC.SetDsmsSpacecraftNumber(dsmsSpacecraftNumber_);
				msgWithSC.SetRoutingSpacecraftNumber( dsmsSpacecraftNumber_ );
                Date dsmsCreationTime =
                TimeUtilityMethods.StringToDate(dsmsCreationTime_);
  				// The creation time is set only when the DSMS text converts to a Date. Otherwise
  				// the message keeps the creation time it already had.
  				if (dsmsCreationTime != null)
                {
					msgWithSC.SetCreationTime(dsmsCreationTime);
                }
			}
        return msg;
    }

  

}
