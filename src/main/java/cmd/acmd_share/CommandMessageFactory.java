/*
 * Turns text read from a socket into a typed message object. FormMessage reads a leading length
 * token, checks that the buffer holds the whole message, then picks a message class by the second
 * token (and, for CFDP, by the third and later tokens) and builds it from the message text. Each
 * call first resets msgLength_, enoughData_ and unableToFormValidMessage_, so the getters describe
 * only the latest call and must be read before the next one. NCRS messages are replaced by the
 * message they carry, parsed by a nested call, unless SetUnwrapCRSDataMessage(false) was called.
 */
package cmd.acmd_share;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** 
 * Implementation of the Message Factory pattern for Command messages.
 */
public class CommandMessageFactory implements IMessageFactory
{
   public static final int HEADER_LEN = 8;

   /**
    * NUMBER_OF_MSG_LENGTH_DIGITS determines the number of digits
    * used to denote a messages length.
    */
   public static final int NUMBER_OF_MSG_LENGTH_DIGITS = 7;

   /**
    * The type token being dispatched on. For CFDP messages it is overwritten with the subtype
    * token, and a nested NCRS parse leaves the inner message's type here.
    */
   protected String msgType;                   //command
   /**
    * Trimmed text from the start of the buffer up to msgLength_, length token included; each
    * message constructor receives this whole string.
    */
   protected String msgData;                   //complete message text

   /**
    * Characters this message takes up in the buffer: the declared length plus the length token
    * plus its one separating space. It is 0 when the length token was rejected.
    */
   private int msgLength_ = 0;                 //include spaces
   /**
    * True when the buffer held at least msgLength_ characters. False with a null result means the
    * message is not complete yet.
    */
   protected boolean enoughData_ = false;
   /**
    * Set when the length token is longer than seven characters or the top-level type is not
    * recognised. It is not set when a CFDP subtype is missing or unknown, even though the result
    * is still null.
    */
   protected boolean unableToFormValidMessage_ = false;
   
   /**
    * Defaults to true, so an NCRS wrapper is normally replaced by the message it carries.
    */
   private boolean unwrapCRSDataMessage_ = true;  

