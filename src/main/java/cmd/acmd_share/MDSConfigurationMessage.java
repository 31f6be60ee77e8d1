/*
 * Builds, serializes and parses a configuration message made of a channel name, a set of
 * spacecraft numbers, a set of DSS numbers, a data source and a connection type. Every constructor
 * first runs init, which sets the message type and the defaults ("na" for the strings, empty sets,
 * multicast). The constructors then fill fields either through the validating Set methods or by
 * parsing text. GetMessageContent writes the fields as keyword/value pairs after the inherited
 * header, with one SCNUM or DSSNUM pair per set element. InternalParse reads those same keywords
 * back through the same setters, so a value rejected on construction is rejected on parsing too.
 */
package cmd.acmd_share;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

public class MDSConfigurationMessage extends AMMOSInterprocessMessage {
    public static final String CONFIG_TOKEN = "CONFIG";
    public static final String CHANNEL_NAME_TOKEN = "CHANNELNAME";
    public static final String SPACECRAFT_NUMBER_TOKEN = "SCNUM";
    public static final String DSS_NUMBER_TOKEN = "DSSNUM";
    public static final String DATA_SOURCE_TOKEN = "DATASOURCE";
    /**
     * Known data-source values, but SetDataSource does not check against them and accepts any
     * value other than "na" and the empty string.
     */
    public static final String ALL_DATA_TOKEN  = "ALL";
    public static final String MONITOR_DATA_TOKEN  = "MON";
    public static final String MON158_DATA_TOKEN  = "MON158";
    public static final String CRS_DATA_TOKEN    = "CRS";
    /**
     * SetConnectionType accepts only the three connection tokens below.
     */
    public static final String CONNECTION_TYPE_TOKEN = "CONNTYPE";
    public static final String VIRTUAL_CHANNEL_CONNECTION_TOKEN = "VC";
    public static final String BROADCAST_CONNECTION_TOKEN = "BC";
    public static final String MULTICAST_CONNECTION_TOKEN = "MC";

    private String channelName_;
    /**
     * Holds the numbers as the strings given, so "7" and "07" are separate entries even though
     * both parse to the same int.
     */
    private Set spacecraftNumbers_;
    private Set dssNumbers_;
    private String dataSource_;
    private String connectionType_;

    MDSConfigurationMessage() {
        super();
        init();
    }

    /**
     * Defaults are set before parsing, so any keyword missing from messageContent leaves its field
     * at "na", an empty set or multicast.
     */
    public MDSConfigurationMessage( String messageContent ) {
        init();
        Parse( messageContent );
    }

    /**
     * A non-integer spacecraft or DSS number is dropped without error, which leaves that set
     * empty. The connection type is fixed to multicast.
     */
    public MDSConfigurationMessage( String channelName, String spacecraftNumber, String dssNumber, String dataSource ) {
        init();
        SetChannelName( channelName );
        SetSpacecraftNumber( spacecraftNumber );
        SetDSSNumber( dssNumber );
        SetDataSource( dataSource );
        SetConnectionType( MULTICAST_CONNECTION_TOKEN );
    }

    /**
     * Copies both sets into new synchronized sets, so later changes to the caller's sets do not
     * reach this message. Unlike SetSpacecraftNumber, the elements here are not checked as
     * integers.
     */
    public MDSConfigurationMessage( String channelName, Set<String> spacecraftNumbers, Set<String> dssNumbers, String dataSource ) {
        init();
        SetChannelName( channelName );
        spacecraftNumbers_ = Collections.synchronizedSet( new HashSet<String>( spacecraftNumbers ) );
        dssNumbers_ = Collections.synchronizedSet( new HashSet<String>( dssNumbers ) );
        SetDataSource( dataSource );
        SetConnectionType( MULTICAST_CONNECTION_TOKEN );
    }

