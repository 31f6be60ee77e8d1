package cmd.acmd_util;

/**
 * String helpers shared by the logging and diagnostic code.
 */
public class StringUtilities
{
	/**
	 * Joins the text of every argument, in order, into one string. A null argument adds "null".
	 * @param parts the values to join
	 * @return String
	 */
	public static String CombineStrings( Object... parts )
	{
		StringBuilder result = new StringBuilder();
		for (int i=0; i < parts.length; i++)
		{
			result.append( parts[i] );
		}
		return result.toString();
	}
}
