/*
 * Builds and reads the AUTH directive message. Three constructors trim and store the login fields,
 * one parses message text, and GetMessageContent writes them back as keyword and value pairs.
 * Project, spacecraft number, session and user are always written. Time and credentials follow the
 * user name without keywords, and only when both are non-empty. DSS and SESSION_TYPE pairs appear
 * only when their values are non-empty, and InternalParse reads the same layout back in that
 * order.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

public class AuthenticationMessage extends DirectiveMessage
	{
		public static final String AUTHENTICATION_TOKEN = "AUTH";

		public static final String PROJECT_TOKEN = "PROJECT";

		public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";

		public static final String SESSION_TOKEN = "SESSION";

		public static final String USER_TOKEN = "USER";

		public static final String DSS_TOKEN = "DSS";

		public static final String SESSION_TYPE_TOKEN = "SESSION_TYPE";

		/**
		 * The session type names below are not checked here. sessionType_ holds whatever text it
		 * is given.
		 */
		public static final String CONTROLLER_SESSION_TYPE = "CONTROLLER";

		public static final String SCHEDULER_SESSION_TYPE = "SCHEDULER";

		public static final String SEQUENCE_SESSION_TYPE = "SEQUENCE";

		public static final String VIEW_SESSION_TYPE = "VIEW";


		/**Project for the user of this connector
		*/
		private String project_;
		/**Spacecraft number for this user connection
		*/
		private String spacecraftNumber_;
		/**Session for this user
		*/
		private String session_;
		/**User name for this user
		*/
		private String userName_;

		/**
		 * Sent without a keyword, by position after the user name.
		 */
		private String time_;

		private String credentials_;

		private String dss_;

		private String sessionType_;


	/**
	 * Passes empty DSS and session type, so GetMessageContent omits both pairs. Calling trim means
	 * a null argument throws NullPointerException.
	 */
	public AuthenticationMessage( String project, String spacecraftNumber, String session, String userName, String time, String credentials )
		{
			init( project.trim(), spacecraftNumber.trim(), session.trim(), userName.trim(), time.trim(), credentials.trim(), "", "" );
		}

	public AuthenticationMessage( String project, String spacecraftNumber, String session, String userName, String time, String credentials, String dss )
		{
			init( project.trim(), spacecraftNumber.trim(), session.trim(), userName.trim(), time.trim(), credentials.trim(), dss.trim(), "" );
		}

	public AuthenticationMessage( String project, String spacecraftNumber, String session, String userName, String time, String credentials, String dss, String sessionType)
		{
			init( project.trim(), spacecraftNumber.trim(), session.trim(), userName.trim(), time.trim(), credentials.trim(), dss.trim(), sessionType.trim() );
		}

	/**
	 * init gives every field an empty string first, so a field the text does not supply stays
	 * empty rather than null.
	 */
	public AuthenticationMessage( String MESSAGE )
		{
			init();
			Parse( MESSAGE );
		}

	/**
	 * Example: project P, SCN 12, session S, user U, time T, credentials C, no DSS and session
	 * type CONTROLLER give the base content followed by "PROJECT P SCN 12 SESSION S USER U T C
	 * SESSION_TYPE CONTROLLER".
	 */
	public String GetMessageContent()
		{
			String messageContent = new String( super.GetMessageContent() 
					+ " " 	+ PROJECT_TOKEN 	+ " " + project_ 
					+ " " 	+ SPACECRAFT_NUMBER_TOKEN 	+ " " + spacecraftNumber_
					+ " " 	+ SESSION_TOKEN 	+ " " + session_ 
					+ " " 	+ USER_TOKEN 		+ " " + userName_
			);
			// Both or neither: if only one of time or credentials is set, neither is written.
			if (time_.length() > 0 && credentials_.length() > 0)
				messageContent = messageContent + " " + time_ 	+ " " + credentials_;

			if (dss_.length() > 0)
				messageContent = messageContent + " " + DSS_TOKEN 	+ " " + dss_;

			if (sessionType_.length() > 0 )
				messageContent = messageContent + " " + SESSION_TYPE_TOKEN 	+ " " + sessionType_;

			return( messageContent );
		}

	public String GetProject()
		{
			return( project_ );
		}

	public String GetSpacecraftNumber()
		{
			return( spacecraftNumber_ );
		}

	public String GetSession()
		{
			return( session_ );
		}

	public String GetUserName()
		{
			return( userName_ );
		}

	public String GetTime()
		{
			return( time_ );
		}

	public String GetCredentials()
		{
			return( credentials_ );
		}

	public String GetDSS()
		{
			return( dss_ );
		}

	public String GetSessionType()
	{
		return( sessionType_ );
	}

	/**
	 * The first four tokens are read by position. A token that is not the expected keyword is
	 * consumed, its field is left unchanged, and the next token is tested against the following
	 * keyword.
	 */
	public void InternalParse( String MESSAGE )
		{
			// Each space ends a token, so a value cannot contain a space.
			StringTokenizer parse = new StringTokenizer( MESSAGE, " " );

			// The first four reads do not check hasMoreTokens, so text with fewer tokens throws
			// NoSuchElementException.
			String token = parse.nextToken().trim();
			if( token.equalsIgnoreCase( PROJECT_TOKEN ) == true )
				{
					if( parse.hasMoreTokens() )
						{
							project_ = new String( parse.nextToken().trim() );
						}
				}
			token = parse.nextToken().trim();
			if( token.equalsIgnoreCase( SPACECRAFT_NUMBER_TOKEN ) == true )
				{
					if( parse.hasMoreTokens() )
						{
							spacecraftNumber_ = new String( parse.nextToken().trim() );
						}
				}
			token = parse.nextToken().trim();
			if( token.equalsIgnoreCase( SESSION_TOKEN ) == true )
				{
					if( parse.hasMoreTokens() )
						{
							session_ = new String( parse.nextToken().trim() );
						}
				}
			token = parse.nextToken().trim();
			if( token.equalsIgnoreCase( USER_TOKEN ) == true )
				{
					if( parse.hasMoreTokens() )
						{
							userName_ = new String( parse.nextToken().trim() );
						}
				}
			// Time and credentials carry no keyword and are taken by position after the user name,
			// unless a DSS or SESSION_TYPE keyword comes there instead.
			token = parse.hasMoreTokens() ? parse.nextToken().trim() : "";
			if( token.length() > 0 && token.equalsIgnoreCase( DSS_TOKEN ) == false && token.equalsIgnoreCase( SESSION_TYPE_TOKEN ) == false )
				{
					time_ = new String( token );
					// A time with nothing after it leaves credentials_ empty.
					if( parse.hasMoreTokens() )
						{
							credentials_ = new String( parse.nextToken().trim() );
						}
					// Reads one token ahead so the DSS and SESSION_TYPE checks below see what
					// follows the credentials. An exhausted tokenizer gives an empty string, which
					// matches neither keyword.
					token = parse.hasMoreTokens() ? parse.nextToken().trim() : "";
				}

			// check for DSS token
			if( token.equalsIgnoreCase( DSS_TOKEN ) == true )
				{
					if (parse.hasMoreTokens())
					{
						dss_ = new String(parse.nextToken().trim());
					}
					// Reads ahead again so a SESSION_TYPE pair may follow the DSS value.
					token = parse.hasMoreTokens() ? parse.nextToken().trim() : "";
				}

			// check for sessionType token
			if( token.equalsIgnoreCase( SESSION_TYPE_TOKEN ) == true )
				{
					// SESSION_TYPE is taken only after the DSS pair or in its place. A DSS pair
					// that comes after it is never read, and any tokens after the session type
					// value are ignored.
					if (parse.hasMoreTokens())
					{
						sessionType_ = new String(parse.nextToken().trim());
					}
				}
		}

	
	/**
	 * Sets the message type and copies each argument into a new String.
	 */
	private void init(String project, String spacecraftNumber, String session, String userName, String time, String credentials, String dss, String sessionType)
		{
			setMessageType( AUTHENTICATION_TOKEN );
			project_ = new String( project );
			spacecraftNumber_ = new String( spacecraftNumber );
			session_ = new String( session );
			userName_ = new String( userName );
			time_ = new String( time );
			credentials_ = new String( credentials );
			dss_ = new String( dss );
			sessionType_ = new String( sessionType );
		}
	
	private void init()
		{
			// Supplies empty strings for all eight fields.
			init(new String(), new String(), new String(), new String(), new String(), new String(), new String(), new String());
		}
	}
