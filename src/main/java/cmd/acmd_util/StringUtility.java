package cmd.acmd_util;

/**
 * Hex conversions between text, bytes and their two-digit ascii hex form.
 */
public class StringUtility
{
	/**
	 * Takes a string of hex digit pairs and returns the bytes they stand for, the inverse of
	 * StringUtilityNotForGWT.byteToAsciiHex. "" gives an empty array.
	 * @param hexString String
	 * @return byte[]
	 * @throws NumberFormatException when the length is odd or a character is not a hex digit
	 */
	public static byte[] asciiHexToByte( String hexString )
	{
		if (hexString.length() % 2 != 0)
		{
			throw new NumberFormatException( "odd number of hex digits: " + hexString );
		}
		byte[] result = new byte[hexString.length() / 2];
		for (int i=0; i < result.length; i++)
		{
			int high = Character.digit( hexString.charAt(2 * i), 16 );
			int low = Character.digit( hexString.charAt(2 * i + 1), 16 );
			if (high < 0 || low < 0)
			{
				throw new NumberFormatException( "not a hex digit pair: " + hexString.substring(2 * i, 2 * i + 2) );
			}
			result[i] = (byte) ((high << 4) | low);
		}
		return result;
	}

	/**
	 * Takes a string and returns the ascii hex of its characters, so "2" gives "32".
	 * @param text String
	 * @return String
	 */
	public static String stringToAsciiHex( String text )
	{
		return StringUtilityNotForGWT.byteToAsciiHex( text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1) );
	}

	/**
	 * Takes ascii hex and returns the string it encodes, so "31" gives "1".
	 * @param hexString String
	 * @return String
	 */
	public static String asciiHexToString( String hexString )
	{
		return new String( asciiHexToByte(hexString), java.nio.charset.StandardCharsets.ISO_8859_1 );
	}
}
