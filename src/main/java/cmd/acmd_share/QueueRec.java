/*
 * Holds one queued file's record as plain strings (file name, internal file name, status, start
 * and end range, open and close window times, bit-one time, radiation time, type) plus four
 * boolean flags. The record is written in three forms: a fixed-column line from toString, a tagged
 * token line from ToString (also the basis of equals and hashCode), and a QUEUE_RECORD XML element
 * from ToXMLElement. It is read back from tokens by the private parse, which the String and
 * ParsingString constructors call, or from XML by Parse(CMDElement). Setters ignore null, so the
 * text fields start as "" and never become null; Parse(CMDElement) fills only fields that are
 * still empty, so it expects a freshly built record.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.List;

/**
 * QueueMessage.GetMessageContent writes each record through IRecord.ToString, and
 * QueueMessage.InternalParse builds records from the shared ParsingString whenever it meets a FILE
 * token.
 */
public class QueueRec implements IRecord {
  /**
   *   QueueRec.java
   *
   *   This class defines the object needed to pass file related
   *   Queue data between processes.
   */

   public static final String RANGE_TOKEN = "RANGE";
   /**
    * Tag words of the token form: parse matches them without regard to case and ToString writes
    * them as shown; each tag is followed by one value, except RANGE, which is followed by two.
    */
   public static final String BIT_ONE_TOKEN = "BITONETIME";
   public static final String OPEN_WINDOW_TOKEN = "OPENWIN";
   public static final String CLOSE_WINDOW_TOKEN = "CLOSEWIN";
   public static final String RADIATION_TIME_TOKEN = "RADTIME";
   public static final String STATUS_TOKEN = "STATUS";
   public static final String FILE_TOKEN = "FILE";
   public static final String INTERNAL_FILE_TOKEN = "INTERNAL_FILE";
   public static final String TYPE_TOKEN = "TYPE";
   
   //   All tokens are delimited.
   public static final String DATA_DELIMITER = " ";
   
   /*  XML element names */
   public static final String QUEUE_RECORD_ELEMENT_NAME = "QUEUE_RECORD";
   /**
    * Child element names of the XML form; note that fileStatus travels in the RADIATION_STATUS
    * element, not in an element named after status.
    */
   public static final String FILE_NAME_ELEMENT_NAME = "FILE_NAME";
   public static final String INTERNAL_FILE_NAME_ELEMENT_NAME = "INTERNAL_FILE_NAME";
   public static final String TYPE_ELEMENT_NAME = "TYPE";
   public static final String START_CLTU_RANGE_ELEMENT_NAME = "START_CLTU_RANGE";
   public static final String END_CLTU_RANGE_ELEMENT_NAME = "END_CLTU_RANGE";
   public static final String BIT1_TIME_ELEMENT_NAME = "BIT1_TIME";
   public static final String OPEN_WIN_TIME_ELEMENT_NAME = "OPEN_WIN_TIME";
   public static final String CLOSE_WIN_TIME_ELEMENT_NAME = "CLOSE_WIN_TIME";
   public static final String RADIATION_TIME_ELEMENT_NAME = "RADIATION_TIME";
   public static final String RADIATION_STATUS_ELEMENT_NAME = "RADIATION_STATUS";
   //--------------------------------------------------------------------------------------------

   private String fileName = "";
   private String internalFileName = "";
   private String fileStatus = "";
   /**
    * Range bounds are kept as text: the XML parser accepts only positive integers here, while the
    * token parser stores whatever two tokens follow RANGE.
    */
   private String pduStart = "";
   private String pduEnd = "";
   private String openWinTime = "";
   private String closeWinTime = "";
   private String bitOneTime = "";
   private String radiationTime = "";
   private String fileType = "";
   
   /**
    * These flags are set only by constructors and their setters; no text or XML form writes them,
    * neither parser reads them, and equals ignores them.
    */
   private boolean openWinSet = false;
   private boolean closeWinSet = false;
   private boolean bitOneSet = false;
   private boolean rangeSet = false;
   
   //  The length of the string representation of this class
   private static final int MAX_STRING = 120;  
   
  /**
   *   Generic Constructors
   */
  public QueueRec(){
    // Passes nine empty strings, so every text field is "" and all four flags are false.
    this("", "", "", "","","","","","");
  }
  
