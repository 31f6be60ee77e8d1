package cmd.acmd_util;

import java.io.UnsupportedEncodingException;

/**
* A wrapper around the java String class that allows for
* incremental parsing.  The class behaves as if the
* contents are broken in to pieces by some specified
* delimiter, and the individual pieces are parsed by
* forming a token using substrings between the delimiters. 
* Read access is provided to the 
* individual tokens but full access is provided to 
* the underlying String that specifies the actual contents.
<br><br>
* <b>reference to internal string and parse position</b><br>
* In this string parsing class, there are two distinct 
* fields that directly affect parsing:
* <ul>
* <li>String  string<br>
*     This is a reference to a String that represents the
*     source of the contents of this instance</li>
* <li>int  parsePosition<br>
*     This is an index into the referenced string</li>
* </ul>
* Modification of the contents of the internal String
* or the internal parse position may have associated
* consequences when calling certain methods (such as
* the length method).
*/
public class ParsingString 
{
  /** The internal string representation of the contents of this instance */
  public String string;

  /** The parse position for this instance */
  public int parsePosition;   
  
  /** Default delimiter used for tokenization */
  public static final char DEFAULT_DELIMITER = ' ';
    
  /**
  * Creates an empty ParsingString.
  */
  public ParsingString()
  {
    this.string = new String();
    this.init();
  }

  /**
  * Creates a new ParsingString by decoding the given
  * byte array with the platform default charset and
  * storing the result in the internal String representation. 
  *         
  * @param bytes bytes to copy contents from
  */
  public ParsingString(byte[] bytes)
  {
    this.string = new String(bytes);
    this.init();
  }

  /**
  * Creates a new ParsingString by decoding length bytes
  * of the given array, starting at offset, with the
  * platform default charset.
  *
  * @param bytes bytes to copy contents from
  * @param offset index in the bytes to begin copying from
  * @param length number of bytes to examine
  */
  public ParsingString(byte[] bytes,int offset,int length)
  {
    this.string = new String(bytes,offset,length);
    this.init();
  }

  /**
  * Creates a new ParsingString by decoding length bytes
  * of the given array, starting at offset, with the
  * given character encoding.
  *
  * @param bytes bytes to copy contents from
  * @param offset index in the bytes to begin copying from
  * @param length number of bytes to examine
  * @param encodingName name of desired character encoding
  *
  * @throws UnsupportedEncodingException if given encoding is
  *         not supported
  */
  public ParsingString(byte[] bytes,
                       int offset,
                       int length,
                       String encodingName) throws UnsupportedEncodingException
  {
    this.string = new String(bytes,offset,length,encodingName);
    this.init();
  }
    
  /**
  * Creates a new ParsingString from the given ByteArray using
  * the given character encoding.
  *
  * @param bytes bytes to copy contents from
  * @param encodingName name of desired character encoding
  *
  * @throws UnsupportedEncodingException if given encoding is
  *         not supported        
  */
  public ParsingString(byte[] bytes,String encodingName)
                       throws UnsupportedEncodingException
  {
    this.string = new String(bytes,encodingName);
    this.init();
  }
    
  /**
  * Creates a new ParsingString from the given array of char.
  *
  * @param data array of char to allocate and initialize from
  */
  public ParsingString(char[] data)
  {
    this.string = new String(data);
    this.init();
  }
    
  /**
  * Creates a new ParsingString from length chars of the
  * given array, starting at offset.
  *
  * @param data array of char to allocate and initialize from
  * @param offset index in data to begin copying from
  * @param length number of chars to copy from the given data
  */        
  public ParsingString(char[] data,int offset,int length)
  {
    this.string = new String(data,offset,length);
    this.init();
  }
    
  /**
  * Creates a new ParsingString from the given Java String object.
  *
  * @param javaString java string to copy from
  */
  public ParsingString(String javaString)
  {
    this.string = new String(javaString);
    this.init();
  }

  /**
  * Creates a new ParsingString from the given Java StringBuffer object.
  *
  * @param buffer string buffer to copy from
  */
  public ParsingString(StringBuffer buffer)
  {
    this.string = new String(buffer);
    this.init();
  }
    
  /**
  * Create a new ParsingString by copying the given instance.
  *
  * @param source instance to copy
  */
  public ParsingString(ParsingString source)
  {
    // The parse position is copied, but the delimiter is reset to the default by init, not taken
    // from source.
    this.string = new String(source.string);
    this.init();
    this.parsePosition = source.parsePosition;
  }
    
  /**
  * Returns the length of the instance.
  *
  * @return length of the instance
  */
  public int length()
  {
    return this.string.length();
  }

  /**
  * Sets the delimiter to be used in parsing.
  * <br><br>
  * The parse position is set to the index of the first
  * occurrence of the delimiter at or beyond the current
  * parse position, or to the length of the string if
  * there is no such occurrence.
  *
  * @param delimiter field delimiter character
  */        
  public void SetDelimiter(char delimiter)
  {
    // Also moves the parse position forward to the next occurrence of the new delimiter. In
    // "ab,cd" from position 0 with ',', the position becomes 2.
    this.delimiter_ = delimiter;
      
    int nextIndex = -1;
    
    nextIndex = 
      this.string.indexOf(this.delimiter_,this.parsePosition);

    if(nextIndex < 0)
    {
      this.parsePosition = this.string.length();
    }
    else
    {
      this.parsePosition = nextIndex;
    }
  }

