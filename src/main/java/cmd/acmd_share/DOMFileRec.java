package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Iterator;
import java.util.List;

/**
 *
 * This class manages the DOM file information.
 *
 */
public class DOMFileRec extends FileRec {
   /**
    * This defines the number of column headers.
    */
   public static final int TOTAL_COLUMN_HEADERS = 16;
   /**
    * This is the delimiter for the data record in string representation.
    */
   public static final String DATA_DELIMITER = " ";


   /**
    * Each token is both the keyword of the string form and, through the matching *_ELEMENT_NAME
    * alias below, the XML element name, so renaming one changes both formats.
    */
   public static final String DOM_FILE_TOKEN = "DOM_FILE";
   public static final String FILE_NAME_TOKEN = "FILE_NAME";
   public static final String PRODUCT_CREATION_TIME_TOKEN = "PRODUCT_CREATION_TIME";
   public static final String AG_DATA_CHECKSUM_TOKEN = "AG_DATA_CHECKSUM";
   public static final String MISSION_ENVIRONMENT_TOKEN = "MISSION_ENVIRONMENT";
   public static final String PRODUCER_ID_TOKEN = "PRODUCER_ID";
   public static final String FILE_FORMAT_VERSION_TOKEN = "FILE_FORMAT_VERSION";
   public static final String APPLICABLE_START_TIME_TOKEN = "APPLICABLE_START_TIME";
   public static final String APPLICABLE_STOP_TIME_TOKEN = "APPLICABLE_STOP_TIME";

   /**
    * This is the element name of the DOMFileRec as used when creating a CMDElement for marshalling into XML.
    */
   public static final String DOM_FILE_RECORD_ELEMENT_NAME = DOM_FILE_TOKEN;
   public static final String FILE_NAME_ELEMENT_NAME = FILE_NAME_TOKEN;
   public static final String PRODUCT_CREATION_TIME_ELEMENT_NAME = PRODUCT_CREATION_TIME_TOKEN;
   public static final String AG_DATA_CHECKSUM_ELEMENT_NAME = AG_DATA_CHECKSUM_TOKEN;
   public static final String MISSION_ENVIRONMENT_ELEMENT_NAME = MISSION_ENVIRONMENT_TOKEN;
   public static final String PRODUCER_ID_ELEMENT_NAME = PRODUCER_ID_TOKEN;
   public static final String FILE_FORMAT_VERSION_ELEMENT_NAME = FILE_FORMAT_VERSION_TOKEN;
   public static final String APPLICABLE_START_TIME_ELEMENT_NAME = APPLICABLE_START_TIME_TOKEN;
   public static final String APPLICABLE_STOP_TIME_ELEMENT_NAME = APPLICABLE_STOP_TIME_TOKEN;
   /**
    * Radiation status and radiated time have no _TOKEN constant, so the string form uses these
    * element names as its keywords. OBJECT_NAME has no constant at all and is written as a literal
    * in ToString, both parse methods and ToXMLElement.
    */
   public static final String RADIATION_STATUS_ELEMENT_NAME = "RADIATION_STATUS";
   public static final String RADIATED_TIME_ELEMENT_NAME = "RADIATED_TIME";

   /**
    * Every field starts as an empty string and the setters ignore null, so the getters never
    * return null. The length() and equals("") checks below rely on that. The sixteen fields match
    * TOTAL_COLUMN_HEADERS and the sixteen parameters of the full constructor.
    */
   private String fileName_ = "";
   private String objectName_ = "";
   private String dataSetId_ = "";
   private String productCreationTime_ = "";
   private String agDataChecksum_ = "";
   private String missionName_ = "";
   private String missionId_ = "";
   private String missionEnvironment_ = "";
   private String producerId_ = "";
   private String fileFormatVersion_ = "";
   private String applicableStartTime_ = "";
   private String applicableStopTime_ = "";
   private String radiationStatus_ = "";
   private String radiatedTime_= "";


   /**
    * Like dataSetId_, missionName_ and missionId_, the spacecraft fields are not written by
    * ToString or ToXMLElement and not read by either parse. They hold only what the full
    * constructor or the setters put in.
    */
   private String spacecraftName_ = "";
   private String spacecraftId_ = "";


   /**
    * Constructor for the DOMFileRec
    */
   public DOMFileRec() {
      super();
      init();
   }//end constructor

