package cmd.acmd_share;

/**
 * This class is to store typical file/directory listing info
 */

public class ElementRec
{
  	//CLASS ATTRIBUTES
    private String fid;
  	private String sid;
  	private String startTime;
  	private String endTime;
  	private String fileName;
  	private String scetTime;
  	private String ertTime;
  	private String comment;

  	/**
  	 * This is the nominal line width. toString pads to 130 and inserts text into the padding, so
  	 * the padding never shrinks and the result is longer than 130.
  	 */
  	private final static int MAX_STRING = 130;


  	//CONSTRUCTORS
  	public ElementRec()
  	{
    	this("","","","","","","","");
  	}

  	public ElementRec( String fid,String sid,String startTime,String endTime,String fileName,
  			String scetTime,String ertTime,String comment)
  	{
  		this.setFID(fid);
    	this.setSID(sid);
    	this.setStartTime(startTime);
    	this.setEndTime(endTime);
    	this.setFileName(fileName);
   		this.setScetTime(scetTime);
   		this.setErtTime(ertTime);
   		this.setComment(comment);
  	}

//CLASS METHODS
//Mutator methods
  	//Parameter:  String
  	//Return: void
  	//Sets fid to the fid string passed in
 	public void setFID(String fid)
  	{
  		this.fid = fid;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets sid to the sid string passed in
 	public void setSID(String sid)
  	{
  		this.sid = sid;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets startTime to the startTime string passed in
 	public void setStartTime(String startTime)
  	{
  		this.startTime = startTime;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets endTime to the endTime string passed in
 	public void setEndTime(String endTime)
  	{
  		this.endTime = endTime;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets fileName to the fileName string passed in
 	public void setFileName(String fileName)
  	{
  		this.fileName = fileName;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets scetTime to the scetTime string passed in
 	public void setScetTime(String scetTime)
  	{
  		this.scetTime = scetTime;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets ertTime to the ertTime string passed in
 	public void setErtTime(String ertTime)
  	{
  		this.ertTime = ertTime;
  	}
  	//Parameter:  String
  	//Return: void
  	//Sets comment to the comment string passed in
 	public void setComment(String comment)
  	{
  		// Unlike the other setters, this one copies its argument and throws NullPointerException
  		// on null.
  		this.comment = new String(comment);
  	}
  	//Accessor methods
  	public String getFID()
  	{
   		return this.fid;
  	}
  	public String getSID()
  	{
   		return this.sid;
  	}
  	public String getStartTime()
  	{
   		return this.startTime;
    }
  	public String getEndTime()
  	{
   		return this.endTime;
  	}
  	public String getFileName()
  	{
   		return this.fileName;
  	}
  	public String getScetTime()
  	{
   		return this.scetTime;
  	}
  	public String getErtTime()
  	{
   		return this.ertTime;
  	}
  	public String getComment()
  	{
  		return this.comment;
  	}

  	//Parameter:  void
  	//Return: String
  	//Creates a single string containing the entire fileRec including spaces
  	public String toString()
  	{
    	/* FID SID START-TIME END-TIME SCET-TIME ERT-TIME FILE-NAME COMMENT */
    	StringBuffer retval = new StringBuffer(MAX_STRING);
    	retval.ensureCapacity(MAX_STRING);
    	/* Fill with spaces */
    	for(int i=0;i<MAX_STRING;i++)
    	{
      		retval.append(' ');
    	}
    	//Insert all the class strings into the space-filled buffer
      	retval.insert(0,this.fid);
      	retval.insert(10,this.sid);
      	retval.insert(20,this.startTime);
      	retval.insert(42,this.endTime);
      	retval.insert(64,this.scetTime);
      	retval.insert(86,this.ertTime);
      	retval.insert(108,this.fileName);
      	// A name of up to 20 characters ends by column 128, so the comment starts at 129.
      	if(this.fileName.length() < 21) //if fileName doesn't end past the 130 character line keep the comments on line
      	{
      		retval.insert(129,this.comment);
      	}
      	else //otherwise place the comment right after the file name
      	{
      		// With a longer name the comment follows the name after the padding space plus one
      		// added space. For example, a 25-character name puts " "+comment at 134.
      		retval.insert(108+this.fileName.length()+1," " + this.comment);
      	}
    	return retval.toString();
  	}
}
