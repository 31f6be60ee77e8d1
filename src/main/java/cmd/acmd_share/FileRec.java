/*
 * Holds the metadata of one file record, mostly as string fields plus a list of radiation
 * durations and a start and end PDU. It converts that record between a space-separated keyword
 * line, a CMDElement tree and fixed-column display lines. The text path runs through
 * parse(ParsingString), which reads the file name and then keyword/value pairs until it meets an
 * unknown keyword, and through ToString, which writes the same keywords back; equals and hashCode
 * compare that string. The XML path runs through ToXMLElement and Parse(CMDElement), which use the
 * element-name constants instead of the keyword ones. Every constructor first calls an init
 * overload, which builds the duration vector and passes each value through its setter, so the
 * setters' null checks and range limits also apply during construction.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Two sets of names sit side by side. The *_TOKEN constants are keywords of the text form, read by
 * parse and written by ToString, and the *_ELEMENT_NAME constants are CMDElement names used by
 * ToXMLElement and Parse. Some share a spelling, such as CHECKSUM or FILE_NAME, but each form is
 * read by its own code.
 */
public class FileRec implements IRecord{
public static final String DATA_DELIMITER = " ";
public static final String FILE_TOKEN = "FILE";
public static final String DOM_FILE_TOKEN = "FILE_NAME";
public static final String TYPE_TOKEN = "TYPE";
public static final String PVL_TOKEN = "PVL";
public static final String HEADER_TOKEN = "HEADER";
public static final String RAD_STATUS_TOKEN = "RADSTATUS";
  // a value of "na" is ignored when this field is parsed
public static final String RADIATION_TERMINATED_STATUS_TOKEN = "T";
public static final String RADIATION_TRANSMITTING_STATUS_TOKEN = "X";
public static final String RADIATION_SUSPENDED_STATUS_TOKEN = "S";
public static final String DB_STATUS_TOKEN = "DBSTATUS";
public static final String BIT_ONE_TIME_TOKEN = "BITONETIME";
public static final String OPEN_WINDOW_TIME_TOKEN = "OPENWIN";
public static final String CLOSE_WINDOW_TIME_TOKEN = "CLOSEWIN";
public static final String NUMBER_OF_PDUS_TOKEN = "PDUS";
public static final String DSS_NUMBER_TOKEN = "DSS";
public static final String MODIFICATION_TIME_TOKEN = "MODTIME";
public static final String CREATION_TIME_TOKEN = "CREATETIME";
public static final String MISSION_NAME_TOKEN = "MISSION_NAME";
public static final String MISSION_NUMBER_TOKEN = "MISSION_ID";
public static final String SPACECRAFT_NAME_TOKEN = "SPACECRAFT_NAME";
public static final String SPACECRAFT_NUMBER_TOKEN = "SPACECRAFT_ID";
public static final String CHECKSUM_TOKEN = "CHECKSUM";
public static final String AUTORAD_APPROVED_TOKEN = "AUTORAD_APPROVED";
public static final String IS_HEADER_FILE_TOKEN = "IS_HEADER";
/**
 * IS_HEADER counts as set only for exactly this value. setIsHeaderFile compares case-sensitively,
 * so "y" is stored as an empty string, and ToString and ToXMLElement then leave the field out.
 */
public static final String IS_HEADER_FILE_VALUE = "Y";
public static final String IS_NOT_HEADER_FILE_VALUE = "N";
public static final String COMMENT_TOKEN = "COMMENT";
public static final String OBJECT_NAME_TOKEN = "OBJECT_NAME";
public static final String CATALOG_SERVER_TOKEN = "CATALOG_SERVER";
public static final String DOM_METADATA_RADIATION_STATUS_TOKEN = "RADIATION_STATUS";
public static final String DOM_METADATA_RADIATED_TIME_TOKEN = "RADIATED_TIME";
public static final String DOM_ENVIRONMENT_TOKEN = "DOM_ENVIRONMENT";
public static final String RADIATION_DURATION_TOKEN = "RAD_DURATION";
public static final String START_PDU_TOKEN = "START_PDU";
public static final String END_PDU_TOKEN = "END_PDU";
public static final String DOM_RAD_STATUS_TOKEN = "DOM_RADSTATUS";
public static final String DOM_RAD_TIME_TOKEN = "DOM_RADTIME";