  /**
   * Field initializers run before parse, so any tag missing from the data leaves its field as ""
   * and the flags stay false.
   */
  public QueueRec(String data){
    parse(data);
  }

  public QueueRec(ParsingString data){
    parse(data);
  }

  /**
   * Nine-argument form has no internal file name and sets it to ""; a null argument leaves that
   * field at its "" default.
   */
  public QueueRec(String filename, String fileStatus, String start, String stop,
                  String openWin, String closeWin, String bitone, String rtime, String fileType){
    setFileName(filename);
    setfStatus(fileStatus);
    setRange(start, stop);
    setOpenWinTime(openWin);
    setCloseWinTime(closeWin);
    setBitOneTime(bitone);
    setRadiationTime(rtime);
    setFileType(fileType);
    setOpenWinSetFlag(false);
    setCloseWinSetFlag(false);
    setBitOneSetFlag(false);
    setRangeSetFlag(false);
    setInternalFileName("");
  }
  
  /**
   * Same as the nine-argument form but also takes the internal file name, passed second.
   */
  public QueueRec(String filename, String internalFilename, String fileStatus, String start, String stop,
          String openWin, String closeWin, String bitone, String rtime, String fileType){
    setFileName(filename);
    setInternalFileName(internalFilename);
    setfStatus(fileStatus);
    setRange(start, stop);
    setOpenWinTime(openWin);
    setCloseWinTime(closeWin);
    setBitOneTime(bitone);
    setRadiationTime(rtime);
    setFileType(fileType);
    setOpenWinSetFlag(false);
    setCloseWinSetFlag(false);
    setBitOneSetFlag(false);
    setRangeSetFlag(false);
  }


  /**
   *   Copy Constructor
   */
  public QueueRec(QueueRec rec){
    // Copies every text field and all four flags, so the copy equals the source under equals;
    // QueueMessage's copy constructor relies on this for each record.
    setFileName(new String(rec.getFileName()));
    setInternalFileName(new String(rec.getInternalFileName()));
    setfStatus(new String(rec.getfStatus()));
    setRange(new String(rec.getStart()), new String(rec.getEnd()));
    setOpenWinTime(new String(rec.getOpenWinTime()));
    setCloseWinTime(new String(rec.getCloseWinTime()));
    setBitOneTime(new String(rec.getBitOneTime()));
    setRadiationTime(new String(rec.getRadiationTime()));
    setFileType(new String(rec.getFileType()));
    setOpenWinSetFlag(rec.getOpenWinSetFlag());
    setCloseWinSetFlag(rec.getCloseWinSetFlag());
    setBitOneSetFlag(rec.getBitOneSetFlag());
    setRangeSetFlag(rec.getRangeSetFlag());
  }

  /**
   *  Set functions
   */
  public void setFileName(String filename){
    // A null argument is ignored and the old value kept, so a field can be emptied only by passing
    // "".
    if(filename != null){
        fileName = filename;
    }
  }

  public void setInternalFileName(String filename){
      if(filename != null){
          internalFileName = filename;
      }
  }
  
  public void setfStatus(String status){
    if(status != null){
        fileStatus = status;
    }
  }

  public void setRange(String start, String stop){
    // Both bounds change together or not at all: if either argument is null, neither pduStart nor
    // pduEnd changes.
    if((start != null) && (stop != null)){
        pduStart = start;
        pduEnd = stop;
    }
  }

  public void setOpenWinTime(String osTime){
    if(osTime != null){
        openWinTime = osTime;
    }
  }
  
  public void setCloseWinTime(String csTime){
     if(csTime != null){
          closeWinTime = csTime;
     }
  }

  public void setBitOneTime(String b1Time){
    if(b1Time != null){
        bitOneTime = b1Time;
    }
  }
  
  public void setRadiationTime(String rTime){
     if(rTime != null){
          radiationTime = rTime;
     }
  }

  public void setFileType(String type){
     if(type != null){
           fileType = type;
     }
  }
  
  public void setOpenWinSetFlag(boolean flag){
    openWinSet = flag;
  }

  public void setCloseWinSetFlag(boolean flag){
    closeWinSet = flag;
  }

  public void setBitOneSetFlag(boolean flag){
    bitOneSet = flag;
  }

