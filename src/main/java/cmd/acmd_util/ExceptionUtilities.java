package cmd.acmd_util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers that turn exceptions into text for the logs.
 */
public class ExceptionUtilities
{
	/**
	 * Returns the exception's stack trace, as printStackTrace would print it.
	 * @param e Exception
	 * @return String
	 */
	public static String ExceptionStackTraceToString( Exception e )
	{
		StringWriter writer = new StringWriter();
		e.printStackTrace( new PrintWriter(writer, true) );
		return writer.toString();
	}
}