  /**
  * the object name to be submitted to the object catalog system.
  * */
  private String objectName_ = "";
  /**
  * the catalog server(s) to catalog the object in, if any.
  * */
  private String catalogServer_ = "";

/**
*  CMDElement Tags *
*/
public static final String PMD_FILE_RECORD_ELEMENT_NAME = "PMD_FILE_RECORD";
public static final String FILE_NAME_ELEMENT_NAME = "FILE_NAME"; // same as DOM
public static final String FILE_TYPE_ELEMENT_NAME = "FILE_TYPE";
public static final String CREATION_TIME_ELEMENT_NAME = "CREATION_TIME";
public static final String DATABASE_STATUS_ELEMENT_NAME = "DATABASE_STATUS";
public static final String RADIATION_STATUS_ELEMENT_NAME = "RADIATION_STATUS";
public static final String BIT1_TIME_ELEMENT_NAME = "BIT1_TIME";
public static final String DSS_STATION_ID_ELEMENT_NAME = "DSS_STATION_ID";
public static final String NUMBER_OF_PDUS_ELEMENT_NAME = "NUMBER_OF_PDUS";
public static final String OPEN_WIN_TIME_ELEMENT_NAME = "OPEN_WIN_TIME";
public static final String CLOSE_WIN_TIME_ELEMENT_NAME = "CLOSE_WIN_TIME";
public static final String IS_HEADER_ELEMENT_NAME = "IS_HEADER";

public static final String PVL_HEADER_ELEMENT_NAME = "PVL_HEADER";

public static final String MODIFICATION_TIME_ELEMENT_NAME = "MODIFICATION_TIME";
public static final String CHECKSUM_ELEMENT_NAME = "CHECKSUM";
public static final String OBJECT_NAME_ELEMENT_NAME="OBJECT_NAME";
public static final String CATALOG_SERVER_ELEMENT_NAME="CATALOG_SERVER";
public static final String SPACECRAFT_ID_ELEMENT_NAME="SPACECRAFT_ID";


public static final String PVL_FILE_NAME_ELEMENT_NAME = "PVL_FILE_NAME";
public static final String HEADER_FILE_NAME_ELEMENT_NAME = "HEADER_FILE_NAME";

public static final String MISSION_ID_ELEMENT_NAME = "MISSION_ID";
public static final String COMMENT_ELEMENT_NAME = "COMMENT";

public static final String DOM_ENVIRONMENT_ELEMENT_NAME = "DOM_ENVIRONMENT";
public static final String RADIATION_DURATION_ELEMENT_NAME = "RADIATION_DURATION";
public static final String START_PDU_ELEMENT_NAME = "START_PDU";
public static final String END_PDU_ELEMENT_NAME = "END_PDU";


public static final String DOM_RAD_STATUS_ELEMENT_NAME = "DOM_RADSTATUS";
public static final String DOM_RAD_TIME_ELEMENT_NAME = "DOM_RADTIME";

/**
 * The double setter's lower bound is -1 inclusive, so init stores this default as a real entry. A
 * record built without parsing therefore holds one duration of -1.0, which ToString writes as
 * RAD_DURATION -1.0 and ToXMLElement as a RADIATION_DURATION element.
 */
public static final double DEFAULT_RADIATION_DURATION = -1.;
/**
 * -1 marks a PDU as unset. ToString and ToXMLElement write a PDU only when it is greater than -1,
 * so a PDU of 0 is still written.
 */
public static final int DEFAULT_START_PDU = -1;
public static final int DEFAULT_END_PDU = -1;

public static final int MAX_FILENAME_LENGTH = 255;
public static final int PMD_STATUS_LENGTH = 32;

/**
 * An empty string means the field is not set. ToString and ToXMLElement skip empty fields, and
 * Parse(CMDElement) accepts most single-valued elements only while the matching field is still
 * empty.
 */
private String fileName_ = "";
private String fileType_ = "";
private String headerFileType_ = "";
private String headerFileName_ = "";
private String radStatus_ = "";
private String pmdStatus_ = "";
private String bitOneTime_ = "";
private String openWinTime_ = "";
private String closeWinTime_ = "";
private String modificationTime_ = "";
private String creationTime_ = "";
private String dssString_ = "";
private String numPDUs_ = "";
private String missionNumber_ = "";
private String spacecraftNumber_ = "";
private String checksum_ = "";
private String isHeaderFile_ = "";
private String comment_ = "";
private String domEnvironment_ = "";
/**
 * This is the only repeatable field. init replaces it with a new Vector. Both parsers clear it at
 * the first duration they read, so the values read replace the -1.0 placed there by init, and
 * later durations are appended in input order.
 */
private Vector<Double> radiationDurations_;
private int startPDU_ = -1;
private int endPDU_ = -1;

private String domRadStatus_ = "";
private String domRadTime_ = "";

/**
 * Empty means not set, and ToString then leaves AUTORAD_APPROVED out; parse only ever stores "YES"
 * or "NO" here.
 */
private String autoradApprovedRequired_ = "";
/**
 * MAX_STRING is the width of the blank line toString starts from; FORMAT_STRING plays the same
 * role for toFormattedString and toTypeString.
 */
private final int MAX_STRING = 80;
private final int FORMAT_STRING = 20;

/**
 * Every field gets its empty or default value, including a single duration of -1.0.
 */
public FileRec()
  {
  init();
  }

/**
 * init must run before parse because parse clears and fills radiationDurations_, which init
 * creates.
 */
public FileRec(String recString)
  {
  init();
  parse(recString);
  }

/**
 * FileRec constructor that parses the given string
 * @param parseString ParsingString
 */
public FileRec(ParsingString parseString)
   {
   // The ParsingString is shared with the caller, so after parse its parsePosition has been moved
   // back over the keyword that ended this record, ready for whatever reads next.
   init();
   parse(parseString);
   }

/**
 * The radiation duration and the start and end PDU get their -1 defaults here, so a record built
 * this way holds one duration of -1.0. The argument order differs from the field order in places
 * (spacecraftNumber comes before missionNumber), and init takes the same order.
 */
public FileRec
  (String fileName, String fileType, String headerFileType, String headerFileName, String radStatus,
   String pmdStatus, String bitOneTime, String openWinTime, String closeWinTime,
   String modificationTime, String creationTime, String dssString, String numberOfPDUs,
   String spacecraftNumber, String missionNumber,String checksum,String isHeaderFile, String comment,
   String objectName, String catalogServer,
   String domEnvironment, String domRadStatus, String domRadTime, String autoradApprovedRequired)
   {
   init
     (fileName, fileType, headerFileType, headerFileName, radStatus, pmdStatus,
      bitOneTime, openWinTime, closeWinTime, modificationTime, creationTime,
      dssString, numberOfPDUs, spacecraftNumber, missionNumber, checksum,
      isHeaderFile,comment,objectName,catalogServer,
      domEnvironment,
      DEFAULT_RADIATION_DURATION,
      DEFAULT_START_PDU,
      DEFAULT_END_PDU, domRadStatus,
      domRadTime, autoradApprovedRequired);
   }

/**
 * Only the name and type are given; the empty strings fill init's remaining string parameters in
 * order, and the numeric ones get their -1 defaults.
 */
public FileRec(String fileName, String fileType)
  {
  init (fileName, fileType, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","","", "", "", DEFAULT_RADIATION_DURATION, DEFAULT_START_PDU, DEFAULT_END_PDU, "", "", "");
  }

/**
 * Copies field by field through init, so the setter rules apply again. init takes a single
 * duration, so only the first is copied: a record holding 2.0 and 3.0 yields a copy holding only
 * 2.0.
 */
public FileRec(FileRec record)
   {
   init (record.getFileName(), record.getFileType(),
         record.getHeaderFileType(), record.getHeaderFileName(),
         record.getRadStatus(), record.getPmdStatus(), record.getBitOneTime(),
         record.getOpenWinTime(), record.getCloseWinTime(),
         record.getModificationTime(), record.getcreationTime(),
         record.getDssString(), record.getNumberOfPDUs(),
         record.getSpacecraftNumber(),
         record.getMissionNumber(), record.getChecksum(), record.getIsHeaderFile(),
         record.getComment(),record.getObjectName(),
         record.getCatalogServer(),
         record.getDomEnvironment(), record.getRadiationDuration(),
         record.getStartPDU(), record.getEndPDU(), record.getDomRadStatus(),
         record.getDomRadTime(), record.getAutoradApprovedRequired());
   }

/**
 * A null argument leaves the field unchanged; the other plain string setters below follow the same
 * rule.
 */
public void setFileName(String fileName)
  {
  if (fileName != null)
    fileName_ = fileName;
  }

public void setFileType(String fileType)
  {
  if (fileType != null)
    fileType_ = fileType;
  }

public void setHeaderFileType(String headerFileType)
  {
  if (headerFileType != null)
    headerFileType_ = headerFileType;
  }

public void setHeaderFileName(String headerFileName)
  {
  if (headerFileName != null)
    headerFileName_ = headerFileName;
  }

public void setRadStatus(String radStatus)
  {
  if (radStatus != null)
    radStatus_ = radStatus;
  }

public void setPmdStatus(String pmdStatus)
  {
  if (pmdStatus != null)
    pmdStatus_ = pmdStatus;
  }

public void setNumberOfPDUs(String numberOfPDUs)
  {
  if (numberOfPDUs != null)
    numPDUs_ = numberOfPDUs;
  }

/**
 * Returns false only for null; any other string, including an empty one, is stored and gives true.
 */
public boolean setBitOneTime(String bitOneTime)
  {
  // todo  check format of bitOneTime - set field to bitOneTime only if the
  //   format is correct
  if (bitOneTime != null)
    bitOneTime_ = bitOneTime;
  return bitOneTime != null;
  }

public boolean setOpenWindowTime(String openWinTime)
  {
  // todo  check format of open window time - set field to open win time only if the
  //   format is correct
  if (openWinTime != null)
    openWinTime_ = openWinTime;
  return openWinTime != null;
  }

public boolean setCloseWindowTime(String closeWinTime)
  {
  // todo  check format of close window time - set field to close win time only if the
  //   format is correct
  if (closeWinTime != null)
    closeWinTime_ = closeWinTime;
  return closeWinTime != null;
  }

public void setModificationTime(String modTime)
  {
  // todo - check format of modTime string - set field to modTime only if
  //  the format is correct
  if (modTime != null)
    modificationTime_ = modTime;
  }

/**
 * Formats the date with TimeUtilityMethods.DateToString and stores the result only when it is
 * non-null; a null date changes nothing.
 */
public void setModificationTime(Date date)
  {
  if (date != null) {
    String dateStr = TimeUtilityMethods.DateToString(date);
    if(dateStr != null)
      modificationTime_ = dateStr;
  }
}

public void setCreationTime(String creationTime)
{
  // todo - check format of creationTime string - set field to creationTime only if
  //  the format is correct
  if (creationTime != null)
    creationTime_ = creationTime;
}

/**
 * Same rule as setModificationTime(Date), applied to the creation time.
 */
public void setCreationTime(Date date)
{
  if (date != null) {
    String dateStr = TimeUtilityMethods.DateToString(date);
    if(dateStr != null)
      creationTime_ = dateStr;
  }
}

public void setDssString(String dssString)
  {
  // todo - check dssString for correctness
  if (dssString != null)
    dssString_ = dssString;
  }

public void setMissionNumber(String missionNumber)
  {
  // todo check format of missionNumber_
  if (missionNumber != null)
    missionNumber_ = missionNumber;
  }

public void setSpacecraftNumber(String spacecraftNumber)
  {
  // todo check format of spacecraftNumber_
  if (spacecraftNumber != null)
    spacecraftNumber_ = spacecraftNumber;
  }

public void setChecksum(String checksum)
   {
    if (checksum != null)
       checksum_ = checksum;
    }

/**
 * Stores any non-null string; the YES/NO restriction applies only when parse reads the keyword
 * line.
 */
public void setAutoradApprovedRequired(String autoradApprovedRequired)
   {
    if (autoradApprovedRequired != null)
       autoradApprovedRequired_ = autoradApprovedRequired;
    }

/**
 * Unlike the other setters there is no null check: equals is called on the argument, so null
 * throws NullPointerException. Exactly "Y" is stored; anything else, including "N" or "y", sets
 * the field to an empty string.
 */
public void setIsHeaderFile(String isHeaderFile){
if (isHeaderFile.equals(IS_HEADER_FILE_VALUE))
    isHeaderFile_ = IS_HEADER_FILE_VALUE;
else
    isHeaderFile_ = "";
 }

public void setComment(String comment){
  if (comment != null)
    comment_ = comment;
}

public void setObjectName(String objectName){
  if (objectName != null)
    objectName_ = objectName;
}
public void setCatalogServer(String catalogServer){
   if (catalogServer != null)
     catalogServer_ = catalogServer;
}

public void setDomEnvironment(String domEnvironment)
{
  if (domEnvironment != null)
    domEnvironment_ = domEnvironment;
}

/**
 * A value of at least -1 replaces the whole list with that one value. A smaller value such as -2
 * leaves the list untouched.
 */
public void setRadiationDuration(double radiationDuration)
{
  if (radiationDuration >= -1)
  {
    this.radiationDurations_.clear();
    radiationDurations_.add(new Double(radiationDuration));
  }
}

/**
 * The list is cleared before the string is converted, so an unparsable string such as "abc" leaves
 * the list empty rather than unchanged. There is no lower bound here: "-5" is stored as -5.0.
 */
public void setRadiationDuration(String radiationDuration)
{
  try {
    this.radiationDurations_.clear();
    this.radiationDurations_.add(new Double(radiationDuration));
  }
  catch (NumberFormatException nfe) {}
}


/**
 * With clear false the value is appended; with clear true the list is emptied first. Values below
 * -1 are ignored, and in that case nothing is cleared.
 */
public void setRadiationDuration(double radiationDuration, boolean clear)
{
  if (radiationDuration >= -1)
  {
    if (clear)
    {
      this.radiationDurations_.clear();
    }
    radiationDurations_.add(new Double(radiationDuration));
  }
}

/**
 * Both parsers pass clear as true only for the first duration they read, so RAD_DURATION 2
 * RAD_DURATION 3 yields [2.0, 3.0]. If clear is true and the string does not parse, the list is
 * left empty.
 */
public void setRadiationDuration(String radiationDuration, boolean clear)
{
  try {
    if (clear)
    {
      this.radiationDurations_.clear();
    }
    this.radiationDurations_.add(new Double(radiationDuration));
  }
  catch (NumberFormatException nfe) {}
}

/**
 * Accepts -1 (unset) and above; a value such as -3 is ignored and the previous value stays.
 */
public void setStartPDU(int startPDU)
{
  if (startPDU >= -1)
  {
    this.startPDU_ = startPDU;
  }
}

/**
 * Parses a decimal integer and applies the same -1 lower bound. Text that Integer.parseInt
 * rejects, such as "12a" or null, is silently ignored.
 */
public void setStartPDU(String startPDU)
{
  try
  {
    setStartPDU(Integer.parseInt(startPDU));
  }
  catch (NumberFormatException nfe) {}
}

/**
 * Same rule as setStartPDU(int): values below -1 are ignored.
 */
public void setEndPDU(int endPDU)
{
  if (endPDU >= -1)
  {
    this.endPDU_ = endPDU;
  }
}

/**
 * Non-integer text is ignored, as in setStartPDU(String).
 */
public void setEndPDU(String endPDU)
{
  try
  {
    setEndPDU(Integer.parseInt(endPDU));
  }
  catch (NumberFormatException nfe) {}
}

public void setDomRadStatus(String domRadStatus)
{
  if (domRadStatus != null)
    this.domRadStatus_ = domRadStatus;
}

public void setDomRadTime(String domRadTime)
{
  if (domRadTime != null)
    this.domRadTime_ = domRadTime;
}



public String getFileName()
  {
  return fileName_;
  }

public String getFileType()
  {
  return fileType_;
  }

public String getHeaderFileType()
  {
  return headerFileType_;
  }

public String getHeaderFileName()
  {
  return headerFileName_;
  }

public String getRadStatus()
  {
  return radStatus_;
  }

public String getPmdStatus()
  {
  return pmdStatus_;
  }

public String getNumberOfPDUs()
  {
  return numPDUs_;
  }

public String getBitOneTime()
  {
  return bitOneTime_;
  }

public String getOpenWinTime()
  {
  return openWinTime_;
  }

public String getCloseWinTime()
  {
  return closeWinTime_;
  }

public String getModificationTime()
  {
  return modificationTime_;
  }

public String getcreationTime()
  {
  return creationTime_;
  }

/**
 * Returns null when no creation time is set; otherwise the conversion is left to
 * TimeUtilityMethods.StringToDate.
 */
public Date getcreationTimeDateFormat(){
  Date date = null;
  if (creationTime_.length() > 0) {
    date = TimeUtilityMethods.StringToDate(creationTime_);
  }
  return date;
}

public String getDssString()
  {
  return dssString_;
  }

public String getMissionNumber()
  {
  return missionNumber_;
  }

public String getSpacecraftNumber()
{
  return spacecraftNumber_;
}

/**
 * Returns -1 when the spacecraft number is empty or not a decimal integer: "12" gives 12 and
 * "SC12" gives -1.
 */
public int getIntSpacecraftNumber()
{
  int sc_number = -1;
  if (spacecraftNumber_.length() > 0) {
    try {
      sc_number = Integer.parseInt(spacecraftNumber_);
    }
    catch (NumberFormatException nfex) {}
  }

  return sc_number;
}

public String getChecksum()
   {
   return checksum_;
   }

public String getAutoradApprovedRequired()
  {
    return autoradApprovedRequired_;
  }

public String getIsHeaderFile(){
  return isHeaderFile_;
}
/**
 * True only for exactly "Y", the only non-empty value setIsHeaderFile stores.
 */
public boolean isHeaderFile(){
  return isHeaderFile_.equals(IS_HEADER_FILE_VALUE);
}
public String getComment(){
  return comment_;
}

public String getObjectName(){
   return objectName_;
 }

public String getCatalogServer(){
   return catalogServer_;
 }

public String getDomEnvironment(){
  return domEnvironment_;
}


/**
   * Returns the FIRST radiation duration specified in the radiationDurations_ Vector.
   * @return double The radiationDuration, or the default (-1) if none is set
   */
public double getRadiationDuration()
   {
   if(radiationDurations_.size()>0)
     return radiationDurations_.elementAt(0).doubleValue();
   else
     return DEFAULT_RADIATION_DURATION;
   }

/**
 * Returns the vector of radiation durations specified in this file.
 * @return Vector<Double>
 */
public Vector<Double> getRadiationDurations()
{
  // Returns the field itself, so changes made through the returned vector show up in ToString,
  // equals, hashCode and ToXMLElement.
  return radiationDurations_;
}

public int getStartPDU()
  {
  return startPDU_;
  }

public int getEndPDU()
  {
  return endPDU_;
  }

public String getDomRadStatus()
  {
  return domRadStatus_;
  }

public String getDomRadTime() {
  return domRadTime_;
}

/**
 * Produces the file name followed by two spaces. The name is inserted in front of 20 spaces, and
 * the buffer is then cut at the name's length plus 2. For "a.dat" the result is "a.dat" and two
 * spaces, 7 characters.
 */
public String toFormattedString()
  {
  int length = FORMAT_STRING;
  StringBuffer sb = new StringBuffer(length);
  sb.ensureCapacity(length);
  for (int i = 0; i < length; i++)
    sb.append(' ');
  int index = 0;
  sb.insert(index, fileName_);
  index += fileName_.length() + 2;
  sb.setLength(index);
  return sb.toString();
  }

/**
 * Puts the type at column 0 and the name at column 10, followed by two spaces. With type "DATA"
 * and name "x.pvl", the type goes in front of 20 spaces and the name is inserted at 10, after six
 * of those spaces. The cut at 10 + 5 + 2 = 17 gives "DATA", six spaces, "x.pvl" and two spaces.
 * This column layout holds for types of up to 10 characters.
 */
public String toTypeString()
  {
  int length = FORMAT_STRING;
  StringBuffer sb = new StringBuffer(length);
  sb.ensureCapacity(length);
  for (int i = 0; i < length; i++)
    sb.append(' ');
  int index = 0;
  sb.insert(index, fileType_);
  index += 10;
  sb.insert(index, fileName_);
  index += fileName_.length() + 2;
  sb.setLength(index);
  return sb.toString();
  }

/**
 * Values are inserted into a line of MAX_STRING spaces rather than overwriting it, so each insert
 * shifts what follows. The bit one, open window and close window times take 20 columns each, and
 * the running offsets 60, 79, 84, 88, 90 and 100 count positions in the buffer as it stands after
 * the earlier inserts. The line is cut one character after the file name.
 */
public String toString()
  {
  // With every field empty, the offsets run 20, 40, 60, 79, 84, 88, 90 and 100, ending at 101, so
  // the result is 101 spaces.
  int length = MAX_STRING;
  StringBuffer sb = new StringBuffer(length);
  sb.ensureCapacity(length);

  for (int i = 0; i < length; i++)
    sb.append(' ');
  int index = 0;
  sb.insert(index, bitOneTime_);
  index += 19 + 1;
  sb.insert(index, openWinTime_);
  index += 19 + 1;
  sb.insert(index, closeWinTime_);
  index += 19 + 1;
  sb.insert(index, creationTime_);
  index += 17 + 2;
  sb.insert(index, numPDUs_);
  index += 4 + 1;
  // StringBuffer.insert throws when the offset is past the current length. With empty fields the
  // buffer is still 80 characters long when index reaches 84, so it must be padded first.
  padTo(sb, index);
  sb.insert(index, dssString_);
  index += 3 + 1;
  padTo(sb, index);
  sb.insert(index, pmdStatus_);
  index += 1 + 1;
  padTo(sb, index);
  sb.insert(index, fileType_);
  index += 9 + 1;
  padTo(sb, index);
  sb.insert(index, fileName_);
  index += fileName_.length() + 1;
  padTo(sb, index);
  sb.setLength(index);

  return sb.toString();
  }

/**
 * Appends spaces until the buffer is at least index characters long; it never shortens the buffer.
 */
private void padTo(StringBuffer sb, int index)
  {
  while (sb.length() < index)
    sb.append(' ');
  }

/**
 * Writes the keyword form that parse(ParsingString) reads back. FILE and the name always come
 * first, then each set field as "KEY value" (the comment in double quotes, as parse reads it),
 * all separated by single spaces. The header pair is written as type then name, for example
 * "PVL x.pvl". Empty strings, -1 PDUs and an IS_HEADER other than "Y" are left out. This string
 * also defines equals and hashCode.
 */
public String ToString()
  {
  // The file name is written even when empty, so the string always starts with the FILE keyword.
  StringBuffer sb = new StringBuffer(FILE_TOKEN + " " + fileName_);
  if (fileType_.length() > 0)
    sb.append(" " + TYPE_TOKEN + " " + fileType_);

  // Both halves of the header pair must be set; a type without a name is left out entirely.
  if(headerFileType_.length()>0 && headerFileName_.length()>0)
       sb.append(" " + headerFileType_ + " " + headerFileName_);

    if (creationTime_.length() > 0)
      sb.append(" " + CREATION_TIME_TOKEN + " " + creationTime_);

  if (modificationTime_.length() > 0)
    sb.append(" " + MODIFICATION_TIME_TOKEN + " " + modificationTime_);

  if (pmdStatus_.length() > 0)
    sb.append(" " + DB_STATUS_TOKEN + " " + pmdStatus_);

  if (radStatus_.length() > 0)
      sb.append(" " + RAD_STATUS_TOKEN + " " + radStatus_);

  if (bitOneTime_.length() > 0)
      sb.append(" " + BIT_ONE_TIME_TOKEN + " " + bitOneTime_);

  if (dssString_.length() > 0)
    sb.append(" " + DSS_NUMBER_TOKEN + " " + dssString_);

  if (numPDUs_.length() > 0)
      sb.append(" " + NUMBER_OF_PDUS_TOKEN + " " + numPDUs_);

    if (openWinTime_.length() > 0)
      sb.append(" " + OPEN_WINDOW_TIME_TOKEN + " " + openWinTime_);

    if (closeWinTime_.length() > 0)
      sb.append(" " + CLOSE_WINDOW_TIME_TOKEN + " " + closeWinTime_);

    if (missionNumber_.length() > 0)
      sb.append(" " + MISSION_NUMBER_TOKEN + " " + missionNumber_);
    if (spacecraftNumber_.length() > 0)
      sb.append(" " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_);
    if (checksum_.length() > 0)
      sb.append(" " + CHECKSUM_TOKEN + " " + checksum_);
    if (autoradApprovedRequired_.length() > 0)
      sb.append(" " + AUTORAD_APPROVED_TOKEN + " " + autoradApprovedRequired_);
    if (isHeaderFile_.equals(IS_HEADER_FILE_VALUE))
      sb.append(" " + IS_HEADER_FILE_TOKEN + " " + IS_HEADER_FILE_VALUE);
    if (objectName_.length() > 0)
        sb.append(" " + OBJECT_NAME_TOKEN + " " + objectName_);
    if (catalogServer_.length() > 0)
          sb.append(" " + CATALOG_SERVER_TOKEN + " " + catalogServer_);
    if (domEnvironment_.length() > 0)
      sb.append(" " + DOM_ENVIRONMENT_TOKEN + " " + domEnvironment_);
    // The double quotes match the '"' that parse passes to FormNextToken when it reads a COMMENT
    // value.
    if (comment_.length() > 0)
          sb.append(" " + COMMENT_TOKEN + " \"" + comment_ + "\"");
    // Each duration gets its own RAD_DURATION keyword, in list order, in Double's string form, so
    // 2 is written as 2.0. parse appends repeated keywords, which rebuilds the same list.
    if (radiationDurations_.size() > 0) {
      for (int i = 0; i < radiationDurations_.size(); i++)
      sb.append(" " + RADIATION_DURATION_TOKEN + " " + radiationDurations_.elementAt(i));
    }
    if (startPDU_ > -1)
      sb.append(" " + START_PDU_TOKEN + " " + startPDU_);
    if (endPDU_ > -1)
      sb.append(" " + END_PDU_TOKEN + " " + endPDU_);
    if (domRadStatus_.length() > 0)
      sb.append(" " + DOM_RAD_STATUS_TOKEN + " " + domRadStatus_);
    if (domRadTime_.length() > 0)
      sb.append(" " + DOM_RAD_TIME_TOKEN + " " + domRadTime_);
    return sb.toString();
  }

/**
   * Compares this FileRec object to another object to see if they are the same.  The other object must
   * be a FileRec.  Objects are equal if their ToString() representations are the same.
   * @param obj Object The other object to check.
   * @return boolean True if they are equal, false otherwise.
   */
public boolean equals(Object obj) {
  boolean answer = false;

  if(obj instanceof FileRec) {
   FileRec fRec = (FileRec) obj;
   // Records that differ only in a field ToString omits, such as a header type without a header
   // name, compare equal. hashCode hashes the same string, which keeps the two consistent.
   answer = (this.ToString().equals(fRec.ToString()));
  }

  return answer;
}

/**
 * Utilizes hashCode of the ToString() object.
 * @return int The hash code of the ToString() String object.
 */
public int hashCode() {
  return this.ToString().hashCode();
}

private void parse(String data)
   {
   // Wraps the text in a ParsingString and parses it from the start.
   parse(new ParsingString(data));
   }

private void parse(ParsingString ps)
   {
   String token;

   boolean more = true;

	// Becomes true after the first duration is read, so only that one clears the list and later
	// RAD_DURATION values are appended.
	boolean repeatableDurationsCleared = false;

   // The leading FILE or FILE_NAME keyword is optional. Without it the first token itself becomes
   // the file name, so "a.dat TYPE X" and "FILE a.dat TYPE X" give the same record.
   token = ps.FormNextToken();
   if (token.equalsIgnoreCase(FILE_TOKEN) || token.equalsIgnoreCase(DOM_FILE_TOKEN)) {
   //skip the leading FILE / FILE_NAME token
     token = ps.FormNextToken();
     setFileName(token);
   }
   else
     setFileName(token);

   // Removes the -1.0 placed by init. A line without RAD_DURATION therefore ends with an empty
   // duration list, and getRadiationDuration falls back to -1.
   radiationDurations_.clear();

   // Keywords are matched without regard to case, and each one consumes the next token as its
   // value. The loop ends at the end of the input or at the first token that is not a known
   // keyword.
   while ((ps.parsePosition < ps.length()) && more)
     {
     token = ps.FormNextToken();
     if (token.equalsIgnoreCase(TYPE_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setFileType(token);
       }
     else if (token.equalsIgnoreCase(PVL_TOKEN) ||
              token.equalsIgnoreCase(HEADER_TOKEN))
         {
          // The keyword itself is stored as the header type, in whatever case it was written.
          // ToXMLElement later matches it against PVL and HEADER without regard to case.
          setHeaderFileType(token);
          token= ps.FormNextToken();
          token = token.trim();
          setHeaderFileName(token);
        }
     else if (token.equalsIgnoreCase(RAD_STATUS_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       if(! token.equalsIgnoreCase("na"))  // "na" is not stored
         setRadStatus(token);
       }
     else if (token.equalsIgnoreCase(DB_STATUS_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       if(! token.equalsIgnoreCase("na"))   // "na" is not stored
         setPmdStatus(token);
       }
     else if (token.equalsIgnoreCase(BIT_ONE_TIME_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setBitOneTime(token);
       }
     else if (token.equalsIgnoreCase(OPEN_WINDOW_TIME_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setOpenWindowTime(token);
       }
     else if (token.equalsIgnoreCase(CLOSE_WINDOW_TIME_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setCloseWindowTime(token);
       }
     else if (token.equalsIgnoreCase(NUMBER_OF_PDUS_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setNumberOfPDUs(token);
       }
     else if (token.equalsIgnoreCase(DSS_NUMBER_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setDssString(token);
       }
     else if (token.equalsIgnoreCase(MODIFICATION_TIME_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setModificationTime(token);
       }
    else if (token.equalsIgnoreCase(CREATION_TIME_TOKEN)){
      token = ps.FormNextToken();
      token = token.trim();
      setCreationTime(token);
    }

     else if (token.equalsIgnoreCase(MISSION_NUMBER_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setMissionNumber(token);
       }
     else if (token.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN))
       {
       token = ps.FormNextToken();
       token = token.trim();
       setSpacecraftNumber(token);
       }
       else if (token.equalsIgnoreCase(CHECKSUM_TOKEN))
     {
     token = ps.FormNextToken();
     token = token.trim();
     setChecksum(token);
     }

     else if (token.equalsIgnoreCase(AUTORAD_APPROVED_TOKEN))
     {
     token = ps.FormNextToken();
     token = token.trim();
     // Only exactly "YES" or "NO" is kept; "yes" or any other value is consumed and dropped.
     if(token.equals("YES") || token.equals("NO")) {
        setAutoradApprovedRequired(token);
       }
     }

     else if (token.equalsIgnoreCase(IS_HEADER_FILE_TOKEN))
       {
          token = ps.FormNextToken();
          token = token.trim();
          setIsHeaderFile(token);
       }
      else if (token.equalsIgnoreCase(OBJECT_NAME_TOKEN))
       {
          token = ps.FormNextToken();
          token = token.trim();
          setObjectName(token);
       }
        else if (token.equalsIgnoreCase(CATALOG_SERVER_TOKEN))
        {
           token = ps.FormNextToken();
           token = token.trim();
           setCatalogServer(token);
        }
        else if (token.equalsIgnoreCase(DOM_ENVIRONMENT_TOKEN))
        {
        token = ps.FormNextToken();
        token = token.trim();
        setDomEnvironment(token);
        }
       else if(token.equalsIgnoreCase(RADIATION_DURATION_TOKEN))
       {
         token = ps.FormNextToken();
         token = token.trim();
         setRadiationDuration(token,!repeatableDurationsCleared);
		 repeatableDurationsCleared = true;
       }
       else if(token.equalsIgnoreCase(START_PDU_TOKEN))
       {
         token = ps.FormNextToken();
         token = token.trim();
         setStartPDU(token);
       }
       else if(token.equalsIgnoreCase(END_PDU_TOKEN))
       {
         token = ps.FormNextToken();
         token = token.trim();
         setEndPDU(token);
       }
      else if(token.equalsIgnoreCase(DOM_RAD_STATUS_TOKEN))
       {
        token = ps.FormNextToken();
        token = token.trim();
        setDomRadStatus(token);
       }

     else if (token.equalsIgnoreCase(DOM_RAD_TIME_TOKEN))
       {
        token = ps.FormNextToken();
        token = token.trim();
        setDomRadTime(token);
       }
       else if(token.equalsIgnoreCase(COMMENT_TOKEN)){
         // The value is read with '"' passed as the delimiter, to match the quoted form that
         // ToString writes.
         token = ps.FormNextToken('"');
         token = token.trim();
         setComment(token);
     }
     else
         {
         // An unknown token ends this record. more stops the loop, and parsePosition moves back by
         // the token's length so that code sharing the ParsingString can read that token again.
         more = false;
         ps.parsePosition = ps.parsePosition - token.length();
         }
     }
   }

  /**
   * Creates a CMDElement object from this FileRec
   * @return CMDElement object from FileRec
   */
 public CMDElement ToXMLElement() {

  // Children are added in a fixed order, with FILE_NAME always first as Parse requires; other
  // fields appear only when set. A record with an empty file type gets no FILE_TYPE child, and
  // Parse rejects such a tree. The autorad approval value has no element here, and Parse has no
  // branch for one.
  CMDElement root = new CMDElement(PMD_FILE_RECORD_ELEMENT_NAME);

  /*
   * Create and add <FILE_NAME> subelement
   */
  CMDElement fileElement = new CMDElement(FILE_NAME_ELEMENT_NAME);
  fileElement.setText(fileName_);
  root.addContent(fileElement);

  /*
   * Create and add <FILE_TYPE> subelement
   */
  if (fileType_.length() > 0) {

    CMDElement fileTypeElement = new CMDElement(FILE_TYPE_ELEMENT_NAME);
    fileTypeElement.setText(fileType_);
    root.addContent(fileTypeElement);
  }

  /*
   * Create the <PVL_FILE_NAME> or <HEADER_FILE_NAME> subelement
   */
  if(headerFileType_.length() > 0 && headerFileName_.length() > 0) {

    CMDElement pvlHeaderElement = null;
    CMDElement pvlElement = null;

    //use headerFileType to create PVL element
    if(headerFileType_.equalsIgnoreCase(PVL_TOKEN)) {
     pvlHeaderElement = new CMDElement(PVL_FILE_NAME_ELEMENT_NAME);
     pvlHeaderElement.setText(headerFileName_);
    }
    else if(headerFileType_.equalsIgnoreCase(HEADER_TOKEN)) {
      pvlHeaderElement= new CMDElement(HEADER_FILE_NAME_ELEMENT_NAME);
      pvlHeaderElement.setText(headerFileName_);
    }

    /*
     * Create and add <PVL_HEADER> subelement
     */
    if(pvlHeaderElement != null){
      pvlElement = new CMDElement(PVL_HEADER_ELEMENT_NAME);
      pvlElement.addContent(pvlHeaderElement);
      root.addContent(pvlElement);
    }

  }

  /*
   * Create and add <CREATION_TIME> subelement
   */
  if (creationTime_.length() > 0) {

   CMDElement creationTimeElement = new CMDElement(CREATION_TIME_ELEMENT_NAME);
   creationTimeElement.setText(creationTime_);
   root.addContent(creationTimeElement);
  }

  /*
   * Create and add <MODIFICATION_TIME> subelement
   */
  if (modificationTime_.length() > 0) {

   CMDElement modTimeElement = new CMDElement(MODIFICATION_TIME_ELEMENT_NAME);
   modTimeElement.setText(modificationTime_);
   root.addContent(modTimeElement);
  }


  /*
   * Create and add <DATABASE_STATUS> subelement
   */
  if (pmdStatus_.length() > 0) {

   CMDElement pmdStatusElement = new CMDElement(DATABASE_STATUS_ELEMENT_NAME);
   pmdStatusElement.setText(pmdStatus_);
   root.addContent(pmdStatusElement);
  }


  /*
   * Create and add <RADIATION_STATUS> subelement
   */
  if (radStatus_.length() > 0) {

   CMDElement radiationElement = new CMDElement(RADIATION_STATUS_ELEMENT_NAME);
   radiationElement.setText(radStatus_);
   root.addContent(radiationElement);
  }


  /*
   * Create and add <BIT1_TIME> subelement
   */
  if (bitOneTime_.length() > 0) {

   CMDElement bitOneTimeElement = new CMDElement(BIT1_TIME_ELEMENT_NAME);
   bitOneTimeElement.setText(bitOneTime_);
   root.addContent(bitOneTimeElement);
  }


  /*
   * Create and add <DSS_STATION_ID> subelement
   */
  if (dssString_.length() > 0) {

   CMDElement dssStationIdElement = new CMDElement(DSS_STATION_ID_ELEMENT_NAME);
   dssStationIdElement.setText(dssString_);
   root.addContent(dssStationIdElement);
  }


  /*
   * Create and add <NUMBER_OF_PDUS> subelement
   */
  if (numPDUs_.length() > 0) {

   CMDElement numPDUsElement = new CMDElement(NUMBER_OF_PDUS_ELEMENT_NAME);
   numPDUsElement.setText(numPDUs_);
   root.addContent(numPDUsElement);
  }


  /*
   * Create and add <OPEN_WIN_TIME> subelement
   */
  if (openWinTime_.length() > 0) {

   CMDElement openWinElement = new CMDElement(OPEN_WIN_TIME_ELEMENT_NAME);
   openWinElement.setText(openWinTime_);
   root.addContent(openWinElement);
  }


  /*
   * Create and add <CLOSE_WIN_TIME> subelement
   */
  if (closeWinTime_.length() > 0) {

   CMDElement closeWinElement = new CMDElement(CLOSE_WIN_TIME_ELEMENT_NAME);
   closeWinElement.setText(closeWinTime_);
   root.addContent(closeWinElement);
  }

  /*
   * Create and add <MISSION_ID> subelement
   */
  if (missionNumber_.length() > 0) {

   CMDElement missElement = new CMDElement(MISSION_ID_ELEMENT_NAME);
   missElement.setText(missionNumber_);
   root.addContent(missElement);
  }


  /*
   * Create and add <SPACECRAFT_ID> subelement
   */
  if (spacecraftNumber_.length() > 0) {

   CMDElement spaceElement = new CMDElement(SPACECRAFT_ID_ELEMENT_NAME);
   spaceElement.setText(spacecraftNumber_);
   root.addContent(spaceElement);
  }


  /*
   * Create and add <CHECKSUM> subelement
   */
  if (checksum_.length() > 0) {

   CMDElement csumElement = new CMDElement(CHECKSUM_ELEMENT_NAME);
   csumElement.setText(checksum_);
   root.addContent(csumElement);
  }

  if (isHeaderFile_.equals(IS_HEADER_FILE_VALUE)) {

       CMDElement headerElement = new CMDElement(IS_HEADER_ELEMENT_NAME);
       headerElement.setText(isHeaderFile_);
       root.addContent(headerElement);
      }

   /*
   *Creates and add OBJECT_NAME subelement
   */
  if (objectName_.length() > 0) {

       CMDElement objectNameElement = new CMDElement(OBJECT_NAME_ELEMENT_NAME);
       objectNameElement.setText(objectName_);
       root.addContent(objectNameElement);
  }

  if(catalogServer_.length() > 0)
  {
      CMDElement catalogServerElement = new CMDElement(CATALOG_SERVER_ELEMENT_NAME);
      catalogServerElement.setText(catalogServer_);
      root.addContent(catalogServerElement);
  }

  if(domEnvironment_.length() > 0)
  {
      CMDElement domEnvironmentElement = new CMDElement(DOM_ENVIRONMENT_ELEMENT_NAME);
      domEnvironmentElement.setText(domEnvironment_);
      root.addContent(domEnvironmentElement);
  }

  if(comment_.length() > 0){
      CMDElement commentElement = new CMDElement(COMMENT_ELEMENT_NAME);
      commentElement.setText(comment_);
      root.addContent(commentElement);
  }

  /*
   * Create and add the radiationDuration (repeatable field) subelements
   */
  if (radiationDurations_.size() > 0)
  {
    CMDElement rdElement = null;
    for (int i = 0; i < radiationDurations_.size(); i++)
    {
      rdElement = new CMDElement(RADIATION_DURATION_ELEMENT_NAME);
      // Double.toString gives forms such as 2.0 and -1.0, which setRadiationDuration(String)
      // parses back.
      rdElement.setText(radiationDurations_.elementAt(i).toString());
      root.addContent(rdElement);
    }

  }


  /*
   * Create and add the startPDU subelement
   */
  if (startPDU_ > -1)
  {
    CMDElement startPDUElement = new CMDElement(START_PDU_ELEMENT_NAME);
    startPDUElement.setText(Integer.toString(startPDU_));
    root.addContent(startPDUElement);
  }



  /*
   * Create and add the endPDU subelement
   */
  if (endPDU_ > -1)
  {
    CMDElement endPDUElement = new CMDElement(END_PDU_ELEMENT_NAME);
    endPDUElement.setText(Integer.toString(endPDU_));
    root.addContent(endPDUElement);
  }

  // The DOM radiation status and time, which Parse reads back
  if (domRadStatus_.length() > 0)
  {
    CMDElement domRadStatusElement = new CMDElement(DOM_RAD_STATUS_ELEMENT_NAME);
    domRadStatusElement.setText(domRadStatus_);
    root.addContent(domRadStatusElement);
  }
  if (domRadTime_.length() > 0)
  {
    CMDElement domRadTimeElement = new CMDElement(DOM_RAD_TIME_ELEMENT_NAME);
    domRadTimeElement.setText(domRadTime_);
    root.addContent(domRadTimeElement);
  }



  return root;
}


/**
 * Parse CMDElement message into the class attributes.
 * @param message PMD_FILE_RECORD CMDElement to parse.
 * @throws IllegalArgumentException must be handled by calling class.
 */
public void Parse(CMDElement message)
    throws IllegalArgumentException {

   // Lets the first RADIATION_DURATION child clear the list and remove the -1.0 from init. Without
   // such a child, that default stays in place.
   boolean repeatableDurationsCleared = false;

    // Only a PMD_FILE_RECORD element is accepted. Any other name throws from the else branch
    // outside the try, so that message is not wrapped.
    if (message.getName().equals(PMD_FILE_RECORD_ELEMENT_NAME)) {

        Iterator i;

        try{
          List listOfNodes = message.getChildren();
          int element_cnt = 0;
           i = listOfNodes.iterator();

           // The first child is taken without checking hasNext, so an element with no children
           // fails here, and the failure surfaces through the catch below.
           Object obj = i.next();
           CMDElement nextElement = (CMDElement)obj;
          // A FILE_NAME child supplies its text only while the file name is still empty.
          // Otherwise, and for any other first child, the child's element name itself becomes the
          // file name. Either way the first child counts once toward element_cnt.
          if (nextElement.getName().equals(FILE_NAME_ELEMENT_NAME) && fileName_.equals(""))
          {
            element_cnt++;
            setFileName(nextElement.getText());
          }
          else
          {
             element_cnt++;
             setFileName(nextElement.getName());
          }

           // After the first child, elements may come in any order. Most single-valued elements
           // are taken only while their field is empty, so a second copy falls to the final else
           // and throws as a duplicate. RADIATION_DURATION, START_PDU, END_PDU, DOM_RADSTATUS and
           // DOM_RADTIME have no such check: repeated durations accumulate, and for the others the
           // last accepted value wins.
           while (i.hasNext())           // still a Node
            {
              obj = i.next();
              // A child of another type fails at this cast with ClassCastException, which the
              // catch turns into IllegalArgumentException.
              nextElement = (CMDElement) obj;
              String nextElementName = nextElement.getName();
              if (obj instanceof CMDElement)
               {
                // Process FILE_TYPE element
                if (nextElementName.equals(FILE_TYPE_ELEMENT_NAME) && fileType_.equals(""))
                {
                  element_cnt++;
                  setFileType(nextElement.getText());
                }
                // Process PVL_HEADER element
                else if(nextElementName.equals(PVL_HEADER_ELEMENT_NAME)){
                  CMDElement headerElement;
                  Iterator lItor = nextElement.getChildren().iterator();

                  // Exactly one PVL_FILE_NAME or HEADER_FILE_NAME child is accepted; once the type
                  // is set, any further child throws. The type is stored as the upper-case
                  // keyword, so ToXMLElement writes the same child back.
                  while(lItor.hasNext()){
                    obj = lItor.next();
                    if(obj instanceof CMDElement){
                      headerElement =(CMDElement) obj;
                          if(headerElement.getName().equals(PVL_FILE_NAME_ELEMENT_NAME) && headerFileType_.equals("") && headerFileName_.equals(""))
                          {
                            setHeaderFileType(PVL_TOKEN);
                            setHeaderFileName(headerElement.getText());
                          }
                          else if(headerElement.getName().equals(HEADER_FILE_NAME_ELEMENT_NAME) && headerFileType_.equals("") && headerFileName_.equals("")) {
                            setHeaderFileType(HEADER_TOKEN);
                            setHeaderFileName(headerElement.getText());
                          }
                          else
                            throw new IllegalArgumentException("FileRec.Parse(CMDElement) duplicate or unexpected element " + headerElement.getName());
                        }
                  }
                }
                // Process RADIATION_STATUS element
                else if (nextElementName.equals(RADIATION_STATUS_ELEMENT_NAME) && radStatus_.equals(""))
                {
                    // A value of "na" (any case) is skipped and the field stays empty, so a later
                    // RADIATION_STATUS element is still accepted instead of being treated as a
                    // duplicate.
                    if(!nextElement.getText().equalsIgnoreCase("na")) // "na" is not stored
                    {
                      setRadStatus(nextElement.getText());
                    }
                }
                // Process DATABASE_STATUS element
                else if (nextElementName.equals(DATABASE_STATUS_ELEMENT_NAME) && pmdStatus_.equals(""))
                {
                    // Same "na" rule as RADIATION_STATUS; a skipped value leaves the field empty
                    // and open to a later DATABASE_STATUS element.
                    if(!nextElement.getText().equalsIgnoreCase("na")) // "na" is not stored
                    {
                      setPmdStatus(nextElement.getText());
                    }
                }
                // Process BIT1_TIME element
                else if (nextElementName.equals(BIT1_TIME_ELEMENT_NAME) && bitOneTime_.equals(""))
                {
                  setBitOneTime(nextElement.getText());
                }
                // Process OPEN_WIN_TIME element
                else if (nextElementName.equals(OPEN_WIN_TIME_ELEMENT_NAME) && openWinTime_.equals(""))
                {
                  setOpenWindowTime(nextElement.getText());
                }
                // Process CLOSE_WIN_TIME element
                else if (nextElementName.equals(CLOSE_WIN_TIME_ELEMENT_NAME) && closeWinTime_.equals(""))
                {
                  setCloseWindowTime(nextElement.getText());
                }
                // Process NUMBER_OF_PDUS element
                else if (nextElementName.equals(NUMBER_OF_PDUS_ELEMENT_NAME) && numPDUs_.equals(""))
                {
                  setNumberOfPDUs(nextElement.getText());
                }
                // Process DSS_STATION_ID element
                else if (nextElementName.equals(DSS_STATION_ID_ELEMENT_NAME) && dssString_.equals(""))
                {
                  setDssString(nextElement.getText());
                }
                // Process MODIFICATION_TIME element
                else if (nextElementName.equals(MODIFICATION_TIME_ELEMENT_NAME) && modificationTime_.equals(""))
                {
                  setModificationTime(nextElement.getText());
                }
                // Process CREATION_TIME element
                else if (nextElementName.equals(CREATION_TIME_ELEMENT_NAME) && creationTime_.equals(""))
                {
                  setCreationTime(nextElement.getText());
                }
                // Process MISSION_ID element
                else if (nextElementName.equals(MISSION_ID_ELEMENT_NAME) && missionNumber_.equals(""))
                {
                  setMissionNumber(nextElement.getText());
                }
                // Process SPACECRAFT_ID element
                else if (nextElementName.equals(SPACECRAFT_ID_ELEMENT_NAME) && spacecraftNumber_.equals(""))
                {
                  setSpacecraftNumber(nextElement.getText());
                }
                // Process CHECKSUM  element
               else if (nextElementName.equals(CHECKSUM_ELEMENT_NAME) && checksum_.equals(""))
                {
                  setChecksum(nextElement.getText());
               }
              else if (nextElementName.equals(IS_HEADER_ELEMENT_NAME) && isHeaderFile_.equals(""))
                 {
                    setIsHeaderFile(nextElement.getText());
                 }
                  // Process OBJECT_NAME element
                else if (nextElementName.equals(OBJECT_NAME_ELEMENT_NAME) && objectName_.equals("")){
                   setObjectName(nextElement.getText());
                }
                  // Process CATALOG_SERVER element
               else if (nextElementName.equals(CATALOG_SERVER_ELEMENT_NAME) && catalogServer_.equals("")){
                   setCatalogServer(nextElement.getText());
                }

                // Process DOM_ENVIRONMENT element
                else if (nextElementName.equals(DOM_ENVIRONMENT_ELEMENT_NAME) && domEnvironment_.equals(""))
                {
                  setDomEnvironment(nextElement.getText());
                }
                // Process RADIATION_DURATION element
                else if (nextElementName.equals(RADIATION_DURATION_ELEMENT_NAME) )
                {
                  setRadiationDuration(nextElement.getText(),!repeatableDurationsCleared);
				  repeatableDurationsCleared = true;
                }
                // Process START_PDU element
                else if (nextElementName.equals(START_PDU_ELEMENT_NAME))
                {
                  setStartPDU(nextElement.getText());
                }
                // Process END_PDU element
                else if (nextElementName.equals(END_PDU_ELEMENT_NAME))
                {
                  setEndPDU(nextElement.getText());
                }
                // Process DOM_RADSTATUS element
                else if (nextElementName.equals(DOM_RAD_STATUS_ELEMENT_NAME))
                {
                  setDomRadStatus(nextElement.getText());
                }
                // Process DOM_RADTIME element
                else if (nextElementName.equals(DOM_RAD_TIME_ELEMENT_NAME))
                {
                  setDomRadTime(nextElement.getText());
                }
                else if(nextElementName.equals(COMMENT_ELEMENT_NAME) && comment_.equals("")){
                   setComment(nextElement.getText());
               }
               else
                 throw new IllegalArgumentException("FileRec.Parse(CMDElement) element contains bad element name or duplicate element " + nextElementName );

             }
           }
           // requires the file name element and a FILE_TYPE element
           if(element_cnt<2)
              throw new IllegalArgumentException("FileRec.Parse(CMDElement) element does not contain valid data - unable to parse.");

        } catch (Exception ex) {
          // Every failure inside the try, including the IllegalArgumentExceptions thrown above, is
          // rethrown as a new IllegalArgumentException whose message includes the original
          // exception's string. Fields set before the failure keep their new values.
          throw new IllegalArgumentException("FileRec.Parse(CMDElement) invalid data found " + ex.toString());
        }
      }
      else
        throw new IllegalArgumentException("FileRec.Parse(CMDElement) message type in element is "+ message.getName() + " rather than "+ PMD_FILE_RECORD_ELEMENT_NAME +" - unable to parse.");
     }


/**
 * The duration vector is created before any setter runs, because setRadiationDuration clears it
 * and adds to it. Each value then passes through its setter: a null string leaves the field's
 * empty default in place (isHeaderFile excepted, whose setter throws on null), and the duration
 * and PDUs go through their range checks.
 */
private void init(String fileName, String fileType, String headerFileType, String headerFileName, String radStatus, String pmdStatus,
  String bitOneTime, String openWinTime, String closeWinTime, String modificationTime, String creationTime,
  String dssString, String numberOfPDUs, String spacecraftNumber, String missionNumber, String checksum,String isHeaderFile,
  String comment, String objectName, String catalogServer,
  String domEnvironment, double radiationDuration, int startPDU, int endPDU, String domRadStatus,
    String domRadTime, String autoradApprovedRequired)
  {
  radiationDurations_ = new Vector<Double> ();
  setFileName (fileName);
  setFileType (fileType);
  setHeaderFileType (headerFileType);
  setHeaderFileName (headerFileName);
  setRadStatus (radStatus);
  setPmdStatus (pmdStatus);
  setNumberOfPDUs (numberOfPDUs);
  setBitOneTime (bitOneTime);
  setOpenWindowTime (openWinTime);
  setCloseWindowTime (closeWinTime);
  setModificationTime (modificationTime);
  setCreationTime(creationTime);
  setDssString (dssString);
  setSpacecraftNumber(spacecraftNumber);
  setMissionNumber(missionNumber);
  setChecksum(checksum);
  setIsHeaderFile(isHeaderFile);
  setComment(comment);
  setObjectName(objectName);
  setCatalogServer(catalogServer);

  setDomEnvironment(domEnvironment);
  setRadiationDuration(radiationDuration);
  setStartPDU(startPDU);
  setEndPDU(endPDU);
  setDomRadStatus(domRadStatus);
  setDomRadTime(domRadTime);
  setAutoradApprovedRequired(autoradApprovedRequired);
  }

private void init()
  {
  // Delegates with empty strings and the -1 defaults, so a record built this way still holds a
  // single duration of -1.0.
  init("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", "", "",
       "", "", DEFAULT_RADIATION_DURATION, DEFAULT_START_PDU,
       DEFAULT_END_PDU, "", "", "");
  }
}
