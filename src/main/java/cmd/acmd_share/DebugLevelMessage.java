/*
 * Message of type DEBUG that carries one debug level as text. The level is appended after the
 * inherited content and read back as the first space-separated word.
 */
package cmd.acmd_share;

public class DebugLevelMessage extends DirectiveMessage implements ILogMessage
{
   public static final String DEBUG_TOKEN            = "DEBUG";

   private String debugLevel_;


   public DebugLevelMessage( final int debug_level)
   {
      super();
      init();
      try
      {
	      // Stores the decimal text, so 3 becomes "3".
	      debugLevel_ = Integer.toString( debug_level );
      }
      catch ( NumberFormatException number_format_ex )
      {
      }
   }

   public DebugLevelMessage(final String log_data)
   {
      super();
      init();
      Parse( log_data );
   }

   public String GetMessageContent()
   {
      return  new String(  super.GetMessageContent() +
			                     " " + debugLevel_  );
   }

   public String GetDebugLevel()
   {
      return  new String(  debugLevel_  );
   }

   public void InternalParse(final String log_data)
   {
      // Extra words are ignored, and blank input splits into one empty token, giving an empty
      // level.
      String[] tokens = log_data.trim().split(  "[ ]+"  );
      if ( tokens.length >= 1 )
      {
	      // Now create the debug level
	      debugLevel_ = new String(  tokens[0].trim()  );
      }
   }

   private void init()
   {
      setMessageType(  DEBUG_TOKEN  );
      debugLevel_ = new String( "0" );
   }
}