   /**
    * Form a string received via a socket into an Message type
    * object.  
    * FormMessage also sets enoughData_ and unableToFormValidMessage_
    * described in the method GetEnoughData and GetUnableToFormValidMessage.
    * If FormMessage() returns null, that means the msgType is
    * unknown and cannot be instantiated.  If this object is ignored
    * and FormMessage is called again, the enoughData_ flag might be
    * false.  If so, the message cannot be instantiated until
    * enough data has been received.
    * @param message The string received via a socket to be formed into
    * an Message
    * @return An object which knows what to do with the message received.
    * The target for this object could be a Message object or it could
    * be an EventMessage object.
    * @throws NumberFormatException
    * @throws NoSuchElementException
    * @throws StringIndexOutOfBoundsException
    */
   @Override
   public InterprocessMessageInterface FormMessage(String message)
   throws NumberFormatException, NoSuchElementException,
   StringIndexOutOfBoundsException {

      StringTokenizer st = null;
      msgLength_ = 0;
      enoughData_ = false;
      unableToFormValidMessage_ = false;

      InterprocessMessageInterface msg = null;
      // Splits on single spaces only. An empty or all-space message makes nextToken throw
      // NoSuchElementException.
      st = new StringTokenizer(message, " ");
      String param1 = st.nextToken();
      String length = param1.trim();
      
      // The length token is checked only for its width, not its digits. A non-numeric token of
      // seven characters or fewer makes parseInt throw NumberFormatException.
      if(length.length() <= NUMBER_OF_MSG_LENGTH_DIGITS)
      {
        // Example: for "0000005 NO_OP" the length is 5 + 7 + 1 = 13, which is exactly the string's
        // length. So the declared length counts the characters after the separating space.
        msgLength_ = Integer.parseInt(length) + param1.length() + 1;
        // The buffer may hold more than this one message. Characters past msgLength_ are ignored
        // here, and GetMessageLength reports where this message ends.
        enoughData_ = message.length() >= msgLength_;
        if (enoughData_){
           // Tokens are read from this message alone, so a short one ("0000005 NO_OP") does not run into the next one's length.
           st = new StringTokenizer(message.substring(0, msgLength_), " ");
           // Skips the length token. The next nextToken throws NoSuchElementException if no type
           // token fits within the declared length.
           st.nextToken();
           msgType = st.nextToken();
           msgData = message.substring(0, msgLength_).trim();

           // CFDP messages are typed by the third token. If no third token exists, msg stays null
           // and neither flag is set.
           if (msgType.equalsIgnoreCase("CFDP"))
           {
             if (st.hasMoreTokens()){
               msgType = st.nextToken();
               if (msgType.equalsIgnoreCase("EVENT")) {
                  msg = new CFDPEventMessage(msgData);
               }
               else if (msgType.equalsIgnoreCase("STATUS")) {
                 //distinguish between STATUS CFDP TRANSACTONSTATUS and STATUS CFDP
                 param1 = st.nextToken();
                 // A CFDP STATUS message only yields a message when its fourth token is CFDP.
                 // Otherwise msg stays null. Missing tokens make nextToken throw
                 // NoSuchElementException.
                 if (param1.equalsIgnoreCase("CFDP"))
                 {
                   // Any fifth token other than TRANSACTIONSTATUS (case ignored) gives a
                   // CFDPStatusMessage.
                   param1 = st.nextToken();
                   if (param1.equalsIgnoreCase("TRANSACTIONSTATUS"))
                     msg = new CFDPTransactionStatusMessage(msgData);
                   else
                     msg = new CFDPStatusMessage(msgData);
                 }
               }
               else if(msgType.equalsIgnoreCase("PDUCOUNT")) {
                  msg = new CFDPPduCountMessage(msgData);
               }
              else if(msgType.equalsIgnoreCase("ACK")) {
                msg = new CFDPAckMessage(msgData);
              }
              else if(msgType.equalsIgnoreCase("NACK")) {
                msg = new CFDPNackMessage(msgData);
              }
              else if(msgType.equalsIgnoreCase("PMD")) {
                msg = new CFDPPMDMessage(msgData);
               }
              else if (msgType.equalsIgnoreCase("ABANDON")) {
                msg = new AbandonMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("CANCEL")) {
                msg = new CancelMessage(msgData);
              }
              else if(msgType.equalsIgnoreCase("BITRATE")) {
                msg = new CFDPBitrateMessage(msgData);
               }
              else if(msgType.equalsIgnoreCase("PUT")) {
                msg = new PutMessage(msgData);
               }
              else if(msgType.equalsIgnoreCase("PUTQUEUE")) {
                msg = new PutQueueMessage(msgData);
               }
              else if (msgType.equalsIgnoreCase("AUTHRESP")) {
                msg = new CFDPAuthenticationResponseMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("REPORTALL")) {
                msg = new ReportMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("REQUESTFILE")) {
                msg = new CFDPRequestFileMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("MIBRESULT")) {
                msg = new CFDPMibResultMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("MIBALL")) {  //all MIB params
                msg = new CFDPMibAllMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("TRANSACTION_COUNT")) { 
                msg = new CFDPTransactionCountMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("RADTYPE")) {  
                msg = new CFDPRadiationTypeMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("POLL")) {
                msg = new CFDPPollMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("END_OF_DATA")) {
                msg = new CFDPEndOfDataMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("PENDINGADDED")) {  
                msg = new CFDPPendingAddedMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("PENDINGUPDATED")) { 
                msg = new CFDPPendingUpdatedMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("PENDINGDELETED")) { 
                msg = new CFDPPendingDeletedMessage(msgData);
              }
              else if (msgType.equalsIgnoreCase("PENDINGLIST")) {  
                msg = new CFDPPendingListMessage(msgData);
              }              
             }
           }
           else if (msgType.equalsIgnoreCase("END_OF_DATA")) {
             msg = new EndOfDataMessage(msgData);
           }
           else if (msgType.equalsIgnoreCase("NO_OP")) {
             msg = new NoOpMessage(msgData);
           }
           else if (msgType.equalsIgnoreCase("POLL")) {
             msg = new PollMessage(msgData);
           }
           else if (msgType.equalsIgnoreCase("GUI_EXIT")) {
             msg = new GUIExitMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("ACK")) {
             msg = new AckMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("AUTH")) {
             msg = new AuthenticationMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("BROWSER_GET")) {
             msg = new BrowserGetMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("BROWSER_GET_RESULT")) {
             msg = new BrowserGetResultMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("NCRS")) {
             CRSDataMessage crsmsg = new CRSDataMessage(msgData); 
             
             if (unwrapCRSDataMessage_)
             {
               // Keep the outer message length across the nested call
               int length2 = this.msgLength_;       
               // The wrapped data is parsed as a full length-prefixed message of its own. The
               // nested call resets all three state fields and overwrites msgType and msgData.
               // After it returns, enoughData_ and unableToFormValidMessage_ describe the inner
               // message, while msgLength_ is restored to the outer wrapper's length. Nested NCRS
               // wrappers recurse again.
               msg = FormMessage(crsmsg.GetData());  
               this.msgLength_ = length2;
             }
             else 
               msg = crsmsg;
           }
           else if(msgType.equalsIgnoreCase("DOM")) {
             msg = new DOMResultMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("DOMUPDATE")) {
             msg = new DOMUpdateMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("DOM_QUERY_REQUEST")) {
             msg = new DOMQueryRequestMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("DOM_QUERY_RESULT")) {
             msg = new DOMQueryResultMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("DOM_XML_QUERY_GUI_BUILDER")) {
             msg = new DOMXMLQueryGUIBuilderMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("EVENT")) {
             msg = new EventMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("EXPORT")) {
             msg = new ExportMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("EVENTMSG")) {
      		  msg = new FDMEventMessage(msgData);
      	  }
           else if(msgType.equalsIgnoreCase("DTSCONN")) {
             msg = new DTSConnectionStatusMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("HIST")) {
             msg = new HistoryMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("IMPORT")) {
             msg = new ImportMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("LDAPAUTH")) {
             msg = new LdapAuthenticationResponseMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("LOGDIR")) {
             msg = new LogDirMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("CONFIG")) {
             msg = new MDSConfigurationMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("MONITOR")) {
             msg = new MonitorDataMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("NACK")) {
             msg = new NackMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("PARAMS")) {
             msg = new ParamsMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("PMD")) {
             msg = new PMDMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("QUEUE")) {
             msg = new QueueMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("SESSION")) {
             msg = new SessionMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("SHUTDOWN")) {
             msg = new ShutdownMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("STATUS")) {
             msg = new StatusMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("UTIL")) {
             msg = new UtilityMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("DEBUG")) {
             msg = new DebugLevelMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("AUTORADSCMFEXP")) {
             msg = new AutoExportConfigurationMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("RADTYPE")) {
             msg = new RadiationTypeMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("VERIFY_FILE")) { 
             msg = new VerifyFileMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("QUERY")) {
             msg = new QueryMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("HEARTBEAT")) {  
               msg = new HeartbeatMessage(msgData);
           }
           else if(msgType.equalsIgnoreCase("RADIATION_RESULT")) {  
               msg = new RadiationResultMessage(msgData);
           }
           else {
               // Unknown top-level type: msg stays null, but msgLength_ still holds the computed
               // length and enoughData_ stays true.
               unableToFormValidMessage_ = true;
           }
           
         }
      }else {
         // Length token too wide: msgLength_ stays 0 and enoughData_ stays false.
         unableToFormValidMessage_ = true;
      }
      // Null is returned when data is incomplete, when the type is unknown, when the length token
      // is too wide, or when a CFDP subtype is missing or unmatched. The flags above tell these
      // cases apart.
      return msg;
  }

   @Override
   public int GetMessageLength() {
     // Length from the most recent FormMessage call. After an unwrapped NCRS message this is the
     // outer wrapper's length.
     return msgLength_;
   }

   @Override
   public boolean GetEnoughData(){
     // Result of the most recent FormMessage call. For an unwrapped NCRS message it describes the
     // inner data.
     return enoughData_;
   }

   @Override
   public boolean GetUnableToFormValidMessage(){
     // Set by the most recent FormMessage call, as described for the field.
     return unableToFormValidMessage_;
   }

   @Override
   public boolean GetUnwrapCRSDataMessage(){
     return unwrapCRSDataMessage_;
   }

   @Override
   public void SetUnwrapCRSDataMessage(boolean value){
     // Takes effect on later FormMessage calls. False makes NCRS messages come back as
     // CRSDataMessage objects without parsing their contents.
     unwrapCRSDataMessage_ = value;
   }
}
