package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.StringUtilities;

import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;
import dom.tools.CatDelete;
import dom.tools.CatGetFile;
import dom.tools.CatPublish;
import dom.tools.CatReplace;
import dom.tools.CatUpdate;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 *   DOMMessageDispatcher performs DOM requests (import, export, update)
 *   and passes the DOM results on to its customer.
 */
public class DOMMessageDispatcher extends AbstractMessageDispatcher
{

  //******************************************************************
  // STATIC DATA
  //******************************************************************

  public static final int HEADER_LEN = 8; // message header is 8 bytes

  public static final String CMD_XLT_STRING = "CMD_XLT";
  public static final String SCLK_SCET_STRING = "SCLK_SCET";
  public static final String LIGHTTIME_STRING = "LIGHTTIME";
  
  public static final String DOUBLE_QUOTE = "\"";
  public static final String SINGLE_QUOTE = "'";
  public static final String DOT_HDR_STRING = ".hdr";

  private boolean hasCatalogServerInfo = false;
  // minimum idle time after which the DOM API objects are re-created
  public static final int MAX_ELAPSED_TIME_SINCE_DOM_API_CALLED = 20*60*1000;//20min

  //******************************************************************
  // DATA
  //******************************************************************
  private String receivedData_;    // collects incoming data across receives
  /** DOM host id  */
  private String domHostId_;
  /** DOM port id  */
  private int domPortId_;
  private boolean domRmi_;
  /** RMI name      */
  private String rmiName_;
  /** RMI host id   */
  private String rmiHostId_;
  /** RMI port id   */
  private int rmiPortId_;
  /** DOM server connections established flag */
  private boolean domConnectionsEstablished_;
  /** DOM server  */
  private DOMCatalogServer catalogServer_;
  /** RMI server   */
  private DOMRMIServer rmiServer_;
  /** DOM publishing object - only allocated once */
  private CatPublish catPublish_;
  /** DOM file retrieve object - only allocated once */
  private CatGetFile catGet_;
  /** DOM file replace object - only allocated once */
  private CatReplace catReplace_;
  /** DOM file delete ojbect - only allocated once */
  private CatDelete catDelete_;
  /** DOM update object */
  private CatUpdate catUpdate_;
 
  /** the name of the mission */
  private String msnName_;
  /** the DOM notify flag */
  private boolean notify_;
  /** the dom request max file import limit */
  private int fileImportLimit_;
  /** the elapsed time in milliseconds with the DOM Apis since last called, if elapsed time is more than this value
   *  it is time to refresh the CatXXXX objects */
  private int maxElapsedTimeSinceDOMApiCalled_;
  /** the last time call catPublish API */
  private long lastPublishTime_;
  /** the last time call catUpdate API */
  private long lastUpdateTime_;
  /** the last time call catReplace API */
  private long lastReplaceTime_;

  //******************************************************************
  //******************************************************************
  // METHODS
  //******************************************************************
  //******************************************************************

  /**
   * Default constructor
   */
  public DOMMessageDispatcher()
  {
    super();
    customer_ = null;
    receivedData_ = new String();
    fileImportLimit_ = 0;
    maxElapsedTimeSinceDOMApiCalled_ = MAX_ELAPSED_TIME_SINCE_DOM_API_CALLED;
    initApiLastTime();
  }

  /**
   * Constructor
   * @param log acmdLog file
   * @param domHostId_ DOM host id
   * @param domPortId_ DOM port id
   * @param domRmi_ DOM rmi flag
   * @param rmiName_ rmi service name
   * @param rmiHostId_ rmi host id
   * @param rmiPortId_ rmi port id
   * @param msnName_ name of the mission/project
   * @param notify_ DOM notify flag
   * @param fileImportLimit_ request max file limit - import
   * @param maxElapsedTimeSinceDOMApiCalled_ idle time in milliseconds after which the DOM API objects are re-created
   */
  public DOMMessageDispatcher(CuLogfile log,
                              String domHostId_,
                              int domPortId_,
                              boolean domRmi_,
                              String rmiName_,
                              String rmiHostId_,
                              int rmiPortId_,
                              String msnName_,
                              boolean notify_,
                              int fileImportLimit_,
                              int maxElapsedTimeSinceDOMApiCalled_)
  {
    super(log, null);
     this.domHostId_ = domHostId_;
     this.domPortId_ = domPortId_;
     this.domRmi_ = domRmi_;
     this.rmiName_ = rmiName_;
     this.rmiHostId_ = rmiHostId_;
     this.rmiPortId_ = rmiPortId_;
    this.msnName_ = msnName_;
    this.notify_ = notify_;
    customer_ = null;
    receivedData_ = new String();
    if (fileImportLimit_>0)
      this.fileImportLimit_ = fileImportLimit_;
    else
      this.fileImportLimit_ = 0;
      
    if (maxElapsedTimeSinceDOMApiCalled_ > MAX_ELAPSED_TIME_SINCE_DOM_API_CALLED)
      this.maxElapsedTimeSinceDOMApiCalled_ = maxElapsedTimeSinceDOMApiCalled_ ;
    else
      this.maxElapsedTimeSinceDOMApiCalled_ = MAX_ELAPSED_TIME_SINCE_DOM_API_CALLED;
    
    initApiLastTime();
    writeToLog(6,"DOMMessageDispatcher.Constructor() for V29.0 build 13");

    establishDomCommunications();
  }
  
  private void initApiLastTime(){
    // Start the idle time of each API at the current time
    lastPublishTime_ = new Date().getTime();
    lastUpdateTime_ = new Date().getTime();;
    lastReplaceTime_ = new Date().getTime();
  }

  /**
   * Cleanup the DOMMessageDispatcher
   */
  public void Close()
  {
    customer_ = null;
    super.Close();
      closeCatGet();
      closeCatPublish();
      closeCatDelete();
      closeCatReplace();
      closeCatUpdate();
  }




  /**
   * Send message 
   * Performs the DOM request (import, export or DOM update) and
   * sends the result messages to the customer.
   * 
   * @param imi message to send
   * @return always false
   */
  public boolean Send(InterprocessMessageInterface imi)
  {
    boolean retval = false;
    if (imi instanceof ImportMessage) {
      performImportMessage((ImportMessage)imi);
    } 
    else if (imi instanceof ExportMessage) {
      performExportMessage((ExportMessage)imi);
    }
    else if(imi instanceof DOMUpdateMessage){
      performDOMUpdateMessage((DOMUpdateMessage)imi);
    }

    return retval;
  }




  /**
   * Receive message
   * Forms messages from the received data and routes them to the customer.
   * 
   * @param data data to put onto queue
   * @return always false
   */
  public boolean Receive(String data)
  {
    boolean retval = false;

    writeToLog(5, "DOMMessageDispatcher.Receive() received data: " + data);

    Vector messages = formMessages(data);
    if (messages != null)
    {
      for( int i = 0; i < messages.size(); ++i )
        RouteMessage( (InterprocessMessageInterface)messages.elementAt(i) );
    }

    return retval;
  }



