// Stand-in for the CCSDS PVL library's ParseException (the library is not in the tree and no
// registry serves it): thrown by PvlParser when the text is not valid PVL.
package ccsds.pvl;

public class ParseException extends Exception
{
   public ParseException(String message)
   {
      super(message);
   }
}
