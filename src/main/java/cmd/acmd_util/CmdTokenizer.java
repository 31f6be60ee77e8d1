/*
 * Splits a command line into tokens and hands them to callers, who take them by position, as a
 * keyword-and-value pair, or from either end. The tokens live in one Vector. Each get...At,
 * get...ForToken, getNext and getLast call removes what it returns when it succeeds, so positions
 * and later lookups refer only to what is left. Keyword lookups ignore case and use the first
 * match. When a value is optional and missing, the numeric getters answer -1 or null, but a value
 * that fails to parse always throws IllegalArgumentException.
 */
package cmd.acmd_util;

import java.util.StringTokenizer;
import java.util.Vector;

public class CmdTokenizer
{
  // ----------------------------------------------------------------------
  // private instance data
  // ----------------------------------------------------------------------

  private String message_;
  /**
   * Holds the remaining tokens as Strings and is shared by every getter. After construction it
   * only shrinks or has an entry replaced, while message_ keeps the text as first given.
   */
  private Vector tokenList_;

  // ----------------------------------------------------------------------
  // public method
  // ----------------------------------------------------------------------

  public CmdTokenizer(String message_param)
  {
    message_   = new String(message_param);
    tokenList_ = new Vector();
    // Must come after tokenList_ is created, since extractTokens adds into it; quoted runs become
    // single tokens there.
    this.extractTokens();
  }

  /**
   * Stores the given tokens as they are, with no quote handling, and builds message_ by joining
   * them with single spaces. So {"set", "a b"} gives two tokens but getOriginalMessage returns
   * "set a b".
   */
  public CmdTokenizer(String [] token_list)
  {
    StringBuffer message   = new StringBuffer(token_list.length);  
    tokenList_ = new Vector();
 
    for (int i = 0; i < token_list.length; i++) {
      tokenList_.add(token_list[i]);
      // add spaces except for first token
      if (i > 0)
  	message.append(" ");
      message.append(token_list[i]);
    }
    message_ = new String(message.toString());
  } 
     
  public String getOriginalMessage()
  {
     // Returns the text as constructed, unaffected by any tokens taken since.
     return(message_);
  }

  /**
   * Takes the token at position_param among those remaining and parses it. Past the end it throws
   * if required and otherwise returns -1, which a parsed "-1" also yields. A token that fails to
   * parse throws even when the value is not required.
   */
  public int getIntegerAt(int position_param, boolean required_param) throws IllegalArgumentException
  {
    try {
      if (this.getRemainedSize() <= position_param) {
 	if (required_param)
	  throw new IllegalArgumentException("getIntegerAt: "
				+ "position " + position_param 
				+ " is out of range");			   
	else
	  return(-1);
      }
      
      int int_value = Integer.parseInt((String) tokenList_.elementAt(position_param));
      // Removal happens only after a successful parse, so a failed parse leaves the list
      // unchanged.
      tokenList_.removeElementAt(position_param);
      return(int_value);
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException("getIntegerAt: integer value at " + position_param);
    }
  }

  /**
   * The inclusive bounds also apply to the -1 returned for a missing optional token. With min 0,
   * an absent optional value therefore still throws.
   */
  public int getIntegerAt(int position_param, boolean required_param,
			  int min_range_param, int max_range_param)
    throws IllegalArgumentException
  { 
    int int_value = this.getIntegerAt(position_param, required_param); 
    if (int_value < min_range_param || int_value > max_range_param)
      throw new IllegalArgumentException("getIntegerAt: integer value at " 
					 + position_param
					 + " is out of range [" 
					 + min_range_param + "-" 
					 + max_range_param + "]");
     return(int_value);
  }
  