  /**
   * Route the message to its appropriate destination
   * @param imi message to route
   */
  public void RouteMessage(InterprocessMessageInterface imi)
  {
    if (customer_ != null)
      customer_.Receive(imi);
  }

/**
 * Inspect the data received and turn it into messages
 * @param data incoming data to format into messages
 * @return vector of IMessage objects formed from data
 */
private Vector formMessages( String data)
{
  Vector messages = new Vector();

  AMMOSInterprocessMessage msg = null;
  StringTokenizer token = null;

  synchronized( this ) {
    receivedData_ += data;

    int msgLen = 0;
    String msgType = null;
    String msg_body = null;

    try {
      while(receivedData_.length() > 0) {
        msg = null;
        token = new StringTokenizer(receivedData_," ");
        msgLen = Integer.parseInt(token.nextToken());

        // If length of data is enough for all of the message
        if ((receivedData_.length() >= (msgLen+HEADER_LEN))) {
          msgType = token.nextToken();
          String tempStr = receivedData_.substring(0,(msgLen + HEADER_LEN)) ;
          msg_body = tempStr.trim() ;

          writeToLog("DOMMessageDispatcher.formMessage() : type of message to form is " + msgType );

          if( msgType.equalsIgnoreCase("CFDP"))
          {
            if( token.hasMoreTokens() )
            {
              String subType = token.nextToken();
              if( subType.equalsIgnoreCase("EVENT"))
              {
                msg = new CFDPEventMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("STATUS"))
              {
                token.nextToken(); // the CFDP after STATUS
                String s = token.hasMoreTokens() ? token.nextToken() : "";
                if (s.equalsIgnoreCase("TRANSACTIONSTATUS")){
                	msg = new CFDPTransactionStatusMessage(msg_body);
                  }
                else
                	msg = new CFDPStatusMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("ABANDON"))
              {
                msg = new AbandonMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("CANCEL"))
              {
                msg = new CancelMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("BITRATE"))
              {
                msg = new CFDPBitrateMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("PUT"))
              {
                msg = new PutMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("AUTHRESP"))
              {
                msg = new CFDPAuthenticationResponseMessage(msg_body);
              }
              else if( subType.equalsIgnoreCase("REPORTALL"))
              {
                msg = new ReportMessage();
              }
            }
          }
          else if(msgType.equalsIgnoreCase("ACK")) {
            msg = new AckMessage(msg_body);
          }
          else if(msgType.equalsIgnoreCase("DOM")) {
            msg = new DOMResultMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("EVENT")) {
            msg = new EventMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("HIST")) {
            msg = new HistoryMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("MONITOR")) {
            msg = new MonitorDataMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("NACK")) {
            msg = new NackMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("PARAMS")) {
            msg = new ParamsMessage(msg_body);
          }
          else if(msgType.equalsIgnoreCase("PMD")) {
            msg = new PMDMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("QUEUE")) {
            msg = new QueueMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("SESSION")) {
            msg = new SessionMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("STATUS")) {
            msg = new StatusMessage(msg_body);
          }
          else if( msgType.equalsIgnoreCase("UTIL")) {
            msg = new UtilityMessage(msg_body);
          }

          if(msg != null)   // only add non-null messages
            messages.addElement(msg);

          // Remove from message buffer the message received
          receivedData_ = receivedData_.substring(HEADER_LEN + msgLen);
        } else  {  // still waiting for more data
          break;
        }
      }
    } catch (NoSuchElementException nsee) {
      writeToLog("DOMMessageDispatcher.formMessage(), unable to form message from data: " + receivedData_ +
                 " - insufficient data received, " + nsee.getMessage());
    } catch (NumberFormatException nfe) {
      writeToLog("DOMDataMessageDispatcher.formMessage(), unable to form message from data:" + receivedData_ +
                 " - invalid message length specified, " + nfe.getMessage());
      receivedData_ = new String();
    } catch (StringIndexOutOfBoundsException siobe) {
      writeToLog("DOMMessageDispatcher.formMessage(), unable to form message from data: " + receivedData_ +
                 " - " + siobe.getMessage() );
    }
  }
  return messages;
}

  /** check if it can use the alternative spacecraft number in its database.  
   *  check if the the file type is one of SCLK_SCET, LIGHTTIME, and CMD_XLT
   *  If it is, then allow the code to try the real spacecraft id again.
   *  @param fileType 
   *  @return boolen.
   */
  private boolean canUseAlternativeSpacecraftNumber( String fileType ){
    boolean result = false;
    if (fileType.equalsIgnoreCase(SCLK_SCET_STRING)||
        fileType.equalsIgnoreCase(LIGHTTIME_STRING)||
        fileType.equalsIgnoreCase(CMD_XLT_STRING)) {
      
      result = true;
    }
    return result;
  }

////////////////////////////////////////////////////////////////////////////////
//                      Retrieve
////////////////////////////////////////////////////////////////////////////////

private void performImportMessage( ImportMessage iMsg)
{

  if (iMsg.GetCriteria()==null)
    importByFileList(iMsg);
  else
    importByCriteria(iMsg);
}

  /**
   * Build file search criteria from ImportMessage to import files from DOM 
   * 
   */
private void importByFileList (ImportMessage iMsg)
{
//   build up meta-data criteria
//   "FILE_NAME= 'xxxxxx' and SPACECRAFT_ID= 'yy'...
//   FILE_NAME and SPACECRAFT_ID are always included

  String criteria = new String("MISSION_NAME= " + msnName_);
  if(iMsg.GetDOMEnvironment().length() >0)
    criteria += " and MISSION_ENVIRONMENT= " + SINGLE_QUOTE + iMsg.GetDOMEnvironment() +
      SINGLE_QUOTE ;

  Vector headers = new Vector();
  String messageID = (String) iMsg.GetMessageId();
  String scid = iMsg.GetSpacecraftNumber();
  String realscid = iMsg.GetRealSpacecraftNumber();
  String path = iMsg.GetPath();
  StringBuffer diagnostics = new StringBuffer();

  // get arraylist of files to import
  int errorCnt = 0;
  Vector v = iMsg.GetImportFiles();
  FileRec file = null;
  Vector flist;
  for (int i = 0; i < v.size(); i++){
    file = (FileRec) v.elementAt(i);
    String fileType = file.getFileType();
    String moreCriteria = " and FILE_NAME= " + SINGLE_QUOTE + file.getFileName() +
      SINGLE_QUOTE + " and SPACECRAFT_ID= " + scid;
    if (file.getAutoradApprovedRequired().equals("YES"))
      moreCriteria = moreCriteria + " and AUTORAD_APPROVED=" + SINGLE_QUOTE + "YES" + SINGLE_QUOTE;
    writeToLog(3,"DOMMessageDispatcher.importByFileList() meta data string" +
               ": " + criteria + moreCriteria );

    flist = domGetFile(fileType, criteria + moreCriteria, path, diagnostics);
    
    // If nothing was found, retry with the real spacecraft id
    // for the file types that allow it.
    if (flist.isEmpty()){
      if (canUseAlternativeSpacecraftNumber( fileType )) {
        if (!realscid.equals ("")) {
          // only if they are different
          if (!scid.equals (realscid)) {
            moreCriteria = " and FILE_NAME= " + SINGLE_QUOTE + file.getFileName() +
            SINGLE_QUOTE + " and SPACECRAFT_ID= " + realscid;
            if (file.getAutoradApprovedRequired().equals("YES"))
              moreCriteria = moreCriteria + " and AUTORAD_APPROVED=" + SINGLE_QUOTE + "YES" + SINGLE_QUOTE;
            writeToLog(3,"DOMMessageDispatcher.importByFileList() meta data string (with real spacecraft id)" +
                       ": " + criteria + moreCriteria );
            flist = domGetFile(fileType, criteria + moreCriteria, path, diagnostics);
          }
        }
      }
    }

    if (!flist.isEmpty()) {
      // files exist
      headers.addAll(flist);
    } else {
      errorCnt += 1;
      FileRec temp = new FileRec(file.getFileName(), file.getFileType());
      flist.add(temp);
      String msg =
        "Failed to get file from DOM";
      if (file.getAutoradApprovedRequired().equals("YES")) {
        msg = msg + " (check file AUTORAD_APPROVED attribute in DOM)" ;
      }
      msg = msg + ". " + diagnostics.toString();
      msg = msg.replaceAll(DOUBLE_QUOTE, SINGLE_QUOTE);
      // keep the message on one line
      msg = msg.replaceAll(System.getProperty("line.separator"), " ");
      msg = DOUBLE_QUOTE + msg + DOUBLE_QUOTE;
      sendDomResultMessage(messageID, "IMPORT_ERROR", true ,flist, msg );
    }
  }
  if (!headers.isEmpty()) {
    String msg = DOUBLE_QUOTE + "Successfully imported file(s) from DOM." + DOUBLE_QUOTE;
    sendDomResultMessage(messageID, "IMPORT_RESULT", true ,headers, msg );
  }
  DOMResultMessage resultMsg = new DOMResultMessage( "IMPORT_DONE", "PMD",
      headers, headers.size(), errorCnt, "");
  resultMsg.setMessageId(messageID);
  resultMsg.setMessageType("DOM");
  
  writeToLog(5,"DOMMessageDispatcher.sendDomResultMessage(), message: " + resultMsg.ToString());

  customer_.Receive( resultMsg );
}

