/*
 * Models one ground station as a set of fields (identifier, number, DSN flag, station type, SLE
 * version, simulation and thrown-event flags, description) and converts it to and from a
 * keyword/value text line. ToString writes that line, the String constructor reads it back through
 * parse, and toString gives a short display label. DSS_IDENTIFIERS holds a fixed table of
 * predefined stations built with the eight-argument constructor, starting with the "None"
 * placeholder.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

public class DSSRecord implements IRecord
{
   public static final String CLTU_SLE_STATION_TYPE = "SLE";
   public static final String SN_STATION_TYPE       = "SN";
   public static final String NEN_STATION_TYPE      = "NEN";

   public static final String DSS_TOKEN                    = "DSS";
   public static final String DSS_NONE_ID                  = "None";
   public static final String DESCRIPTION_TOKEN            = "DESCRIPTION";
   public static final String DSN_STATION_TOKEN            = "DSNSTATION";
   public static final String DSS_NUMBER                   = "DSSNUM";
   public static final String STATION_TYPE_TOKEN           = "STATIONTYPE";
   public static final String SLE_VERSION_TOKEN            = "SLEVERSION";
   public static final String SIM_STATION_TOKEN            = "SIMSTATION";
   public static final String THROWN_EVENT_IMPLEMENTED_TOKEN = "THROWN";

   public static final String DATA_DELIMITER              = " ";

   /**
    * Each entry gives identifier, number, DSN flag, station type, SLE version text, simulation
    * flag, thrown flag and description, in constructor order. Only "dss99" is marked as a
    * simulation station and as not a DSN station, and every entry is marked thrown-implemented.
    * The "None" entry's empty type is stored as "UNKNOWN_STATION_TYPE" by setStationType.
    */
   public static final DSSRecord []DSS_IDENTIFIERS =
   {
      new DSSRecord(  DSS_NONE_ID,          "",    false,    "",              "",   false,   true, "" ),
      new DSSRecord( "dss01",              "01",    true,    CLTU_SLE_STATION_TYPE,   "1",   false,   true, "DTF-21 UPA1"   ),
      new DSSRecord( "dss02",              "02",    true,    CLTU_SLE_STATION_TYPE,   "1",   false,   true, "DTF-21 UPA2"   ),
      new DSSRecord( "dss03",              "03",    true,    CLTU_SLE_STATION_TYPE,   "1",   false,   true, "DTF-21 UPA3"   ),
      new DSSRecord( "dss04",              "04",    true,    CLTU_SLE_STATION_TYPE,   "1",   false,   true, "DTF-21 UPA4"   ),
      new DSSRecord( "dss05",              "05",    true,    CLTU_SLE_STATION_TYPE,   "1",   false,   true, "DTF-21 TCP1"   ),
      new DSSRecord( "dss06",              "06",    true,    CLTU_SLE_STATION_TYPE,   "1",   false,   true, "DTF-21 TCP2"   ),
      new DSSRecord( "dss99",              "99",    false,   CLTU_SLE_STATION_TYPE,   "1",   true,    true, "CCP Simulator" )
   };

   private String dssIdentifier_;
   private String dssDescription_;

   private boolean dsnStation_;
   private String  dssNumber_;
   private String  dssStationType_;
   private SleVersionEnum dssSleVersion_;
   private boolean dssSimStation_;
   private boolean dssThrownEventImplemented_;

   /**
    * Starts from the defaults set in init: empty strings, DSN flag true, SLE version NONE and the
    * other two flags false.
    */
   public DSSRecord()
   {
      super();
      init();
   }

   /**
    * Fields that are absent from logData, or whose keyword does not match, keep the init defaults.
    * Text that does not start with the DSS keyword therefore yields a default record.
    */
   public DSSRecord(final String logData)
   {
      super();
      init();
      parse( logData );
   }

   /**
    * Does not call init, but every field is assigned by a setter, so none is left unset.
    */
   public DSSRecord( final String identifier,
		     final String dssNumber,
		     final boolean is_dsn_station,
		     final String station_type,
		     final String sleImplementationVersion,
		     final boolean is_sim_station,
		     final boolean is_thrown_implemented,
		     final String description )
   {
      super();
      setIdentifier( identifier );
      setDsnStation(  is_dsn_station  );
      setDssNumber( dssNumber );
      setStationType( station_type );
      setSleVersion( sleImplementationVersion );
      setSimStation( is_sim_station );
      setThrownEventImplemented( is_thrown_implemented );
      setDescription(  description  );
   }

   /**
    * Same as the boolean form, except that the DSN flag arrives as text read by
    * Boolean.parseBoolean, where only "true" in any letter case gives true.
    */
   public DSSRecord( final String identifier,
        		    final String dssNumber,
        		    final String is_dsn_station,
        		    final String station_type,
        		    final String sleImplementationVersion,
        		    final boolean is_sim_station,
        		    final boolean is_thrown_implemented,
        		    final String description )
	      {
	         super();
	         setIdentifier( identifier );
	         setDsnStation(  is_dsn_station  );
	         setDssNumber( dssNumber );
	         setStationType( station_type );
	         setSleVersion( sleImplementationVersion );
	         setSimStation( is_sim_station );
	         setThrownEventImplemented( is_thrown_implemented );
	         setDescription(  description  );
	      }

   /**
    * Copies field by field through the setters: string fields get new String copies, while the SLE
    * version enum value is shared.
    */
   public DSSRecord( final DSSRecord record )
   {
      super();
      setIdentifier( record.getIdentifier() );
      setDssNumber( record.getDssNumber() );
      setDsnStation( record.getDsnStation() );
      setStationType( record.getStationType() );
      setSleVersion( record.getSleVersion() );
      setSimStation( record.getSimStation() );
      setThrownEventImplemented( record.getThrownEventImplemented() );
      setDescription( record.getDescription() );
   }

   public void setIdentifier(final String identifier)
   {
      // new String(identifier) throws NullPointerException for null, so an identifier must be
      // non-null; the same holds for the number and the description.
      dssIdentifier_ = new String(  identifier );
   }

   public void setDescription(final String description)
   {
      dssDescription_ = new String(  description );
   }

   /**
    * Boolean.parseBoolean returns false for null and for anything other than "true" ignoring case,
    * so "yes" gives false.
    */
   public void setDsnStation(final String is_dsn_station)
   {
      dsnStation_ = Boolean.parseBoolean(  is_dsn_station );
   }

   public void setDssNumber(final String dssNumber)
   {
      dssNumber_ = new String(  dssNumber );
   }

   public void setDsnStation( final boolean is_dsn_station)
   {
      dsnStation_ = is_dsn_station;
   }

   public String getIdentifier()
   {
      return dssIdentifier_;
   }

   public String getDescription()
   {
      return dssDescription_;
   }

   public String getDssNumber()
   {
      return dssNumber_;
   }

   public boolean getDsnStation()
   {
      return dsnStation_;
   }

   public void setStationType( final String stationType )
   {
      // Matches case-insensitively and stores the constant's spelling, so "sle" is stored as
      // "SLE". Any other value, including "", becomes "UNKNOWN_STATION_TYPE", and a null type
      // throws NullPointerException.
      if ( stationType.equalsIgnoreCase(  CLTU_SLE_STATION_TYPE  ) )
      {
	 dssStationType_ = CLTU_SLE_STATION_TYPE;
      }
      else if ( stationType.equalsIgnoreCase(  SN_STATION_TYPE ) )
      {
	 dssStationType_ = SN_STATION_TYPE;
      }
      else if ( stationType.equalsIgnoreCase(  NEN_STATION_TYPE ) )
      {
	 dssStationType_ = NEN_STATION_TYPE;
      }
      else
      {
	 dssStationType_ = "UNKNOWN_STATION_TYPE";
      }
   }

   public void setSleVersion( final String sleVersion )
   {
      dssSleVersion_ = SleVersionEnum.getEnum(  sleVersion );
   }

   public void setSleVersion( final SleVersionEnum sleVersion )
   {
      dssSleVersion_ = sleVersion;
   }

   public void setSimStation(final boolean simStation)
   {
      dssSimStation_ = simStation;
   }

   public void setThrownEventImplemented(final boolean thrownEventImplemented)
   {
      dssThrownEventImplemented_ = thrownEventImplemented;
   }

   public String getStationType()
   {
      return dssStationType_;
   }

   public  SleVersionEnum getSleVersion()
   {
      return dssSleVersion_;
   }


   public boolean getSimStation()
   {
      return dssSimStation_;
   }


   public boolean getThrownEventImplemented()
   {
      return dssThrownEventImplemented_;
   }

   @Override
   public String toString()
   {
      // Gives the identifier, adding the description in parentheses only when it is non-empty:
      // "dss01 (DTF-21 UPA1)", or just "None".
      String display = new String( dssIdentifier_ );

      if ( dssDescription_.length() > 0 )
	   display += " (" + dssDescription_ + ")";

      return display;
   }

   public String ToString()
   {
      // Writes the text that parse reads: each keyword followed by its value, space-separated,
      // e.g. "DSS dss01  DSSNUM 01 DSNSTATION true STATIONTYPE SLE SLEVERSION ... DESCRIPTION
      // DTF-21 UPA1". Doubled spaces do no harm because StringTokenizer skips empty tokens. An
      // empty number or type, however, writes no value token, and parse must detect that. The SLE
      // version is written as its description, not as its enum name.
      String dssString = new String(  DSS_TOKEN                    + " " +
                                      dssIdentifier_ +" " + " " +
                                      DSS_NUMBER                   + " " +
                                      dssNumber_                   + " " +
                                      DSN_STATION_TOKEN            + " " +
                                      Boolean.toString( dsnStation_ )            + " " +
                                      STATION_TYPE_TOKEN           + " " +
                                      dssStationType_ + " " +
                                      SLE_VERSION_TOKEN            + " " +
                                      dssSleVersion_.getDescription() + " " +
                                      SIM_STATION_TOKEN            + " " +
                                      dssSimStation_               + " " +
                                      THROWN_EVENT_IMPLEMENTED_TOKEN + " " + dssThrownEventImplemented_ + " " + " " +
                                      DESCRIPTION_TOKEN            + " " +
                                      dssDescription_                                        );
      return dssString;
   }

   private void init()
   {
      dssIdentifier_  = new String();
      // The DSN flag defaults to true, unlike the simulation and thrown flags.
      dsnStation_ = true;
      dssNumber_ = new String();
      dssStationType_ = new String();
      // Starting at NONE rather than null keeps ToString able to call getDescription on a default
      // record.
      dssSleVersion_ = SleVersionEnum.NONE;
      dssSimStation_ = false;
      dssThrownEventImplemented_ = false;
      dssDescription_ = new String();
   }

   //  Parse the message portion

   private void parse(final String logData)
   {
      // With a single-space delimiter, runs of spaces count as one separator and no empty tokens
      // are returned.
      final StringTokenizer tokenizer = new StringTokenizer(  logData,
							      DSSRecord.DATA_DELIMITER  );

      String tmpString;

      // Make sure we have a token and it is a DSS token
      if (  tokenizer.hasMoreTokens() &&
	    tokenizer.nextToken().trim().equalsIgnoreCase(  DSS_TOKEN  )  )
      {
	 // Make sure we have another token
	 if (  tokenizer.hasMoreTokens()  )
	 {
	    // Get the identifier
	    tmpString = tokenizer.nextToken().trim();
	    setIdentifier(  tmpString  );
	    
	    // Make sure we have another token
	    if (  tokenizer.hasMoreTokens()  )
	    {
	       // From here, fields are read in the order ToString writes them. Several reads call
	       // nextToken without checking hasMoreTokens, so a line that stops before the THROWN
	       // value throws NoSuchElementException. When a keyword does not match, its value is not
	       // consumed and is read next as if it were the following keyword.
	       String dsnToken = null;
	       // Get the DSS number
	       if (  tokenizer.nextToken().trim().equalsIgnoreCase(  DSS_NUMBER  )
                     && tokenizer.hasMoreTokens()  )
	       {
		   tmpString = tokenizer.nextToken().trim();
		   // An empty number writes no token, so the next token is already the DSN keyword
		   if (  tmpString.equalsIgnoreCase(  DSN_STATION_TOKEN  )  )
		      dsnToken = tmpString;
		   else
		      setDssNumber( tmpString );
	       }
	       // dsnToken is still null only when the number slot held a real value or the DSSNUM
	       // keyword did not match; in either case the DSN keyword is read here.
	       if (  dsnToken == null  )
		   dsnToken = tokenizer.nextToken().trim();

	       // Get the DSN station flag
	       if (dsnToken.equalsIgnoreCase(  DSN_STATION_TOKEN  )
	    		   && tokenizer.hasMoreTokens()  )
	       {
	          tmpString = tokenizer.nextToken().trim();
	          dsnStation_ = Boolean.parseBoolean(tmpString);

	       }
	       String sleToken = null;
	       // Get the station type
	       if (tokenizer.nextToken().trim().equalsIgnoreCase(  STATION_TYPE_TOKEN  )
                  && tokenizer.hasMoreTokens()  )
	       {
		   tmpString = tokenizer.nextToken().trim();
		   // An empty type writes no token, so the next token is already the SLE keyword
		   if (  tmpString.equalsIgnoreCase(  SLE_VERSION_TOKEN  )  )
		      sleToken = tmpString;
		   else
		      setStationType(  tmpString );
	       }
	       // sleToken was filled early only when the type slot was empty; otherwise the SLE
	       // keyword is read here.
	       if (  sleToken == null  )
		   sleToken = tokenizer.nextToken().trim();
	       // Get the SLE Implementation Version
	       if (  sleToken.equalsIgnoreCase(  SLE_VERSION_TOKEN  )
                  && tokenizer.hasMoreTokens()  )
	       {
		   tmpString = tokenizer.nextToken().trim();
		   // ToString writes the version's description, such as "Blue-book2"
		   setSleVersion( SleVersionEnum.getEnumFromDescription( tmpString ) );
	       }

	       // Get Sim Station
	       if (  tokenizer.nextToken().trim().equalsIgnoreCase(  SIM_STATION_TOKEN  )
                  && tokenizer.hasMoreTokens()  )
	       {
		   String tmpString1 = tokenizer.nextToken().trim();
		   dssSimStation_ = Boolean.parseBoolean(  tmpString1 );
	       }

	       // Get Thrown Event Implemented
	       if (  tokenizer.nextToken().trim().equalsIgnoreCase(  THROWN_EVENT_IMPLEMENTED_TOKEN  )
                  && tokenizer.hasMoreTokens()  )
	       {
		   String tmpString1 = tokenizer.nextToken().trim();
		   dssThrownEventImplemented_ = Boolean.parseBoolean(  tmpString1 );
	       }
	       // Get the description, if any
	       if (  tokenizer.hasMoreTokens()  )
	       {
		   // If the current token is DESCRIPTION then the first word after that
		   // token begins the description
		   if (  tokenizer.nextToken().trim().equalsIgnoreCase(  DESCRIPTION_TOKEN  )  )
		   {
		      // If there are more tokens...
		      if ( tokenizer.hasMoreTokens()  )
		      {
			 // ...then the description runs from the character following
			 // DESCRIPTION up to the next DSS record or the end of the data
			 int startingPosition =    logData.indexOf(  DESCRIPTION_TOKEN  )
                                                + DESCRIPTION_TOKEN.length();
			 // The description is cut from the raw text rather than from tokens, so its inner
			 // spacing survives. It starts right after the first "DESCRIPTION"; the space that
			 // follows that keyword is trimmed below.
			 String deviceSource   =    DSS_TOKEN + " ";
			 // Searches for a following "DSS " from index 4, past this record's own leading
			 // keyword. In text holding several records, the description therefore stops where the
			 // next record begins, and with no next record it runs to the end. Index 4 relies on
			 // the line starting with "DSS " at position 0. For example, "... DESCRIPTION DTF-21
			 // UPA1" gives "DTF-21 UPA1".
			 int endingPosition   =    logData.indexOf(  deviceSource, DSS_TOKEN.length() + 1  );
			 if(endingPosition <0) endingPosition = logData.length();
				 
			 tmpString = logData.substring(  startingPosition, endingPosition  ).trim();
			 setDescription(tmpString );
		      }
		   }
		   else
		   {
		      // Use an empty description if none is given
		      setDescription("");
		   }
	       }
	    }
	 }
      }
   }
}
