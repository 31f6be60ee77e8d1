package cmd.acmd_share;

import cmd.acmd_xml.ICMDXMLMessage;

/**
 * A CFDPEndOfDataMessage message... needed to support separate
 * message types for XML marshalling.
 */
public class CFDPEndOfDataMessage extends EndOfDataMessage
                              implements ICMDXMLMessage, ICFDPMessage
{
  public static final String CFDP_END_OF_DATA_TOKEN = "CFDP END_OF_DATA";

  /**
   * The CFDPEndOfDataMessage constructor; sets the message type only.
   */
  public CFDPEndOfDataMessage()
  {
    setMessageType(CFDP_END_OF_DATA_TOKEN);
  }

  /**
   * The CFDPEndOfDataMessage constructor.
   */
  public CFDPEndOfDataMessage(String name)
  {
    super(name);
    // Set after the superclass constructor, so this type replaces whatever type the superclass
    // assigned. XML marshalling uses the separate type.
    setMessageType(CFDP_END_OF_DATA_TOKEN);
  }

}
