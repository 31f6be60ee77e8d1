/*
 * Loads mission and spacecraft records from an XML configuration into an array of ProjectRec, then
 * answers lookups by mission name, acronym, index or spacecraft number. The file and URL
 * constructors call init, then the base class parse rooted at the Aprojects tag, then
 * parseIndividual. parseIndividual hands one shared element iterator to the file-modification and
 * spacecraft-list parsers before expecting the ProjectTable element, whose MissionInfo children
 * become records in order. Each mission's SpacecraftInfo entries are joined into comma-separated
 * name and string lists on its record, and the lookups split these apart again. Mission names and
 * acronyms match ignoring case, and the first match in array order wins.
 */
package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ProjectTable extends BaseXmlConfigFile {
     /**
      * Element names in the configuration. The ProjectTable, MissionInfo and SpacecraftInfo names
      * are compared with equals, so their case must match exactly. The mission and spacecraft
      * field names are passed to CMDXMLParsingUtilities.ParseString along with the child found at
      * that position.
      */
     private static final String FILE_MODIFICATION_TAG = "FileModificationInfo";
     private static final String UPDATE_TAG = "Update";
     private static final String MODIFICATION_TIME_TAG = "ModificationTime";
    private static final String USER_ID_TAG = "UserId";
    private static final String REASON_TAG = "Reason";
    private static final String SPACECRAFT_LIST_TAG = "SpacecraftList";
    private static final String SPACECRAFT_ID_TAG = "SpacecraftId";
    private static final String APROJECTS_TAG = "Aprojects";
    private static final String PROJECT_TABLE_TAG = "ProjectTable";
    private static final String MISSION_INFO_TAG = "MissionInfo";
    private static final String MISSION_NAME_TAG = "MissionName";
    private static final String MISSION_ACRONYM_TAG = "MissionAcronym";
    private static final String MISSION_MNEMONIC_TAG = "MissionMnemonic";
    private static final String MISSION_ID_TAG = "MissionID";
    private static final String SPACECRAFT_INFO_TAG = "SpacecraftInfo";
    private static final String SPACECRAFT_NAME_TAG = "SpacecraftName";
    private static final String SPACECRAFT_STRING_TAG = "SpacecraftString";
    private static final String DEFAULT_BIT_RATE_TAG = "DefaultBitRate";
    private static final String PROJECT_MASTER_DIRECTORY_TAG = "ProjectMasterDirectory";
    private static final String TELE_CMD_TAG = "TeleCMD";
    private static final String CFDP_TAG = "CFDP";
    private static final String AUTORAD_TAG = "AutoRad";
     
     private BufferedReader reader;
     /**
      * Initial capacity for records parsed from a file. Unused slots stay null, and the lookups stop at
      * the first null.
      */
     private  ProjectRec[] projectTable = new ProjectRec[50];
     private String pathname;
     private File fileName;
     /**
      * Sets how many slots isMission, isAcronym, getMissionNames and getMissionAcronyms loop over.
      * Parsing sets it to arrayIndex + 1, and the Vector constructor sets it to the array length.
      * The other lookups ignore it and stop at the first null or at the array end.
      */
     private int numProjects;
    private String[] projectStrings;
    /**
     * Per-mission scratch lists that parseSpacecraftInfo appends to. parseMissionInfo copies them
     * onto the record and resets them after each complete mission, so one mission's spacecraft do
     * not carry into the next.
     */
    private String spacecraftNames = "";
    private String spacecraftStrings = "";
    /**
     * Index of the last claimed slot. It starts at -1 so the first mission lands in slot 0.
     */
    private int arrayIndex = -1;
     
     public ProjectTable(String filename) throws Exception
	{
           // A false result from init aborts construction before any parsing. Parse failures
           // propagate out of the constructor as exceptions.
           if (!this.init())
            {
                throw new Exception("ProjectTable cannot initialize");
            } 
           this.parseFile(filename);
	}
        public ProjectTable(URL url) throws Exception
	{
           if (!this.init())
            {
                throw new Exception("ProjectTable cannot initialize");
            } 
           this.parseURL(url);
	}
    
       protected boolean init()
   {
       // Succeeds only when the base class initialization does, and adds no setup of its own.
       if (!super.init())
       {
          return false;
       }
       return true;
   }	
	public ProjectTable(Vector projs)
	{
            // Holds the vector's lock so its size and elements stay consistent while being copied,
            // for callers that synchronize on the same vector. An element that is not a ProjectRec
            // leaves a null slot. Lookups that stop at the first null therefore end early at such
            // a gap, even though numProjects counts it.
            synchronized (projs)
            {
		numProjects = projs.size();
		projectTable = new ProjectRec[numProjects];
		for (int i = 0; i < numProjects; i++)
		{
                   if (projs.elementAt(i)instanceof ProjectRec)
                   {
                      projectTable[i] = (ProjectRec)(projs.elementAt(i));
                   }
		}
                numProjects = projectTable.length;
            }
	}
    	/**
    	 * Skips null slots instead of stopping at them, so it can return records that the
    	 * first-null lookups never reach.
    	 */
    	public Vector getAllProjectRecords()
        {
	   Vector tmp = new Vector();

	   for(int i = 0; i < projectTable.length; i ++){
	      if (projectTable[i] != null){
	   	     tmp.add(projectTable[i]);
	      } 
	   }
	   return tmp;
       }

	/**
	 * Returns a fresh empty ProjectRec, not null, when no name matches. Assigning found inside the
	 * condition ends the loop right after the first match.
	 */
	public ProjectRec getProjectRecord(String missionName) 
	{
	   ProjectRec pr = new ProjectRec();
	   boolean found = false;

	   for (int i = 0; i < projectTable.length && projectTable[i] != null && !found; i ++){
		if (found = projectTable[i].getMissionName().equalsIgnoreCase(missionName))
			pr = projectTable[i];
	   }
	   return pr;
	}
	/**
	 * Returns the first mission that has a spacecraft string whose leading digits equal scid
	 * written in decimal, or null if none does. E.g. with strings "42A,7" and scid 42, "42A"
	 * yields "42" and matches. scid 4 matches nothing, because the whole digit prefix is compared,
	 * and "042" never matches 42.
	 */
	public ProjectRec getProjectRecord(int scid) 
	{
	   ProjectRec pr = null;
	   boolean found = false;
           int i = 0;
           boolean matched = false;

	   for (i = 0; i < projectTable.length && projectTable[i] != null && !found; i++){
	   	String[] scStr = getSCString(projectTable[i].getMissionName());
            	for (int j = 0; j < scStr.length && !found; j++){
			matched  = true;
                	String tmp = "";
			for (int k = 0; k < scStr[j].length() && matched; k ++){
				char c = scStr[j].charAt(k);
				if (Character.isDigit(c)){
					tmp += c;
				} else {
					matched = false;
				}
			}//int k
			if (tmp.equals(new String(scid+""))){
				pr = projectTable[i];
				found = true;
			}   
		}
	   }//for (int i = 0
	   return pr;
        }
        
    public boolean isRecord(int scid)
    {
        return false;
    }
       /**
        * Scans from slot 0 for the first matching mission and splits its names on commas.
        * StringTokenizer drops empty tokens, so "A,,B" gives two names. The scan has no bound, so
        * an absent mission reaches a null slot or the array end and throws.
        */
       public String[] getSCName(String missionName) {
       String[] names;
       String orig;
       int i = 0;
       
       while (!((projectTable[i].getMissionName()).equalsIgnoreCase(missionName))) {
       	i++;
       }
       orig = projectTable[i].getSCNames();
       
       StringTokenizer names2 = new StringTokenizer(orig, ",");
       names = new String[names2.countTokens()];
       
       for (int j = 0; j < names.length; j++) {
       	names[j] = names2.nextToken();
       }
       return names;
    }
    /**
     * Same lookup as getSCName, but it splits the spacecraft strings, which keep the order of the
     * SpacecraftInfo entries in the file.
     */
    public String[] getSCString(String missionName) {
       String[] ints;
       String orig;
       int i = 0;
       
       while (!((projectTable[i].getMissionName()).equalsIgnoreCase(missionName))) {
       	i++;
       }
       orig = projectTable[i].getSCStrings();
       
       StringTokenizer ints2 = new StringTokenizer(orig, ",");
       ints = new String[ints2.countTokens()];
       
       for (int j = 0; j < ints.length; j++) {
       	ints[j] = ints2.nextToken();
       }
       return ints;
   }
  /**
   * Checks isMission first, so an unknown mission yields an empty array instead of reaching the
   * unbounded scan in getSCString. Each string contributes its leading '0'-'9' digits. A prefix
   * that is empty or too large for int fails to parse, and that failure is swallowed, leaving 0 in
   * the slot. E.g. "12X,Y3" gives {12, 0}.
   */
  public int[] getSpacecraftNumbers(String missionName) {
  	
  	Vector vec = new Vector();
  	int[] nums = null;
  	
  	if (isMission(missionName)) {
  	  String[] scstrs = getSCString(missionName);
  	  String current = null;
  	  boolean ok = true;
  	
  	  for (int i = 0; i < scstrs.length; i++) {
  		ok = true;
  		current = "";
  		
  		for (int j = 0; j < scstrs[i].length() && ok; j++) {
  			char c = scstrs[i].charAt(j);
  			
  			if (c >= '0' && c <= '9') {
  				current = current + c;
  			}
  			else {
  				ok = false;
  			}
  		}
  		vec.addElement(current);
   	 }
  	}
  	nums = new int [vec.size()];
  	
  	for (int i = 0; i < vec.size(); i++) {
  		try {
  			nums[i] = Integer.parseInt((String) vec.elementAt(i));
  		}
  		catch (NumberFormatException e) {
  			
  		}
  	}
    return nums;
  }
  /**
   * Collects the leading-digit prefix of every spacecraft string across the missions before the
   * first null slot. Prefixes are deduplicated as strings, so "7" and "07" both survive and both
   * become 7. Empty prefixes are skipped, the result order follows Hashtable enumeration rather
   * than the file, and a prefix too large for int stays 0.
   */
  public int[] getAllSpacecraftNumbers() {
    Hashtable hash = new Hashtable();
    int num = 0;
    String numStr = null;
    boolean ok = true;
    
    for (int i = 0; i < projectTable.length && projectTable[i] != null; i++) {
       String[] scstrs = getSCString(projectTable[i].getMissionName());
    
      for(int j = 0; j < scstrs.length; j++)  {
        ok = true;
    	numStr = "";
    
    	for(int k = 0; k < scstrs[j].length() && ok; k++) {
    		char c = scstrs[j].charAt(k);
    		
    		if (Character.isDigit(c)) {
    			numStr = numStr + c;
    		}
    		else {
    			ok = false;
    		}
    	}
    	if (!hash.containsKey(numStr) && !numStr.equals("")) {
	    	hash.put(numStr, numStr);
    		}
    	}
    }
    int[] ints = new int[hash.size()];
    
    Enumeration elems = hash.elements();
    
    for (int k = 0; k < ints.length; k++) {
    	String temp = (String) elems.nextElement();
    	try {
    		ints[k]= Integer.parseInt(temp);
    		}
    	catch (NumberFormatException e) {
    		
    	}
    }
     return ints;
  }
  
  /**
   * Checks all numProjects slots, skipping nulls, and keeps looping after a match. Returns true if
   * any name equals the argument ignoring case.
   */
  public boolean isMission(String missionName) {
   boolean is = false;
   
   for (int i = 0; i < numProjects; i++) {
   	if (projectTable[i] != null && projectTable[i].getMissionName().equalsIgnoreCase(missionName)) {
   		is = true;
   	}
   }
   return is;
}
    /**
     * Same scan as isMission, but it compares acronyms.
     */
    public boolean isAcronym(String acronym) {
   boolean is = false;
   
   for (int i = 0; i < numProjects; i++) {
   	if (projectTable[i] != null && projectTable[i].getMissionAcronym().equalsIgnoreCase(acronym)) {
   		is = true;
   	}
   }
   return is;
}
    /**
     * Builds a new array on each call and also keeps it in projectStrings. A null slot leaves a
     * null entry at the same index, so positions line up with getMissionNameByIndex.
     */
    public String[] getMissionNames(){
    	projectStrings = new String[numProjects];
    	
    	for (int i = 0; i < numProjects; i++) {
    		if (projectTable[i] != null) {
    	 		projectStrings[i] = (projectTable[i].getMissionName());
    	 	}
    	}
       return projectStrings;
    }
    /**
     * Skips null slots and null acronyms, so positions in the vector need not match table indices.
     */
    public Vector getMissionAcronyms() {
   	Vector vec = new Vector();
   	String temp = null;
   
    	for (int i = 0; i < numProjects; i++) {
    		if (projectTable[i] != null) {
    			temp = projectTable[i].getMissionAcronym();
    			if (temp != null) {
    	 			vec.addElement(temp);
    	 		}
    		}
    	}
    return vec;
    }
      
    /**
     * Returns the name of the first mission whose acronym matches ignoring case. The scan is
     * unbounded, so an absent acronym reaches a null slot or the array end and throws.
     */
    public String getMissionByAcronym(String acronym) {
    int i = 0;

    while (!(projectTable[i].getMissionAcronym().equalsIgnoreCase(acronym))){
        i++;
    }
    return projectTable[i].getMissionName();
    
}
    /**
     * Does no checks. An index past the array throws ArrayIndexOutOfBoundsException, and a null
     * slot throws NullPointerException.
     */
    public String getMissionNameByIndex(int index) {
	 return projectTable[index].getMissionName();
    }
    /**
     * Returns the index of the first matching mission, which getMissionNameByIndex accepts. The
     * same unbounded scan means the mission must exist.
     */
    public int getIndexByMission(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return i;
}
    /**
     * Each accessor from here to getMissionAutoRad repeats this first-match scan and differs only
     * in the ProjectRec field it returns. Each one expects the mission to be present.
     */
    public String getBitRateByMission(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getBitRate();
    }
       
   public String getPMD(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getMaster();
    }
    public String getMissionMnemonic(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getMissionMnemonic();
    }
    public String getMissionAcronym(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getMissionAcronym();
    }
    public String getMissionTelecommand(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getTelecommand();
    }
    public String getMissionCfdp(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getCfdp();
    }
    public String getMissionAutoRad(String mission) {
    int i = 0;
    
    while (!(projectTable[i].getMissionName().equalsIgnoreCase(mission))) {
        i++;
    }
    return projectTable[i].getAutoRad();
    }

    
     /**
      * Runs the same two steps as parseFile, but the base class reads from the URL instead of a
      * file path.
      */
     private void parseURL(URL url) throws Exception{
           super.parseURL(url, APROJECTS_TAG);
           parseIndividual();
     }
     private void parseFile(String aFile) throws Exception {
           /*Prepare parent for parsing*/
           super.parseFile(aFile, APROJECTS_TAG);
           parseIndividual();
     }
       /**
        * The section parsers advance the shared iterator, so the element that follows them must be
        * ProjectTable. The NoSuchElementException handler has to stay ahead of the general one,
        * because it is a subclass of Exception. A run-out iterator is logged and rethrown as a
        * generic Exception, and any other failure is logged and rethrown unchanged.
        */
       private void parseIndividual() throws Exception {
         List fileElements;  
         Iterator iter;
         String tagName;
         iter = this.getAllElements().iterator();
     try{
          this.parseFileModification(iter);
          this.parseSpacecraftListSection(iter);
          tagName = PROJECT_TABLE_TAG;
          CMDElement timeClass = (CMDElement)iter.next();
          if (!timeClass.getName().equals(tagName))
          {
              throw new Exception("ProjectTable: could get find tag " + tagName);
          }            
          
          fileElements = timeClass.getChildren();
          if(fileElements == null)
          {
              throw new Exception("ProjectTable: no child elements found for tag " + tagName);
          }
          iter = fileElements.iterator();
          while (iter.hasNext())
          {
           this.parseMissionInfo(iter);
          }   
          // numProjects is 0 when ProjectTable has no MissionInfo children.
          numProjects = arrayIndex + 1;
          
     }
     catch(java.util.NoSuchElementException err)
     {
          SingleLogFile.instance().write(1,"Don't have enough element");
          throw new Exception("Fail to parse file because of not enough element found");
      }
      catch(Exception err)
      {
            SingleLogFile.instance().write(1,"Failed to parse file because " + err.getMessage());
            throw err;
      }
    } 
    /**
     * Consumes one MissionInfo element from the parent iterator and reads its children strictly by
     * position. The order is name, acronym, mnemonic, ID, default bit rate, master directory,
     * telecommand, CFDP, then AutoRad, and every later child must be a SpacecraftInfo. tagName
     * tracks the current step, so a missing child is reported by its tag name.
     */
    private void parseMissionInfo(Iterator missionIter) throws Exception
    {
       String missionName,missionAcronym,missionMnemonic,missionID,defaultBitRate,master,telecommand,cfdp,autoRad;
       List missionInfoElements;       
       String tagName = MISSION_INFO_TAG;
       Iterator iter;
       
       try
       {
          CMDElement timeClass = (CMDElement)missionIter.next();
          if (!timeClass.getName().equals(tagName))
          {
              throw new Exception("AprojectTable: could get find tag " + tagName);
          }
          missionInfoElements = timeClass.getChildren();
          if (missionInfoElements == null)
          {
              throw new Exception("ProjectTable: no child elements found for tag " + tagName);
          }
          iter = missionInfoElements.iterator();
          //start parse individual mission info....and also Spacecraft info
          tagName = MISSION_NAME_TAG;
          missionName = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          // The slot is claimed and stored before the remaining tags are read. If a later tag is
          // missing, a partly filled record stays in the table and arrayIndex has already
          // advanced. The table grows when it is full.
          arrayIndex++;
          // E.g. the 51st mission finds arrayIndex 50 equal to the length 50. The array then
          // doubles to 100, with slots 0 through 49 copied across.
          if (arrayIndex == projectTable.length)
          {
              ProjectRec[] grown = new ProjectRec[projectTable.length * 2];
              System.arraycopy(projectTable, 0, grown, 0, projectTable.length);
              projectTable = grown;
          }
          ProjectRec projectRec = new ProjectRec(); 
          projectTable[arrayIndex] = projectRec;
	 
          projectTable[arrayIndex].setMissionName(missionName);
	   
          tagName = MISSION_ACRONYM_TAG;
          missionAcronym = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
	  
          projectTable[arrayIndex].setMissionAcronym(missionAcronym);
          tagName = MISSION_MNEMONIC_TAG;
          missionMnemonic = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setMissionMnemonic(missionMnemonic);
          tagName = MISSION_ID_TAG;
          missionID = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setMissionID(missionID);
          tagName = DEFAULT_BIT_RATE_TAG;
          defaultBitRate = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setBitRate(defaultBitRate);
          tagName = PROJECT_MASTER_DIRECTORY_TAG;
          master = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setMaster(master);
          tagName = TELE_CMD_TAG;
          telecommand = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setTelecommand(telecommand);
          tagName = CFDP_TAG;
          cfdp = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setCfdp(cfdp);
          tagName = AUTORAD_TAG;
          autoRad = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          projectTable[arrayIndex].setAutoRad(autoRad);

          while(iter.hasNext())
          {
              this.parseSpacecraftInfo(iter);
          }
          // A mission with no SpacecraftInfo gets empty strings, which split into zero tokens in
          // the lookups. Clearing the lists afterwards makes the next mission start empty.
          projectTable[arrayIndex].setSCNames(new String(this.spacecraftNames));
          projectTable[arrayIndex].setSCStrings(new String(this.spacecraftStrings));
          this.spacecraftNames = "";        
          this.spacecraftStrings = "";
      } 
      catch(NoSuchElementException err)
      {
          throw new Exception("AprojectTable: missing tag " + tagName);
      }
   }
   /**
    * Reads one SpacecraftInfo element whose first two children are the name and the string, taken
    * by position; any further children are ignored. Each value is appended with a comma only after
    * the first entry, so names A then B give "A,B". A value that itself contains a comma is later
    * split into two by the lookups.
    */
   private void parseSpacecraftInfo(Iterator spacecraftIter) throws Exception
   {
       String spacecraftName;
       String spacecraftString;
       List spacecraftInfoElements;
       String tagName = SPACECRAFT_INFO_TAG;
       Iterator iter;
     try
     {
          CMDElement timeClass = (CMDElement)spacecraftIter.next();
          if (!timeClass.getName().equals(tagName))
          {
              throw new Exception("AprojectTable: could get find tag " + tagName);
          }
          spacecraftInfoElements = timeClass.getChildren();
          if (spacecraftInfoElements == null)
          {
              throw new Exception("AprojectTable: no element found for tag " + tagName);
          }
          iter = spacecraftInfoElements.iterator();
          tagName = SPACECRAFT_NAME_TAG;
          spacecraftName = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          if(spacecraftNames.equals(""))
          {
                spacecraftNames = spacecraftNames + spacecraftName;
          }
          else
          {
              spacecraftNames = spacecraftNames + "," + spacecraftName;
          }
          tagName = SPACECRAFT_STRING_TAG;
          spacecraftString = CMDXMLParsingUtilities.ParseString((CMDElement)iter.next(),tagName);
          if(spacecraftStrings.equals(""))
          {
                spacecraftStrings = spacecraftStrings + spacecraftString;
          }
          else
          {
              spacecraftStrings = spacecraftStrings + "," + spacecraftString;
          }                
     }
      catch(NoSuchElementException err)
      {
          throw new Exception("AprojectTable: missing tag " + tagName);
      }
  }
   // Returns the leading digits of a spacecraft string
   private String parseSCNum(String str) {
   	boolean matched = true;
	   String tmp = "";
   	// Stops at the first non-digit, so "123ab4" gives "123" and "x12" gives the empty string.
   	// Character.isDigit also accepts non-ASCII digits, unlike the '0'-'9' test in
   	// getSpacecraftNumbers.
   	for (int j = 0; j < str.length() && matched; j ++){
	   	char c = str.charAt(j);
	  	if (Character.isDigit(c)){
		  	tmp += c;
		  } else {
		  	matched = false;
		  }
	 }//for j
   	return tmp;
   }
}
