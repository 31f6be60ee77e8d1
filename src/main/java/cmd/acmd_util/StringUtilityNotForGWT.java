package cmd.acmd_util;

/**
 * Create utility functions that cannot be compiled as part of the GWT interface
 */
public class StringUtilityNotForGWT
{
	/**
	 * Takes a byte array and returns a string of hex values representing the bytes
	 * @param byteArray byte[]
	 * @return String
	 */
	public static String byteToAsciiHex( byte[] byteArray )
	{
		StringBuffer result = new StringBuffer();
		for (int i=0; i < byteArray.length; i++) 
		{
			// Each byte gives exactly two lowercase hex digits; a negative byte such as -1 gives
			// "ff". An empty array returns "".
			result.append( String.format("%02x", byteArray[i]) );
		}
		return result.toString();
	}
}