    /**
     * If connectionType is not MC, BC or VC, SetConnectionType rejects it and the multicast
     * default from init stays.
     */
    public MDSConfigurationMessage( String channelName, String spacecraftNumber, String dssNumber, String dataSource, String connectionType ) {
        init();
        SetChannelName( channelName );
        SetSpacecraftNumber( spacecraftNumber );
        SetDSSNumber( dssNumber );
        SetDataSource( dataSource );
        SetConnectionType( connectionType );
    }

    /**
     * For example, with channel "X", spacecraft {5}, no DSS numbers, source "MON" and type "MC",
     * the header is followed by " CHANNELNAME X SCNUM 5  DATASOURCE MON CONNTYPE MC". The empty
     * DSS part leaves two blanks in a row, which the blank-delimited tokenizer in InternalParse
     * skips.
     */
    public String GetMessageContent() {
        return new String( super.GetMessageContent() + " " +
            CHANNEL_NAME_TOKEN + " " +
            channelName_ + " " +
            GetSpacecraftNumbersFormatted() + " " +
            GetDSSNumbersFormatted() + " " +
            DATA_SOURCE_TOKEN + " " +
            dataSource_ + " " +
            CONNECTION_TYPE_TOKEN + " " +
            connectionType_ );
    }

    public String GetChannelName() {
        return channelName_;
    }

    /**
     * Returns whichever element the set iterates first. HashSet order is unspecified, so when
     * there are several numbers the choice is arbitrary. Returns an empty string when the set is
     * empty.
     */
    public String GetSpacecraftNumber() {
        String result = new String();
        Iterator spacecraftNumbersIterator = spacecraftNumbers_.iterator();
        if ( spacecraftNumbersIterator.hasNext() ) {
            result = (String) spacecraftNumbersIterator.next();
        }
        return result;
    }

    /**
     * Returns the set held by this message itself, so changes made through it change what
     * GetMessageContent writes.
     */
    public Set GetSpacecraftNumbers() {
        return spacecraftNumbers_;
    }

    /**
     * For {"5","7"} the loop builds "SCNUM 5 SCNUM 7 " (in iteration order) and the trim step
     * leaves "SCNUM 5 SCNUM 7". An empty set gives "".
     */
    public String GetSpacecraftNumbersFormatted() {
        String result = new String();
        Iterator spacecraftNumbersIterator = spacecraftNumbers_.iterator();
        while ( spacecraftNumbersIterator.hasNext() ) {
            result += SPACECRAFT_NUMBER_TOKEN + " " + (String) spacecraftNumbersIterator.next() + " ";
        }
        // The following two lines assume that a blank was added at the end of the 
        // loop above and remove this trailing blank.
        if ( result.length() > 0 ) {
            result = result.substring( 0, result.length() - " ".length() );
        }
        return result;
    }

    public String GetDSSNumber() {
        String result = new String();
        Iterator dssNumbersIterator = dssNumbers_.iterator();
        if ( dssNumbersIterator.hasNext() ) {
            result = (String) dssNumbersIterator.next();
        }
        return result;
    }

    public Set GetDSSNumbers() {
        return dssNumbers_;
    }

    /**
     * Same format as GetSpacecraftNumbersFormatted, using the DSSNUM keyword.
     */
    public String GetDSSNumbersFormatted() {
        String result = new String();
        Iterator dssNumbersIterator = dssNumbers_.iterator();
        while ( dssNumbersIterator.hasNext() ) {
            result += DSS_NUMBER_TOKEN + " " + (String) dssNumbersIterator.next() + " ";
        }
        // The following two lines assume that a blank was added at the end of the 
        // loop above and remove this trailing blank.
        if ( result.length() > 0 ) {
            result = result.substring( 0, result.length() - " ".length() );
        }
        return result;
    }

    public String GetDataSource() {
        return dataSource_;
    }

    public String GetConnectionType() {
        return connectionType_;
    }