  /**
   * Reads every value from the same position: each read removes its token and the next one shifts
   * into that slot. With tokens [move, 3, 4], position 1 and count 2, the result is {3, 4}. When
   * the value is optional and the tokens run out, the remaining slots get -1.
   */
  public int [] getIntegersAt(int position_param, int num_int_param, boolean required_param) 
    throws IllegalArgumentException
  {
    int i;
    int [] list_int_token = new int[num_int_param];
    for (i = 0; i < num_int_param; i++) {
      list_int_token[i] = this.getIntegerAt(position_param, required_param);
    }
    return(list_int_token);
  }

  /**
   * getStringForToken removes both the keyword and its value before parsing. An unparsable value
   * is therefore consumed yet still throws, whatever required_param says.
   */
  public int getIntegerForToken(String token_param, boolean required_param)
    throws IllegalArgumentException
  {
     try {
       String token_value = this.getStringForToken(token_param, required_param);

       // necessary because getStringForToken will return null if required_param is false
       // and the token is not found
       if (token_value == null)
	 return(-1);

       return(Integer.parseInt(token_value));
     }
     catch (NumberFormatException e) {
       // NumberFormatException extends IllegalArgumentException, so its catch clause must come
       // first. The exception thrown here is not caught by the next clause of the same try.
       throw new IllegalArgumentException ("getIntegerForToken: invalid number found for token " + token_param);
     }
     catch (IllegalArgumentException e) { 	  
       // make sure we return -1, integer not found, and not return an exception
       if (required_param)
	 throw new IllegalArgumentException ("getIntegerForToken: integer not found for " + token_param);
       return(-1);
     }
  }

  /**
   * Takes the keyword and the num_int_param tokens after it, then parses them in order, returning
   * null when the value is optional and not found. If any value fails to parse, the method throws
   * after all of them have already been removed.
   */
  public int [] getIntegersForToken(String token_param, int num_int_param, boolean required_param)
    throws IllegalArgumentException
  {
		 String [] token_value;
		 try {
		    token_value = this.getStringsForToken(token_param, num_int_param, required_param);
		    // necessary because getStringsForToken will return null if required_param is false
		    // and the token is not found
		    
		    if (token_value == null)
		      return(null);
		 }
		 catch (IllegalArgumentException e) { 	  
		    // getStringsForToken throws only when the value is required, and that exception is
		    // rethrown here under this method's name.
		    throw new IllegalArgumentException ("getIntegersForToken: not found for token " + token_param);
		 }
		 
		 try {
		    int [] list_int_value = new int[num_int_param];
		 	
		    // token_value always has num_int_param entries here, because getStringsForToken builds
		    // it at that size.
		    for (int i = 0; i < token_value.length; i++) {
		       list_int_value[i] = Integer.parseInt(token_value[i]); 
		    }
		    return(list_int_value);
		 }
		 catch (NumberFormatException e) {
		   throw new IllegalArgumentException ("getIntegersForToken:  invalid integer found for token " 
						       + token_param);
		 }
  }

  /**
   * Same contract as getIntegerAt, parsing with Long.parseLong; a token that fails to parse stays
   * in the list.
   */
  public long getLongAt(int position_param, boolean required_param)
    throws IllegalArgumentException
  {
   try {
      if (this.getRemainedSize() <= position_param) {
 	if (required_param)
	  throw new IllegalArgumentException("getLongAt: "
					     + "position " + position_param 
					     + " is out of range");			   
	else
	  return(-1);
      }
      
      long long_value = Long.parseLong((String) tokenList_.elementAt(position_param));
      tokenList_.removeElementAt(position_param);
      return(long_value);
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException("getLongAt: long value at " + position_param);
    }
  }

  /**
   * Inclusive bounds, so an absent optional value (-1) fails whenever min_range_param is above -1.
   */
  public long getLongAt(int position_param, boolean required_param, 
			long min_range_param, long max_range_param)
    throws IllegalArgumentException
  { 
    long long_value = this.getLongAt(position_param, required_param); 
    if (long_value < min_range_param || long_value > max_range_param)
      throw new IllegalArgumentException("getLongAt: long value at " 
					 + position_param
					 + " is out of range [" 
					 + min_range_param + "-" 
					 + max_range_param + "]");
     return(long_value);
  }

