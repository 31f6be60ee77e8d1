/*
 * Holds the status of one CFDP transaction and converts it among three forms: a space-separated
 * keyword line, an XML element tree and a JSON object. Each form has a writer (GetMessageContent,
 * ToXMLElement, toJSONElement) and a reader (InternalParse, Parse(CMDElement), parseJSON). The
 * readers and the field-filling constructors store values through the same validating setters, so
 * direction, transaction state and file state stay within fixed keyword sets. Transaction state,
 * file name and diagnostic live in the inherited StatusMessage fields, and the other fields are
 * private strings that init() resets to empty. The writers leave out empty optional fields, and
 * both structured readers call init() first and then require transaction id, direction and state.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

public class CFDPTransactionStatusMessage extends StatusMessage implements ICFDPMessage, ICMDXMLMessage, ICMDJSONMessage 
{
   /**
    * Keywords of the plain text form: GetMessageContent writes each one before its value, and
    * InternalParse matches them after upper-casing each token it reads.
    */
   public static final String TRANSACTION_STATUS_TOKEN = "TRANSACTIONSTATUS";
   public static final String TRANSACTION_ID_TOKEN     = "TRANSACTIONID";
   public static final String DIRECTION_TOKEN          = "DIRECTION";
   /**
    * Only these two values, in any letter case, pass SetDirection.
    */
   public static final String TRANSMIT_DIRECTION_TOKEN = "TRANS";
   public static final String RECEIVE_DIRECTION_TOKEN  = "RECV";
   public static final String STATE_TOKEN              = "STATE";
   /**
    * The nine transaction states that SetStatus accepts, compared without regard to case.
    */
   public static final String INACTIVE_TOKEN           = "INACTIVE";
   public static final String ACTIVE_TOKEN             = "ACTIVE";
   public static final String TRANSFERRED_TOKEN        = "TRANSFERRED";
   public static final String SUSPENDED_TOKEN          = "SUSPENDED";
   public static final String CANCELLED_TOKEN          = "CANCELLED";
   public static final String CANCELLING_TOKEN         = "CANCELLING";
   public static final String FINISHED_TOKEN           = "FINISHED";
   public static final String ABANDONED_TOKEN          = "ABANDONED";
   public static final String FAILED_TOKEN             = "FAILED";
   public static final String FILE_STATE_TOKEN         = "FILESTATE";
   /**
    * The four file states that SetFileState accepts.
    */
   public static final String COMPLETE_TOKEN           = "COMPLETE";
   public static final String PARTIAL_TOKEN            = "PARTIAL";
   public static final String CORRUPTED_TOKEN          = "CORRUPTED";
   public static final String NO_FILE_TOKEN            = "NOFILE";
   public static final String FILE_TOKEN               = "FILE";
   public static final String REQUEST_FILE_TOKEN       = "REQUESTFILENAME";
   public static final String BYTES_RECEIVED_TOKEN     = "BYTERECV";
   public static final String TOTAL_BYTES_TOKEN        = "TOTALBYTE";
   public static final String LAST_PDU_RECEIVED_TOKEN  = "LASTPDU";
   public static final String PARTIAL_FILE_SAVED_TOKEN = "PARTIALSAVE"; 
   public static final String COMPLETION_TIME_TOKEN    = "COMPLETION";
   public static final String DATA_FILE_SAVED_TOKEN    = "DATASAVED";
   public static final String DATA_TYPE_TOKEN          = "TYPE";
   public static final String START_TIME_TOKEN         = "STARTTIME";
   public static final String CFDP_UPLINK_TOKEN        = "CFDP_UPLINK";
   public static final String CFDP_TRANSACTION_LOG_TOKEN = "CFDP_TRANSACTION_LOG";
   public static final String CFDP_DATA_SEGMENT_TOKEN  = "CFDP_DATA_SEGMENT";
   public static final String CFDP_REQUEST_TOKEN       = "CFDP_REQUEST";

   /**
    * Element names for the XML form. TRANSACTION wraps all the others inside the CFDP_MESSAGE root
    * that ToXMLElement builds, and Parse(CMDElement) expects that same layout.
    */
   public final static String TRANSACTION_ELEMENT_NAME                = "TRANSACTION";
   public final static String TRANSACTION_ID_ELEMENT_NAME             = "TRANSACTION_ID";
   public final static String TRANSACTION_DIRECTION_ELEMENT_NAME      = "TRANSACTION_DIRECTION";
   public final static String TRANSACTION_STATE_ELEMENT_NAME          = "TRANSACTION_STATE";
   public final static String FILE_STATE_ELEMENT_NAME                 = "FILE_STATE";
   public final static String FILE_NAME_ELEMENT_NAME                  = "FILE_NAME";
   public final static String BYTES_RECEIVED_ELEMENT_NAME             = "BYTES_RECEIVED";
   public final static String TOTAL_BYTES_ELEMENT_NAME                = "TOTAL_BYTES";
   public final static String LAST_PDU_RECEIVED_TIME_ELEMENT_NAME     = "LAST_PDU_RECEIVED_TIME";
   public final static String PARTIAL_FILE_SAVED_TIME_ELEMENT_NAME    = "PARTIAL_FILE_SAVED_TIME";
   public final static String COMPLETION_TIME_ELEMENT_NAME            = "COMPLETION_TIME";
   public final static String DATA_FILE_SAVED_TIME_ELEMENT_NAME       = "DATA_FILE_SAVED_TIME";
   public final static String REQUEST_FILE_NAME_ELEMENT_NAME          = "REQUEST_FILE_NAME";
   public final static String DATA_TYPE_ELEMENT_NAME                  = "DATA_TYPE";
   public final static String START_TIME_ELEMENT_NAME                 = "START_TIME"; 
   public final static String DIAGNOSTIC_ELEMENT_NAME                 = "DIAGNOSTIC";
   
   /**
    * Keys for the JSON form. toJSONElement writes them into an object stored under "body", while
    * parseJSON reads them directly from the value it is given.
    */
   public static final String JSON_TRANSACTION_TAG                    = "trans";
   public static final String JSON_TRANSACTION_ID_KEY                 = "trans_id";
   public static final String JSON_TRANSACTION_DIRECTION_KEY          = "trans_dir";
   public static final String JSON_TRANSACTION_STATE_KEY              = "trans_state";
   public static final String JSON_FILE_STATE_KEY                     = "file_state";
   public static final String JSON_FILE_NAME_KEY                      = "file_name";
   public static final String JSON_BYTES_RECEIVED_KEY                 = "bytes_recvd";
   public static final String JSON_TOTAL_BYTES_KEY                    = "total_bytes";
   public static final String JSON_LAST_PDU_RECEIVED_TIME_KEY         = "last_pdu_recvd_time";
   public static final String JSON_PARTIAL_FILE_SAVED_TIME_KEY        = "part_file_saved_time";
   public static final String JSON_COMPLETION_TIME_KEY                = "comple_time";
   public static final String JSON_DATA_FILE_SAVED_TIME_KEY           = "data_file_saved_time";
   public static final String JSON_REQUEST_FILE_NAME_KEY              = "req_file_name";
   public static final String JSON_DATA_TYPE_KEY                      = "data_type";
   public static final String JSON_START_TIME_KEY                     = "start_time";
   public static final String JSON_DIAGNOSTIC_KEY                     = "diag";

   /**
    * Private per-transaction fields, which init() sets to empty strings. Every writer calls
    * length() on them and treats empty as absent, so a null here would throw NullPointerException
    * during serialization.
    */
   private String transactionId_;
   private String direction_;
   private String bytesReceived_;
   private String totalBytes_;
   private String fileState_;
   private String lastPDUReceived_;
   private String partialFileSaved_;
   private String completionTime_;
   private String dataFileSaved_;
   private String dataType_;
   private String startTime_;
   private String requestFile_;
   
   /**
    * Resets every field and then fills it from JSON. parseJSON throws IllegalArgumentException
    * when a checked value is rejected or when fewer than three of the required keys are present.
    */
   public CFDPTransactionStatusMessage(
      final CmdJSONValue jsonMessage) {
      init();
      parseJSON(jsonMessage);
   }

   /**
    * Gives an empty message: init() blanks every private field and sets the status type to CFDP.
    */
   public CFDPTransactionStatusMessage()
   {
      init();
   }
   
   /**
    * Setter results are not checked here, so an unknown direction or state leaves that field empty
    * instead of failing. A null transaction id throws NullPointerException from the String copy in
    * SetTransactionId.
    */
   public CFDPTransactionStatusMessage(
      String transactionId,
      String direction,
      String state,
      String diagnostic)
   {
      init();
      SetTransactionId(transactionId);
      SetDirection(direction);
      SetStatus(state);
      SetDiagnostic(diagnostic);
   }

   /**
    * Fills the fields in argument order. Optional values may be passed as empty strings, which
    * every writer then omits. The results of the inherited SetFile and SetDiagnostic are ignored
    * here, just like those of the validating setters.
    */
   public CFDPTransactionStatusMessage(
      String transactionId,
      String direction,
      String state,
      String fileState,
      String dataFile, 
      String requestFile, 
      String bytesReceived,
      String totalBytes,
      String lastPDUReceived,
      String partialFileSaved,
      String completionTime,
      String dataFileSaved, 
      String dataType,  
      String startTime,
      String diagnostic)
   {
      init();
      SetTransactionId(transactionId);
      SetDirection(direction);
      SetStatus(state);
      SetFileState(fileState);
      SetFile(dataFile);
      SetRequestFile(requestFile);
      SetBytesReceived(bytesReceived);
      SetTotalBytes(totalBytes);
      SetLastPDUReceived(lastPDUReceived);
      SetPartialFileSaved(partialFileSaved);
      SetCompletionTime(completionTime);
      SetDataFileSaved(dataFileSaved);
      SetDataType(dataType);
      SetStartTime(startTime);
      SetDiagnostic(diagnostic);
   }
   
   /**
    * Runs init() first, so any field the text does not name stays an empty string after the
    * inherited Parse(String) has run.
    */
   public CFDPTransactionStatusMessage(String message)
   {
      init();
      Parse(message);
   }
   
   /**
    * No init() call is needed before parsing, because Parse(CMDElement) clears the inherited
    * status, file and diagnostic and calls init() itself.
    */
   public CFDPTransactionStatusMessage(CMDElement xmlTransactionMessage) throws IllegalArgumentException
   {
      Parse(xmlTransactionMessage);
   }

   /**
    * Builds the single-line text form that InternalParse reads back. The id, direction, state and
    * diagnostic are always written, and every other field is written as keyword plus value only
    * when it is non-empty. Example: id 12, direction RECV, state FINISHED, file state COMPLETE,
    * diagnostic done and nothing else gives CFDP, the message type, CFDP TRANSACTIONSTATUS
    * TRANSACTIONID 12 DIRECTION RECV STATE FINISHED FILESTATE COMPLETE DIAGNOSTIC "done".
    */
   public String GetMessageContent()
   {
      StringBuffer buffer = new StringBuffer("CFDP");
      buffer.append(" ");
      buffer.append(GetMessageType());
      buffer.append(" ");
      buffer.append("CFDP");
      buffer.append(" ");
      buffer.append(TRANSACTION_STATUS_TOKEN);
      buffer.append(" ");
      buffer.append(TRANSACTION_ID_TOKEN);
      buffer.append(" ");
      buffer.append(transactionId_);
      buffer.append(" ");
      buffer.append(DIRECTION_TOKEN);
      buffer.append(" ");
      buffer.append(direction_);
      buffer.append(" ");
      buffer.append(STATE_TOKEN);
      buffer.append(" ");
      buffer.append(GetStatus());
      // The optional fields are written in a fixed order. The reader does not depend on that
      // order, because it dispatches on each keyword.
      if (GetFileState().length() > 0)
      {
         buffer.append(" ");
         buffer.append(FILE_STATE_TOKEN);
         buffer.append(" ");
         buffer.append(GetFileState());
      }
      if (GetFile().length() > 0)
      {
         buffer.append(" ");
         buffer.append(FILE_TOKEN);
         buffer.append(" ");
         buffer.append(GetFile());
      }
      if (GetRequestFile().length() > 0)
      {
         buffer.append(" ");
         buffer.append(REQUEST_FILE_TOKEN);
         buffer.append(" ");
         buffer.append(GetRequestFile());
      }
      if (GetBytesReceived().length() > 0)
      {
         buffer.append(" ");
         buffer.append(BYTES_RECEIVED_TOKEN);
         buffer.append(" ");
         buffer.append(GetBytesReceived());
      }
      if (GetTotalBytes().length() > 0)
      {
         buffer.append(" ");
         buffer.append(TOTAL_BYTES_TOKEN);
         buffer.append(" ");
         buffer.append(GetTotalBytes());
      }
      if (GetLastPDUReceived().length() > 0)
      {
         buffer.append(" ");
         buffer.append(LAST_PDU_RECEIVED_TOKEN);
         buffer.append(" ");
         buffer.append(GetLastPDUReceived());
      }
      if (GetPartialFileSaved().length() > 0)
      {
         buffer.append(" ");
         buffer.append(PARTIAL_FILE_SAVED_TOKEN);
         buffer.append(" ");
         buffer.append(GetPartialFileSaved());
      }
      if (GetCompletionTime().length() > 0)
      {
         buffer.append(" ");
         buffer.append(COMPLETION_TIME_TOKEN);
         buffer.append(" ");
         buffer.append(GetCompletionTime());
      }
      if (GetDataFileSaved().length() > 0)
      {
         buffer.append(" ");
         buffer.append(DATA_FILE_SAVED_TOKEN);
         buffer.append(" ");
         buffer.append(GetDataFileSaved());
      }
      if (GetDataType().length() > 0)
      {
         buffer.append(" ");
         buffer.append(DATA_TYPE_TOKEN);
         buffer.append(" ");
         buffer.append(GetDataType());
      }
      if (GetStartTime().length() > 0)
      {
         buffer.append(" ");
         buffer.append(START_TIME_TOKEN);
         buffer.append(" ");
         buffer.append(GetStartTime());
      }
      // The diagnostic goes last and inside double quotes, so it may contain spaces. InternalParse
      // reads it with a quote delimiter. An empty diagnostic still produces the keyword followed
      // by two quote marks.
      buffer.append(" ");
      buffer.append("DIAGNOSTIC");
      buffer.append(" ");
      buffer.append("\"");
      buffer.append(GetDiagnostic());
      buffer.append("\"");
      return buffer.toString();
   }

   public String GetTransactionId()
   {
      return transactionId_;
   }
   
   public void SetTransactionId(String transactionId)
   {
      // new String(String) throws NullPointerException on null, so callers clear the id with an
      // empty string instead.
      transactionId_ = new String(transactionId);
   }
   
   public String GetDirection()
   {
      return direction_;
   }

   /**
    * Accepts TRANS or RECV in any case and stores the text as given, so "recv" stays lower case.
    * Any other value returns false and leaves the previous direction in place.
    */
   public boolean SetDirection(String direction)
   {
      boolean setSuccess = false;
      if (direction.equalsIgnoreCase(TRANSMIT_DIRECTION_TOKEN) ||
          direction.equalsIgnoreCase(RECEIVE_DIRECTION_TOKEN))
      {
         direction_ = new String(direction);
         setSuccess = true;
      }
      return setSuccess;
   }

   /**
    * Narrows the inherited SetStatus to the nine transaction states. A rejected value returns
    * false and leaves the stored status unchanged. Example: "finished" passes the case-insensitive
    * test and is stored as "finished".
    */
   @Override
   public boolean SetStatus(String state)
   {
      boolean setSuccess = false;
      if (state.equalsIgnoreCase(INACTIVE_TOKEN) ||
          state.equalsIgnoreCase(ACTIVE_TOKEN) ||
          state.equalsIgnoreCase(TRANSFERRED_TOKEN) ||
          state.equalsIgnoreCase(SUSPENDED_TOKEN) ||
          state.equalsIgnoreCase(CANCELLING_TOKEN) ||
          state.equalsIgnoreCase(CANCELLED_TOKEN) ||
          state.equalsIgnoreCase(FINISHED_TOKEN) ||
          state.equalsIgnoreCase(FAILED_TOKEN) ||
          state.equalsIgnoreCase(ABANDONED_TOKEN))
      {
         super.SetStatus(state);
         setSuccess = true;
      }
      return setSuccess;
   }

   public String GetFileState()
   {
      return fileState_;
   }

   /**
    * Follows the same pattern as SetDirection for the four file states. The empty string matches
    * none of them, so it is rejected, and a file state cannot be cleared through this setter.
    */
   public boolean SetFileState(String fileState)
   {
      boolean setSuccess = false;
      if (fileState.equalsIgnoreCase(COMPLETE_TOKEN) ||
          fileState.equalsIgnoreCase(PARTIAL_TOKEN) ||
          fileState.equalsIgnoreCase(CORRUPTED_TOKEN) ||
          fileState.equalsIgnoreCase(NO_FILE_TOKEN))
      {
         fileState_ = new String(fileState);
         setSuccess = true;
      }
      return setSuccess;
   }

   public String GetBytesReceived()
   {
      return bytesReceived_;
   }

   /**
    * No format check is made: byte counts are kept as text exactly as supplied, so "1024" and
    * "abc" are both stored.
    */
   public void SetBytesReceived(String bytesReceived)
   {
      bytesReceived_ = new String(bytesReceived);
   }
   
   public String GetTotalBytes()
   {
      return totalBytes_;
   }

   public void SetTotalBytes(String totalBytes)
   {
      totalBytes_ = new String(totalBytes);
   }
   
   public String GetLastPDUReceived()
   {
      return lastPDUReceived_;
   }

   public void SetLastPDUReceived(String lastPDUReceived)
   {
      // Time values are kept as opaque strings. No method in this class parses them or checks
      // their format.
      lastPDUReceived_ = new String(lastPDUReceived);
   }
   
   public String GetPartialFileSaved()
   {
      return partialFileSaved_;
   }

   public void SetPartialFileSaved(String partialFileSaved)
   {
      partialFileSaved_ = new String(partialFileSaved);
   }
   
   public String GetCompletionTime()
   {
      return completionTime_;
   }

   public void SetCompletionTime(String completionTime)
   {
      completionTime_ = new String(completionTime);
   }

   public String GetDataFileSaved()
   {
      return dataFileSaved_;
   }

   public void SetDataFileSaved(String dataFileSaved)
   {
      dataFileSaved_ = new String(dataFileSaved);
   }

   public String GetDataType()
   {
      return dataType_;
   }

   public void SetDataType(String dataType)
   {
      dataType_ = new String(dataType);
   }

   public String GetStartTime()
   {
      return startTime_;
   }

   public void SetStartTime(String startTime)
   {
      startTime_ = new String(startTime);
   }
   
   public String GetRequestFile()
   {
      return requestFile_;
   }

   public void SetRequestFile(String requestFile)
   {
      requestFile_ = new String(requestFile);
   }
   
   /**
    * Walks the text one token at a time. Each keyword, once upper-cased, selects the setter that
    * consumes the following token as its value. Tokens that match no keyword, such as the leading
    * CFDP and TRANSACTIONSTATUS words, fall through every branch and are skipped. The loop ends
    * only because FormNextToken advances parsePosition. Setter rejections are ignored, so a bad
    * STATE value just leaves the status empty.
    */
   @Override
   public void InternalParse(String messageStr)
   {
      ParsingString message = new ParsingString(messageStr);
      int messageLength = message.length();
      while (message.parsePosition < messageLength)
      {
         // Only the keyword is upper-cased; values keep their case. For example, "state Active"
         // stores the status "Active".
         String token = message.FormNextToken().toUpperCase();
         if (token.equals(TRANSACTION_ID_TOKEN))
         {
            SetTransactionId(message.FormNextToken());
         }
         else if (token.equals(DIRECTION_TOKEN))
         {
            SetDirection(message.FormNextToken());
         }
         else if (token.equals(STATE_TOKEN))
         {
            SetStatus(message.FormNextToken());
         }
         else if (token.equals(FILE_STATE_TOKEN))
         {
            SetFileState(message.FormNextToken());
         }
         else if (token.equals(FILE_TOKEN))
         {
            SetFile(message.FormNextToken());
         }
         else if (token.equals(REQUEST_FILE_TOKEN))
         {
            SetRequestFile(message.FormNextToken());
         }
         else if (token.equals(BYTES_RECEIVED_TOKEN))
         {
            SetBytesReceived(message.FormNextToken());
         }
         else if (token.equals(TOTAL_BYTES_TOKEN))
         {
            SetTotalBytes(message.FormNextToken());
         }
         else if (token.equals(LAST_PDU_RECEIVED_TOKEN))
         {
            SetLastPDUReceived(message.FormNextToken());
         }
         else if (token.equals(PARTIAL_FILE_SAVED_TOKEN))
         {
            SetPartialFileSaved(message.FormNextToken());
         }
         else if (token.equals(COMPLETION_TIME_TOKEN))
         {
            SetCompletionTime(message.FormNextToken());
         }
         else if (token.equals(DATA_FILE_SAVED_TOKEN))
         {
            SetDataFileSaved(message.FormNextToken());
         }
         else if (token.equals(DATA_TYPE_TOKEN))
         {
            SetDataType(message.FormNextToken());
         }
         else if (token.equals(START_TIME_TOKEN))
         {
            SetStartTime(message.FormNextToken());
         }
         else if (token.equals(DIAGNOSTIC_TOKEN))
         {
            // The diagnostic is read with a double-quote delimiter, which matches the quotes
            // GetMessageContent puts around it.
            SetDiagnostic(message.FormNextToken('"'));
         }
      }
   }
   
   /**
    * Builds a CFDP_MESSAGE root with optional MESSAGE_ID and CFDP_SERVER_ID children and one
    * TRANSACTION child, whose sub-elements mirror the non-empty fields. Parse(CMDElement) reads
    * this shape back. The id, direction and state are also left out when empty, and such output
    * would then fail that parser's three-element check.
    */
   public CMDElement ToXMLElement()
   {
      CMDElement xmlMessage = new CMDElement("CFDP_MESSAGE");

      String messageId = super.GetMessageId().toString();
      // A message id that is empty, or "na" in any case, is treated as not set and left out. The
      // server id below follows the same rule.
      if (messageId != null && 
          messageId.length() > 0 &&
          !messageId.equalsIgnoreCase("na"))
      {
         CMDElement messageIdElement = new CMDElement("MESSAGE_ID");
         messageIdElement.setText(messageId);
         xmlMessage.addContent(messageIdElement);
      }

      String cfdpServerId = super.GetCfdpServerId().toString();
      if (cfdpServerId != null &&
          cfdpServerId.length() > 0 &&
          !cfdpServerId.equalsIgnoreCase("na"))
      {
         CMDElement serverIdElement = new CMDElement("CFDP_SERVER_ID");
         serverIdElement.setText(cfdpServerId);
         xmlMessage.addContent(serverIdElement);
      }
      
      // The TRANSACTION element is always written, even when every field below is empty.
      CMDElement transaction = new CMDElement(TRANSACTION_ELEMENT_NAME);
      xmlMessage.addContent(transaction);
      
      if (GetTransactionId().length() > 0)
      {
         CMDElement transactionId = new CMDElement(TRANSACTION_ID_ELEMENT_NAME);
         transactionId.setText(GetTransactionId());
         transaction.addContent(transactionId);
      }
      // Here direction and state appear only when set, whereas the text form always writes their
      // keywords.
      if (GetDirection().length() > 0)
      {
         CMDElement transactionDirection = new CMDElement(TRANSACTION_DIRECTION_ELEMENT_NAME);
         transactionDirection.setText(GetDirection());
         transaction.addContent(transactionDirection);
      }
      if (GetStatus().length() > 0)
      {
         CMDElement transactionState = new CMDElement(TRANSACTION_STATE_ELEMENT_NAME);
         transactionState.setText(GetStatus());
         transaction.addContent(transactionState);
      }
      if (GetFileState().length() > 0)
      {
         CMDElement fileState = new CMDElement(FILE_STATE_ELEMENT_NAME);
         fileState.setText(GetFileState());
         transaction.addContent(fileState);
      }
      if (GetFile().length() > 0)
      {
         CMDElement fileName = new CMDElement(FILE_NAME_ELEMENT_NAME);
         fileName.setText(GetFile());
         transaction.addContent(fileName);
      }
      if (GetBytesReceived().length() > 0)
      {
         CMDElement bytesReceived = new CMDElement(BYTES_RECEIVED_ELEMENT_NAME);
         bytesReceived.setText(GetBytesReceived());
         transaction.addContent(bytesReceived);
      }
      if (GetTotalBytes().length() > 0)
      {
         CMDElement totalBytes = new CMDElement(TOTAL_BYTES_ELEMENT_NAME);
         totalBytes.setText(GetTotalBytes());
         transaction.addContent(totalBytes);
      }
      if (GetLastPDUReceived().length() > 0)
      {
         CMDElement lastPDUReceived = new CMDElement(LAST_PDU_RECEIVED_TIME_ELEMENT_NAME);
         lastPDUReceived.setText(GetLastPDUReceived());
         transaction.addContent(lastPDUReceived);
      }
      if (GetPartialFileSaved().length() > 0)
      {
         CMDElement partialFileSaved = new CMDElement(PARTIAL_FILE_SAVED_TIME_ELEMENT_NAME);
         partialFileSaved.setText(GetPartialFileSaved());
         transaction.addContent(partialFileSaved);
      }
      if (GetCompletionTime().length() > 0)
      {
         CMDElement completionTime = new CMDElement(COMPLETION_TIME_ELEMENT_NAME);
         completionTime.setText(GetCompletionTime());
         transaction.addContent(completionTime);
      }
      if (GetDataFileSaved().length() > 0)
      {
         CMDElement dataFileSaved = new CMDElement(DATA_FILE_SAVED_TIME_ELEMENT_NAME);
         dataFileSaved.setText(GetDataFileSaved());
         transaction.addContent(dataFileSaved);
      }
      if (GetRequestFile().length() > 0)
      {
         CMDElement requestFileName = new CMDElement(REQUEST_FILE_NAME_ELEMENT_NAME);
         requestFileName.setText(GetRequestFile());
         transaction.addContent(requestFileName);
      }
      if (GetDataType().length() > 0)
      {
         CMDElement dataType = new CMDElement(DATA_TYPE_ELEMENT_NAME);
         dataType.setText(GetDataType());
         transaction.addContent(dataType);
      }
      if (GetStartTime().length() > 0)
      {
         CMDElement startTime = new CMDElement(START_TIME_ELEMENT_NAME);
         startTime.setText(GetStartTime());
         transaction.addContent(startTime);
      }
      // The diagnostic becomes an element only when non-empty, whereas the text form always
      // carries it, even as empty quotes.
      if (GetDiagnostic().length() > 0)
      {
         CMDElement diagnostic = new CMDElement(DIAGNOSTIC_ELEMENT_NAME);
         diagnostic.setText(GetDiagnostic());
         transaction.addContent(diagnostic);
      }
      
      return xmlMessage;
   }
   /**
    * Rebuilds the message from XML. It clears the inherited status, file and diagnostic, resets
    * the private fields, extracts message and server ids through CMDXMLParsingUtilities, and then
    * requires the returned element to be named TRANSACTION. Any unknown child name, rejected value
    * or missing required element raises IllegalArgumentException. Fields stored before the throw
    * stay set.
    */
   @Override
   public void Parse(CMDElement xmlTransactionMessage) throws IllegalArgumentException
   {
      // Clearing these first is what lets the empty-field tests below act as duplicate detection
      // for state, file name and diagnostic.
      super.SetStatus("");
      super.SetFile("");
      super.SetDiagnostic("");
      
      init();
      StringBuffer messageIdBuffer = new StringBuffer();
      StringBuffer cfdpServerIdBuffer = new StringBuffer();
      // Fills the two buffers with the message id and the server id and returns the element to
      // parse further. No buffer is passed for the third output, so that value is not collected.
      CMDElement transactionMessageElement = 
            CMDXMLParsingUtilities.ParseCommonMessageElements(
                  xmlTransactionMessage, 
                  messageIdBuffer, 
                  null, 
                  cfdpServerIdBuffer);
      // Empty buffers leave the inherited ids as they were.
      if (messageIdBuffer.length() > 0)
      {
         setMessageId(messageIdBuffer.toString());
      }
      if (cfdpServerIdBuffer.length() > 0)
      {
         SetCfdpServerId(cfdpServerIdBuffer.toString());
      }
      // A payload element named anything other than TRANSACTION throws here, before any field is
      // read.
      if (transactionMessageElement.getName().equals(TRANSACTION_ELEMENT_NAME) == false)
      {
         throw new IllegalArgumentException("TransactionStatusMessage.Parse(CMDElement) message type " + 
               " in element is " + transactionMessageElement.getName() +
               " rather than " + TRANSACTION_ELEMENT_NAME +
               " - unable to parse.");
      }
      else
      {
         // counts transaction id, direction and state elements
         int requiredElementCount = 0;
         // Entries that are not CMDElement instances fail the instanceof test below and are
         // skipped without error.
         List children = transactionMessageElement.getChildren();
         Iterator childrenIterator = children.iterator();
         while (childrenIterator.hasNext() == true)
         {
            Object candidate = childrenIterator.next();
            if (candidate instanceof CMDElement)
            {
               boolean setFailed = false;
               CMDElement element = (CMDElement)candidate;
               String childName = element.getName();
               // Each branch also requires its field to be still empty, so a second element of the
               // same name matches no branch and reaches the final else. An element with empty
               // text leaves its field empty, so a later element of that name is then still
               // accepted.
               if (childName.equals(TRANSACTION_ID_ELEMENT_NAME) &&
                   transactionId_.length() <= 0)
               {
                  // Counted before setting. SetTransactionId does no validation, so even an empty
                  // id counts toward the three.
                  requiredElementCount++;
                  SetTransactionId(element.getText());
               }
               else if (childName.equals(TRANSACTION_DIRECTION_ELEMENT_NAME) &&
                        direction_.length() <= 0)
               {
                  requiredElementCount++;
                  if (SetDirection(element.getText()) == false)
                  {
                     setFailed = true;
                  }
               }
               else if (childName.equals(TRANSACTION_STATE_ELEMENT_NAME) &&
                        GetStatus().length() <= 0)
               {
                  requiredElementCount++;
                  if (SetStatus(element.getText()) == false)
                  {
                     setFailed = true;
                  }
               }
               else if (childName.equals(FILE_STATE_ELEMENT_NAME) &&
                        fileState_.length() <= 0)
               {
                  if (SetFileState(element.getText()) == false)
                  {
                     setFailed = true;
                  }
               }
               else if (childName.equals(FILE_NAME_ELEMENT_NAME) &&
                        GetFile().length() <= 0)
               {
                  // SetFile is inherited, and its boolean result decides whether the file name is
                  // accepted.
                  if (SetFile(element.getText()) == false)
                  {
                     setFailed = true;
                  }
               }
               else if (childName.equals(BYTES_RECEIVED_ELEMENT_NAME) &&
                        bytesReceived_.length() <= 0)
               {
                  // Byte counts and times are stored without validation, so they never set
                  // setFailed.
                  SetBytesReceived(element.getText());
               }
               else if (childName.equals(TOTAL_BYTES_ELEMENT_NAME) &&
                        totalBytes_.length() <= 0)
               {
                  SetTotalBytes(element.getText());
               }
               else if (childName.equals(LAST_PDU_RECEIVED_TIME_ELEMENT_NAME) &&
                        lastPDUReceived_.length() <= 0)
               {
                  SetLastPDUReceived(element.getText());
               }
               else if (childName.equals(PARTIAL_FILE_SAVED_TIME_ELEMENT_NAME) &&
                        partialFileSaved_.length() <= 0)
               {
                  SetPartialFileSaved(element.getText());
               }
               else if (childName.equals(COMPLETION_TIME_ELEMENT_NAME) &&
                        completionTime_.length() <= 0)
               {
                  SetCompletionTime(element.getText());
               }
               else if (childName.equals(DATA_FILE_SAVED_TIME_ELEMENT_NAME) &&
                        dataFileSaved_.length() <= 0)
               {
                  SetDataFileSaved(element.getText());
               }
               else if (childName.equals(REQUEST_FILE_NAME_ELEMENT_NAME) &&
                        requestFile_.length() <= 0)
               {
                  SetRequestFile(element.getText());
               }
               else if (childName.equals(DATA_TYPE_ELEMENT_NAME) &&
                        dataType_.length() <= 0)
               {
                  SetDataType(element.getText());
               }
               else if (childName.equals(START_TIME_ELEMENT_NAME) &&
                        startTime_.length() <= 0)
               {
                  SetStartTime(element.getText());
               }
               else if (childName.equals(DIAGNOSTIC_ELEMENT_NAME) &&
                        GetDiagnostic().length() <= 0)
               {
                  if (SetDiagnostic(element.getText()) == false)
                  {
                     setFailed = true;
                  }
               }
               else
               {
                  // Reached both for an unknown element name and for a repeat of an element whose
                  // field is already filled.
                  throw new IllegalArgumentException(
                        "CFDPTransactionStatusMessage.Parse(CMDElement) element contains " +
                        "bad element name or duplicate element " +
                        childName);
               }
               
               // A rejected value aborts the whole parse, and the message keeps whatever was
               // stored before this child.
               if (setFailed == true)
               {
                  throw new IllegalArgumentException(
                        "CFDPTransactionStatusMessage.Parse(CMDElement) element contains " +
                        "bad value. '" +
                        childName + "' " +
                        "value is '" +
                        element.getText() + "'");
               }
            }
         }
         // Example: TRANSACTION_ID and TRANSACTION_STATE alone give a count of 2 and fail here,
         // even though both values were stored.
         if (requiredElementCount < 3)
         {
            throw new IllegalArgumentException(
                  "CFDPTransactionStatusMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
         }
      }
   }
   
   /**
    * Resets the private fields to empty strings and sets the status type to CFDP. It does not
    * clear the inherited status, file or diagnostic; both structured parsers clear those before
    * calling it.
    */
   private void init()
   {
      SetStatusType("CFDP");
      transactionId_       = new String();
      direction_           = new String();
      bytesReceived_       = new String();
      totalBytes_          = new String();
      fileState_           = new String();
      lastPDUReceived_     = new String();
      partialFileSaved_    = new String();
      completionTime_      = new String();
      dataFileSaved_       = new String();
      dataType_            = new String();
      startTime_           = new String();
      requestFile_         = new String();
   }
   
   /**
    * Starts from the base class's JSON and adds a "body" object that holds only the non-empty
    * fields. If any put throws CmdJSONException, the base element is returned without a body.
    */
   @Override
   public CmdJSONValue toJSONElement(boolean pretty) {
      final CmdJSONValue element = super.toJSONElement(pretty);
      
      final CmdJSONValue trans = new CmdJSONValue();
      
      try {
         if ( GetTransactionId().length() > 0 )
         {
            trans.put(JSON_TRANSACTION_ID_KEY, GetTransactionId());
         }
         if ( GetDirection().length() > 0 )
         {
            trans.put(JSON_TRANSACTION_DIRECTION_KEY, GetDirection());
         }
         if ( GetStatus().length() > 0 )
         {
            trans.put(JSON_TRANSACTION_STATE_KEY, GetStatus());
         }
         if ( GetFileState().length() > 0 )
         {
            trans.put(JSON_FILE_STATE_KEY, GetFileState());
         }
         if ( GetFile().length() > 0 )
         {
            trans.put(JSON_FILE_NAME_KEY, GetFile());
         }
         if ( GetBytesReceived().length() > 0 )
         {
            trans.put(JSON_BYTES_RECEIVED_KEY, GetBytesReceived());
         }
         if ( GetTotalBytes().length() > 0 )
         {
            trans.put(JSON_TOTAL_BYTES_KEY, GetTotalBytes());
         }
         if ( GetLastPDUReceived().length() > 0 )
         {
            trans.put(JSON_LAST_PDU_RECEIVED_TIME_KEY, GetLastPDUReceived());
         }
         if ( GetPartialFileSaved().length() > 0 )
         {
            trans.put(JSON_PARTIAL_FILE_SAVED_TIME_KEY, GetPartialFileSaved());
         }
         if ( GetCompletionTime().length() > 0 )
         {
            trans.put(JSON_COMPLETION_TIME_KEY, GetCompletionTime());
         }
         if ( GetDataFileSaved().length() > 0 )
         {
            trans.put(JSON_DATA_FILE_SAVED_TIME_KEY, GetDataFileSaved());
         }
         if ( GetRequestFile().length() > 0 )
         {
            trans.put(JSON_REQUEST_FILE_NAME_KEY, GetRequestFile());
         }
         if ( GetDataType().length() > 0 )
         {
            trans.put(JSON_DATA_TYPE_KEY, GetDataType());
         }
         if ( GetStartTime().length() > 0 )
         {
            trans.put(JSON_START_TIME_KEY, GetStartTime());
         }
         if ( GetDiagnostic().length() > 0 ) 
         {
            trans.put(JSON_DIAGNOSTIC_KEY, GetDiagnostic());
         }
         // body is attached only after every field has been put, so a failure partway through
         // leaves no partial body in the result.
         element.put("body", trans);
      } catch (CmdJSONException e) {
         return element;
      }
      
      return element;
   }
  
   /**
    * Reads the fields from keys at the top level of the given value, after clearing the inherited
    * and private fields. Unlike the XML parser, it does not stop at the first bad value. Rejected
    * direction, state, file state, file name or diagnostic values are collected as key:value lines
    * and thrown together after every key is read. A CmdJSONException from the accessors is
    * rethrown as IllegalArgumentException carrying its message.
    */
   public void parseJSON(final CmdJSONValue element) throws IllegalArgumentException
   {
      super.SetStatus("");
      super.SetFile("");
      super.SetDiagnostic("");      
      
      init();
     
      try {
         int count = 0;
         StringBuffer err = new StringBuffer();
         boolean bad = false;
         
         // isNull guards each read, so absent keys are skipped. count tracks only presence, so a
         // rejected direction still counts toward the three but has already set bad.
         if ( !element.isNull(JSON_TRANSACTION_ID_KEY) &&
               transactionId_.length() <= 0 )
         {
            count++;
            SetTransactionId(element.getString(JSON_TRANSACTION_ID_KEY));
         }
         if ( !element.isNull(JSON_TRANSACTION_DIRECTION_KEY) &&
               direction_.length() <= 0 )
         {
            count++;
            if ( !SetDirection(element.getString(JSON_TRANSACTION_DIRECTION_KEY)) ) 
            {
               // Example: trans_dir "UP" appends the line trans_dir:UP to err and sets bad.
               err.append(JSON_TRANSACTION_DIRECTION_KEY + ":" + element.getString(JSON_TRANSACTION_DIRECTION_KEY) + "\n");
               bad = true;
            }
         }
         if ( !element.isNull(JSON_TRANSACTION_STATE_KEY) && 
               GetStatus().length() <= 0 ) 
         {
            count++;
            if ( !SetStatus(element.getString(JSON_TRANSACTION_STATE_KEY))) 
            {
               err.append(JSON_TRANSACTION_STATE_KEY + ":" + element.getString(JSON_TRANSACTION_STATE_KEY) + "\n");
               bad = true;
            }
         }
         if ( !element.isNull(JSON_FILE_STATE_KEY) &&
               fileState_.length() <= 0 )
         {
            if ( !SetFileState(element.getString(JSON_FILE_STATE_KEY)))
            {
               err.append(JSON_FILE_STATE_KEY + ":" + element.getString(JSON_FILE_STATE_KEY) + "\n");
               bad = true;
            }
         }
         if ( !element.isNull(JSON_FILE_NAME_KEY) && 
               GetFile().length() <= 0 )
         {
            if ( !SetFile(element.getString(JSON_FILE_NAME_KEY))) 
            {
               err.append(JSON_FILE_NAME_KEY + ":" + element.getString(JSON_FILE_NAME_KEY) + "\n");
               bad = true;
            }
         }
         if ( !element.isNull(JSON_BYTES_RECEIVED_KEY) &&
               bytesReceived_.length() <= 0 )
         {
            SetBytesReceived(element.getString(JSON_BYTES_RECEIVED_KEY));
         }
         if ( !element.isNull(JSON_TOTAL_BYTES_KEY) &&
               totalBytes_.length() <= 0 )
         {
            SetTotalBytes(element.getString(JSON_TOTAL_BYTES_KEY));
         }
         if ( !element.isNull(JSON_LAST_PDU_RECEIVED_TIME_KEY) &&
               lastPDUReceived_.length() <= 0 )
         {
            SetLastPDUReceived(element.getString(JSON_LAST_PDU_RECEIVED_TIME_KEY));
         }
         if ( !element.isNull(JSON_PARTIAL_FILE_SAVED_TIME_KEY) &&
               partialFileSaved_.length() <= 0 )
         {
            SetPartialFileSaved(element.getString(JSON_PARTIAL_FILE_SAVED_TIME_KEY));
         }
         if ( !element.isNull(JSON_COMPLETION_TIME_KEY) &&
               completionTime_.length() <= 0 )
         {
            SetCompletionTime(element.getString(JSON_COMPLETION_TIME_KEY));
         }
         if ( !element.isNull(JSON_DATA_FILE_SAVED_TIME_KEY) &&
               dataFileSaved_.length() <= 0 )
         {
            SetDataFileSaved(element.getString(JSON_DATA_FILE_SAVED_TIME_KEY));
         }
         if ( !element.isNull(JSON_REQUEST_FILE_NAME_KEY) &&
               requestFile_.length() <= 0 )
         {
            SetRequestFile(element.getString(JSON_REQUEST_FILE_NAME_KEY));
         }
         if ( !element.isNull(JSON_DATA_TYPE_KEY) &&
               dataType_.length() <= 0 )
         {
            SetDataType(element.getString(JSON_DATA_TYPE_KEY));
         }
         if ( !element.isNull(JSON_START_TIME_KEY) &&
               startTime_.length() <= 0 )
         {
            SetStartTime(element.getString(JSON_START_TIME_KEY));
         }
         if ( !element.isNull(JSON_DIAGNOSTIC_KEY) &&
               GetDiagnostic().length() <= 0 )
         {
            if ( !SetDiagnostic(element.getString(JSON_DIAGNOSTIC_KEY))) 
            {
               err.append(JSON_DIAGNOSTIC_KEY + ":" + element.getString(JSON_DIAGNOSTIC_KEY) + "\n");
               bad = true;
            }
         }
            
         // Bad values are reported before the presence check, so a message with both problems
         // reports only the bad values.
         if ( bad ) 
         {
            throw new IllegalArgumentException("CFDPTransactionStatusMessage " +
                                               "parseJSON() element contains bad value: ["+err.toString()+"]");
         }
         // Example: trans_id and trans_state present but trans_dir missing gives a count of 2,
         // which throws here.
         if ( count < 3 ) {
            throw new IllegalArgumentException("CFDPTransactionStatusMessage " +
            "parseJSON() does not contain valid data (trans_id, trans_dir, trans_state) - unable to parse.");
         }

      } catch (CmdJSONException e) {
         // Wrapping means the only exception type callers see from this method is
         // IllegalArgumentException.
         throw new IllegalArgumentException("CFDPTransactionStatusMessage " +
                                            "parseJSON() "+e.getMessage());
      }

   }
}