   /**
    * Constructor for the DOMFileRec
    * @param value This is the string to parse the DOMFileRec from.
    */
   public DOMFileRec(String value) {
      super();
      // Fields that the string does not name keep the empty value set here.
      init();
      parse(value);
   }//end constructor

   /**
    * Constructor for the DOMFileRec
    * @param pStr This is the ParsingString to parse the DOMFileRec from.
    */
   public DOMFileRec(ParsingString pStr) {
      super();
      init();
      // The ParsingString belongs to the caller, and the caller sees the parsePosition that
      // parsing leaves behind.
      parse(pStr);
   }//end constructor

   /**
    * Constructor for the DOMFileRec that populates all the fields
    * @param dataSetId This is the dataset ID.
    * @param missionName This is the mission name.
    * @param missionId This is the mission ID.
    * @param spacecraftName This is the spacecraft name.
    * @param spacecraftId This is the spacecraft ID.
    * @param fileName This is the file name.
    * @param objectName This is the object name.
    * @param productCreationTime This is the product creation time.
    * @param missionEnvironment This is the mission environment.
    * @param producerId This is the producer ID.
    * @param agDataChecksum This is the AgData checksum.
    * @param fileFormatVersion This is the file format version.
    * @param applicableStartTime This is the validity start time.
    * @param applicableStopTime This is the validity stop time.
    * @param radiationStatus This is the radiation status.
    * @param radiatedTime This is the radiated time.
    */
   public DOMFileRec(String dataSetId,
                     String missionName, String missionId,
                     String spacecraftName, String spacecraftId,
                     String fileName, String objectName,
                     String productCreationTime, String missionEnvironment,
                     String producerId, String agDataChecksum,
                     String fileFormatVersion, String applicableStartTime,
                     String applicableStopTime,
                     String radiationStatus, String radiatedTime) {
      super();
      // The argument order differs from the field declarations: dataset, mission and spacecraft
      // values come before the file name.
      init(dataSetId, missionName,  missionId, spacecraftName, spacecraftId,
           fileName, objectName, productCreationTime,
           missionEnvironment, producerId, agDataChecksum,
           fileFormatVersion, applicableStartTime, applicableStopTime,
           radiationStatus, radiatedTime);
   }

   /**
    * This method gets the dataset ID.
    * @return This method returns the dataSetId_
    */
   public String GetDataSetId() {
      return dataSetId_;
   }//end GetDataSetId

   /**
    * This method sets the dataset ID.
    * @param value This is the value to set dataSetId_ to.
    */
   public void SetDataSetId(String value) {
      // As in every setter here, a null value is ignored and the old value kept. A non-null value
      // is stored as a new String.
      if (value != null) {
         dataSetId_ = new String(value);
      }//end if
   }//end SetDataSetId

   /**
    * This method gets the product creation time.
    * @return This method returns the productCreationTime_.
    */
   public String GetProductCreationTimeInString() {
      return productCreationTime_;
   }//end GetProductCreationTimeInString

   /**
    * This method sets the product creation time.
    * @param value This is the value to set productCreationTime_ to.
    */
   public void SetProductCreationTimeInString(String value) {
      if (value != null) {
         productCreationTime_ = new String(value);
      }//end if
   }//end SetProductCreationTimeInString

   /**
    * This method gets the AG Data checksum.
    * @return this method returns the agDataChecksum_.
    */
   public String GetAGDataChecksum() {
      return agDataChecksum_;
   }//end GetAGDataChecksum

   /**
    * This method sets the AG Data checksum.
    * @param value This is the value to set agDataChecksum_ to.
    */
   public void SetAGDataChecksum(String value) {
      if (value != null) {
         agDataChecksum_ = new String(value);
      }//end if
   }//end SetAGDataChecksum

   /**
    * This method gets the file name.
    * @return This method returns the fileName_.
    */
   public String GetFileName() {
      return fileName_;
   }//end GetFileName

   /**
    * This method sets the file name.
    * @param value This is the value to set fileName_ to.
    */
   public void SetFileName(String value) {
      if (value != null) {
         fileName_ = new String(value);
      }//end if
   }//end SetFileName

   /**
    * This method gets the object name.
    * @return This method returns the objectName_.
    */
   public String GetObjectName() {
      return objectName_;
   }//end GetObjectName

