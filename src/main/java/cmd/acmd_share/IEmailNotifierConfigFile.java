package cmd.acmd_share;

import java.util.HashSet;

/**
 * Read-only view of the email notifier settings. GetRecipients returns a raw HashSet, so its
 * elements are untyped and callers must cast them. A set also holds no duplicate entries.
 */
public interface IEmailNotifierConfigFile
{
	/**
	 * Returns the full path and filename of the configuration file.
	 *
	 * @return		String
	 */
	public String GetFullFilePathAndFilename();

	/**
	 * Returns the email address to specify in the "from" field of the
	 * message when sending email.
	 *
	 * @return		String
	 */
	public String GetSenderEmailAddress();

	/**
	 * Returns the name of the host location used to send email.
	 *
	 * @return		String
	 */
	public String GetEmailHost();

	/**
	 * Returns the list of email addresses to send messages to.
	 *
	 * @return		HashSet
	 */
	public HashSet GetRecipients();

	/**
	 * Returns whether or not the email debugging should be turned on.
	 *
	 * @return		boolean
	 */
	public boolean GetEmailDebugOn();
}