  /**
   * Build file search criteria from ImportMessage to import files from DOM 
   * 
   */
 private void importByCriteria (ImportMessage iMsg)
{
  DOMCriteriaRec dcr = iMsg.GetCriteria();
  String fileType = dcr.GetFileType();
  Vector v = new Vector();
  writeToLog(3,"DOMMessageDispatcher.importByCriteria()");
  int errorCnt = 0;
  String messageID = (String) iMsg.GetMessageId();
  String scid = iMsg.GetSpacecraftNumber();
  String realscid = iMsg.GetRealSpacecraftNumber();
  String path = iMsg.GetPath();
  StringBuffer diagnostics = new StringBuffer();
  int successcount = 0;

  String criteria = new String("MISSION_NAME= " + msnName_ + " " + formCriteriaString(dcr));
  
  writeToLog(3, "DOMMessageDispatcher.importByCriteria() meta data string: " + criteria + " and SPACECRAFT_ID = " + scid);
  // call for file
  v = domGetFile(fileType, criteria + " and SPACECRAFT_ID = " + scid, path, diagnostics);

  // If nothing was found, retry with the real spacecraft id
  // for the file types that allow it.
  if (v.isEmpty()){
    if (canUseAlternativeSpacecraftNumber( fileType )) {
      if (!realscid.equals ("")) {
        // only if they are different
        if (!scid.equals (realscid)) {
          writeToLog(3,"DOMMessageDispatcher.importByCriteria() meta data string (with real spacecraft id)" +
                     ": " + criteria + " and SPACECRAFT_ID = " + realscid);
          v = domGetFile(fileType, criteria + " and SPACECRAFT_ID= " + realscid, path, diagnostics);
        }
      }
    }
  }

  // the retrieved files have already been copied to the supplied pathname
  if (!v.isEmpty()) {
    successcount = v.size() ;
    String msg = DOUBLE_QUOTE + "Successfully imported file from DOM." + DOUBLE_QUOTE;
    sendDomResultMessage(messageID, "IMPORT_RESULT", true ,v, msg );
  } else {
    errorCnt += 1;
    String msg = "Failed to get file from DOM. " + diagnostics.toString();
    msg = msg.replaceAll(DOUBLE_QUOTE, SINGLE_QUOTE);
    // keep the message on one line
    msg = msg.replaceAll(System.getProperty("line.separator"), " ");
    msg = DOUBLE_QUOTE + msg + DOUBLE_QUOTE;
    sendDomResultMessage(messageID, "IMPORT_ERROR", true ,v, msg );
    successcount = 0;
  }
  DOMResultMessage resultMsg = new DOMResultMessage( "IMPORT_DONE", "PMD",
      v, successcount, errorCnt, "");
  resultMsg.setMessageId(messageID);
  resultMsg.setMessageType("DOM");
  
  writeToLog(5,"DOMMessageDispatcher.sendDomResultMessage(), message: " + resultMsg.ToString());

  customer_.Receive( resultMsg );
  
}

/* parse criteria record to create a search string */
private String formCriteriaString(DOMCriteriaRec dcr) {
  writeToLog(3,"DOMMessageDispatcher.formCriteriaString()");

  String s      = new String();
  String val = dcr.GetFileName();
  // add only non-empty values
  if (val.length()>0)
    s += " and FILE_NAME = " + SINGLE_QUOTE + dcr.GetFileName()+ SINGLE_QUOTE;
  val = dcr.GetMissionEnvironment();
  if (val.length()>0)
    s += " and MISSION_ENVIRONMENT = " + SINGLE_QUOTE + dcr.GetMissionEnvironment()+ SINGLE_QUOTE;
  val = dcr.GetVersion();
  if (val.length()>0)
    s+= " and SOFTWARE_VERSION_ID = " + dcr.GetVersion();
  val = dcr.GetTime();
  if (val.length()>0)
    s+= " and PRODUCT_CREATION_TIME " + dcr.GetTime();
  val = dcr.GetDOMSiteName();
  if (val.length()>0)
    s+= " and SITE_NAME = " + dcr.GetDOMSiteName();
  val = dcr.GetUplinkStatus();
  if (val.length()>0)
    s+= " and CFDP_UPLINK_STATUS = " + dcr.GetUplinkStatus();
  Hashtable att = dcr.GetAttributes();
  if (att.size()>0) {
    Enumeration enumeration = att.keys();
    Object key = new Object();
    while (enumeration.hasMoreElements()){
      key = enumeration.nextElement();
      s+= " and " + key + " = " + (String)att.get(key);
    }
  }
  return s;
}

////////////////////////////////////////////////////////////////////////////////
//                      Publish
////////////////////////////////////////////////////////////////////////////////

/**
 * Use criteria record to export files to DOM
 * @param iMsg message containing the data from criteria
 */

 private void performExportMessage(ExportMessage iMsg)
  {

      Vector v = null;
    FileRec rec = null;
    String messageID = (String) iMsg.GetMessageId();
    String exportMode = iMsg.GetExportMode();
    boolean loc = iMsg.IsPMDSourceLocation();
    String path = iMsg.GetPath();
    Vector importFiles = iMsg.GetExportFiles();
    StringBuffer diagnostics = new StringBuffer();
    boolean aResult = false;

      // publish autorad file
      v = new Vector();
      writeToLog(2,iMsg.ToString());

    for (int i = 0; i < importFiles.size(); i++){
      rec = (FileRec) importFiles.elementAt(i);

      String criteria ;
      if (rec.getFileType().equalsIgnoreCase(SCLK_SCET_STRING) || rec.getFileType().equalsIgnoreCase(LIGHTTIME_STRING)) {
        criteria = "MISSION_NAME= " + msnName_;
      }
      else {
        criteria = "MISSION_ENVIRONMENT= " + iMsg.GetMissionEnvironment();
      }

      if( exportMode.equalsIgnoreCase( "ADD"))
      {
        aResult = domPublishFile(rec, path, criteria , diagnostics);
      }
      else
      if( exportMode.equalsIgnoreCase( "REPLACE"))
      {
        aResult = domReplaceFile(rec, path, criteria , diagnostics);
      }

      FileRec temp = new FileRec(rec.getFileName(), rec.getFileType());
      v.add(temp);
      String msg ;

      if (aResult) {
        msg = DOUBLE_QUOTE + "Succeeded to publish file to DOM." +
          DOUBLE_QUOTE;
        sendDomResultMessage(messageID, "EXPORT_RESULT", loc ,v, msg );
      } else {
        msg = "Failed to publish file to DOM." +
          diagnostics.toString();
        msg = msg.replaceAll(DOUBLE_QUOTE, SINGLE_QUOTE);
        // keep the message on one line
        msg = msg.replaceAll(System.getProperty("line.separator"), " ");
        msg = DOUBLE_QUOTE + msg + DOUBLE_QUOTE;
        sendDomResultMessage( messageID, "EXPORT_ERROR", true, v, msg );
      }
      v.clear();
      if ((importFiles.size() == i + 1)) {
        msg =
          DOUBLE_QUOTE + "Export requested is done." + DOUBLE_QUOTE;
        sendDomResultMessage(messageID, "EXPORT_DONE", true ,null, msg );
      }
    }

  }



////////////////////////////////////////////////////////////////////////////////
//                      Update
////////////////////////////////////////////////////////////////////////////////

/**
 * Use criteria record to update attribute value to DOM
 * @param iMsg message containing the data from criteria
 */