   /**
    * This method sets the object name.
    * @param value This is the value to set objectName_ to.
    */
   public void SetObjectName(String value) {
      if (value != null) {
         objectName_ = new String(value);
      }//end if
   }//end SetObjectName

   /**
    * This method gets the mission name.
    * @return This method returns the missionName_.
    */
   public String GetMissionName() {
      return missionName_;
   }//end GetMissionName

   /**
    * This method sets the mission name.
    * @param value This is the value to set missionName_ to.
    */
   public void SetMissionName(String value) {
      if (value != null) {
         missionName_ = new String(value);
      }//end if
   }//end SetMissionName

   /**
    * This method gets the mission ID.
    * @return This method returns the missionId_.
    */
   public String GetMissionId() {
      return missionId_;
   }//end GetMissionId

   /**
    * This method sets the mission ID.
    * @param value This is the valute to set missionId_ to.
    */
   public void SetMissionId(String value) {
      if (value != null) {
         missionId_ = new String(value);
      }//end if
   }//end SetMissionId

   /**
    * This method gets the spacecraft ID.
    * @return This method returns the spacecraftId_.
    */
   public String GetSpacecraftId() {
      return spacecraftId_;
   }//end GetSpacecraftId

   /**
    * This method sets the spacecraft ID.
    * @param value This is the value to set spacecraftId_ to.
    */
   public void SetSpacecraftId(String value) {
      if (value != null) {
         spacecraftId_ = new String(value);
      }//end if
   }//end SetSpacecraftId

   /**
    * This method gets the spacecraft name.
    * @return This method returns the spacecraftName_;
    */
   public String GetSpacecraftName() {
      return spacecraftName_;
   }//end GetSpacecraftName

   /**
    * This method sets the spacecraft name.
    * @param value This is the value to set spacecraftName_ to.
    */
   public void SetSpacecraftName(String value) {
      if (value != null) {
         spacecraftName_ = new String(value);
      }//end if
   }//end SetSpacecraftName

   /**
    * This method gets the mission environment.
     * @return This method returns the missionEnvironment_.
    */
   public String GetMissionEnvironment() {
      return missionEnvironment_;
   }//end GetMissionEnvironment

   /**
    * This method sets the mission environment.
    * @param value This is the value to set missionEnvironment_ to.
    */
   public void SetMissionEnvironment(String value) {
      if (value != null) {
         missionEnvironment_ = new String(value);
      }//end if
   }//end SetMissionEnvironment

   /**
    * This method gets the producer ID.
    * @return This method returns the producerId_.
    */
   public String GetProducerId() {
      return producerId_;
   }//end GetProducerId

   /**
    * This method sets the producer ID.
    * @param value This is the value to set producerId_ to.
    */
   public void SetProducerId(String value) {
      if (value != null) {
         producerId_ = new String(value);
      }//end if
   }//end SetProducerId

   /**
    * This method gets the file format version.
    * @return This method returns the fileFormatVersion_.
    */
   public String GetFileFormatVersion() {
      return fileFormatVersion_;
   }//end GetFileFormatVersion

   /**
    * This method sets the file format version.
    * @param value This is the value to set fileFormatVersion_ to.
    */
   public void SetFileFormatVersion(String value) {
      if (value != null) {
         fileFormatVersion_ = new String(value);
      }//end if
   }//end SetFileFormatVersion

      /**
    * This method gets the validity start time.
    * @return This method returns the applicableStartTime_.
    */
   public String GetApplicableStartTimeInString() {
      return applicableStartTime_;
   }//end GetApplicableStartTimeInString

   /**
    * This method sets the validity start time.
    * @param value This is the value to set applicableStartTime_ to.
    */
   public void SetApplicableStartTimeInString(String value) {
      if (value != null) {
         applicableStartTime_ = new String(value);
      }//end if
   }//end SetApplicableStartTimeInString

    /**
    * This method gets the validity stop time.
    * @return This method returns the applicableStopTime_.
    */
   public String GetApplicableStopTimeInString() {
      return applicableStopTime_;
   }//end GetApplicableStopTimeInString

