package cmd.acmd_util;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * JAAS callback handler for the Kerberos login of GssSocket: answers the name and password
 * callbacks with the user and password it was made with.
 */
public class GssCallbackHandler implements CallbackHandler
{
	private String userName_;
	private String password_;

	public GssCallbackHandler(String userName, String password)
	{
		userName_ = userName;
		password_ = password;
	}

	public void handle(Callback[] callbacks) throws UnsupportedCallbackException
	{
		for (int i = 0; i < callbacks.length; i++)
		{
			if (callbacks[i] instanceof NameCallback)
			{
				((NameCallback) callbacks[i]).setName(userName_);
			}
			else if (callbacks[i] instanceof PasswordCallback)
			{
				((PasswordCallback) callbacks[i]).setPassword(password_ == null ? null : password_.toCharArray());
			}
			else
			{
				throw new UnsupportedCallbackException(callbacks[i], "GssCallbackHandler: unsupported callback");
			}
		}
	}
}