 private void performDOMUpdateMessage(DOMUpdateMessage iMsg)
  {
    String messageID = null;
    String missionEnvironment = null;
    String spacecraftNumber = null;
    String fileName = null;
    String objectName = null;
    String catalogServer = null;
    Vector updateFileVector =new Vector();
    String updateAttributeKey = null;
    String updateAttributeVal = null;
    String hostId = new String();
    int portId = -1;

      // update attribute value
      updateFileVector = new Vector();
      writeToLog( 2,iMsg.ToString());

      messageID = (String) iMsg.GetMessageId();

      missionEnvironment = iMsg.GetMissionEnvironment();
      spacecraftNumber = iMsg.GetSpacecraftNumber();
      Vector updateFiles = iMsg.GetUpdateFiles();
      StringBuffer diagnostics = new StringBuffer();
      boolean aResult = false;

    for (int i = 0; i < updateFiles.size(); i++){
      DOMUpdateFileRec rec = (DOMUpdateFileRec) updateFiles.elementAt(i);
      fileName = rec.GetFileName();
      String criteria =  "FILE_NAME= " + SINGLE_QUOTE + fileName + SINGLE_QUOTE +  //mandatory
                " and MISSION_ENVIRONMENT= " + missionEnvironment   + //mandatory
                " and SPACECRAFT_ID= " + spacecraftNumber  ;  //mandatory

      objectName = rec.GetObjectName();
      if( objectName.length() != 0)
      {
        // optional
        criteria += " and OBJECT_NAME = " + SINGLE_QUOTE + objectName + SINGLE_QUOTE;
      }

      // Extracting Catalog Server host and port info from the criteria string.
      hasCatalogServerInfo = false;
      hostId = "";
      portId = -1;
      boolean badCatalogServer = false;
      catalogServer = rec.GetCatalogServer();
      if ( catalogServer.length() != 0 )
      {
        final String DELIMITERS = ":";
        StringTokenizer st = null; 
        st = new StringTokenizer( catalogServer, DELIMITERS );
        try {
          hostId = st.nextToken().trim();
          portId = Integer.parseInt( st.nextToken().trim() );
          hasCatalogServerInfo = true;
        } catch ( RuntimeException e ) {
          badCatalogServer = true;
          diagnostics.replace(0, diagnostics.length(), "Invalid catalog server: " + catalogServer);
          writeToLog(1, "DOMMessageDispatcher.performDOMUpdateMessage(), " + diagnostics.toString());
        }
      } 
      
      // Extracting attribute key and value strings.
      Hashtable attrHashtable = rec.GetAttributes();
      Map  attributes = new TreeMap();
      if ( attrHashtable.size() > 0 )
      {
        Enumeration enumeration = attrHashtable.keys(); 
        Object key = new Object(); 
        while ( enumeration.hasMoreElements() )
        {
          key = enumeration.nextElement(); 
          updateAttributeKey = (String)key;
          updateAttributeVal = (String)attrHashtable.get( key );
          attributes.put( updateAttributeKey, updateAttributeVal );
        }  // End of while ( enumeration.hasMoreElements() )
      } // End of if ( attrHashtable.size() > 0 )

        aResult = !badCatalogServer &&
          domUpdateFile( rec.GetFileType(), criteria , attributes, hostId, portId, diagnostics );
     
        FileRec temp = new FileRec(rec.GetFileName(), rec.GetFileType() );
        updateFileVector.add(temp);

      String msg ;

        if(aResult){
          msg = DOUBLE_QUOTE + "Succeeded to update the attribute value to DOM." +
            DOUBLE_QUOTE;
          sendDomResultMessage(messageID, "DOMUPDATE_RESULT", true ,updateFileVector, msg );
        }
        else{
        msg = "Failed to update the attribute value to DOM. " +
           diagnostics.toString();
          msg = msg.replaceAll(DOUBLE_QUOTE, SINGLE_QUOTE);
          // keep the message on one line
          msg = msg.replaceAll(System.getProperty("line.separator"), " ");
          msg = DOUBLE_QUOTE + msg + DOUBLE_QUOTE;
          sendDomResultMessage( messageID, "DOMUPDATE_ERROR", true, updateFileVector, msg );
        }

        updateFileVector.clear();
        if ((updateFiles.size() == i + 1)) {
          msg =
            DOUBLE_QUOTE + "Update requested is done." + DOUBLE_QUOTE;
          sendDomResultMessage(messageID, "DOMUPDATE_DONE", true ,null, msg );
        }
    }

  }

///////////////////////////////////////////////////////////////////////////////
// Simple methods that interface with DOM -
// each will connect and disconenct to the DOM as necessary
///////////////////////////////////////////////////////////////////////////////

/**
 * Call DOM to retireve the specified files
 * @param fileType type of file
 * @param criteria search criteria
 * @param path local path where file will be stored
 * @return list of FileRec objects for the retrieved files
 */
private Vector domGetFile(String fileType,
                       String criteria,
                       String path,
                       StringBuffer diagnostics )
{
  List files = null;
  int fileCount = 0;

  boolean forceDelete = true;
  boolean showLocation = true;
  boolean overWrite = true;
  boolean needConfirm = false;
  Vector fileList = new Vector();

  //Test if DOM Connection has been established
  if (domConnectionsEstablished_ == true)
  {

    if( catGet_ == null )
    {
      createCatGet(catalogServer_,rmiServer_);
    }

    if (catGet_ != null){
      try {
        writeToLog( 3,"DOMMessageDispatcher.domGetFile(), get all the files that " +
                    "match this criteria from DOM. File type: " + fileType + ","+
                    " MetaData: " + criteria + ","+" File Import Limit: " + fileImportLimit_ );
        files = catGet_.execSuperQueryGetAll("localroot", fileType+"_T", criteria, "", "", fileImportLimit_);
        fileCount = files.size();
        if (fileCount == 0) {
          diagnostics.replace(0,diagnostics.length(), "Reason: No files found matching the given parameters.");
        } else if ((fileType.equalsIgnoreCase( CMD_XLT_STRING )||
                   (fileType.equalsIgnoreCase(SCLK_SCET_STRING))||
          (fileType.equalsIgnoreCase(LIGHTTIME_STRING))) && (fileCount>1)) {
          String allfiles = new String();
          Map m1;
          for (int g=0; g< fileCount; g++) {
            m1 = (Map) files.get(g);
            allfiles += (String)m1.get("FILE_NAME") + " ";
          }
          diagnostics.replace(0,diagnostics.length(), "More than 1 file matches the given condition." +
              "The following files are available from the database: " + allfiles);

        } else if (!checkDuplicateFileName(files, diagnostics)) {
          // diagnostics already set
        } else {
          // write data out to files
          catGet_.copyFiles(path,overWrite,needConfirm,forceDelete,showLocation);
          Map m;
          String s1;
          // evaluate file/header pair


          for (int i = 0; i< fileCount; i ++){
            m = (Map) files.get(i);
            s1 = (String)m.get("FILE_NAME");
            String domRadiationStatus = (String)m.get( "RADIATION_STATUS" );
            String domRadiatedTime = (String)m.get( "RADIATED_TIME" );
            writeToLog( 5, "DOMMessageDispatcher.domGetFile() radiationStatusFromDom='" + domRadiationStatus + "'" +
               " radiatedTimeFromDom='" + domRadiatedTime + "'");
            if( domRadiationStatus == null || domRadiationStatus.equals( " " ))
            {
              domRadiationStatus =  "";
            }
            if( domRadiatedTime == null || domRadiatedTime.equals( " " ))
            {
              domRadiatedTime = "";
            }
            if ("".equals((String)m.get("HEADER")))
              fileList.add( new FileRec(s1, fileType,
                  "", "","", "",
                  "" ,"", "", "",
                  "", "",  "", "",
                  "", "", "", "",
                  (String)m.get("OBJECT_NAME"), (String)m.get("CATALOG_SERVER"),"",domRadiationStatus,domRadiatedTime,""));
            else
              fileList.add( new FileRec(((String)m.get("FILE_NAME")),
                  fileType, "HEADER", (String)m.get("HEADER"),"", "",
                  "",   "", "", "", "",  "", "", "", "", "", "", "",
                  (String)m.get("OBJECT_NAME"),  (String)m.get("CATALOG_SERVER"),"",domRadiationStatus,domRadiatedTime,""));
          }
        }
      } catch (Exception e) {
        try{catGet_.cleanUp();} catch (Exception e1) {}
        catGet_ = null;
        /*if it's a DOMException, a list of causes will be printed else   */
         if(e instanceof DOMException)
         {
           diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+e.getMessage()+
                               ((DOMException)e).getAllCauses() );
         }
         else
         {
           diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+e.getMessage()    );
         }
        writeToLog(1, "DOMMessageDispatcher.domGetFile(), unable to get file " +
                      "from DOM. File type: " + fileType + "," +
                      " MetaData: " + criteria + ", " + diagnostics.toString());

      }
    } else {
      diagnostics.replace(0,diagnostics.length(), "Unable to create CatGet object.");
      writeToLog(1, "DOMMessageDispatcher.domGetFile(), unable to get file " +
                    "from DOM. File type: " + fileType + "," +
                    " MetaData: " + criteria + ", " + diagnostics.toString());
    }
  }
  else
  {
    diagnostics.replace(0,diagnostics.length(), "Dom communications not established.");
    writeToLog(1, "DOMMessageDispatcher.domGetFile(), unable to get file from "+
                      "DOM. File type: " + fileType + "," +
                      " MetaData: " + criteria + ", " + diagnostics.toString());
  }

  return fileList;
}


