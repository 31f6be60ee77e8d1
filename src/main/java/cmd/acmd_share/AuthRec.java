/*
 * Holds one session's login and environment settings as a plain record with one setter and getter
 * per field: user, mission identifiers, file paths for data and logs, host, modes, session time
 * and SLE version. The full constructor takes every value in a fixed positional order, and the
 * no-argument constructor feeds it defaults. toString renders a multi-line report that prints a
 * placeholder in place of the password.
 */
package cmd.acmd_share;

public class AuthRec
	{
	/**
	 * Appended after most values in toString, just before each newline.
	 */
	public static final char SP = ' ';
		
    /**
     * These initializers are always overwritten, because both constructors end in the full
     * constructor, which assigns every field.
     */
    private boolean initialLoginFlag = true;

	private int debugMode = 2;

	private int testMode = 0;					//Test Mode

	private String userName = "";
	
	/**
	 * Kept as given by setPW or the constructor, with no transformation here. toString never
	 * prints it.
	 */
	private String encryptPW = "";
	
	private String missionName = "";		//SunAsteroidExplorer, etc.

	private String missionMnemonic = "";		//SunExplorer, etc.
	
	private String missionAcronym = "";		//SunEx, etc.
	
	private String spacecraftID = "";	   //SunEx, etc.

	private String pmdPath = "";

	private String dbPath = "";

	private String netFilePath = "";

	private String netFileName = "";

	private String sessionLogFilePath = "";

	private String elementLogFileName = "";

	private String eventLogFileName = "";

	private String directiveLogFileName = "";

	private String debugLogFilePath = "";

	private String debugLogFileName = "";

	private String timeString = "";

	private String doyString = "";

	private String hostName = "";

	private boolean authMode = true;

	private String tablesPath = "";

	private String cmdRoot = "";

	/**
	 * toString calls ToString on this, so it must be non-null whenever a report is built.
	 */
	private UTCMoment sessionTime;
	
	/**
	 * Assigned only through the two SleVersionEnum lookups. toString calls getDescription on it,
	 * so it must be non-null there.
	 */
	private SleVersionEnum version;
	
    /**
     * Delegates with login flag true, debug mode 2, test mode 0, auth mode true, a fresh
     * UTCMoment, and empty strings for every text field, including the SLE version string.
     */
    public AuthRec(  )
	  	{
	  		this(	true,2, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						new UTCMoment(),"",true, "", "", "");
	  	}

    /**
     * Arguments are positional: sixteen Strings in a row sit between test mode and session time,
     * so two swapped values still compile. Follow this parameter order exactly when calling it.
     */
    public AuthRec( boolean initialLoginFlagRef , int debugModeRef, 
	  	int testModeRef, String userNameRef, String encryptPWRef, String missionNameRef, 
	  	String missionMnemonicRef, String missionAcronymRef,
		String spacecraftIDRef, String pmdPathRef, String dbPathRef,
 		String netFilePathRef, String netFileNameRef, String sessionLogFilePathRef, 
		String elementLogFileNameRef, String eventLogFileNameRef, String directiveLogFileNameRef,
		String debugLogFilePathRef, String debugLogFileNameRef, UTCMoment sessionTimeRef,
	  	String hostNameRef, boolean authModeRef, String tablesPathRef,
	  	String cmdRootRef, String sleVersionRef )
		{             
    		initialLoginFlag = initialLoginFlagRef;
    		debugMode = debugModeRef;
	  		testMode = testModeRef;
    		userName = userNameRef;
    		encryptPW = encryptPWRef;
    		missionName = missionNameRef;
	  		missionMnemonic = missionMnemonicRef;
    		missionAcronym = missionAcronymRef;
	  		spacecraftID = spacecraftIDRef;
    		pmdPath = pmdPathRef;
    		dbPath = dbPathRef;
	  		netFilePath = netFilePathRef;
    		netFileName = netFileNameRef;
    		sessionLogFilePath = sessionLogFilePathRef;
    		elementLogFileName = elementLogFileNameRef;
    		eventLogFileName = eventLogFileNameRef;
    		directiveLogFileName = directiveLogFileNameRef;
    		debugLogFilePath = debugLogFilePathRef;
    		debugLogFileName = debugLogFileNameRef;

    		// Keeps the same UTCMoment object the caller passed, not a copy.
    		sessionTime = sessionTimeRef;
	  		hostName = hostNameRef;

    		authMode = authModeRef;

    		tablesPath = tablesPathRef;
    		cmdRoot = cmdRootRef;

    		// The version string goes through SleVersionEnum.getEnum, not the description lookup
    		// used by setSleVersionDescription.
    		setSleVersion(sleVersionRef);
	  	}
       
    public void setInitFlag( boolean initialLoginFlagLoc )
    	{
      		initialLoginFlag = initialLoginFlagLoc;
    	}

	public void setDebugMode(int	debugmodeLoc)
    	{
		debugMode = debugmodeLoc;
    	}
  
    public void setTestMode(int	testmodeLoc)
    	{
		testMode = testmodeLoc;
    	}
  
    public void setUserName( String userNameLoc )
    	{
	  	  	userName = userNameLoc;
    	}

    /**
     * Stores the given text unchanged; nothing in this class encodes it.
     */
    public void setPW( String PWLoc )
    	{
	  		encryptPW = PWLoc;
    	}

    public void setMissionName( String missionNameLoc )
    	{
	  		missionName = missionNameLoc;
    	}

    public void setMissionMnemonic( String missionMnemonicLoc )
    	{
	  		missionMnemonic = missionMnemonicLoc;
    	}

    public void setMissionAcronym( String missionAcronymLoc )
    	{
	  		missionAcronym = missionAcronymLoc;
    	}  

    public void setSpacecraftID( String spacecraftIDLoc )
    	{
	  		spacecraftID = spacecraftIDLoc;
    	}
	
    public void setDbPath( String dbPathLoc )
    	{
	  		dbPath = dbPathLoc;
    	}

    public void setPmdPath( String pmdPathLoc )
    	{
	  		pmdPath = pmdPathLoc;
    	}

    public void setNetFilePath( String netFilePathLoc )
    	{
	  		netFilePath = netFilePathLoc;
    	}

    public void setNetFileName( String netFileNameLoc )
    	{
	  		netFileName = netFileNameLoc;
    	}

    public void setSessionLogPath( String sessionLogPathLoc )
    	{
	  		sessionLogFilePath = sessionLogPathLoc;
    	}

    public void setElementLogName( String elementLogNameLoc )
    	{
	  		elementLogFileName = elementLogNameLoc;
    	}

    public void setEventLogName( String eventLogNameLoc )
    	{
	  		eventLogFileName = eventLogNameLoc;
    	}

    public void setDirectiveLogName( String directiveLogNameLoc )
    	{
	  		directiveLogFileName = directiveLogNameLoc;
    	}

    public void setDebugLogPath( String debugLogPathLoc )
    	{
	  		debugLogFilePath = debugLogPathLoc;
    	}

		public void setDebugLogName( String debugLogNameLoc )
    	{
	  		debugLogFileName = debugLogNameLoc;
    	}

    public void setHostName( String hostNameLoc )
    	{
	  		hostName = hostNameLoc;
    	}

    public void setAuthMode(boolean authLoc)
    	{
	  		authMode = authLoc;
    	}

    public void setTablesPath( String tablesPathLoc )
    	{
	  		tablesPath = tablesPathLoc;
    	}

    public void setCmdRoot( String cmdRootLoc )
    	{
	  		cmdRoot = cmdRootLoc;
    	}

	/**
	 * A null here makes a later toString call throw, since toString dereferences sessionTime.
	 */
	public void setSessionTime( UTCMoment sessionTimeLoc )
    	{
	  		sessionTime = sessionTimeLoc;
    	}

	/**
	 * Looks the version up with getEnum, the same path the full constructor uses.
	 */
	public void setSleVersion( String versionLoc )
		{
			version = SleVersionEnum.getEnum(versionLoc);
		}
	
	/**
	 * Uses the description-based lookup instead of getEnum, so callers pass the text that
	 * getDescription would return.
	 */
	public void setSleVersionDescription( String versionLoc )
		{
			version = SleVersionEnum.getEnumFromDescription(versionLoc);
		}
	
	public boolean getInitFlag()
    	{
    		return(initialLoginFlag);
    	}
	  	
	public int getDebugMode()
    	{
    		return(debugMode);
    	}
  
	public int getTestMode()
    	{
    		return(testMode);
    	}
  
	public String getUserName()
    	{
    		return(userName);
    	}

	public String getPW()
    	{
    		return(encryptPW);
    	}

	public String getMissionName()
    	{
    		return(missionName);
    	}

	public String getMissionMnemonic()
    	{
    		return(missionMnemonic);
    	}

	public String getMissionAcronym()
    	{
    		return(missionAcronym);
    	}

	public String getSpacecraftID()
    	{
    		return(spacecraftID);
    	}

	public String getPmdPath()
    	{
    		return(pmdPath);
    	}

	public String getDbPath()
    	{
    		return(dbPath);
    	}

	public String getNetFilePath()
    	{
    		return(netFilePath);
    	}

	public String getNetFileName()
    	{
    		return(netFileName);
    	}

	public String getSessionLogPath()
    	{
    		return(sessionLogFilePath);
    	}

	public String getElementLogName()
    	{
    		return(elementLogFileName);
    	}

	public String getEventLogName()
    	{
    		return(eventLogFileName);
    	}

	public String getDirectiveLogName()
    	{
    		return(directiveLogFileName);
    	}

	public String getDebugLogPath()
    	{
    		return(debugLogFilePath);
    	}

	public String getDebugLogName()
    	{
    		return(debugLogFileName);
    	}

	public String getHostName()
    	{
    		return(hostName);
    	}

	public boolean getAuthMode()
    	{
    		return(authMode);
    	}

	public String getTablesPath()
    	{
    		return(tablesPath);
    	}

	public String getCmdRoot()
    	{
    		return(cmdRoot);
    	}

	public UTCMoment getSessionTime()
    	{
    		return(sessionTime);
    	}

	/**
	 * Returns the enum chosen by the latest setSleVersion or setSleVersionDescription call.
	 */
	public SleVersionEnum getSleVersion()
		{
			return version;
		}
	
	/**
	 * Each value line ends with SP and a newline, except the Cmd Root line, which has only a
	 * newline, and the Version line, which has neither.
	 */
	public String toString()
    	{
			       return(    " AUTHENTICATION RECORD: " + "\n" +
					  "   Init Flag = " + initialLoginFlag + SP + "\n" + 
					  "   Debug Mode = " + debugMode + SP + "\n" + 
 					  "   Test Mode = " + testMode + SP + "\n" +
					  "   User = " + userName + SP + "\n" +
					  "   PW =   <not stored>" + SP + "\n" +
					  "   Mission = " + missionName + SP + "\n" +
					  "   Mnemonic = " + missionMnemonic + SP + "\n" +
					  "   Acronym = " + missionAcronym + SP + "\n" +
					  "   SC = " + spacecraftID + SP + "\n" +
					  "   PMD path = " + pmdPath + SP + "\n" +
					  "   DB path = " + dbPath + SP + "\n" +
					  "   NetFile Path = " + netFilePath + SP + "\n" +
					  "   NetFile Name = " + netFileName + SP + "\n" +
					  "   SessionLogPath = " + sessionLogFilePath + SP + "\n" +
					  "   ElementLogName = " + elementLogFileName + SP + "\n" +
					  "   EventLogName = " + eventLogFileName + SP + "\n" +
					  "   DirectiveLogName = " + directiveLogFileName + SP + "\n" +
					  "   DebugLogPath = " + debugLogFilePath + SP + "\n" +
					  "   DebugLogName = " + debugLogFileName + SP + "\n" +
					  "   SessionTime  = " + sessionTime.ToString() + SP + "\n" +
	 				  "   HostName = " + hostName + SP + "\n" +
					  "   AuthMode = " + authMode + SP + "\n" +
					  "   Tables Path = " + tablesPath + SP + "\n" +
	 				  "   Cmd Root = " + cmdRoot + "\n" +
	 				  "   Version = " + version.getDescription()
					);
    	}
}