  public void setRangeSetFlag(boolean flag){
    rangeSet = flag;
  }

  /**
   *   Get functions
   */
  public String getFileName(){
    return fileName;
  }

  public String getInternalFileName(){
      return internalFileName;
  }
  
  public String getfStatus(){
    return fileStatus;
  }

  public String getStart(){
    return pduStart;
  }

  public String getEnd(){
    return pduEnd;
  }

  public String getOpenWinTime(){
    return openWinTime;
  }

  
  public String getCloseWinTime(){
    return closeWinTime;
  }

  public String getBitOneTime(){
    return bitOneTime;
  }
  public String getRadiationTime(){
     return radiationTime;
  }
  
  public String getFileType(){
     return fileType;
  }
  
  public boolean getOpenWinSetFlag(){
    return openWinSet;
  }
  
  
  public boolean getCloseWinSetFlag(){
    return closeWinSet;
  }
  
  public boolean getBitOneSetFlag(){
    return bitOneSet;
  }

  public boolean getRangeSetFlag(){
    return rangeSet;
  }
  
    
  /**
   *   A standard toString method
   */
  public String toString(){
    
    // Builds a fixed-column line; the buffer is first filled with MAX_STRING spaces so every fixed
    // insert offset below lies inside the buffer.
    StringBuffer vRecord = new StringBuffer(MAX_STRING);
    vRecord.ensureCapacity(MAX_STRING);
    
    // Prefill the string.
    
    for (int i = 0; i < MAX_STRING; i++){
        vRecord.append(' ');
    }
    
    // Each item is inserted at a fixed column position.
    
    vRecord.insert(0,  openWinTime);
    // insert shifts later text right instead of overwriting, so a value starts at its column only
    // if every earlier value fits in the gap before it; an openWinTime longer than 20 characters
    // would be split by this insert.
    vRecord.insert(20, closeWinTime);
    vRecord.insert(40, bitOneTime);
    vRecord.insert(60, fileStatus);
    // Right-aligns pduStart so it ends just before the colon at column 72; for "123" the insert
    // offset is 69, filling columns 69 to 71. A pduStart longer than 72 characters gives a
    // negative offset and StringBuffer throws StringIndexOutOfBoundsException.
    vRecord.insert(72 - pduStart.length(), pduStart);
    vRecord.insert(72, ':');
    vRecord.insert(73, pduEnd);
    // fileName starts at column 78, leaving columns 73 to 77 for pduEnd.
    vRecord.insert(78, fileName);
    // The line is cut right after the names: with fileName "f.dat" and no internal name the length
    // is 78+5+1 = 84, ending in one space; with internal name "i" it is inserted at 84 and the
    // length becomes 86.
    if(getInternalFileName() != null){
        if((getInternalFileName() != null) && (getInternalFileName().equals("") == false)){
            vRecord.insert(78+fileName.length() + 1, getInternalFileName());
            vRecord.setLength(78+fileName.length() + 1 + getInternalFileName().length() + 1);
        }
        else{
            vRecord.setLength(78+fileName.length() + 1);
        }
    }
    else{
        vRecord.setLength(78+fileName.length() + 1);
    }
    
    return vRecord.toString();
  }
  
  //-------------------------------
  