// Publish a file to DOM. If the CatPublish API has not been called for longer than
// maxElapsedTimeSinceDOMApiCalled_, the CatPublish object is cleaned up and re-created.
private boolean domPublishFile(FileRec autoradFile,
                               String path, 
                               String criteria, 
                               StringBuffer diagnostics)
{
  boolean result = false;
  File fAutorad = null;
  boolean forceDelete = false;
  boolean addNewVersion = true;
  boolean createParents = true;
  String fType = null;
  //Test if Dom Connection has been established
  if( domConnectionsEstablished_ == true )
  {
    long currTime = new Date().getTime();
    if( (currTime - lastPublishTime_) > maxElapsedTimeSinceDOMApiCalled_ )
    {
      writeToLog( 5,"DOMMessageDispatcher.domPublishFile() elapsed time since last " +
          "CatPublish called is greater than [" +
          maxElapsedTimeSinceDOMApiCalled_ +"] ready to cleanup and re-init CatPublish API"+
          " only if catPublish_ is not null");
      if( catPublish_ != null )
      {
        try{
          catPublish_.cleanUp();
        } catch( Exception ex )
        {
          catPublish_ = null;
          // should not show exception detail to user now
          // we will catch it when the publish gets called next time
        }
      }
      catPublish_ = null;
    }
    lastPublishTime_ = currTime;
    if( catPublish_ == null )
    {
      createCatPublish(catalogServer_,rmiServer_);
    }

    if( catPublish_ != null )
    {
      try{
        fType = autoradFile.getFileType();
        fAutorad = new File(path+autoradFile.getFileName()).getAbsoluteFile();
        // need to determine whether header is to be sent (ie, headerless files)
        String hdrMode = autoradFile.getHeaderFileType();
        
        // are we sending an actual header file?
        if (hdrMode.equalsIgnoreCase("PVL")) {
          File fHeader = new File(path+autoradFile.getHeaderFileName()).getAbsoluteFile();

          writeToLog(3,"DOMMessageDispatcher.domPublishFile(), publish headless file" +
                " with PVL file. File type: " + fType + ","+
                " File name: " + autoradFile.getFileName() + ","+
                " PVL file name: " + autoradFile.getHeaderFileName() + ","+
                " MetaData: " + criteria );

          catPublish_.publish( fType+"_T", fAutorad, fHeader, criteria,
                               addNewVersion, forceDelete, notify_, createParents);     
        
        } else if (hdrMode.equalsIgnoreCase("HEADER")) {
            File fHeader = new File(path+autoradFile.getHeaderFileName()).getAbsoluteFile();

            writeToLog(3,"DOMMessageDispatcher.domPublishFile(), publish headless file" +
                   " with HEADER file. File type: " + fType + ","+
                   " File name: " + autoradFile.getFileName() + ","+
                   " Header file name: " + autoradFile.getHeaderFileName() + ","+
                   " MetaData: " + criteria );
            catPublish_.publish( fType+"_T", fHeader, criteria , addNewVersion,
                forceDelete, notify_, createParents);

        // we can get into this only if its a regular file
	// or header file with header file type = none
        } else {
            writeToLog(3,"DOMMessageDispatcher.domPublishFile(), publish the normal file." +
                   " File type: " + fType + ","+
                   " File name: " + autoradFile.getFileName() + ","+
                   " MetaData: " + criteria );
            catPublish_.publish( fType+"_T", fAutorad, criteria, addNewVersion,
                forceDelete, notify_, createParents);
        }
        result = true;
      } catch( Exception exception)
      {
        try 
        {
          catPublish_.cleanUp();
        } catch (Exception dex) {}
        catPublish_ = null;
        /*if it's a DOMException, a list of causes will be printed else   */
        if(exception instanceof DOMException)
        {
          diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+exception.getMessage()+
                              ((DOMException)exception).getAllCauses() );
        }
        else
        {
          diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+exception.getMessage()    );
        }
        result = false;
        writeToLog( 1,"DOMMessageDispatcher.domPublishFile(), unable to publish the file "+
              "to DOM. File type: " + fType + ", File name: "+
              fAutorad.getName() + ", MetaData: " + criteria +","+diagnostics.toString() );
      }
    }
    else
    {
      diagnostics.replace(0,diagnostics.length(), "Unable to create CatPublish object.");
      writeToLog( 1,"DOMMessageDispatcher.domPublishFile(), unable to get file "+
                            "from DOM. File type: " + fType + ","+
                            " MetaData: " + criteria + ", " + diagnostics.toString() );
    }

  }
  else
  {
    diagnostics.replace(0,diagnostics.length(), "Dom communications not established.");
    writeToLog( 1,"DOMMessageDispatcher.domPublishFile(), unable to get file "+
                          "from DOM. File type: " + fType + ","+
                          " MetaData: " + criteria + ", " + diagnostics.toString() );
  }
  return result;
}

