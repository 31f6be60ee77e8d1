/*
 * No-operation message with no payload beyond the common header. It can be built empty, from text,
 * or from an XML element. Its XML form is the common CMD_MESSAGE element with an empty NO_OP
 * child. Parse(CMDElement) reads the common header fields and accepts the element only when the
 * message-type child is NO_OP.
 */
package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

public class NoOpMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage {
   public static final String NO_OP_TOKEN = "NO_OP";
   public static final String NO_OP_ELEMENT_NAME = NO_OP_TOKEN;

   public NoOpMessage() {
      super();
      init();
   }

   public NoOpMessage( String messageContent ) {
      super();
      init();
      Parse( messageContent );
   }
   
   /**
    * Parse calls init itself, so the message type is set on this path as well.
    */
   public NoOpMessage( CMDElement element ) throws IllegalArgumentException {
      Parse( element );
   }

   private void init() {
      setMessageType( NO_OP_TOKEN );
   }

   public String GetMessageContent() {
      return super.GetMessageContent();
   }

   /**
    * Empty because this message type has no fields of its own to read.
    */
   public void InternalParse( String messageContent ) {
   }

   protected void buildXMLElement( CMDElement element ) {
      element.addContent( new CMDElement( NO_OP_ELEMENT_NAME ) );
   }

   public CMDElement ToXMLElement() {
      CMDElement messageElement = super.ToXMLElement( "CMD_MESSAGE" );
      buildXMLElement( messageElement );
      return messageElement;
   }
   
   /**
    * The message id and DSS id are set only when the element supplied a non-empty value. The
    * buffers are filled before the type check, so those fields may already be set when the
    * exception is thrown.
    */
   public void Parse( CMDElement element ) throws IllegalArgumentException {
      init();
      StringBuffer messageIdBuffer = new StringBuffer();
      StringBuffer dssIdBuffer = new StringBuffer();
      CMDElement messageElement = CMDXMLParsingUtilities.ParseCommonMessageElements( element, messageIdBuffer, dssIdBuffer, null );
      if ( messageIdBuffer.length() > 0 ) {
          this.setMessageId( messageIdBuffer.toString() );      
      }
      if ( dssIdBuffer.length() > 0 ) {
          this.SetBcDssId( dssIdBuffer.toString() );
      }
      if ( messageElement.getName().equals( NO_OP_ELEMENT_NAME ) ) {
         return;         
      } else {
          throw new IllegalArgumentException( "NoOpMessage.Parse(CMDElement) message type in element is " +
                                              messageElement.getName() + " rather than " + NO_OP_ELEMENT_NAME +
                                              " - unable to parse." );
      }       
   }
}