  /**
   * This toString creates the record in token form
   * (FILE name followed by tagged optional values).
   */
  public String ToString(){
      // Token form is "FILE name" followed by a tag and value for each non-empty field in a fixed
      // order; for example fileName "a.bin", range "1" to "9" and status "OK" give "FILE a.bin
      // RANGE 1 9 STATUS OK". parse accepts the tags in any order.
      StringBuffer vRecord = new StringBuffer(FILE_TOKEN + DATA_DELIMITER + fileName);

      if(getInternalFileName() != null){
          if((getInternalFileName() != null) && (getInternalFileName().length() > 0)){
              vRecord.append(DATA_DELIMITER)
                                      .append(INTERNAL_FILE_TOKEN)
                                      .append(DATA_DELIMITER)
                                      .append(getInternalFileName());
          }
      }

      // RANGE is written when either bound is non-empty, and both bounds always follow it, as
      // parse reads two tokens after RANGE.
      if(pduStart.length() > 0 || pduEnd.length() > 0){
          vRecord.append(DATA_DELIMITER)
                                  .append(RANGE_TOKEN)
                                  .append(DATA_DELIMITER)
                                  .append(pduStart)
                                  .append(DATA_DELIMITER)
                                  .append(pduEnd);
      }
      
      if(bitOneTime.length() > 0){
          vRecord.append(DATA_DELIMITER)
                                  .append(BIT_ONE_TOKEN)
                                  .append(DATA_DELIMITER)
                                  .append(bitOneTime);
      }
      
      if(openWinTime.length() > 0){
          vRecord.append(DATA_DELIMITER)
                                  .append(OPEN_WINDOW_TOKEN)
                                  .append(DATA_DELIMITER)
                                  .append(openWinTime);
      }
      
      if(closeWinTime.length() > 0){
          vRecord.append(DATA_DELIMITER)
                                  .append(CLOSE_WINDOW_TOKEN)
                                  .append(DATA_DELIMITER)
                                  .append(closeWinTime);
      }
      if(radiationTime.length() > 0){
           vRecord.append(DATA_DELIMITER)
                                   .append(RADIATION_TIME_TOKEN)
                                   .append(DATA_DELIMITER)
                                   .append(radiationTime);
      }
      if(fileStatus.length() > 0){
          vRecord.append(DATA_DELIMITER)
                                  .append(STATUS_TOKEN)
                                  .append(DATA_DELIMITER)
                                  .append(fileStatus);
      }
      if(fileType.length() > 0){
          vRecord.append(DATA_DELIMITER)
                   .append(TYPE_TOKEN)
                   .append(DATA_DELIMITER)
                   .append(fileType);
      }
      
      return vRecord.toString();
  }
  
  /**
   *   A simple equals method
   */
  public boolean equals (Object record){
    boolean result = false;

    if(record instanceof QueueRec){
        // Two records are equal exactly when their token forms match, compared with case; the
        // flags play no part.
        result = ToString().equals(((QueueRec)record).ToString());
    }
    return result;
  }

  /**
   *   hashCode method consistent with equals.
   */
  public int hashCode(){
    // Hashes the same token string that equals compares, so equal records always hash alike.
    return ToString().hashCode();
  }

  private void parse(String data){
    // Wraps the text in its own ParsingString, so the parse position is not shared with any
    // caller.
    parse(new ParsingString(data));
  }
  
  /**
   *   The basic parse method.  Reads tagged values until an
   *   unknown token is found, which is pushed back.
   *
   */
  private void parse(ParsingString parseData){

    String token;
    boolean broken = false;
    // Get the filename
    token = parseData.FormNextToken();
    
    // The first token may be the FILE tag or the bare name: both "FILE a.bin RANGE 1 2" and "a.bin
    // RANGE 1 2" give fileName "a.bin".
    if(token.equalsIgnoreCase(QueueRec.FILE_TOKEN)){
        setFileName(parseData.FormNextToken());
    }
    else{
        setFileName(token);
    }
    
    
    // Reads tag and value pairs until the input is used up or a token that is not a record tag is
    // met.
    while(parseData.parsePosition < parseData.length() && !broken ){
        token = parseData.FormNextToken();
        
        if(token.equalsIgnoreCase(QueueRec.INTERNAL_FILE_TOKEN)){
            setInternalFileName(parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.RANGE_TOKEN)){
            setRange(parseData.FormNextToken(), parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.OPEN_WINDOW_TOKEN)){
            setOpenWinTime(parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.CLOSE_WINDOW_TOKEN)){
            setCloseWinTime(parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.BIT_ONE_TOKEN)){
            setBitOneTime(parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.RADIATION_TIME_TOKEN)){
           setRadiationTime(parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.STATUS_TOKEN)){
            setfStatus(parseData.FormNextToken());
        }
        else if(token.equalsIgnoreCase(QueueRec.TYPE_TOKEN)){
             setFileType(parseData.FormNextToken());
        }
        else{
            broken = true;
            // Moves parsePosition back by the token's length and ends the loop, leaving that token
            // (for example the FILE tag of the next record in QueueMessage.InternalParse) to the
            // caller.
            parseData.parsePosition -= token.length();
        }
    }
  }
  
  //------------------------------------------------------------------------
  
