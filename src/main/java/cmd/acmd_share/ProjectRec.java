package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * Mission settings held as strings. Spacecraft names and spacecraft strings are comma-separated
 * lists matched by position.
 */
public class ProjectRec
{
  private String missionName;
  private String missionAcronym;
  private String missionMnemonic;
  private String missionID;
  private String scNames;
  private String [] scNameList;
  private String scStrings;
  private String bitrate;
  private String pmdPath;
  private String telecmd;
  private String cfdp;
  private String autorad;
  private String SP = " ";

  //Constructors
  //=============
  public ProjectRec ()
  {
    // Neither constructor sets scNames, so setSCNames must be called before getSCName.
    this ("", "", "", "", "", "", "", "", "", "");
  }

  //Method to set mission information
  //=================================
  public ProjectRec (String name, String acronym, String mnemonic, String id, 
		           String strings, String rate, String master, 
			   String tc, String cf, String ar)
    {
      setMissionName (name);
      setMissionAcronym (acronym);
      setMissionMnemonic (mnemonic);
      setMissionID (id);
      setSCStrings (strings);
      setBitRate (rate);
      setMaster (master);
      setTelecommand (tc);
      setCfdp (cf);
      setAutoRad (ar);
      // The name list is built on the first getSCName call from scNames as it is then. Later
      // setSCNames calls clear it, so the next getSCName call rebuilds it.
      scNameList = null;
    }

  //Methods for setting info
  //========================
 
  public void setMissionName (String name) {missionName = name;}
  public void setMissionMnemonic (String mnemonic) {missionMnemonic = mnemonic;}
  public void setMissionAcronym (String acronym) {missionAcronym = acronym;}
  public void setMissionID (String id) {missionID = id;}
  public void setSCNames (String names) {scNames = names; scNameList = null;}
  public void setSCStrings (String strings) {scStrings = strings;}
  public void setBitRate (String rate) {bitrate = rate;}
  public void setMaster (String master) {pmdPath = master;}
  public void setTelecommand (String tc) {telecmd = tc;}
  public void setCfdp (String cf) {cfdp = cf;}
  public void setAutoRad (String ar) {autorad = ar;}

  //Methods for getting info
  //========================

  public String getMissionName () {return (missionName);}
  public String getMissionAcronym () {return (missionAcronym);}
  public String getMissionMnemonic () {return (missionMnemonic);}
  public String getMissionID () {return (missionID);}
  public String getSCNames () {return (scNames);}
  public String getSCStrings () {return (scStrings);}
  public String getBitRate () {return (bitrate);}
  public String getMaster () {return (pmdPath);}
  public String getTelecommand () {return (telecmd);}
  public String getCfdp () {return (cfdp);}
  public String getAutoRad () {return (autorad);}

  /**
   * Returns the index of the spacecraft name in the list 
   * of spacecraft names, which corresponds to the string-ified
   * spacecraft number.
   * Returns -1 if there is no spacecraft with the number indicated.
   * Note: the spacecraft name may not include digits. They will
   * be construed as part of the spacecraft number.
   */
  public int getSCNameIndex(String scno)
  {
    StringTokenizer scTokens = new StringTokenizer(getSCStrings(), ","); // ACMD projects use commas
    int numSCName = scTokens.countTokens();
    String scNo;
    String scName;
    boolean foundSC = false;
    char  currentChar;

    // Digits are gathered from anywhere in the entry, so "A1B2" gives "12", and they are compared
    // once the whole entry is read. An entry matches when all its digits equal scno: "SC12"
    // matches "12" only, and an empty scno matches the first entry without digits. Earlier entries win.
    for (int i = 0; i < numSCName; i++)
    {
      scName = scTokens.nextToken();
      // Now parse the digits and compare
      scNo = "";
      for (int j = 0; j < scName.length(); j++)
      {
        currentChar = scName.charAt(j);
        if (Character.isDigit(currentChar))
        { // current char is a digit
          scNo += currentChar;
        }
      }
      // Done if we found the spacecraft number
      if (scNo.equals(scno))
      {
        foundSC = true;
      }
      if (foundSC)
      {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Returns the name of the spacecraft with the number given. Will be a
   * zero-length string if no spacecraft matches the number.
   */
  public String getSCName(String scno)
  {
    int index;
    
    if (scNameList == null)
    {
      // Read in the spacecraft names
      int i = 0;
      
      StringTokenizer scNames_tokens = new StringTokenizer(scNames, ",");
      int numSCNames = scNames_tokens.countTokens();
      scNameList = new String[numSCNames];
      for (i = 0; i < numSCNames; i++)
      {
        scNameList[i] = scNames_tokens.nextToken();
      }
    }
    
    index = getSCNameIndex(scno);
    if (index == -1)
    {
      return new String(""); // return a 0-length string
    }
    else
    {
      // The index comes from scStrings but reads scNameList. scNames therefore needs at least as
      // many entries in the same order, or this throws ArrayIndexOutOfBoundsException.
      return scNameList[index];
    }
  }
  
  //toString Method
  //===============
  public String toString()
  {
	  // Fields are joined by single spaces, and a null field prints as "null".
	  return (missionName+SP+missionAcronym+SP+missionMnemonic+SP+missionID+SP
			  +scNames+SP+scStrings+SP+bitrate+SP+pmdPath+SP+telecmd+SP
			  +cfdp+SP+autorad);
            
  }
	
}