// Replace a file in DOM. If the CatReplace API has not been called for longer than
// maxElapsedTimeSinceDOMApiCalled_, the CatReplace object is cleaned up and re-created.
// Can replace a file with PVL file, or header file.
private boolean domReplaceFile(FileRec autoradFile,
                               String path,
                               String criteria,
                               StringBuffer diagnostics)
{
  boolean result = false;
  File fAutorad = null;
  boolean forceDelete = true;
  boolean showLocation = false;
  boolean addNewVersion = false;
  boolean copyAttributes = true;
  String fType = null;

  //Test if Dom Connection has been established
  if( domConnectionsEstablished_ == true )
  {
    long currTime = new Date().getTime();
    if( (currTime - lastReplaceTime_) > maxElapsedTimeSinceDOMApiCalled_ )
    {
      writeToLog( 5,"DOMMessageDispatcher.domReplaceFile() elapsed time since last " +
          "CatReplace called is greater than [" +
          maxElapsedTimeSinceDOMApiCalled_ +"] ready to cleanup and re-init CatReplace API "+
          "only if catReplace_ is not null");
      if( catReplace_ != null )
      {
        try{
          catReplace_.cleanUp();
        } catch( Exception ex )
        {
          catReplace_ = null;
          // should not show exception detail to user now
          // we will catch it when the replace gets called next time
        }
      }
      catReplace_ = null;
    }
    lastReplaceTime_ = currTime;
    if( catReplace_ == null )
    {
      createCatReplace(catalogServer_,rmiServer_);
    }

    if( catReplace_ != null )
    {
      try{
        fType = autoradFile.getFileType();
        fAutorad = new File(path+autoradFile.getFileName()).getAbsoluteFile();
        File fHeader = null;

        // need to determine whether header is to be sent (ie, headerless files)
        String hdrMode = autoradFile.getHeaderFileType();
        // there are several possibilities:
        //   1) a file with a PVL file
        //   2) a header file only
        //   3) a normal file without header file and PVL file
        if (hdrMode.equalsIgnoreCase("PVL")) {
           fHeader = new File(path+autoradFile.getHeaderFileName()).getAbsoluteFile();

          writeToLog(3,"DOMMessageDispatcher.domReplaceFile(), replace the headless" +
                " file with the PVL file. File type: " + fType + ","+
                " File name: " + autoradFile.getFileName() + ","+
                " PVL file name: " + autoradFile.getHeaderFileName() + ","+
                " MetaData: " + criteria );

          catReplace_.replace( fType+"_T", fAutorad, fHeader, criteria ,addNewVersion,
                              forceDelete, showLocation, notify_, copyAttributes);
        
        } else if (hdrMode.equalsIgnoreCase("HEADER")) {
           fHeader = new File(path+autoradFile.getHeaderFileName()).getAbsoluteFile();

          writeToLog(3,"DOMMessageDispatcher.domReplaceFile(), replace the headless" +
                 " file with the HEADER file. File type: " + fType + ","+
                 " File name: " + autoradFile.getFileName() + ","+
                 " Header file name: " + autoradFile.getHeaderFileName() );
          // criteria is empty when replacing with a header file
          catReplace_.replace( fType+"_T", fHeader, "" ,addNewVersion,
                              forceDelete, showLocation, notify_, copyAttributes);

        // we can get into this only if its a regular file
	// or header file with header file type = none
        } else {
           writeToLog( 3,"DOMMessageDispatcher.domReplaceFile(), replace the" +
              " normal file. File type: " + fType + ","+
              " File name: " + autoradFile.getFileName() + ","+
              " MetaData: " + criteria);
           catReplace_.replace( fType+"_T", fAutorad, criteria ,addNewVersion,
                               forceDelete,showLocation,notify_, copyAttributes);
        }
        result = true;
      } catch ( Exception exception )
      {
        try
        {
          catReplace_.cleanUp();
        } catch (Exception dex) {}
        catReplace_ = null;
        /*if it's a DOMException, a list of causes will be printed else   */
        if(exception instanceof DOMException)
        {
          diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+exception.getMessage()+
                              ((DOMException)exception).getAllCauses() );
        }
        else
        {
          diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+exception.getMessage()    );
        }
        result = false;
        writeToLog(3,"DOMMessageDispatcher.domReplaceFile(), unable to replace the file "+
              "to DOM. File type: " + fType + ", File name: "+
              fAutorad.getName() + ", MetaData: " + criteria +","+diagnostics.toString() );
      }
    }
    else
    {
      diagnostics.replace(0,diagnostics.length(), "Unable to create CatReplace object.");
      writeToLog( 1,"DOMMessageDispatcher.domReplaceFile(), unable to get file from DOM. "+
                            "File type: " + fType + ","+
                            " MetaData: " + criteria + ", " + diagnostics.toString() );
    }

  }
  else
  {
    diagnostics.replace(0,diagnostics.length(), "Dom communications not established.");
    writeToLog( 1,"DOMMessageDispatcher.domReplaceFile(), unable to get file from DOM. "+
                          "File type: " + fType + ","+
                          " MetaData: " + criteria + ", " + diagnostics.toString() );
  }
  return result;
}

