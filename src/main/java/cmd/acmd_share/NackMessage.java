/*
 * Negative-acknowledgement message that can carry a diagnostic text. init sets the NACK type and a
 * diagnostic of "na". GetMessageContent adds DIAGNOSTIC followed by the text in double quotes only
 * when the diagnostic is not "na", ignoring case, and InternalParse reads that keyword back.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

public class NackMessage extends AMMOSInterprocessMessage {
   public static final String NACK_TOKEN = "NACK";
   public static final String DIAGNOSTIC_TOKEN = "DIAGNOSTIC";

   private String diagnostic_;

   public NackMessage() {
      super();
      init();
   }

   public NackMessage( String messageContent ) {
      super();
      init();
      Parse( messageContent );
   }

   public String GetMessageContent() {
      String content = new String( super.GetMessageContent() );
      if ( !this.diagnostic_.equalsIgnoreCase( "na" ) ) {
         content += (" " + DIAGNOSTIC_TOKEN + " \"" + this.diagnostic_ + '"');
      }
      return content;
   }

   public String GetReason() {
      return diagnostic_;
   }

   /**
    * A null argument is ignored and the previous reason is kept.
    */
   public void SetReason( String diagnostic ) {
      if ( diagnostic != null ) {
         this.diagnostic_ = diagnostic;
      }
   }

   private void init() {
      setMessageType( NACK_TOKEN );
      diagnostic_ = new String( "na" );
   }

   /**
    * Tokens other than DIAGNOSTIC are skipped. When DIAGNOSTIC occurs more than once, the last
    * value wins.
    */
   public void InternalParse( String messageContent ) {
      ParsingString parser = new ParsingString( messageContent );
      try {
         while ( parser.parsePosition < parser.length() ) {
            String token = new String( parser.FormNextToken() );
            if ( token.equalsIgnoreCase( DIAGNOSTIC_TOKEN ) ) {
               // Called with the double-quote character, the same one GetMessageContent puts
               // around the diagnostic.
               this.diagnostic_ = parser.FormNextToken( '"' );
            }
         }
      } catch ( NoSuchElementException none ) {
         // do nothing here, the token cannot be found or 
         // invalid tokens found in the message were ignored
      }
   }
}