   /**
    * This method sets the validity stop time.
    * @param value This is the value to set applicableStopTime_ to.
    */
   public void SetApplicableStopTimeInString(String value) {
      if (value != null) {
         applicableStopTime_ = new String(value);
      }//end if
   }//end SetApplicableStopTimeInString


   /**
    * This method returns the radiation status.
    * @return This method returns the radiationStatus_.
    */
   public String GetRadiationStatus() {
      return radiationStatus_;
   }//end GetRadiationStatus

   /**
    * This method sets the radiation status.
    * @param value This is the value to set radiationStatus_ to.
    */
   public void SetRadiationStatus(String value) {
      if (value != null) {
         radiationStatus_ = new String(value);
      }//end if
   }//end SetRadiationStatus

    /**
    * This method gets the radiated time.
    * @return This method returns the radiatedTime_.
    */
   public String GetRadiatedTimeInString() {
      return radiatedTime_;
   }//end GetRadiatedTimeInString

   /**
    * This method sets the radiated time.
    * @param value This is the value to set radiatedTime_ to.
    */
   public void SetRadiatedTimeInString(String value) {
      if (value != null) {
         radiatedTime_ = new String(value);
      }//end if
   }//end SetRadiatedTimeInString

   /**
    * This method translates the DOM file's metadata into a string.
    * @return This method returns a string representation of the DOM file's metadata.
    */
   @Override
   public String ToString(){
      // FILE_NAME is always written, even when empty. Every other field is written only when
      // non-empty, as a keyword and its value separated by single spaces. For example, file name
      // a.dat with producer ID P1 and nothing else set gives "FILE_NAME a.dat PRODUCER_ID P1". The
      // order here is fixed, while the string parse accepts any order.
      StringBuffer dataBuffer = new StringBuffer(FILE_NAME_TOKEN + " " +
            GetFileName());
      if (GetObjectName().length() > 0)
         dataBuffer.append(" " + "OBJECT_NAME" + " " + GetObjectName());
      if (GetProductCreationTimeInString().length() > 0)
         dataBuffer.append(" " + PRODUCT_CREATION_TIME_TOKEN + " " +
            GetProductCreationTimeInString());
      if (GetMissionEnvironment().length() > 0)
         dataBuffer.append(" " + MISSION_ENVIRONMENT_TOKEN + " " +
            GetMissionEnvironment());
      if (GetProducerId().length() > 0)
         dataBuffer.append(" " + PRODUCER_ID_TOKEN + " " + GetProducerId());
      if (GetAGDataChecksum().length() > 0)
         dataBuffer.append(" " + AG_DATA_CHECKSUM_TOKEN + " " +
            GetAGDataChecksum());
      if (GetFileFormatVersion().length() > 0)
         dataBuffer.append(" " + FILE_FORMAT_VERSION_TOKEN + " " +
            GetFileFormatVersion());
      if (GetApplicableStartTimeInString().length() > 0)
         dataBuffer.append(" " + APPLICABLE_START_TIME_TOKEN + " " +
            GetApplicableStartTimeInString());
      if (GetApplicableStopTimeInString().length() > 0)
         dataBuffer.append(" " + APPLICABLE_STOP_TIME_TOKEN + " " +
               GetApplicableStopTimeInString());
      if (GetRadiationStatus().length() > 0)
         dataBuffer.append(" " + RADIATION_STATUS_ELEMENT_NAME + " " +
               GetRadiationStatus());
      if (GetRadiatedTimeInString().length() > 0)
         dataBuffer.append(" " + RADIATED_TIME_ELEMENT_NAME + " " +
               GetRadiatedTimeInString());
      return dataBuffer.toString();
   }//end ToString

   /**
    * This method parses the FILE_REC string.
    * @param value This is the full string to parse.
    */
   private void parse(String value) {
      ParsingString startString = new ParsingString(value);
      parse(startString);
   }

