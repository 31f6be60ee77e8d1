package cmd.acmd_share;

import java.util.Vector;

/**
 * The CFDPExportMessage is used to request that a file be transferred via
 * the CFDP protocol.
 */
public class CFDPExportMessage
    extends ExportMessage
    implements ICFDPMessage
{
  /**
   * Creates an export message with an empty message object.
   */
  public CFDPExportMessage()
  {
    super();
  }

  /**
   * Creates an export message with the specifed source, transfer mode,
   * destination, and no file option.
   *
   * @param source Source filename
   * @param transferMode Transfer mode of the file: true for active.
   * @param destinations Destinations of the file
   * @param metadata_id metadata id
   */
  public CFDPExportMessage(String source, boolean transferMode, Vector destinations,
  		String metadata_id)
  {
    // Passes null as the file option. How a missing option is handled is left to the superclass.
    super(source, transferMode, destinations, metadata_id, null);
  }

  /**
   * Creates an export message with the specifed source, transfer mode
   * given as a Boolean, destination, and no file option.
   *
   * @param source Source filename
   * @param transferMode Transfer mode of the file: true for active.
   * @param destinations Destinations of the file
   * @param metadata_id metadata id
   */
  public CFDPExportMessage(String source, Boolean transferMode, Vector destinations,
  	String metadata_id)
  {
    // Passes the boxed transfer mode straight to the superclass.
    super(source, transferMode, destinations, metadata_id, null);
  }
  /**
   * Creates an export message with the specifed source, transfer mode,
   * destination, and file option.
   *
   * @param source Source filename
   * @param transferMode Transfer mode of the file: true for active.
   * @param destinations Destinations of the file
   * @param metadata_id metadata id
   * @param fileOption File option to format the source file name with.
   */
  public CFDPExportMessage(String source, boolean transferMode, Vector destinations,
  	String metadata_id, String fileOption)
  {
    super(source, transferMode, destinations, metadata_id, fileOption);
  }

  /**
   * Creates an export message with the specifed source, transfer mode
   * given as a Boolean, destination, and file option.
   *
   * @param source Source filename
   * @param transferMode Transfer mode of the file: true for active.
   * @param destinations Destinations of the file
   * @param metadata_id metadata id
   * @param fileOption File option to format the source file name with.
   */
  public CFDPExportMessage(String source, Boolean transferMode, Vector destinations,
  	String metadata_id, String fileOption)
  {
    super(source, transferMode, destinations, metadata_id, fileOption);
  }

   /**
    * Creates an export message from a message string.
    * <p>
    * Performs no syntax checking on the export string.
    *
    * @param message the message the export request is created from
    */
   public CFDPExportMessage(String message)
   {
      // No syntax checking is done on the string; the superclass does the parsing.
      super(message);
   }

  /**
   * Returns the CFDP message string without the surrounding CMD wrapper. The
   * message returned is in the form:
   * CFDP <export message>
   * @return String
   */
  public String GetMessageContent()
  {
    // Adds the CFDP prefix to the export content, for example "CFDP <export content>".
    return new String("CFDP" + " " + super.GetMessageContent());
  }
}