  /**
   * Like getIntegersAt, each read removes its token so the next value shifts into position_param.
   */
  public long [] getLongsAt(int position_param, int num_long_param, boolean required_param) 
    throws IllegalArgumentException
  {
    int i;
    long [] list_long_token = new long [num_long_param];
    for (i = 0; i < num_long_param; i++) {
      list_long_token[i] = this.getLongAt(position_param, required_param);
    }
    return(list_long_token);
  }

  /**
   * The keyword and value are removed before Long.parseLong runs, as in getIntegerForToken.
   */
  public long getLongForToken(String token_param, boolean required_param)
    throws IllegalArgumentException
  {
     try {
       String token_value = this.getStringForToken(token_param, required_param);

       // necessary because getStringForToken will return null if required_param is false
       // and the token is not found
       if (token_value == null)
	 return(-1);

       return(Long.parseLong(token_value));
     }
     catch (NumberFormatException e) {
       throw new IllegalArgumentException ("getLongForToken: invalid number found for token " + token_param);
     }
     catch (IllegalArgumentException e) { 	  
       // make sure we return -1, long not found, and not return an exception
       if (required_param)
	 throw new IllegalArgumentException ("getLongForToken: Long not found for " + token_param);
       return(-1);
     }
  }

  /**
   * Any value that fails to parse throws after all num_long_param tokens have been removed.
   */
  public long [] getLongsForToken(String token_param, int num_long_param, boolean required_param)
    throws IllegalArgumentException
  {
		 String [] token_value;
		 try {
		    token_value = this.getStringsForToken(token_param, num_long_param, required_param);
		    // necessary because getStringsForToken will return null if required_param is false
		    // and the token is not found
		    
		    if (token_value == null)
		      return(null);
		 }
		 catch (IllegalArgumentException e) { 	  
		    throw new IllegalArgumentException ("getLongsForToken: not found for token " + token_param);
		 }
		 
		 try {
		    long [] list_long_value = new long [num_long_param];
		 	
		    for (int i = 0; i < token_value.length; i++) {
		       list_long_value[i] = Long.parseLong(token_value[i]);
		    }
		    return(list_long_value);
		 }
		 catch (NumberFormatException e) {
		   throw new IllegalArgumentException ("getLongsForToken:  invalid long found for token " 
						       + token_param);
		 }			 
  } 

  /**
   * When the value is optional and absent this returns -1.0. Double.parseDouble also accepts forms
   * such as "1e3" or "NaN".
   */
  public double getDoubleForToken(String token_param, boolean required_param)
    throws IllegalArgumentException
  {
     try {
       String token_value = this.getStringForToken(token_param, required_param);

       // necessary because getStringForToken will return null if required_param is false
       // and the token is not found
       if (token_value == null)
	 return(-1);

       return(Double.parseDouble(token_value));
     }
     catch (NumberFormatException e) {
       throw new IllegalArgumentException ("getDoubleForToken: invalid number found for token " + token_param);
     }
     catch (IllegalArgumentException e) { 	  
       // make sure we return -1, double not found, and not return an exception
       if (required_param)
	 throw new IllegalArgumentException ("getDoubleForToken: double not found for " + token_param);
       return(-1);
     }
  }

  /**
   * Takes the raw token text, returning null when the value is optional and the position is out of
   * range.
   */
  public String getStringAt(int position_param, boolean required_param) throws IllegalArgumentException
  {
    if (this.getRemainedSize() <= position_param) {
 	if (required_param)
	  throw new IllegalArgumentException("getStringAt: "
				+ "position " + position_param 
				+ " is out of range");	
	else
	  return null;
    }
    String str_value = (String) tokenList_.get(position_param);
    tokenList_.removeElementAt(position_param);
    return(str_value);
  }
  
  
  /**
   * Pulls num_str_param tokens from one position, calling getStringAt with required set to true so
   * a shortfall throws inside the loop. That exception becomes null when the value is optional.
   * Tokens taken before the shortfall stay removed: with two tokens left from the position and a
   * count of three, both are consumed and null is returned.
   */
  public String[] getStringsAt(int position_param, int num_str_param, boolean required_param)
    throws IllegalArgumentException
  
