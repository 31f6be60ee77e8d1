/*
 * Wraps IPC data by putting its length in front of it and adding no suffix.
 */
package cmd.acmd_util;

public class CrslWrapper implements IIpcDataWrapper
{
  
  // prefix is the data length, zero padded to seven digits and followed by a space
  public String getWrapperPrefix(String data_param)
  { 
    // Counts Java chars, not encoded bytes.
    int length = data_param.length();
      
    // For example, 42 characters give "0000042 ". Lengths of ten million or more get no padding
    // and take more than seven digits.
    if (length < 10)
      return(new String("000000"+Integer.toString(length)+" "));
    else 
      if (length < 100)
	return(new String("00000"+Integer.toString(length)+" "));
      else
	if (length < 1000)
	  return(new String("0000"+Integer.toString(length)+" "));
	else
	  if (length < 10000)
	    return(new String("000"+Integer.toString(length)+" "));
	  else
	    if (length < 100000)
	      return(new String("00"+Integer.toString(length)+" "));
	    else
	      if (length < 1000000)
		return(new String("0"+Integer.toString(length)+" "));
	      else
		return(Integer.toString(length)+" ");		
  }

  public String getWrapperSuffix(String data_param)
  {
    // Returns null for every input.
    return(null);
  }
}