// Update attribute values in DOM. If the message names a catalog server other than the
// configured one, a temporary CatUpdate object is used and cleaned up afterwards; otherwise the
// shared CatUpdate object is used, re-created when it was idle longer than maxElapsedTimeSinceDOMApiCalled_.
private boolean domUpdateFile( String fileType,
                               String criteria,
                               Map  attributes,
                               String hostId,
                               int portId,
                               StringBuffer diagnostics )
{
  CatUpdate update = null;
  String objectName = "";
  String versionId = "";
  boolean result = false;

  boolean useTheHostAndPortFromDOMCfg = false;

  // Print out attributes info for debug purpose
  String attributeString = "";
  for(Iterator iter = attributes.entrySet().iterator(); iter.hasNext();)
  {
    Map.Entry element   = (Map.Entry)iter.next();
    String key    = (String)element.getKey();
    String val    = (String)element.getValue();

    attributeString =  attributeString + " Key: " + key + ","+
                       " Val: " + val + ",";

  }
    
  try
  {
    if (hostId.length()> 0 && portId>=0) {
      // only if the host and port not equal to configure value, use
      // a new temporary CatUpdate object
      if (!hostId.equals(domHostId_) || portId != domPortId_){
        DOMCatalogServer server = new DOMCatalogServer(hostId, portId);
        writeToLog(3,"DOMMessageDispatcher.domGetFile(),using the host and port from the message, "+
                     "DOM HOST ID = "+hostId+ "," +" DOM PORT ID = "+portId);
        
        // create the CatUpdate object on the fly, if there is DOM server information in the message
        update = new CatUpdate(server, rmiServer_, new ClientUser());
        useTheHostAndPortFromDOMCfg = true;
      }
    }
    if (!useTheHostAndPortFromDOMCfg){
      //Test if DOM Connection has been established
      if( domConnectionsEstablished_ == true )
      {
        long currTime = new Date().getTime();
        if( (currTime - lastUpdateTime_) > maxElapsedTimeSinceDOMApiCalled_ )
        {
          writeToLog( 5,"DOMMessageDispatcher.domUpdateFile() elapsed time since last " +
              "CatUpdate called is greater than [" +
              maxElapsedTimeSinceDOMApiCalled_ +"] ready to cleanup and re-init CatUpdat API "+
              "only if catUpdate_ is not null");
          if( catUpdate_ != null )
          {
            try{
              catUpdate_.cleanUp();
            } catch( Exception ex )
            {
              catUpdate_ = null;
              // should not show exception detail to user now
              // we will catch it when the update gets called next time
            }
            catUpdate_ = null;
          }
        } // need to create a new CatUpdat Object
  
        lastUpdateTime_ = currTime;
        if( catUpdate_ == null )
        {
          createCatUpdate(catalogServer_,rmiServer_);
        }
        update = catUpdate_;
      }
    }
    if( update != null )
    {
      writeToLog( 3,"DOMMessageDispatcher.domUpdateFile(), update the attribute"+
          " value to DOM. File type: " +fileType + "," +
          " MetaData: " + criteria + "," + attributeString );
        if (hasCatalogServerInfo)
          writeToLog(3, StringUtilities.CombineStrings( "DOMMessageDispatcher.domUpdateFile() ", "update() ", "statusString=[",
          update.update( fileType+"_T", objectName, criteria, versionId,
          attributes, notify_), "]"  ) );
        else
          writeToLog(2, StringUtilities.CombineStrings( "DOMMessageDispatcher.domUpdateFile() ", "singleRootUpdate() ", "statusString=[",
          update.singleRootUpdate( "localroot",fileType+"_T",1,
           criteria, versionId, attributes, false, notify_ ), "]"  ) );
        result = true;

    }
    else
    {
      diagnostics.replace(0,diagnostics.length(), "Unable to create CatUdpate object.");
      writeToLog( 1,"DOMMessageDispatcher.domUpdateFile(), unable to get file from DOM. "+
                            "File type: " + fileType + ","+
                            " MetaData: " + criteria + ", " + diagnostics.toString() );
    }
  } 
  catch( Exception exception )
  {
    if (!useTheHostAndPortFromDOMCfg && catUpdate_ != null){
      try
      {
        catUpdate_.cleanUp();
      } catch (Exception dex) {}
      catUpdate_ = null;
    }

    /*if it's a DOMException, a list of causes will be printed else   */
    if(exception instanceof DOMException)
    {
      diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+exception.getMessage()+
                          ((DOMException)exception).getAllCauses() );
    }
    else
    {
      diagnostics.replace(0,diagnostics.length(), "DOM Exception: "+exception.getMessage()    );
    }
    result = false;
    writeToLog( 1,"DOMMessageDispatcher.domUpdateFile(), unable to update the file "+
          "to DOM. File type: " + fileType + ", " +
          "MetaData: " + criteria + "," + attributeString + 
          diagnostics.toString() );

  } finally
  {
    try
    {
      if (useTheHostAndPortFromDOMCfg && update != null){
        update.cleanUp();
        update = null;
      }
    } catch (Exception dex) {
      writeToLog( 1,"DOMMessageDispatcher.domUpdateFile(), unable to close the connection. "+
            "File type: " + fileType + ", MetaData: " + criteria + "," + attributeString + 
            diagnostics.toString() );
    }
  }
  return result;
}

  /** Send a DOM result message on behalf of a client. */
   public void ClientCallBack(String messageId,String msgType, boolean fileLocation,
                              Vector fileList, String msg)
  {
    sendDomResultMessage(messageId, msgType, fileLocation, fileList, msg );
  }