  /**
  * Return the character used for field delimination.
  *
  * @return field delimiter used
  */
  public char GetDelimiter()
  {
    return this.delimiter_;
  }
    
  /**
  * Forms a new token from the instance based on 
  *  the delimiter character.
  * <br>
  * <br>
  *     
  * Delimiters at the parse position are skipped, and
  * the parse position is then set to the index of the
  * next delimiter (or the length of the string).
  * 
  * @return formed token
  *     
  */
  public String FormNextToken()
  {
    // Never returns null. For "a  b" with ' ', successive calls give "a" (position 1), "b"
    // (position 4), then "" at the end.
    String nextToken = null;
    int indexElement = 0;
    int finalIndex = this.string.length();
      
    // Leading delimiters are skipped, so runs of delimiters never produce empty tokens.
    while(this.parsePosition < finalIndex && 
          this.string.charAt(this.parsePosition) == this.delimiter_)
    {
      this.parsePosition++;
    }
      
    indexElement =
      this.string.indexOf(this.delimiter_,this.parsePosition);
        
    if(indexElement < 0)
    {
      indexElement = finalIndex;
      this.parsePosition = Math.min(this.parsePosition, finalIndex);
    }
      
      
    nextToken =
      this.string.substring(this.parsePosition,indexElement);
      
    this.parsePosition = indexElement;
    
    return nextToken;
  }


  /**
  * Forms a new token from the instance based on 
  * the given delimiter character.  The token
  * begins after the next occurrence of the given
  * character at or beyond the current parse position and
  * is terminated by the following occurrence of it
  * (or the end of the string).
  * <br><br>
  * <b>The parse position after this method is
  *    called is set to the first index past
  *    the terminating delimiter</b>.<br>
  * <br><br>
  * If the given delimiter does not lie beyond the 
  * internal parse position the parse position
  * remains unchanged, and the empty "" string 
  * is returned.<br><br>
  * 
  * @param  givenDelimiter - character used for delimiting 
  *                  tokens
  *     
  * @return formed token
  *     
  */
  public String FormNextToken(char givenDelimiter)
  {
    // create local pointer for 
    // resulting substring
    String nextToken = new String("");
    // Text before the first delimiter is skipped. In "x:a:b" with ':', this gives "a" and position
    // 4. A next call finds no ':' and returns "", so "b" is not returned.
    int indexElement = 0;
    int finalIndex = this.string.length();
      
    indexElement =
      this.string.indexOf(givenDelimiter,this.parsePosition);

    if(indexElement >= 0)
    {
      indexElement++;
      
      finalIndex =
        this.string.indexOf(givenDelimiter,indexElement);
        
      // Without a closing delimiter the position becomes length+1, one past the end of the string.
      if(finalIndex < 0)
      {
        finalIndex = this.string.length();
      }
      
      nextToken =
        this.string.substring(indexElement,finalIndex);
          
      // only if the given delimiter is found do we update the
      // parse position
          
      this.parsePosition = finalIndex + 1;
    }
      
    return nextToken;
  }

    
  /**
  * Forms a new token from the instance based on 
  * the given delimiter string.  The token
  * begins after the next occurrence of the given
  * String at or beyond the current parse position and
  * is terminated by the following occurrence of it
  * (or the end of the string).
  * <br><br>
  * <b>The parse position after this method is
  *    called is set to the first index past
  *    the terminating delimiter</b>.<br>
  * <br><br>
  * If the given delimiter does not lie beyond the 
  * internal parse position the parse position
  * remains unchanged, and the empty "" string 
  * is returned.<br><br>
  * 
  * @param  delimitParam - string used for delimiting 
  *                  tokens
  *     
  * @return formed token
  *     
  */        
  public String FormNextToken(String delimitParam)
  {
    // create local pointer for 
    // resulting substring
    String nextToken = new String("");
    int indexElement = 0;        
    int finalIndex = 0;
    int finalIndex2 = this.string.length();
    
    indexElement =
      this.string.indexOf(delimitParam,this.parsePosition);
        
    if(indexElement >= 0)
    {
      // The token starts after the whole delimiter. In "<>a<>b" with "<>", this gives "a" and
      // position 5. An empty delimiter always yields "" without moving the position.
      indexElement = indexElement + delimitParam.length();
               
      finalIndex =
        this.string.indexOf(delimitParam,indexElement);
        
      if(finalIndex < 0)
      {
        finalIndex = finalIndex2;
      }
        
      nextToken =
        this.string.substring(indexElement,finalIndex);
      
      // only if the given delimiter is found do we update the
      // parse position
      
      this.parsePosition = finalIndex + delimitParam.length();
    }
      
    return nextToken;
  }
    
 
  // reset parse position and delimiter
  private void init()
  {
    // Shared by all constructors, so every new instance starts at position 0 with a space
    // delimiter.
    this.parsePosition = 0;
    this.delimiter_  = DEFAULT_DELIMITER;
  }

  /**
  * character currently used for delimiting the input
  * string
  */
  private char delimiter_;

}  // END CLASS DEFINITION FOR ParsingString
