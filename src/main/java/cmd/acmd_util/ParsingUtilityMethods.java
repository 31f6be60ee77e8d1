package cmd.acmd_util;

/**
* Collection of string parsing utility methods. 
* This class does not store any information 
* about the instances on which it operates.
*/
public abstract class ParsingUtilityMethods
{
  /**
  * Extracts the information contained in the given string 
  * between the occurences of the first two delimiters
  * found.  If the string does not contain an occurence of
  * the delimiter an empty string is returned.  Also an
  * empty string is returned if we only find a single
  * delimiter.
  */
  public static String ParseDelimitedString(String source,
                                            char delimiter)
  {     
    // A null source, or one with fewer than two delimiters, yields "", never null.
    String returnString = new String();   // assume invalid
    
    if(source != null)
    {
      int  startIndex =
        source.indexOf(delimiter);
        
      if(startIndex >= 0)
      {
        int endIndex =
          source.indexOf(delimiter,startIndex + 1);
        
        // The search starts at startIndex+1, which is at least 1, so any found index passes. For
        // "|ab|c" with '|', the result is "ab".
        if(endIndex > 0)      
        {
          returnString = source.substring(startIndex + 1, endIndex); 
        }
      }
    }
    
    return returnString;
  }
}
