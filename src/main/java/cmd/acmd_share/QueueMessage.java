package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A queue message carries one list action and any number of QueueRec file records. It is read from
 * tokens by InternalParse or from XML by Parse(CMDElement), and written back by GetMessageContent
 * or ToXMLElement.
 */
public class QueueMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage{
  /**
   *   QueueMessage.java
   *
   *   This class defines the queue message: a list action
   *   (ALL, UPDATE, ADD or REMOVE) together with any number
   *   of QueueRec file records.
   */
   public static final String QUEUE_TOKEN = "QUEUE";
   public static final String RANGE_TOKEN = "RANGE";
   public static final String UPDATE_TOKEN = "UPDATE";
   public static final String ALL_TOKEN = "ALL";
   public static final String ADD_TOKEN = "ADD";
   public static final String REMOVE_TOKEN = "REMOVE";
   public static final String FILE_TOKEN = "FILE";
   public static final String FILE_LIST_TOKEN = "FILELIST";
   
   /*  XML element names */
   public static final String QUEUE_ELEMENT_NAME = "QUEUE";
   public static final String QUEUE_ACTION_ELEMENT_NAME = "QUEUE_ACTION";
   public static final String QUEUE_RECORD_ELEMENT_NAME = "QUEUE_RECORD";
   
   
   private String listType_;
   /**
    * Holds QueueRec objects only. The casts in the copy constructor and ToXMLElement rely on this.
    */
   private Vector queueRecords_;
   
  /**
   *   Generic Constructor
   */
  public QueueMessage(){
    init();
  }

  public QueueMessage(String data){
    init();
    Parse(data);
  }
  
  /**
   * Deep copy: each record is copied, so changing the copy's records does not reach the source.
   * The message type comes from the superclass copy, not from init.
   */
  public QueueMessage (QueueMessage message){
    super(message);
    this.listType_ = new String(message.listType_);
    this.queueRecords_ = new Vector();
    if(message.queueRecords_ != null){
        for(int i = 0; i < message.queueRecords_.size(); i++){
            this.queueRecords_.add(new QueueRec((QueueRec)message.queueRecords_.elementAt(i)));
        }
    }
  }
  
  /*  XML Constructor */
  public QueueMessage (CMDElement element) throws IllegalArgumentException{
      // No init call is needed here because Parse(CMDElement) calls init itself before reading.
      Parse(element);
  }
  
  /**
   *   Get functions for Queue type, and Vector of all filenames.
   */
  public String GetMessageContent(){
    // Adds [supertype] [this type] FILELIST [filenames and info]
    String content =  new String(super.GetMessageContent() + " " + listType_ + " ");
    
    // FILELIST is written only when records exist, e.g. "<super> ALL " with no records, or
    // "<super> UPDATE FILELIST FILE a.x " with one.
    if(queueRecords_.size() > 0){
        content += FILE_LIST_TOKEN + " ";
        
        for(int i = 0; i < queueRecords_.size(); i++){
            content += ((IRecord)queueRecords_.elementAt(i)).ToString() + " ";
        }
    }
    
    return content;
  }

  /**
   *   Add type allows the filename and other info to be added.
   */
  public void AddOneFilesInfo(QueueRec fileInfo){
    queueRecords_.add(fileInfo);
  }

  public String GetListType(){
    return this.listType_;
  }


  public Vector GetFilesInfo(){
    // Vector.clone is shallow. Adding to or removing from the result leaves this message alone,
    // but the QueueRec objects are shared.
    return (Vector) queueRecords_.clone();
  }
  /**
   *   Set function for Queue type.
   */
  public boolean SetListType(String listType){
    // There are only two list types getting transmitted
    // so check for either one of them.
    boolean result = false;
    
    // Only UPDATE or ALL, in any case, is accepted, and it is stored as given. Anything else
    // returns false and keeps the old type. A null argument throws NullPointerException.
    if(listType.equalsIgnoreCase(UPDATE_TOKEN) || listType.equalsIgnoreCase(ALL_TOKEN)){
    
        this.listType_ = new String(listType);
        
        result = true;
    }
    
    return result;
  }
  
  
  /**
   *   A simple equals method
   */
  public boolean equals (Object record){
    boolean result = false;

    if(record instanceof QueueMessage){
        // Equality uses the content string, so record order and the case of the list type both
        // count.
        result = GetMessageContent().equals(((QueueMessage)record).GetMessageContent());
    }
    return result;
  }

  /**
   *   hashCode method consistent with equals.
   */
  public int hashCode(){
    return GetMessageContent().hashCode();
  }

  /*
   * Private init method to initialize the member data
   */
  private void init(){
    setMessageType(QUEUE_TOKEN);
    listType_ = new String(ALL_TOKEN);
    queueRecords_ = new Vector();
  }
  