  {
     try {
       String[] str_list = new String[num_str_param];
       
       for (int i = 0; i < num_str_param; i++) {
	 str_list[i] = this.getStringAt(position_param, true);
       }
       return(str_list);
     }
     catch(IllegalArgumentException e) {
       if (required_param)
	 throw new IllegalArgumentException ("getStringsAt: not found");	  			
       return(null);
     }
  }


  /**
   * Returns the token after the first case-insensitive match and removes the pair. If that match
   * is the last token, nothing is removed and the keyword counts as not found.
   */
  public String getStringForToken(String token_param, boolean required_param) throws IllegalArgumentException
  { 
    int i = 0;
    for (i = 0; i < tokenList_.size(); i++) {
      if (((String) tokenList_.elementAt(i)).equalsIgnoreCase(token_param)) {
 	if (i + 1 < tokenList_.size()) {
 	  String return_value = (String) tokenList_.elementAt(i+1);
 	  // Removing index i twice drops the keyword, then the value that shifted into its slot.
 	  tokenList_.removeElementAt(i); 	  
 	  tokenList_.removeElementAt(i);
  	  return(return_value);    
 	}
	else {
	  if (required_param)
	    throw new IllegalArgumentException("getStringForToken: not found value for token " + token_param);
	  else
	    return null;
	}
      }
    }
    
    if (required_param)
      throw new IllegalArgumentException("getStringForToken: not found value for token " + token_param);
    else
      return null;
  }
  
  /**
   * Needs num_str_param tokens after the keyword, that is i + num_str_param < size. For [set,
   * color, 1, 2, 3], keyword color and 3 values, i is 1 and 1 + 3 < 5, so it returns {1, 2, 3} and
   * leaves [set]. With too few values, nothing is removed.
   */
  public String[] getStringsForToken(String token_param, int num_str_param, boolean required_param)
    throws IllegalArgumentException
  {
    int i = 0;
    for (i = 0; i < tokenList_.size(); i++) {
      if (((String) tokenList_.elementAt(i)).equalsIgnoreCase(token_param)) {
 	if (i + num_str_param < tokenList_.size()) {
 	  
 	  int j;
 	  String [] return_value = new String[num_str_param];
 	  
 	  // remove token parameter 
 	  tokenList_.removeElementAt(i); 	  
 	  for (j = 0; j < num_str_param; j++) {
   	    // Once the keyword is removed, each value in turn sits at index i, so reading and removing
   	    // there walks the values in order.
   	    return_value[j] = (String) tokenList_.elementAt(i);
 	    tokenList_.removeElementAt(i);
 	  }
 	  return(return_value);
	}
 	else {
	  if (required_param)
	    throw new IllegalArgumentException("getStringsForToken: not found values for token " + token_param);
	  else
	    return null;
	}
      }
    }
    
    if (required_param)
      throw new IllegalArgumentException("getStringsForToken: not found value for token " + token_param);
    else
      return null;
  }
  
  
  public int getRemainedSize()
  {
    return(tokenList_.size());
  }
  
  /**
   * Reports where a keyword sits without taking it; setTokenValue relies on this.
   */
  public int getTokenPosition(String token_param)
  {
    int i = 0;
    for (i = 0; i < tokenList_.size(); i++) {
      if (((String) tokenList_.elementAt(i)).equalsIgnoreCase(token_param)) {
	return(i);
      }
    }
    return(-1);  
  }
  
