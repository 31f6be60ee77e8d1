package cmd.acmd_util;

import java.io.IOException;

/**
* Exception subclass used by derived classes of the 
* ProcessCommunicationFacility class to indicate
*  an error involved in an operation being performed
* by the given facility
*/
public class ProcessCommunicationFacilityException 
			extends IOException
{
	/**
	 * Constructors are package-private, so only classes in cmd.acmd_util can create this
	 * exception. Handlers catching IOException also catch it.
	 */
	ProcessCommunicationFacilityException()
	{
		super();
	}
	
	ProcessCommunicationFacilityException(String detailMessage)
	{
		super(detailMessage);
	}
}