  /**
   * Creates a CMDXML Element Queue Record using the information set in this class.
   *
   * @return The CMDElement (root)
   */
  public CMDElement ToXMLElement() {

      CMDElement root, elem;

      // Each non-empty field becomes one child element, in the order below; an all-empty record
      // yields a bare QUEUE_RECORD element.
      root = new CMDElement(QUEUE_RECORD_ELEMENT_NAME);

      //Optional
      if(!(fileName.equals(""))){
         elem = new CMDElement(FILE_NAME_ELEMENT_NAME);
         elem.setText(fileName);
         root.addContent(elem);
      }


      if (!(internalFileName.equals(""))) {
         elem = new CMDElement(INTERNAL_FILE_NAME_ELEMENT_NAME);
         elem.setText(internalFileName);
         root.addContent(elem);
      }


      //Optional
      if(!(fileStatus.equals(""))){
         elem = new CMDElement(RADIATION_STATUS_ELEMENT_NAME);
         elem.setText(fileStatus);
         root.addContent(elem);
      }

      // The range is written only when both bounds are non-empty, because Parse(CMDElement) needs
      // both for its three mandatory elements.
      if(!(pduStart.equals("")) && !(pduEnd.equals(""))){
         elem = new CMDElement(START_CLTU_RANGE_ELEMENT_NAME);
         elem.setText(pduStart);
         root.addContent(elem);

         elem = new CMDElement(END_CLTU_RANGE_ELEMENT_NAME);
         elem.setText(pduEnd);
         root.addContent(elem);
      }


      //Optional
      if(!(bitOneTime.equals(""))){
         elem = new CMDElement(BIT1_TIME_ELEMENT_NAME);
         elem.setText(bitOneTime);
         root.addContent(elem);
      }

      //Optional
      if(!(openWinTime.equals(""))){
         elem = new CMDElement(OPEN_WIN_TIME_ELEMENT_NAME);
         elem.setText(openWinTime);
         root.addContent(elem);
      }

      if(!(closeWinTime.equals(""))){
         elem = new CMDElement(CLOSE_WIN_TIME_ELEMENT_NAME);
         elem.setText(closeWinTime);
         root.addContent(elem);
      }

      //Optional
      if(!(radiationTime.equals(""))){
         elem = new CMDElement(RADIATION_TIME_ELEMENT_NAME);
         elem.setText(radiationTime);
         root.addContent(elem);
      }

      //Optional
      if(!(fileType.equals("")) && !(fileType.equals("SCMF"))){
         // A type of "SCMF" is not written, so parsing this XML back gives fileType "" for such a
         // record.
         elem = new CMDElement(TYPE_ELEMENT_NAME);
         elem.setText(fileType);
         root.addContent(elem);
      }

      return root;
  }