  /**
   * Rejoins the remaining tokens with single spaces, and grouped tokens keep their quotes. Returns
   * null rather than an empty string when nothing remains.
   */
  public String assembleRemainedTokens()
  {
    if (this.getRemainedSize() == 0)
      return(null);

    int i;
    StringBuffer buffer = new StringBuffer();
    
    for (i = 0; i < tokenList_.size(); i++) {
      // add spaces except for the first token
      if (i == 0)
	buffer.append((String) tokenList_.elementAt(i));
      else
	buffer.append(" ").append((String) tokenList_.elementAt(i));
    }
 
   return(buffer.toString());
  }
  
  /**
   * Takes from the front and, unlike the positional getters, throws whenever the list is empty.
   */
  public String getNext() throws IllegalArgumentException
  {
    String return_value;
    
    if (this.getRemainedSize() > 0) {
      return_value = (String) tokenList_.firstElement();
      tokenList_.remove(0);
      return(return_value);
    }
    else
      throw new IllegalArgumentException("getNext: out of token");
      
  }

  /**
   * Takes from the back, with the same empty-list rule as getNext.
   */
  public String getLast() throws IllegalArgumentException
  {
    String return_value;
    
    if (this.getRemainedSize() > 0) {
      return_value = (String) tokenList_.lastElement();
      tokenList_.remove(tokenList_.size() - 1);
      return(return_value);
    }
    else
      throw new IllegalArgumentException("getLast: out of token");
      
  }
  
  /**
   * Replaces the token after the first keyword match and keeps both tokens in the list. When the
   * keyword is the last token, Vector.set throws ArrayIndexOutOfBoundsException, which is reported
   * as IllegalArgumentException.
   */
  public void setTokenValue(String token_param, String value_param) throws IllegalArgumentException
  {
     int position = this.getTokenPosition(token_param);
     if (position == -1)
	throw new IllegalArgumentException("setTokenValue: could not find token or token does not have value");
     try {   
        tokenList_.set((position + 1), value_param);
     }
     catch (ArrayIndexOutOfBoundsException e) {
	throw new IllegalArgumentException("setTokenValue: could not find token or token does not have value");
     }
  }
    
  // ---------------------------------------------------------------------------------
  // Method extractTokens
  // ---------------------------------------------------------------------------------
  // Supported String Tokenformat is a series of Non-Whitespace Characters, Quoted Strings and Whitespace Characters
  // ---------------------------------------------------------------------------------

  private void extractTokens()
  {
    // StringTokenizer with default delimiters splits on spaces, tabs, newlines, carriage returns
    // and form feeds. Any run of them acts as one separator, and quote characters stay in the
    // token text.
    StringTokenizer  token      = new StringTokenizer(message_); 
    StringBuffer quotedString = new StringBuffer(); 
    String current_token;
    
    // extract the tokens from within quotes and consider str within the quotes as a token
    while (token.hasMoreTokens()) {
      current_token = token.nextToken();
      // A token with one quote opens a group. Later tokens are appended with single spaces until a
      // token containing a quote closes it, so set "a   b" x gives set, "a b", x. If nothing
      // closes the group, the gathered text is added as the last token.
      if (current_token.indexOf('\"') == -1) {
	// Outside a group the token stands alone; inside one it is appended after a single space.
	if (quotedString.length() == 0)
	  tokenList_.add(current_token);
	else
	  quotedString.append(" ").append(current_token);
      } else {
	// token contains '"' character
	if (quotedString.length() == 0) {
	  // a single token that both opens and closes its quotes
	  if (current_token.indexOf('\"') != current_token.lastIndexOf('\"'))
	    tokenList_.add(current_token);
	  else
	    quotedString.append(current_token);
	}
	else {
	  // Inside a group, any token containing a quote closes it, even one that holds two quotes.
	  quotedString.append(" ").append(current_token);
	  tokenList_.add(quotedString.toString());

	  // clear the string buffer so it can be reused to gather quoted str args
	  quotedString.delete(0, quotedString.length()); 
	}
      }
    }
    if (quotedString.length() > 0)
      tokenList_.add(quotedString.toString());
  }
}