   /**
    * This method parses the next FileRec portion out of the ParsingString.
    * @param pStr This is the ParsingString to parse the DOMFileRec from.
    */
   private void parse(ParsingString pStr) {
      boolean done = false;
      // The leading FILE_NAME keyword is optional. If it is present, the next token is the file
      // name; otherwise the first token itself is passed to setFileName.
      String token = pStr.FormNextToken();
      // Unlike the values read in the loop, the file name is not trimmed.
      if (token.equalsIgnoreCase(FILE_NAME_TOKEN)) SetFileName(pStr.FormNextToken());
      else setFileName(token);
      // Keyword and value pairs are read in any order, and keywords are matched ignoring case. A
      // repeated keyword overwrites the earlier value. Reading stops at the end of the input or at
      // the first token that is not a known keyword.
      while (pStr.parsePosition < pStr.length() && !done) {
         token = pStr.FormNextToken();
         if (token.equalsIgnoreCase("OBJECT_NAME"))
            SetObjectName(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(PRODUCT_CREATION_TIME_TOKEN))
            SetProductCreationTimeInString(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(MISSION_ENVIRONMENT_TOKEN))
            SetMissionEnvironment(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(PRODUCER_ID_TOKEN))
            SetProducerId(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(AG_DATA_CHECKSUM_TOKEN))
            SetAGDataChecksum(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(FILE_FORMAT_VERSION_TOKEN))
            SetFileFormatVersion(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(APPLICABLE_START_TIME_TOKEN))
            SetApplicableStartTimeInString(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(APPLICABLE_STOP_TIME_TOKEN))
            SetApplicableStopTimeInString(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(RADIATION_STATUS_ELEMENT_NAME))
            SetRadiationStatus(pStr.FormNextToken().trim());
         else if (token.equalsIgnoreCase(RADIATED_TIME_ELEMENT_NAME))
            SetRadiatedTimeInString(pStr.FormNextToken().trim());
         else {
            // An unknown token ends this record. Stepping back by its length leaves it in the
            // ParsingString for whatever reads next.
            done = true;
            pStr.parsePosition -= token.length();
         }
      }
      // This extra step back of one position runs on both exits: after an unknown token and when
      // the input is used up.
      pStr.parsePosition--;
   }//end parse

   /**
    * This method converts the DOMFileRec into a CMDElement for marshalling into XML.
    * @return This method returns a CMDElement which encodes the DOMFileRec
    * for marshalling into XML.
    */
   @Override
   public CMDElement ToXMLElement() {
      // The first five children are always written, even when empty, and the rest only when
      // non-empty. Parse(CMDElement) counts exactly these five and rejects a record with fewer, so
      // dropping one of them would make the output unreadable by Parse. The dataset, mission and
      // spacecraft fields are left out.
      CMDElement msgContentElement = new CMDElement(DOM_FILE_RECORD_ELEMENT_NAME);

      // FILE_NAME must stay the first child. Parse(CMDElement) reads the first child as the file
      // name and rejects a FILE_NAME that comes later.
      CMDElement contentElement = new CMDElement(FILE_NAME_ELEMENT_NAME);
      contentElement.setText(GetFileName());
      msgContentElement.addContent(contentElement);

      contentElement = new CMDElement("OBJECT_NAME");
      contentElement.setText(GetObjectName());
      msgContentElement.addContent(contentElement);

      contentElement = new CMDElement(PRODUCT_CREATION_TIME_ELEMENT_NAME);
      contentElement.setText(this.GetProductCreationTimeInString());
      msgContentElement.addContent(contentElement);

      contentElement = new CMDElement(MISSION_ENVIRONMENT_ELEMENT_NAME);
      contentElement.setText(this.GetMissionEnvironment());
      msgContentElement.addContent(contentElement);

      contentElement = new CMDElement(PRODUCER_ID_ELEMENT_NAME);
      contentElement.setText(this.GetProducerId());
      msgContentElement.addContent(contentElement);

      // Optional elements are added only when non-empty, and Parse does not count them toward the
      // five.
      if (GetAGDataChecksum().length() > 0) {
         contentElement = new CMDElement(AG_DATA_CHECKSUM_ELEMENT_NAME);
         contentElement.setText(GetAGDataChecksum());
         msgContentElement.addContent(contentElement);
      }//end if

      if (this.GetFileFormatVersion().length() > 0) {
         contentElement = new CMDElement(FILE_FORMAT_VERSION_ELEMENT_NAME);
         contentElement.setText(this.GetFileFormatVersion());
         msgContentElement.addContent(contentElement);
      }//end if

      if (GetApplicableStartTimeInString().length() > 0) {
         contentElement = new CMDElement(APPLICABLE_START_TIME_ELEMENT_NAME);
         contentElement.setText(this.GetApplicableStartTimeInString());
         msgContentElement.addContent(contentElement);
      }//end if

      if (GetApplicableStopTimeInString().length() > 0) {
         contentElement = new CMDElement(APPLICABLE_STOP_TIME_ELEMENT_NAME);
         contentElement.setText(this.GetApplicableStopTimeInString());
         msgContentElement.addContent(contentElement);
      }//end if

      if (GetRadiationStatus().length() > 0) {
         contentElement = new CMDElement(RADIATION_STATUS_ELEMENT_NAME);
         contentElement.setText(this.GetRadiationStatus());
         msgContentElement.addContent(contentElement);
      }//end if

      if (GetRadiatedTimeInString().length() > 0) {
         contentElement = new CMDElement(RADIATED_TIME_ELEMENT_NAME);
         contentElement.setText(this.GetRadiatedTimeInString());
         msgContentElement.addContent(contentElement);
      }//end if


      return msgContentElement;
   }//end ToXMLElement