  /**
   * Tokens may come in any order, and the last action token wins. ADD and unknown tokens are
   * skipped. The parser is shared with QueueRec, which reads the tag-value pairs after each FILE
   * token.
   */
  public void InternalParse(String data){
    
    boolean everythingOk = false;
    ParsingString parser = new ParsingString(data);
    
    try{
        while(parser.parsePosition < parser.length()){
            String token = parser.FormNextToken();
            
            if(token.equalsIgnoreCase(UPDATE_TOKEN) || token.equalsIgnoreCase(ALL_TOKEN) 
                    || token.equalsIgnoreCase(REMOVE_TOKEN)){
                listType_ = new String(token);
                everythingOk = true;
            }
            else if(token.equalsIgnoreCase(FILE_LIST_TOKEN)){
                continue;
            }
            else if(token.equalsIgnoreCase(FILE_TOKEN)){
                QueueRec newRec = new QueueRec(parser);
                this.queueRecords_.add(newRec);
            }
        
        }
        
        // Without an action token the records are dropped, but listType_ keeps its earlier value.
        // If tokens run out mid-record, the exception skips this step and the records read so far
        // stay.
        if (!everythingOk){
            queueRecords_.clear();
        }
    } 
    catch (NoSuchElementException nsee) { }
    
    
    
  }
  
  
  //------------------------------------------------------------------------
   
   /**
    * Creates a CMDXML Element Queue Message using the information set in this class.
    * <b>Doesn't</b> call super method.
    *
    * @return The CMDElement (root)
    */
   public CMDElement ToXMLElement() {
      
       CMDElement root, msg, elem;

       root = new CMDElement("CMD_MESSAGE");

       //Optional
       String messageId = super.GetMessageId().toString();
       // The ID is written only when it is non-empty and not "na" in any case.
       if (messageId != null &&
       messageId.length() > 0 &&
       !messageId.equalsIgnoreCase("na")) {
           elem = new CMDElement("MESSAGE_ID");
           elem.setText(messageId);
           root.addContent(elem);
       }

       //Optional
       String bcDssId = super.GetBcDssId().toString();
       if (bcDssId != null &&
       bcDssId.length() > 0 &&
       !bcDssId.equalsIgnoreCase("na")) {
           elem = new CMDElement("BC_DSS_ID");
           elem.setText(bcDssId);
           root.addContent(elem);
       }


       msg = new CMDElement(QUEUE_ELEMENT_NAME);
       root.addContent(msg);

       elem = new CMDElement(QUEUE_ACTION_ELEMENT_NAME);
       elem.setText(listType_);
       msg.addContent(elem);


       //Optional
       if (queueRecords_.size() > 0){
          for (int i = 0; i < queueRecords_.size(); i++){
             msg.addContent( ((QueueRec)queueRecords_.elementAt(i)).ToXMLElement());
          }   
       }
       

       return root;
   }
   
   /**
    * Parses a CMDXML Accessible Message
    * 
    * @param element The CMDElement (assumed to be the root message element)
    * @throws IllegalArgumentException If there is a problem parsing
    */
   public void Parse(CMDElement element) throws IllegalArgumentException{
    CMDElement temp_element; // local temp element

    // resets any data in the class
    init();

    // init has already reset the action to ALL and emptied the records, so parsing again replaces
    // earlier content.
    StringBuffer sbMessageId = new StringBuffer();
    StringBuffer sbBcDssId = new StringBuffer();
    // parse the top elements, message type and any comment element
    temp_element = CMDXMLParsingUtilities.ParseCommonMessageElements(element, sbMessageId, sbBcDssId, null);
    
    if (sbMessageId.length() > 0) {
        setMessageId(sbMessageId.toString());
    }    
    
    if (sbBcDssId.length() > 0) {
        SetBcDssId(sbBcDssId.toString());
    }
    
    if (!temp_element.getName().equals(QUEUE_ELEMENT_NAME)){
        throw new IllegalArgumentException("QueueMessage.Parse(CMDElement) message type in " +
                "element is " + temp_element.getName() + " rather than " + QUEUE_ELEMENT_NAME + " - unable to parse.");
    }
    
    List children = temp_element.getChildren();
    boolean everythingOk = false;
    int hasUpdateOrAll = 0;
    for (Object child: children){
        if (child instanceof CMDElement){
            CMDElement childElement = (CMDElement) child;
            String name = childElement.getName();
            
            // An action is taken only while the type is still ALL. After ADD, UPDATE or REMOVE,
            // another QUEUE_ACTION reaches the else branch and throws as a duplicate. Matching is
            // case-sensitive, and any other text is ignored and leads to the error below.
            if (name.equals(QUEUE_ACTION_ELEMENT_NAME) && listType_.equals(ALL_TOKEN)){
                if(childElement.getText().equals(ALL_TOKEN) 
                        || childElement.getText().equals(ADD_TOKEN) 
                        || childElement.getText().equals(UPDATE_TOKEN)    
                        || childElement.getText().equals(REMOVE_TOKEN)){
                    hasUpdateOrAll++;
                    listType_ = childElement.getText();
                    everythingOk = true;
                }
            }
            else if(name.equals(QUEUE_RECORD_ELEMENT_NAME)){
                QueueRec newRec = new QueueRec();
                newRec.Parse(childElement);
                queueRecords_.add(newRec);
            }
            else{
                // Non-element children such as text are skipped, but any other element name
                // throws.
                throw new IllegalArgumentException("QueueMessage.Parse(CMDElement) " +
                                            "element contains bad element name or duplicate element " + name);
            }
        }
    }
    
    //
    // If no valid queue action was found then clear out the data 
    //
    if (!everythingOk){
        // everythingOk is set exactly when hasUpdateOrAll grows, so this branch always ends in the
        // exception below, leaving ALL and no records.
        queueRecords_.clear();
    }

    // Check that all of the required fields have been filled in.
    if (hasUpdateOrAll < 1) {
        throw new IllegalArgumentException("QueueMessage.Parse(CMDElement) " +
                                            "element does not contain valid data - unable to parse.");
    }
   }
   

}
