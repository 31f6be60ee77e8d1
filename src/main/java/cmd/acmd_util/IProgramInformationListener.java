package cmd.acmd_util;

/**
 * An interface which nodes should implement in order to be informed of program information and exceptions. 
 */
public interface IProgramInformationListener {
	/**
	 * Lower numbers are more severe: ERROR is 0, WARNING 1, DEFAULT 2, DETAIL 3.
	 */
	public final static int ERROR_CRITICALITY  = 0;
	public final static int WARNING_CRITICALITY = 1;
	/**
	 * DEFAULT sits between warnings and details on this scale.
	 */
	public final static int DEFAULT_CRITICALITY = 2;
	public final static int DETAIL_CRITICALITY = 3;
	/**
	 * HIGHLIGHT takes the next value after DETAIL and is passed through the same int criticality
	 * parameter.
	 */
	public final static int HIGHLIGHT = 4;

	/**
	 * This method is invoked to provide the listener with program information.
	 * @param information The program information delivered by this method.
	 */
	public void ReceiveProgramInformation(String information);
	/**
	 * This method is invoked to provide the listener with program information and a criticality level.
	 * @param information The program information delivered by this method.
	 * @param criticality The criticality of the information delivered by this method.
	 */
	public void ReceiveProgramInformation(String information, int criticality);
	/**
	 * This method is invoked to provide the listener with program information and an exception.
	 * @param information The program information delivered by this method.
	 * @param possibleSourceException The exception delivered by this method, which might be the cause of this program information.
	 */
	public void ReceiveProgramException(String information, Exception possibleSourceException);
	/**
	 * This method is invoked to provide the listener with program information, an exception, and a criticality level.
	 * @param information The program information delivered by this method.
	 * @param possibleSourceException The exception delivered by this method, which might be the cause of this program information.
	 * @param criticality The criticality of the information delivered by this method.
	 */
	public void ReceiveProgramException(String information, Exception possibleSourceException, int criticality);
}