   /**
    * This method parses the DOMFileRec options of the CMDElement
    * and assigns the appropriate fields.
    * @param msgContentElement This is the CMDElement containing DOMFileRec fields.
    * @throws IllegalArgumentException This method raises an IllegalArgumentException
    * if the CMDElement is not valid.
    */
   @Override
   public void Parse(CMDElement msgContentElement)
     throws IllegalArgumentException {
      // The root name is compared case-sensitively, unlike the keywords in the string parse.
      if (msgContentElement.getName().equals(DOM_FILE_RECORD_ELEMENT_NAME)) {
         // Every exception in this block, including the IllegalArgumentExceptions thrown inside
         // it, is caught below. It is rethrown as a new IllegalArgumentException whose message
         // carries the original one.
         try {
            List contentList = msgContentElement.getChildren();
            CMDElement contentElement;

            int cnt = 0;
            Iterator contentIter = contentList.iterator();
            // With no children, the exception raised here ends up as the IllegalArgumentException
            // of the catch below.
            contentElement = (CMDElement)contentIter.next();
            // The text is used as the file name only while the field is still empty. Either branch
            // counts toward the five required fields.
            if (contentElement.getName().equals(FILE_NAME_ELEMENT_NAME) &&
                  GetFileName().equals("")) {
               cnt++;
               SetFileName(contentElement.getText());
            }
            else {
               // Without a leading FILE_NAME element the element name itself is taken as the file name
               cnt++;
               SetFileName(contentElement.getName());
            }

            // Every later child must have a known name, and its field must still be empty. A
            // repeat of a field that already holds a value, a FILE_NAME after the first child, or
            // an unknown name throws.
            while (contentIter.hasNext()) {
               Object selObj = contentIter.next();
               contentElement = (CMDElement)selObj;
               String elementName = contentElement.getName();
               if (selObj instanceof CMDElement) {
                  // Only OBJECT_NAME, PRODUCT_CREATION_TIME, MISSION_ENVIRONMENT and PRODUCER_ID
                  // add to cnt; the optional elements below never do.
                  if (elementName.equals("OBJECT_NAME") &&
                        GetObjectName().equals("")) {
                     cnt++;
                     SetObjectName(contentElement.getText());
                  }
                  else if (elementName.equals(PRODUCT_CREATION_TIME_ELEMENT_NAME) &&
                     GetProductCreationTimeInString().equals("")) {
                     cnt++;
                     SetProductCreationTimeInString(
                           contentElement.getText());
                  }
                  else if (elementName.equals(MISSION_ENVIRONMENT_ELEMENT_NAME) &&
                        GetMissionEnvironment().equals("")) {
                     cnt++;
                     SetMissionEnvironment(contentElement.getText());
                  }
                  else if (elementName.equals(PRODUCER_ID_ELEMENT_NAME) &&
                     GetProducerId().equals("")) {
                     cnt++;
                     SetProducerId(contentElement.getText());
                  }
                  else if (elementName.equals(AG_DATA_CHECKSUM_ELEMENT_NAME) &&
                        GetAGDataChecksum().equals("")) {
                     SetAGDataChecksum(contentElement.getText());
                  }
                  else if (elementName.equals(FILE_FORMAT_VERSION_ELEMENT_NAME)&&
                        GetFileFormatVersion().equals("")) {
                     SetFileFormatVersion(contentElement.getText());
                  }
                  else if (elementName.equals(APPLICABLE_START_TIME_ELEMENT_NAME)&&
                         GetApplicableStartTimeInString().equals("")) {
                     SetApplicableStartTimeInString(contentElement.getText());
                  }
                  else if (elementName.equals(APPLICABLE_STOP_TIME_ELEMENT_NAME)&&
                         GetApplicableStopTimeInString().equals("")) {
                     SetApplicableStopTimeInString(contentElement.getText());
                  }
                  else if (elementName.equals(RADIATION_STATUS_ELEMENT_NAME)&&
                        GetRadiationStatus().equals("")) {
                     SetRadiationStatus(contentElement.getText());
                  }
                  else if (elementName.equals(RADIATED_TIME_ELEMENT_NAME)&&
                        GetRadiatedTimeInString().equals("")) {
                     SetRadiatedTimeInString(contentElement.getText());
                  }
                  else {
                     throw new IllegalArgumentException("DOMFileRec.Parse(CMDElement) element " +
                     "contains bad element name or duplicate element " + elementName);
                  }
               }
            }//end while

            // The five mandatory fields must all be present
            if (cnt < 5) {
               // For example, FILE_NAME, OBJECT_NAME, PRODUCER_ID and two optional elements give a
               // cnt of 3, so that record is rejected.
               throw new IllegalArgumentException("DOMFileRec.Parse(CMDElement) element does not contain valid data - unable to parse.");
            }
         }//end try
         catch (Exception ex) {
            throw new IllegalArgumentException("DOMFileRec.Parse(CMDElement)"+
              " invalid data found " + ex.toString());
         }//end catch
      }
      else {
         // A wrong root name is reported outside the try, so its message is not wrapped.
         throw new IllegalArgumentException("DOMFileRec.Parse(CMDElement) " +
            "message type in element is " + msgContentElement.getName() +
            " rather than " + DOM_FILE_RECORD_ELEMENT_NAME + " - unable to " +
            "parse.");
      }
   }//end Parse

