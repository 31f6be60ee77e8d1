/*
 * Hands out message ids as an eight-digit, zero-padded counter shared by the whole process.
 */
package cmd.acmd_share;

public abstract class NextMessageId {
   public static final String INVALID_TOKEN = "invalid";
   /**
    * Always holds the id the next call will return, stored as eight digits.
    */
   private static String nextId_ = new String( "00000001" );

   /**
    * Get the next sequential message id for use
    * by a CMD message. It will be a string representing 
    * the next sequential number.
    *
    * @return   the next sequential message id
    */

   public static synchronized String GetNextId() {
      // Returns the stored id, then stores the next one. For example, "00000009" is returned and
      // "00000010" is stored. After "99999999" the counter wraps back to "00000001". Returns
      // INVALID_TOKEN if the stored id fails to parse. The method is synchronized, so two callers
      // never receive the same id before it wraps.
      long messageId;
      String result = new String( INVALID_TOKEN );
      try {
         messageId = Long.parseLong( nextId_ );
         long nextMessageId = messageId;
         if ( nextMessageId < 99999999 ) {
            result = new String( nextId_ );
            ++nextMessageId;
         } else {
            result = new String( nextId_ );
            nextMessageId = 1;
         }
         
         String nextIdAsString = Long.toString( nextMessageId );
         // Pads the number to eight digits. For example, 42 gets "000000" added in front and
         // becomes "00000042".
         if ( nextMessageId < 10 ) {
            nextIdAsString = "0000000" + nextIdAsString;
         } else if ( nextMessageId < 100 ) {
            nextIdAsString = "000000" + nextIdAsString;
         } else if ( nextMessageId < 1000 ) {
            nextIdAsString = "00000" + nextIdAsString;
         } else if ( nextMessageId < 10000 ) {
            nextIdAsString = "0000" + nextIdAsString;
         } else if ( nextMessageId < 100000 ) {
            nextIdAsString = "000" + nextIdAsString;
         } else if ( nextMessageId < 1000000 ) {
            nextIdAsString = "00" + nextIdAsString;
         } else if ( nextMessageId < 10000000 ) {
            nextIdAsString = "0" + nextIdAsString;
         }
         nextId_ = nextIdAsString;
      } catch( NumberFormatException param ) {
         result = new String( INVALID_TOKEN );
      }
      return result;
   }
}
