package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * Authentication response carrying three lists of strings: destination IDs, responding spacecraft
 * numbers and all-node IDs. Setters, adders and getters lock on syncObject_, and getters hand back
 * copies.
 */
public class CFDPAuthenticationResponseMessage extends AMMOSInterprocessMessage
  implements ICFDPMessage
{
  // destination ID token
  static final public String DESTINATION_ID_TOKEN = "DESTID";
  // spacecraft number token
  static final public String SPACECRAFT_NUMBER_TOKEN = "SCN";
  // all node IDs for specified authentication response
  static final public String ALL_NODES_ID_TOKEN = "ALLDESTID";
  static final public String AUTHENTICATION_RESPONSE_TOKEN = "AUTHRESP";

  /**
   * Each list holds only Strings. The Set methods reject a vector with any other element type, and
   * GetMessageContent casts every element to String.
   */
  private Vector destinationIds_;
  private Vector spacecraftNumbers_;
  private Vector allNodeIds_;
	/**
	 * One lock shared by all three lists. init() creates it before any setter can run.
	 */
	private Object syncObject_;

  /**
   * Creates a CFDP SPDU authentication response message.
   */
  public CFDPAuthenticationResponseMessage()
  {
    init();
  }

  /**
   * Creates a CFDP SPDU authentication response message with specified
   * destination ID and responding spacecraft number.
   *
   * @param destinationIds the destination IDs
   * @param respondingSCN the responding spacecraft number
   */
  public CFDPAuthenticationResponseMessage(Vector destinationIds,
											 Vector respondingSCN)
   {
     init();
     SetDestinationIds(destinationIds);
     SetSpacecraftNumbers(respondingSCN);
  }

  /**
   * Creates a CFDP SPDU authentication response message with specified
   * destination ID and responding spacecraft number.
   *
   * @param destinationIds the destination ID
   * @param respondingSCN the responding spacecraft number
   * @param allNodeIds all node IDs
   */
  public CFDPAuthenticationResponseMessage(Vector destinationIds,
											 Vector respondingSCN,
											 Vector allNodeIds)
   {
     init();
     SetDestinationIds(destinationIds);
     SetSpacecraftNumbers(respondingSCN);
     SetAllNodeIds(allNodeIds);
   }

  /**
   * Creates a CFDP SPDU authentication response message by parsing the string
   * passed in.
   *
   * @param message The message string message to use to initialize the object
   */
  public CFDPAuthenticationResponseMessage(String message)
  {
    init();
    Parse(message);
  }

  /**
   * Returns the message string without the surounding CMD wrapper.
   *
   * @return the string without the surounding CMD wrapper
   */
  public String GetMessageContent()
  { /* CFDP <message> [<message>]* */
    // Each value is written after its own token, so InternalParse can read it back. For example,
    // one destination "7" and one SCN "42" give "CFDP <super content> DESTID 7 SCN 42".
    String message = new String("CFDP" + " "
    																													 + super.GetMessageContent());

    // append the destination IDs
    if(destinationIds_.size() > 0)
    {
      for(int i = 0; i < destinationIds_.size(); i++)
        message = message
          + " "
          + DESTINATION_ID_TOKEN
          + " "
          + (String)destinationIds_.elementAt(i);
    }

    // append the responding spacecraft numbers
    if(spacecraftNumbers_.size() > 0)
    {
      for(int i = 0; i < spacecraftNumbers_.size(); i++)
        message = message
          + " "
          + SPACECRAFT_NUMBER_TOKEN
          + " "
          + (String)spacecraftNumbers_.elementAt(i);
    }
    // append all node IDs
    if(allNodeIds_.size() > 0)
    {
      for(int i = 0; i < allNodeIds_.size(); i++)
        message = message
          + " "
          + ALL_NODES_ID_TOKEN
          + " "
          + (String)allNodeIds_.elementAt(i);
    }

    return message;
  }

  /**
   * Gets the desination IDs.
   *
   * @return the desination IDs
   */
  public Vector GetDestinationIds()
  {
    Vector retn;

    synchronized(this.syncObject_)
    {
      // A copy lets the caller iterate or modify the result without holding the lock.
      retn = (Vector)this.destinationIds_.clone();
    }
    return(retn);
  }

  /**
   * Sets the desination IDs.
   *
   * @param destinationIds the desination IDs
   *
   * @return success or failure
   */
  public boolean SetDestinationIds(Vector destinationIds)
  {
    // A null argument leaves the list unchanged and still returns true. An empty vector clears the
    // list. A vector with any non-String element returns false, and the current list is kept.
    boolean retn = true;
    // check arguments
    if(destinationIds!=null)
    {
      int i = 0;
      while ((i < destinationIds.size()) && (retn))
      {
        retn = (destinationIds.elementAt(i) instanceof String);
        i++;
      }
      if(retn)
        synchronized(this.syncObject_)
        {
          // Stores a shallow copy, so later changes to the caller's vector do not reach this
          // message.
          this.destinationIds_ = (Vector)destinationIds.clone();
        }
    }
    return retn;
  }

  /**
   * Adds a desination ID.
   *
   * @param destinationId the desination ID to add
   *
   * @return success or failure
   */
  public boolean AddDestinationId(String destinationId)
  {
    // Null is refused with false. Duplicates are kept and appear twice in the message content.
    boolean retn = false;

    if (destinationId != null)
    {
      synchronized(this.syncObject_)
      {
        this.destinationIds_.add(destinationId);
        retn = true;
      }
    }
    return(retn);
  }

  /**
   * Gets the responding spacecraft numbers.
   *
   * @return the responding spacecraft numbers
   */
  public Vector GetSpacecraftNumbers()
  {
    Vector retn;

    synchronized(this.syncObject_)
    {
      retn = (Vector)this.spacecraftNumbers_.clone();
    }
    return(retn);
  }

  /**
   * Sets the responding spacecraft numbers.
   *
   * @param respondingSCN the spacecraft numbers
   *
   * @return success or failure
   */
  public boolean SetSpacecraftNumbers(Vector respondingSCN)
  {
    boolean retn = true;
    // check arguments
    if(respondingSCN!=null)
    {
      int i = 0;
      while ((i < respondingSCN.size()) && (retn))
      {
        retn = (respondingSCN.elementAt(i) instanceof String);
        i++;
      }
      if(retn)
      {
        synchronized(this.syncObject_)
        {
          this.spacecraftNumbers_ = (Vector)respondingSCN.clone();
        }
      }
    }
    return retn;
  }
  /**
   * Add a responding spacecraft number
   *
   * @param respondingSCN the responding spacecraft number
   *
   * @return success or failure
   */
  public boolean AddSpacecraftNumber(String respondingSCN)
  {
    boolean retn = false;

    if (respondingSCN != null)
    {
      synchronized(this.syncObject_)
      {
        this.spacecraftNumbers_.add(respondingSCN);
        retn = true;
      }
    }
    return(retn);
  }

  /**
   * Gets the all node IDs.
   *
   * @return the all node IDs
   */
  public Vector GetAllNodeIds()
  {
    Vector retn;

    synchronized(this.syncObject_)
    {
      retn = (Vector)this.allNodeIds_.clone();
    }
    return(retn);
  }

  /**
   * Sets the all node IDs.
   *
   * @param allNodeIds the all node IDs
   *
   * @return success or failure
   */
  public boolean SetAllNodeIds(Vector allNodeIds)
  {
    boolean retn = true;
    // check arguments
    if(allNodeIds!=null)
    {
      int i = 0;
      while ((i < allNodeIds.size()) && (retn))
      {
        retn = (allNodeIds.elementAt(i) instanceof String);
        i++;
      }
      if(retn)
        synchronized(this.syncObject_)
        {
          this.allNodeIds_ = (Vector)allNodeIds.clone();
        }
    }
    return retn;
  }

  /**
   * Adds an all node ID.
   *
   * @param allNodeId the desination ID to add
   *
   * @return success or failure
   */
  public boolean AddAllNodeId(String allNodeId)
  {
    boolean retn = false;

    if (allNodeId != null)
    {
      synchronized(this.syncObject_)
      {
        this.allNodeIds_.add(allNodeId);
        retn = true;
      }
    }
    return(retn);
  }

  /**
   * Parses the message string to initialize the object.
   *
   * @param message The message string message to use to initialize the object
   */
  public void InternalParse(String message)
  {
    /* parsing is of the form:
     * [DESTID <id>]* [SCN <number>]* [ALLDESTID <id>]*
     */
    String currentWord = null;
    ParsingString parse = new ParsingString(message);
    int parseEnd = parse.length();

    while (parse.parsePosition < parseEnd) 
    {
      // Keywords match case-insensitively, but values are stored as given. Each keyword takes the
      // next word as its value. Unknown words are skipped, and keywords may come in any order.
      currentWord = parse.FormNextToken().toUpperCase();

      if (currentWord.equals(DESTINATION_ID_TOKEN))
      {
        this.AddDestinationId(parse.FormNextToken()); 
      }
      else if(currentWord.equals(SPACECRAFT_NUMBER_TOKEN))
        this.AddSpacecraftNumber(parse.FormNextToken()); 
      else if(currentWord.equals(ALL_NODES_ID_TOKEN))
        this.AddAllNodeId(parse.FormNextToken()); 
    }
  } // InternalParse(String)

  /**
   * Every constructor calls this first, because the setters and the parser need the lock and the
   * three lists to exist.
   */
  private void init()
  {
  	setMessageType(AUTHENTICATION_RESPONSE_TOKEN);
  	syncObject_ = new Object();
  	destinationIds_ = new Vector();
  	spacecraftNumbers_ = new Vector();
  	allNodeIds_ = new Vector();
  } 
} // class CFDPAuthenticationResponseMessage