  /**
   * Parses a CMDXML Accessible Message
   * 
   * @param elem The CMDElement (assumed to be the queue record element)
   * @throws IllegalArgumentException If there is a problem parsing
   */
  public void Parse(CMDElement elem) throws IllegalArgumentException{

      // check root element name
      if (!elem.getName().equals(QUEUE_RECORD_ELEMENT_NAME)) {
          // The element name is checked before any child is read, so a wrong element throws
          // without changing any field.
          throw new IllegalArgumentException("QueueRec.Parse(CMDElement) message type in element is " + elem.getName()
               + " rather than " + QUEUE_RECORD_ELEMENT_NAME + " - unable to parse.");
      }

      // Every exception raised inside, including the IllegalArgumentExceptions thrown below, is
      // caught at the end and rethrown as a new IllegalArgumentException whose message includes
      // the inner exception's text.
      try {
          List children = elem.getChildren();
          // fail counts accepted mandatory elements (file name, start, end); fewer than 3 makes
          // Parse throw, e.g. a record with FILE_NAME and START_CLTU_RANGE but no END_CLTU_RANGE
          // counts 2.
          int fail = 0;
          // startCLTU and endCLTU note whether each bound has been seen; setRange runs when the
          // second of the pair arrives, whichever comes first, because it needs both values
          // non-null.
          int startCLTU=0, endCLTU=0;
          String startVal=null, endVal=null;
          for (Object child : children) {
              if (child instanceof CMDElement) {
                  CMDElement temp_elem = (CMDElement)child;
                  String name = temp_elem.getName();
                  //Mandatory
                  if (name.equals(FILE_NAME_ELEMENT_NAME) && fileName.equals("")) {
                      // Taken only while fileName is still empty, so a later duplicate FILE_NAME
                      // matches no branch and is ignored; on a record whose name is already set
                      // this element is skipped and not counted.
                      fail++;
                      setFileName(temp_elem.getText());
                  }
                  else if ((name.equals(INTERNAL_FILE_NAME_ELEMENT_NAME) && internalFileName.equals(""))) {
                      setInternalFileName(temp_elem.getText());
                  }
                  //Mandatory
                  else if (name.equals(START_CLTU_RANGE_ELEMENT_NAME) && pduStart.equals("")) {
                      try {
                          
                          // The text must parse as an int greater than zero: "0", "-5", "abc" or a
                          // value beyond Integer.MAX_VALUE are rejected. The text is stored as
                          // given, so "007" stays "007".
                          if (Integer.parseInt(temp_elem.getText()) > 0) {
                              startVal = temp_elem.getText();
                              fail++;
                              startCLTU++;
                              // When END_CLTU_RANGE came first, endVal is already set and the pair
                              // is stored now.
                              if(endCLTU != 0){
                                  setRange(startVal, endVal);
                              }
                          } else
                              throw new IllegalArgumentException("QueueRec.Parse(CMDElement) element, " + name
                                       + ", contains bad element " + "value '" + temp_elem.getText() + "'");
                      } catch (NumberFormatException nfe) {
                          throw new IllegalArgumentException("QueueRec.Parse(CMDElement) element, " + name
                                   + ", contains bad element value " + "'" + temp_elem.getText() + "'");
                      }
                  }
                  //Mandatory
                  else if (name.equals(END_CLTU_RANGE_ELEMENT_NAME) && pduEnd.equals("")) {
                      try {
                          // Same positive-int rule as the start bound, applied to END_CLTU_RANGE.
                          if (Integer.parseInt(temp_elem.getText()) > 0) {
                              endVal = temp_elem.getText();
                              fail++;
                              endCLTU++;
                              // When START_CLTU_RANGE came first, startVal is already set and the
                              // pair is stored now.
                              if(startCLTU != 0){
                                  setRange(startVal, endVal);
                              }
                          } else
                              throw new IllegalArgumentException("QueueRec.Parse(CMDElement) element, " + name
                                       + ", contains bad element " + "value '" + temp_elem.getText() + "'");
                      } catch (NumberFormatException nfe) {
                          throw new IllegalArgumentException("QueueRec.Parse(CMDElement) element, " + name
                                   + ", contains bad element value " + "'" + temp_elem.getText() + "'");
                      }
                  }
                  //Optional
                  else if (name.equals(BIT1_TIME_ELEMENT_NAME) && bitOneTime.equals(""))
                      setBitOneTime(temp_elem.getText());
                  //Optional
                  else if (name.equals(OPEN_WIN_TIME_ELEMENT_NAME) && openWinTime.equals(""))
                      setOpenWinTime(temp_elem.getText());
                  //Optional
                  else if (name.equals(CLOSE_WIN_TIME_ELEMENT_NAME) && closeWinTime.equals(""))
                      setCloseWinTime(temp_elem.getText());
                  //Optional
                  else if (name.equals(RADIATION_TIME_ELEMENT_NAME) && radiationTime.equals(""))
                      setRadiationTime(temp_elem.getText());
                  //Optional
                  else if (name.equals(RADIATION_STATUS_ELEMENT_NAME) && fileStatus.equals(""))
                      setfStatus(temp_elem.getText());
                  //Optional
                  else if (name.equals(TYPE_ELEMENT_NAME) && fileType.equals(""))
                      setFileType(temp_elem.getText());
              }
          }

          //check that all of the required fields have been filled in.
          if (fail < 3)
              throw new IllegalArgumentException("QueueRec.Parse(CMDElement) element does not contain valid data - unable to parse.");
      } catch (Exception e) {
          // Partly filled fields are not rolled back here, so a record whose parse failed may
          // still hold some values.
          throw new IllegalArgumentException("QueueRec.Parse(CMDElement) invalid data found " + e.toString());
      }
  }
 
}
