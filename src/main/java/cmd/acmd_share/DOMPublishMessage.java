package cmd.acmd_share;

/**
*   <p>
* This class defines a PUBLISH_TO_DOM directive message.
*   </p>
*/
public class DOMPublishMessage extends DirectiveMessage {
   /**
    This is the message type token for the DOMPublishMessage.
   */
   public static final String PUBLISH_TO_DOM_TOKEN = "PUBLISH_TO_DOM";

   /**
* Constructor for the DOMPublishMessage
*/
   public DOMPublishMessage() {
      super();
      init();
   }//end constructor

   /**
    * This method returns the message content as a string.
    * @return This method returns a copy of the message content.
    */
   @Override
   public String GetMessageContent() {
      // A new String with the superclass content is returned, not the stored reference.
      return new String(super.GetMessageContent());
   }//end GetMessageContent

   /**
    * This method initializes the DOMpublishMessage.
    */
   private void init() {
      // Every instance is typed PUBLISH_TO_DOM at construction.
      setMessageType(PUBLISH_TO_DOM_TOKEN);
   }//end init

}//end class DOMPublishMessage