    /**
     * Returns false and keeps the current value when given "na" or "".
     */
    public boolean SetChannelName( String channelName ) {
        boolean result = false;
        if ( !channelName.equals( "na" ) && !channelName.equals( "" ) ) {
            channelName_ = new String( channelName );
            result = true;
        }
        return result;
    }

    /**
     * parseInt only validates the value; the original string is what gets stored. A value outside
     * int range, such as "3000000000", is rejected. Adding a number already in the set still
     * returns true.
     */
    public boolean SetSpacecraftNumber( String spacecraftNumber ) {
        boolean result = false;
        try {
            Integer.parseInt( spacecraftNumber );
            spacecraftNumbers_.add( spacecraftNumber );
            result = true;
        } catch ( NumberFormatException e ) {
            // don't do anything here
        }
        return result;
    }

    public boolean SetDSSNumber( String dssNumber ) {
        boolean result = false;
        try {
            Integer.parseInt( dssNumber );
            dssNumbers_.add( dssNumber );
            result = true;
        } catch ( NumberFormatException e ) {
            // don't do anything here
        }
        return result;
    }

    /**
     * Uses the same acceptance rule as SetChannelName.
     */
    public boolean SetDataSource( String dataSource ) {
        boolean result = false;
        if ( !dataSource.equals( "na" ) && !dataSource.equals( "" )  ) {
            this.dataSource_ = dataSource;
            result = true;
        }
        return result;
    }

    /**
     * The match is case-sensitive, so "mc" is rejected even though InternalParse matches the
     * keywords themselves case-insensitively.
     */
    public boolean SetConnectionType( String connectionType ) {
        boolean result = false;
        if ( connectionType.equals( MULTICAST_CONNECTION_TOKEN ) ||
            connectionType.equals( BROADCAST_CONNECTION_TOKEN ) ||
            connectionType.equals( VIRTUAL_CHANNEL_CONNECTION_TOKEN ) ) {
            this.connectionType_ = connectionType;
            result = true;
        }
        return result;
    }

    /**
     * Keywords may come in any order, and unrecognised tokens (such as header fields) are skipped.
     * A repeated SCNUM or DSSNUM adds another set element, while a repeated CHANNELNAME overwrites
     * the earlier one. Each value goes through its setter, so invalid values are ignored.
     */
    public void InternalParse( String messageContent ) {
        StringTokenizer tokenizer = new StringTokenizer( messageContent, " " );
        try {
            while ( tokenizer.hasMoreTokens() ) {
                String token = tokenizer.nextToken();
                if ( token.equalsIgnoreCase( CHANNEL_NAME_TOKEN ) ) {
                    SetChannelName( tokenizer.nextToken() );
                } else if ( token.equalsIgnoreCase( SPACECRAFT_NUMBER_TOKEN ) ) {
                    SetSpacecraftNumber( tokenizer.nextToken() );
                } else if ( token.equalsIgnoreCase( DSS_NUMBER_TOKEN ) ) {
                    SetDSSNumber( tokenizer.nextToken() );
                } else if ( token.equalsIgnoreCase( DATA_SOURCE_TOKEN ) ) {
                    SetDataSource( tokenizer.nextToken() );
                } else if ( token.equalsIgnoreCase( CONNECTION_TYPE_TOKEN ) ) {
                    SetConnectionType( tokenizer.nextToken() );
                }
            }
        } catch ( NoSuchElementException e ) {
            // a token was missing its value, no more tokens,
            // so just return
        }
    }

    /**
     * Every constructor calls this before anything else, so the fields never start out null.
     */
    private void init() {
        setMessageType( CONFIG_TOKEN );
        channelName_ = new String( "na" );
        spacecraftNumbers_ = Collections.synchronizedSet( new HashSet() );
        dssNumbers_ = Collections.synchronizedSet( new HashSet() );
        dataSource_ = new String( "na" );
        connectionType_ = MULTICAST_CONNECTION_TOKEN;
    }
}