/** build and send a DOM result message back to user
 *  messageID The Id of the original DOM request message that this result is being generated for
 *  resultType The result type to be sent
 *  fileLocation The location of the file(s). If True PMD Source Location, otherwise, Local Location
 *  fileList A vector of message for each file that the result is being sent for.
 */
 private void sendDomResultMessage(
     String messageID,
     String resultType,
     boolean fileLocation,
     Vector fileList,
     String msg)
{
  DOMResultMessage resultMsg;
  if (fileList == null)
    resultMsg =    new DOMResultMessage( resultType, msg);
  else 
    resultMsg =  new DOMResultMessage( resultType, fileList, msg);
  resultMsg.setMessageId(messageID);
  resultMsg.setMessageType("DOM");
  if (!fileLocation){
    resultMsg.SetFileLocation("LOCAL");
  }
  writeToLog( 3,"DOMMessageDispatcher.sendDomResultMessage(), message: " + resultMsg.ToString()+"...diagnostic="+
              resultMsg.getDiagnostic()+ "]" );

  customer_.Receive( resultMsg );

}


 /**
  * Ensure that requested list is not ambiguous
  * @param files
  * @return whether the list is valid.
  */
 private boolean checkDuplicateFileName(List files,  StringBuffer diagnostics){
   boolean result= true;
   int n = files.size();
   Map m1, m2;
   String s1, s2;
   for (int i=0; i<n; i++){
     m1 = (Map) files.get(i);
     s1= (String)m1.get("FILE_NAME");
     for (int j=i+1; j<n; j++){
       m2 = (Map) files.get(j);
       s2= (String)m2.get("FILE_NAME");
       if (s1.equals(s2)) {
         diagnostics.replace(0,diagnostics.length(), "More than 1 file match the given condition." +
                             " file name: " + s1);
         result = false;
         break;
       }
     }
     if (!result)
       break;
   }
 return result;
 }



 ///////////////////////////////////////////////////////////////////////////////
 // Method to establish and break DOM connections
 ///////////////////////////////////////////////////////////////////////////////

 /**
  * Establish the connections to the DOM
  */
 private void establishDomCommunications()
 {
    domConnectionsEstablished_ = false;
    if( createCatalogServer(domHostId_,domPortId_) )
    {
      if( domRmi_ )
      {
        domConnectionsEstablished_ =
           createRmiServer(rmiName_, rmiHostId_, rmiPortId_);
      }
      else
      {
        domConnectionsEstablished_ = true;
      }
    }
 }


 //////////////////////////////////////////////////////////////////////////////
 // methods to create and attach to DOM servers
 //////////////////////////////////////////////////////////////////////////////

 /**
  * Create DOM server connection
  * @param hostID_
  * @param portID_
  * @return Was the server successfully created?
  */
 private boolean createCatalogServer(String hostID_,int portID_)
 {
   if (hostID_==null)
     return false;
   catalogServer_ = new DOMCatalogServer(hostID_, portID_);
   if(catalogServer_==null)
   {
     writeToLog(3,"DOMMessageDispatcher.createCatalogServer(),"+
                       "unable to create catalog server for  DOM HOST ID = "+hostID_+ ","+
                       " DOM PORT ID = "+portID_);
   }
   else
   {
     writeToLog(3,"DOMMessageDispatcher.createCatalogServer(),"+
                       " created catalog server for  DOM HOST ID = "+hostID_+ ","+
                       " DOM PORT ID = "+portID_);
   }
   return (catalogServer_ != null);
 }

 /**
  * Create an RMI connection
  * @param rmiName_
  * @param rmiHost_
  * @param rmiPort_
  * @return Was the RMI server sucessfully created?
  */
 private boolean createRmiServer( String rmiName_, String rmiHost_, int rmiPort_)
 {
   if (rmiName_.length()>0)
     rmiServer_ = new DOMRMIServer(rmiName_, rmiHost_, rmiPort_);
   else
     rmiServer_ = new DOMRMIServer(rmiHost_, rmiPort_);
   if(rmiServer_==null)
   {
     writeToLog(3,"DOMMessageDispatcher.createRmiServer(), "+
                       " unable to create rmi server for "+
                       " RMI NAME = "+  rmiName_+ ","+
                       " RMI HOST ID = "+rmiHost_+ ","+
                       " RMI PORT ID = "+rmiPort_ );

   }
   else
   {
     writeToLog(3,"DOMMessageDispatcher.createRmiServer(), "+
                       " created rmi server for "+
                       " RMI NAME = "+  rmiName_+ ","+
                       " RMI HOST ID = "+rmiHost_+ ","+
                       " RMI PORT ID = "+rmiPort_ );
   }
   return (rmiServer_ != null);
 }

 ///////////////////////////////////////////////////////////////////////////////
 // Methods to generate the DOM access objects needed to interface with the DOM
 ///////////////////////////////////////////////////////////////////////////////

 /** Constructor an instance of the CatGetFile class. */
 private boolean createCatGet( DOMCatalogServer catalogServer_, DOMRMIServer rmiServer_ )
 {
   if( catGet_ == null )
   {
     try{
       catGet_ = new CatGetFile( catalogServer_, rmiServer_, new ClientUser());
       if(catGet_==null)
       {
         writeToLog(3,"DOMMessageDispatcher.createCatGet(), unable to create CatGetFile object.");
       }
       else
       {
         writeToLog(3,"DOMMessageDispatcher.createCatGet(), created CatGetFile object.");
       }
     } catch(DOMException e) {
       writeToLog(3,"DOMMessageDispatcher.createCatGet(), unable to create CatGetFile object - " +
                  e.getMessage());
       writeToLog(5,e);
     }
   }
   return catGet_ != null;
 }


 /**  Closes this instance. */
 private void closeCatGet()
 {
   if( catGet_ != null )
   {
     try {
       catGet_.cleanUp();
     } catch(Exception e)  {
       // Do not translate - internal logging only
       writeToLog(1, "DOMMessageDispatcher.closeCatGet(), unable to close the connection - " +
                  e.getMessage());
       writeToLog(5, e);
     }
   }
 }


 /** Constructor an instance of the CatPublish class. */
 private boolean createCatPublish( DOMCatalogServer catalogServer_, DOMRMIServer rmiServer_ )
 {

   if( catPublish_ == null )
   {
     try{
       catPublish_ = new CatPublish( catalogServer_, rmiServer_, new ClientUser());
       if(catPublish_==null)
       {
         writeToLog(3,"DOMMessageDispatcher.createCatPublish(), unable to create CatPublish object.");
       }
       else
       {
         writeToLog(3,"DOMMessageDispatcher.createCatPublish(), created CatPublish object.");
       }
     } catch(DOMException e){
       writeToLog(3,"DOMMessageDispatcher.createCatPublish(), unable to create CatPublish object - " +
                  e.getMessage());
       writeToLog(5,e);
     }
   }
   return catPublish_ != null;
 }


 /** Closes this instance. */
 private void closeCatPublish()
 {
   if( catPublish_ != null )
   {
     try {
       catPublish_.cleanUp();
     } catch (Exception e) {
       // Do not translate - internal logging only
       writeToLog(1, "DOMMessageDispatcher.closeCatPublish(), unable to close the connection - " +
                  e.getMessage());
       writeToLog(5, e);
     }
   }
 }


 /** Constructor an instance of the CatDelete class. */
 private boolean createCatDelete( DOMCatalogServer catalogServer_, DOMRMIServer rmiServer_ )
 {
   if( catDelete_ == null )
   {
     try{
       catDelete_ = new CatDelete( catalogServer_, rmiServer_, new ClientUser());
       if(catDelete_==null)
       {
         writeToLog(3,"DOMMessageDispatcher.createCatDelete(), unable to create CatDelete object.");
       }
       else
       {
         writeToLog(3,"DOMMessageDispatcher.createCatDelete(), created CatDelete object.");
       }
     } catch(DOMException e)
     {
       writeToLog(3,"DOMMessageDispatcher.createCatDelete(), unable to create CatDelete object - " +
                  e.getMessage());
       writeToLog(5,e);
     }
   }
   return catDelete_ != null;
 }

 /**  Closes this instance. */
 private void closeCatDelete()
 {
   if( catDelete_ != null )
   {
     try {
       catDelete_.cleanUp();
     } catch (Exception e) {
       // Do not translate - internal logging only
       writeToLog(1, "DOMMessageDispatcher.closeCatDelete(), unable to close the connection - " +
                  e.getMessage());
       writeToLog(5, e);
     }
   }
 }


 /** Constructor an instance of the CatReplace class. */
 private boolean createCatReplace( DOMCatalogServer catalogServer_, DOMRMIServer rmiServer_ )
 {
   if( catReplace_ == null )
   {
     try{
       catReplace_ = new CatReplace( catalogServer_, rmiServer_, new ClientUser());
       if(catReplace_==null)
       {
         writeToLog(3,"DOMMessageDispatcher.createCatReplace(), unable to create CatReplace object.");
       }
       else
       {
         writeToLog(3,"DOMMessageDispatcher.createCatReplace(), created CatReplace object.");
       }
     } catch(DOMException e)
     {
       writeToLog(3,"DOMMessageDispatcher.createCatReplace(), unable to create CatReplace object - " +
                  e.getMessage());
       writeToLog(5,e);
     }
   }
   return catReplace_ != null;
 }


 /**  Closes this instance.*/
 private void closeCatReplace()
 {
   if( catReplace_ != null )
   {
     try {
       catReplace_.cleanUp();
     } catch (Exception e) {
       // Do not translate - internal logging only
       writeToLog(1, "DOMMessageDispatcher.closeCatReplace(), unable to close the connection -" +
                  e.getMessage());
       writeToLog(5, e);
     }
   }
 }

 /** Constructor an instance of the CatUpdate class. */
 private boolean createCatUpdate( DOMCatalogServer catalogServer_, DOMRMIServer rmiServer_ )
 {
   if( catUpdate_ == null )
   {
     try{
       catUpdate_ = new CatUpdate(catalogServer_, rmiServer_, new ClientUser());
       if(catUpdate_==null)
       {
         writeToLog(3,"DOMMessageDispatcher.createCatUpdate(), unable to create CatUpdate object.");
       }
       else
       {
         writeToLog(3,"DOMMessageDispatcher.createCatUpdate(), created CatUpdate object.");
       }
     } catch(DOMException e)
     {
       writeToLog(3,"DOMMessageDispatcher.createCatUpdate(), unable to create CatUpdate object - " +
                  e.getMessage());
       writeToLog(5,e);
     }
   }
   return catUpdate_ != null;
 }
 
 
 /**  Closes this instance. */
 private void closeCatUpdate()
 {
   if( catUpdate_ != null )
   {
     try {
       catUpdate_.cleanUp();
     } catch (Exception e) {
       // Do not translate - internal logging only
       writeToLog(1, "DOMMessageDispatcher.closeCatUpdate(), unable to close the connection - " +
                  e.getMessage());
       writeToLog(5, e);
     }
   }
 }

}