   /**
    * This method performs all the initializations for the DOMFileRec.
    */
   private void init() {
      // All sixteen fields are set to empty strings, in the parameter order of the full init.
      init("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" );
   }//end init

   /**
    * This method performs all the initializations for the DOMFileRec.
    * @param dataSetId This is the dataset ID.
    * @param missionName This is the mission name.
    * @param missionId This is the mission ID.
    * @param spacecraftName This is the spacecraft name.
    * @param spacecraftId This is the spacecraft ID.
    * @param fileName This is the file name.
    * @param objectName This is the object name.
    * @param productCreationTime This is the product creation time.
    * @param missionEnvironment This is the mission environment.
    * @param producerId This is the producer ID.
    * @param agDataChecksum This is the AgData checksum.
    * @param fileFormatVersion This is the file format version.
    * @param applicableStartTime This is the validity start time.
    * @param applicableStopTime This is the validity stop time.
    * @param radiationStatus This is the radiation status.
    * @param radiatedTime This is the radiated time.
    */
   private void init(String dataSetId,
                     String missionName, String missionId,
                     String spacecraftName, String spacecraftId,
                     String fileName, String objectName,
                     String productCreationTime, String missionEnvironment,
                     String producerId, String agDataChecksum,
                     String fileFormatVersion, String applicableStartTime,
                     String applicableStopTime,
                     String radiationStatus, String radiatedTime) {
      // Each value goes through its setter, so a null argument leaves that field at its current
      // value.
      SetDataSetId(dataSetId);
      SetMissionName(missionName);
      SetMissionId(missionId);
      SetSpacecraftName(spacecraftName);
      SetSpacecraftId(spacecraftId);
      SetFileName(fileName);
      SetObjectName(objectName);
      SetProductCreationTimeInString(productCreationTime);
      SetMissionEnvironment(missionEnvironment);
      SetProducerId(producerId);
      SetAGDataChecksum(agDataChecksum);
      SetFileFormatVersion(fileFormatVersion);
      SetApplicableStartTimeInString(applicableStartTime);
      SetApplicableStopTimeInString(applicableStopTime);
      SetRadiationStatus(radiationStatus);
      SetRadiatedTimeInString(radiatedTime);
   }//end init

}//end DOMFileRec
