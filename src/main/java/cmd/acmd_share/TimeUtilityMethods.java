package cmd.acmd_share;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds only static helpers and is abstract, so it is never instantiated. Every method builds its
 * own SimpleDateFormat because that class keeps mutable parse state and must not be shared between
 * threads.
 */
public abstract class TimeUtilityMethods
{


//
//
// Return System date and time in the following format
// yyyy-ddd'T'hh:mm:ss.SSS
//
//
public static String GetDateAndTimeFull()
{
    // Uses the JVM's default zone. DDD is the zero-padded day of year, so 1 February prints as
    // 032.
    StringBuffer dateStringBuffer = null;
    Date nowDate = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH:mm:ss.SSS");
    dateStringBuffer = new StringBuffer(sdf.format(nowDate));

    return dateStringBuffer.toString();
}


// same format as above except the colons (:) in time are replaced with dots (.)
public static String GetDateAndTimeFullDotFormat()
{
    StringBuffer dateStringBuffer = null;
    Date nowDate = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH.mm.ss.SSS");
    dateStringBuffer = new StringBuffer(sdf.format(nowDate));

    return dateStringBuffer.toString();
}


/**
 * Gives the calendar month and day of month instead of the day of year, e.g.
 * 2005-05-17T21:44:29.000Z.
 */
public static String GetUTCYearMonthDayAndTimeFull()
{
	StringBuffer sb = null;

	Date d = new Date();
	SimpleDateFormat sdf =
		new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH:mm:ss.SSS'Z'");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")); //Z
	sb = new StringBuffer(sdf.format(d));

	return sb.toString();
}


// same format as above except that time components are separated b/w dots(.)
// instead of colons (:)
public static String GetUTCYearMonthDayAndTimeFullDotFormat()
{
	StringBuffer sb = null;

	Date d = new Date();
	SimpleDateFormat sdf =
		new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH.mm.ss.SSS'Z'");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")); //Z
	sb = new StringBuffer(sdf.format(d));

	return sb.toString();
}


//
//
// Return System date and time in the following format
// yyyy-ddd'T'hh:mm:ss
//
//
public static String GetDateAndTimeCmdClockFormat()
{
    // Pinned to GMT so the result does not depend on the host zone. With no milliseconds the
    // string is 17 characters, a length StringToDate and IsValidDate accept.
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date()) ) ) ;

    return dateStringBuffer.toString();
}

// same format as above except that time components are separated b/w dots(.)
// instead of colons (:)
public static String GetDateAndTimeCmdClockFormatDotFormat()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH.mm.ss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date()) ) ) ;

    return dateStringBuffer.toString();
}


/**
 * Yields two dot-separated fractions: the clock's milliseconds, then milliS. At 21:44:29.123 with
 * milliS 7 the result is 2005-137T21:44:29.123.007.
 */
public static String GetUTCDateAndTimeFullMicroS(int milliS)
{

    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH:mm:ss.SSS");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")); //Z
	dateStringBuffer = new StringBuffer(sdf.format( (new Date()) ) ) ;

    // append the given value as a three-digit field after another dot;
    // values outside 0-999 leave the field empty
    String stringData = dateStringBuffer.toString();
    String fractions = "";


    // Zero-padding keeps the appended field three digits wide: 7 -> 007, 45 -> 045, 450 -> 450.
    if ( (milliS >= 0) && (milliS < 10)) {
		fractions = "00" + String.valueOf(milliS);
	}
	else if ( (milliS >= 10) && (milliS < 100)) {
		fractions = "0" + String.valueOf(milliS);
	}
	else if ( (milliS >= 100) && (milliS <= 999)) {
		fractions = String.valueOf(milliS);
	}


	stringData = stringData + "." + fractions;

    return stringData;

}


/**
 * This 21-character GMT form is the one StringToDate, DateStringToLongValue and IsValidDate read
 * back.
 */
public static String GetUTCDateAndTimeFull()
{
	StringBuffer sb = null;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH:mm:ss.SSS");

	sdf.setTimeZone(TimeZone.getTimeZone("GMT")); //Z
	sb = new StringBuffer(sdf.format( (new Date()) ) ) ;

	return sb.toString() ;
}


// same format as above except that time components are separated b/w dots(.)
// instead of colons (:)
public static String GetUTCDateAndTimeFullDotFormat()
{
	StringBuffer sb = null;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'DDD'T'HH.mm.ss.SSS");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")); //Z
	sb = new StringBuffer(sdf.format( (new Date()) ) ) ;

	return sb.toString() ;
}


//
// Return System date and time in the following format DDDThh:mm:ss
//
public static String GetDateAndTimeDHMS()
{
    // Uses the default zone and has no year, so the same string comes back every year.
    StringBuffer dateStringBuffer = null;
    Date nowDate = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("DDD'T'HH:mm:ss");

    dateStringBuffer = new StringBuffer(sdf.format(nowDate));
    return dateStringBuffer.toString();
}


// same format as above except that time components are separated b/w dots(.)
// instead of colons (:)
public static String GetDateAndTimeDHMSDotFormat()
{
    StringBuffer dateStringBuffer = null;
    Date nowDate = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("DDD'T'HH.mm.ss");

    dateStringBuffer = new StringBuffer(sdf.format(nowDate));
    return dateStringBuffer.toString();
}


//
// Return System date and time in UTC format DDDThh:mm:ss
//
public static String GetUTCDateAndTimeDHMS()
{
    // Same fields as GetDateAndTimeDHMS but in GMT, so the two differ by the host's offset and may
    // even show different days.
    StringBuffer dateStringBuffer = null;
    Date nowDate = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("DDD'T'HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format(nowDate));
    return dateStringBuffer.toString();
}


// same format as above except that time components are separated b/w dots(.)
// instead of colons (:)
public static String GetUTCDateAndTimeDHMSDotFormat()
{
    StringBuffer dateStringBuffer = null;
    Date nowDate = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("DDD'T'HH.mm.ss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format(nowDate));
    return dateStringBuffer.toString();
}


/**
 * Three-digit day of year in GMT, 001 to 366.
 */
public static String GetDayOfYear()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("DDD");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date())));
    return dateStringBuffer.toString();
}


public static String GetYear()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date())));
    return dateStringBuffer.toString();
}


/**
 * Six digits with no separators, e.g. 214429 for 21:44:29 GMT.
 */
public static String GetTimeConcatenated()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date())));
    return dateStringBuffer.toString();
}


//
// Return System date and time in the following format HH:mm:ss.SSS
//
public static String GetTimeSeparated()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date())));
    return dateStringBuffer.toString();
}


// same format as above except that time components are separated b/w dots(.)
// instead of colons (:)
public static String GetTimeSeparatedDotFormat()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("HH.mm.ss.SSS");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date())));
    return dateStringBuffer.toString();
}


/**
 * Every separator becomes an underscore, e.g. 21_44_29_123.
 */
public static String GetTimeUnderscored()
{
    StringBuffer dateStringBuffer = null;
    SimpleDateFormat sdf = new SimpleDateFormat("HH_mm_ss_SSS");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

    dateStringBuffer = new StringBuffer(sdf.format((new Date())));
    return dateStringBuffer.toString();
}


/**
 * Returns the text before the first dash, e.g. 2005 from 2005-137T21:44:29. With no dash, or a
 * dash at index 0, the input comes back whole. Null gives "Invalid time".
 */
public static String GetYear(String stringDate)
{
	String returnValue = "Invalid time";

	if (stringDate == null) {
		returnValue = "Invalid time";
	}
	else {
		int seperatorLoc = 0;
		String dateString = new String(stringDate);

		seperatorLoc = dateString.indexOf('-');
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(0,seperatorLoc);
		}
		returnValue = dateString;
	}

	return returnValue;
}


/**
 * Returns the three characters after the first dash, e.g. 137. At least three characters must
 * follow the dash or substring throws. With no dash the input comes back whole.
 */
public static String GetDay(String stringDate)
{
	String returnValue = "Invalid time";

	if (stringDate == null) {
		returnValue = "Invalid time";
	}
	else {
		int seperatorLoc = 0;
		String dateString = new String(stringDate);

		seperatorLoc = dateString.indexOf('-');
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(seperatorLoc + 1,seperatorLoc + 4);
		}
		returnValue = dateString;
	}

	return returnValue;
}


/**
 * Returns the two characters after the first T, e.g. 21 from 2005-137T21:44:29.000.
 */
public static String GetHour(String stringDate)
{
	String returnValue = "Invalid time";

	if (stringDate == null) {
		returnValue = "Invalid time";
	}
	else {
		int seperatorLoc = 0;
		String dateString = new String(stringDate);

		seperatorLoc = dateString.indexOf('T');
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(seperatorLoc + 1, seperatorLoc + 3);
		}
		returnValue = dateString;
	}

	return returnValue;
}


/**
 * Handles both separators. Colon form: the first ':' is at 11, giving 44. Dot form: there is no
 * colon, so the first '.' at 11 gives 44. The dot step cannot fire on the already-cut colon
 * result, since "44" holds no dot.
 */
public static String GetMin(String stringDate)
{
	String returnValue = "Invalid time";

	if (stringDate == null) {
		returnValue = "Invalid time";
	}
	else {
		int seperatorLoc = 0;
		String dateString = new String(stringDate);

		seperatorLoc = dateString.indexOf(':');
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(seperatorLoc + 1,seperatorLoc + 3);
		}

		// when a . is found instead of :
		seperatorLoc = dateString.indexOf(".");
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(seperatorLoc + 1,seperatorLoc + 3);
		}
		returnValue = dateString;
	}

	return returnValue;
}


/**
 * The seconds sit four characters past the first separator. In 2005-137T21:44:29.000 the separator
 * is at 11, so characters 15-16 give 29. The dot form uses the same offsets from the first '.'.
 */
public static String GetSecond(String stringDate)
{
	String returnValue = "Invalid time";

	if (stringDate == null) {
		returnValue = "Invalid time";
	}
	else {
		int seperatorLoc = 0;
		String dateString = new String(stringDate);

		seperatorLoc = dateString.indexOf(':');
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(seperatorLoc + 4,seperatorLoc + 6);
		}

		// when a . is found instead of :
		seperatorLoc = dateString.indexOf('.');
		if (seperatorLoc > 0 ) {
			dateString = dateString.substring(seperatorLoc + 4,seperatorLoc + 6);
		}
		returnValue = dateString;
	}

	return returnValue;
}


/**
 * Drops the year and its dash: 2005-137T21:44:29 -> 137T21:44:29. With no dash, or a dash at index
 * 0, the input is returned as is.
 */
public static String RemoveLeadingYear(String stringDate)
{
    String returnValue = "Invalid time", dateString = null;
    int seperatorLoc = 0;

    if (stringDate == null) {
		returnValue = "Invalid time";
	}
	else {
		dateString = new String(stringDate);
		seperatorLoc = dateString.indexOf('-');
		if (seperatorLoc > 0 ) {
			returnValue = dateString.substring(seperatorLoc + 1);
		}
		else {
			returnValue = dateString;
		}
	}

    return returnValue;
}


// Compare string times and check whether T1 is after T2
// Accepts Strings in the format : 2004-343T14:25:15.000 ;
// returns TRUE if Time 1 exactly after Time 2
public static boolean Time1LaterThanTime2(String time1, String time2)
{
	// False when either input is null or fails to parse, and also when the two times are equal.
	boolean t1after2 = false;

	//ex:2005-137T21:44:29.000
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'ddd'T'HH:mm:ss.SSS");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt
	ParsePosition pos = new ParsePosition(0);

	if ( (time1 != null) && (time2 != null) ) {
		Date date1 = sdf.parse(time1, pos);
		if (date1 != null) {
			// parse moved the shared index past time1. Without this reset, time2 would be read
			// from that offset.
			pos.setIndex(0);
			Date date2 = sdf.parse(time2, pos);
			if (date2 != null) {
			    t1after2 = date1.after(date2);
			}
		}
	}

	return t1after2;
}


// same method as above except that time components are separated b/w
// dots(.) instead of colons (:)
public static boolean Time1LaterThanTime2DotFormat(String time1, String time2)
{
	boolean t1after2 = false;

	//ex:2005-137T21.44.29.000
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'ddd'T'HH.mm.ss.SSS");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt
	ParsePosition pos = new ParsePosition(0);

	if ( (time1 != null) && (time2 != null) ) {
		Date date1 = sdf.parse(time1, pos);
		if (date1 != null) {
			pos.setIndex(0);
			Date date2 = sdf.parse(time2, pos);
			if (date2 != null) {
			    t1after2 = date1.after(date2);
			}
		}
	}

	return t1after2;
}


// Compare string times and check whether T1 is equal to T2
// Accepts Strings in the format : 2004-343T14:25:15.000 ;
// returns TRUE if Time 1 exactly equal to Time 2
public static boolean Time1EqualToTime2(String time1, String time2)
{
	// False on null or unparsable input. Equality is compared at millisecond precision.
	boolean t1equal2 = false;

	//ex:2005-137T21:44:29.000
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'ddd'T'HH:mm:ss.SSS");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt
	ParsePosition pos = new ParsePosition(0);

	if ( (time1 != null) && (time2 != null) ) {
		Date date1 = sdf.parse(time1, pos);
		if (date1 != null) {
			pos.setIndex(0);
			Date date2 = sdf.parse(time2, pos);
			if (date2 != null) {
				if ( date1.compareTo(date2) == 0 ) {
					t1equal2 = true;
				}
			}
		}
	}

	return t1equal2;
}


// same method as above except that time components are separated b/w
// dots(.) instead of colons (:)
public static boolean Time1EqualToTime2DotFormat(String time1, String time2)
{
	boolean t1equal2 = false;

	//ex:2005-137T21.44.29.000
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'ddd'T'HH.mm.ss.SSS");
	sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt
	ParsePosition pos = new ParsePosition(0);

	if ( (time1 != null) && (time2 != null) ) {
		Date date1 = sdf.parse(time1, pos);
		if (date1 != null) {
			pos.setIndex(0);
			Date date2 = sdf.parse(time2, pos);
			if (date2 != null) {
				if ( date1.compareTo(date2) == 0 ) {
					t1equal2 = true;
				}
			}
		}
	}

	return t1equal2;
}


public static java.util.Date StringToDate(String dateString)
{
	// Only the 17- and 21-character forms are tried, parsed as GMT; any other length gives null.
	// Parsing with a ParsePosition returns null instead of throwing. The formatter is lenient, so
	// an out-of-range field such as day 400 rolls into a later date rather than failing.
	SimpleDateFormat sdf = null;
	java.util.Date returnValue = null;

	if (dateString == null) {
		return returnValue;
	}


	if (dateString.length() == 17) {
		// ex:2005-137T21:44:29
		sdf = new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss");
	}
	else if (dateString.length() == 21) {
		// ex:2005-137T21:44:29.000
		sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
	}
	else {
		return returnValue;
	}

	sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

	ParsePosition pos = new ParsePosition(0);
	returnValue = sdf.parse(dateString ,pos);

	return returnValue;

}


// same method as above except that time components are separated b/w
// dots(.) instead of colons (:)
public static java.util.Date StringToDateDotFormat(String dateString)
{
	SimpleDateFormat sdf = null;
	java.util.Date returnValue = null;

	if (dateString == null) {
		return returnValue;
	}


	if (dateString.length() == 17) {
		// ex:2005-137T21.44.29
		sdf = new SimpleDateFormat("yyyy-DDD'T'HH.mm.ss");
	}
	else if (dateString.length() == 21) {
		// ex:2005-137T21.44.29.000
		sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH.mm.ss.SSS");
	}
	else {
		return returnValue;
	}

	sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt

	ParsePosition pos = new ParsePosition(0);
	returnValue = sdf.parse(dateString ,pos);

	return returnValue;

}


public static String DateToStringDefaultTimeZone(Date dateVar)
{
	// Same pattern as DateToString but in the JVM's default zone, so the two results differ by the
	// host's offset.
	StringBuffer sb = null;

	if (dateVar == null) {
		sb = new StringBuffer("Invalid date");
	}
	else {
		SimpleDateFormat sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
		sdf.setTimeZone(TimeZone.getDefault()) ;
		sb = new StringBuffer(sdf.format(dateVar));

	}

	return sb.toString() ;

}


public static String DateToString(Date dateVar)
{
	// Writes the 21-character GMT form that StringToDate reads, e.g. 2005-137T21:44:29.000. Null
	// gives "Invalid date".
	StringBuffer sb = null;

	if (dateVar == null) {
		sb = new StringBuffer("Invalid date");
	}
	else {
		SimpleDateFormat sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt
		sb = new StringBuffer(sdf.format(dateVar));
	}

	return sb.toString() ;

}


// Converts a time stamp  2004-123T17:03:07.527 to     2004-123 17:03:07
// Other inputs are returned unchanged
public static String ToDisplayFormat(String timeStamp)
{
	StringBuffer sb = null;
	if (timeStamp == null ) {
		return timeStamp;
	}
	else {
		sb = new StringBuffer(timeStamp);

		// Keeps characters 0-7 (the date) and 9-16 (the time), dropping the T and the
		// milliseconds: 2004-123T17:03:07.527 -> 2004-123 17:03:07.
		if (timeStamp.length() == 21) {
			sb = new StringBuffer(10);
			sb.append(timeStamp.substring(0,8));
			sb.append(" ");
			sb.append(timeStamp.substring(9,17));
		}

	}
	return sb.toString() ;
}


// same method as above except that time components are separated b/w
// dots(.) instead of colons (:)
public static String DateToStringDotFormat(Date dateVar)
{
	StringBuffer sb = null;

	if (dateVar == null) {
		sb = new StringBuffer("Invalid date");
	}
	else {
		SimpleDateFormat sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH.mm.ss.SSS");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT")) ;//utc is gmt
		sb = new StringBuffer(sdf.format(dateVar));
	}

	return sb.toString() ;

}


/**
	Acquires the double value that corresponds to input date string.
	Support formats are:
		yyyy-DDD'T'HH:mm:ss.SSS
		yyyy-DDD'T'HH:mm:ss
		yyyy-DDD'T'HH:mm:ss.SSS followed by 4 more characters, which are
		parsed as a number and added to the millisecond value.
	If the date has a different format, this is not handled and a -1 is returned.
	@param The date in one of the formats above.
	@return -1 if unable to do the conversion. otherwise the double value.
*/
public static double DateStringToDoubleValue(String dateStringValue)
{
	// -1 marks null input, an unsupported length or a failed parse. These formatters get no GMT
	// zone, so the result follows the default zone, unlike StringToDate.
	double retValue = -1;

	if (dateStringValue == null) {
		return retValue;
	}

	SimpleDateFormat sdf = null;

	if (dateStringValue.length() == 17) {
		// ex:2005-137T21:44:29
		sdf = new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss");
	}
	else if (dateStringValue.length() == 21) {
		// ex:2005-137T21:44:29.000
		sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
	}
	else if (dateStringValue.length() == 25) {
		// For 25 characters, the first 21 use the millisecond pattern and the last four are
		// handled separately below.
		sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
	}
	else {
		return retValue;
	}

	if (sdf != null) {
		try {
			long lTime;
            double mRemainder = 0.0;

			if (dateStringValue.length() != 25) {
		    	lTime = ( sdf.parse(dateStringValue) ).getTime();
			}
			else {
				// the first 21 characters are the date itself
				String trimmedDate = dateStringValue.substring(0, 21);
				// take the trailing 4 characters
				String remainder = dateStringValue.substring(21, dateStringValue.length());
				// A trailing "0.25" adds a quarter millisecond. Text that is not a number throws,
				// and the method returns -1.
				mRemainder = Double.parseDouble(remainder);

                lTime = ( sdf.parse(trimmedDate) ).getTime();
			}

			// m  gets millisecs (integer) Create a Long object.
			Long m = new Long(lTime);

			// convert to double take remainder into account
			retValue = m.doubleValue() + mRemainder;

        }
        catch (Exception ex) {
        }
	}

	return retValue;
}


/**
	Converts a date string to an integer (actually 64 bit long number).
	The value is milliseconds from 1970 00:00:00:000 to the input StringDate.
	@param dateStringValue the date in one of the formats yyyy-DDD'T'HH:mm:ss, yyyy-DDD'T'HH:mm:ss.SSS
	@return -1 if the date string cannot be made to a Date, otherwise the 64 bit number.
*/
public static long DateStringToLongValue(String dateStringValue)
{
	// -1 for null, a length other than 17 or 21, or a failed parse. Parsing uses the default zone,
	// not GMT.
	long retValue = -1;

	if (dateStringValue == null) {
		return retValue;
	}

	SimpleDateFormat sdf = null;

	if (dateStringValue.length() == 17) {
		// ex:2005-137T21:44:29
		sdf = new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss");
	}
	else if (dateStringValue.length() == 21) {
		// ex:2005-137T21:44:29.000
		sdf =
			new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
	}
	else {
		return retValue;
	}

	if (sdf != null) {
		try {
		    retValue = ( sdf.parse(dateStringValue) ).getTime();
        }
        catch (Exception ex) {
        }

	}

	return retValue;
}


/**
	Rounds off the minutes, seconds and milsec part of a date to give date in format yyyy-ddd'T'hh:00:00.000
	@param dateValue the date object.
	@return If date is valid, returns the new, rounded off date. If date is null, returns the current date.
*/
public static Date RoundoffDate(Date dateValue)
{
	// Null yields the current time, not null. Otherwise minutes, seconds and milliseconds are cut,
	// not rounded. 2005-137T21:44:29.123 keeps its first 12 characters, 2005-137T21:, and becomes
	// 2005-137T21:00:00.000 GMT.
	Date newDate = null;

	if (dateValue == null) {
		newDate = new Date();
	}
	else {
		String processString = DateToString(dateValue);
		newDate = StringToDate(processString.substring(0,12) + "00:00.000");
	}

	return newDate;
}


// same method as above except that time components are separated b/
// dots(.) instead of colons (:)
public static Date RoundoffDateDotFormat(Date dateValue)
{
	Date newDate = null;

	if (dateValue == null) {
		newDate = new Date();
	}
	else {
		String processString = DateToStringDotFormat(dateValue);
		newDate = StringToDateDotFormat(processString.substring(0,12) + "00.00.000");
	}

	return newDate;
}


public static Date RoundoffSeconds(Date dateValue)
{
	// Null yields the current time. Otherwise the first 15 characters, 2005-137T21:44:, are kept,
	// so 21:44:29.123 becomes 21:44:00.000 GMT.
	Date newDate = null;

	if (dateValue == null) {
		newDate = new Date();
	}
	else {
		String processString = DateToString(dateValue);
		newDate = StringToDate(processString.substring(0,15) + "00.000");
	}

	return newDate;
}


public static boolean IsValidDate(String dateValue)
{
	boolean retValue = false;
	StringBuffer sb = null;
	String sbWork = null;

	if (dateValue != null) {
		//  ex: 2005-087T11:22:33.678 or with out the
		// last 4 char 2005-087T11:22:33
		sb = new StringBuffer(dateValue);
		// Adding .000 to a 17-character input lets both accepted lengths be checked as the
		// 21-character form. Any other length stays false.
		if (dateValue.length() == 17) {
			sb.append(".000");
		}

		sbWork = sb.toString();

		if (sbWork != null) {
			if (sbWork.length() == 21) {

				// out-of-range fields do not survive the round trip through Date
				Date dTest = StringToDate(sbWork);

				if (dTest == null) {
					retValue = false;
				} else {
					retValue = (sbWork.equals(DateToString(dTest)));
				}

			}

		}
	}

	return retValue;
}

// same method as above except that time components are separated b/
// dots(.) instead of colons (:)
public static boolean IsValidDateDotFormat(String dateValue)
{
	boolean retValue = false;
	StringBuffer sb = null;
	String sbWork = null;

	if (dateValue != null) {
		//  ex: 2005-087T11.22.33.678 or with out the
		// last 4 char 2005-087T11.22.33
		sb = new StringBuffer(dateValue);
		if (dateValue.length() == 17) {
			sb.append(".000");
		}

		sbWork = sb.toString();

		if (sbWork != null) {
			if (sbWork.length() == 21) {

				// out-of-range fields do not survive the round trip through Date
				Date dTest = StringToDateDotFormat(sbWork);

				if (dTest == null) {
					retValue = false;
				} else {
					retValue = (sbWork.equals(DateToStringDotFormat(dTest)));
				}

			}

		}
	}

	return retValue;
}


/**
 * Integer division truncates toward zero: 90000 -> 1. A negative input gives zero or a negative
 * result.
 */
public static int ConvertSecondsToDays(int numOfSeconds) {
	return (numOfSeconds / 86400);
}


public static int ConvertSecondsToHours(int numOfSeconds) {
	return (numOfSeconds / 3600);
}


public static int ConvertSecondsToMinutes(int numOfSeconds) {
	return (numOfSeconds / 60);
}


/**
 * Each unit is taken off in turn. 90061 -> 1 day with 3661 left -> 1 hour with 61 left -> 1
 * minute, 1 second, giving "1 days 1 hours 1 minutes 1 seconds " with a trailing space. Zero units
 * are left out, and zero or negative input returns "".
 */
public static String ConvertSecondsToDaysHoursMinutesSeconds(int numOfSeconds) {

	String retStr = "";
	int seconds = 0;
	int days = ConvertSecondsToDays(numOfSeconds);
	int remainingSeconds = numOfSeconds - days * 86400;
	int hours = ConvertSecondsToHours(remainingSeconds);
	remainingSeconds = remainingSeconds - hours * 3600;
	int minutes = ConvertSecondsToMinutes(remainingSeconds);
	seconds = remainingSeconds - minutes * 60;

	if (days > 0) {
		retStr = retStr + String.valueOf(days) + " days ";
	}

	if (hours > 0) {
		retStr = retStr + String.valueOf(hours) + " hours ";
	}

	if (minutes > 0) {
		retStr = retStr + String.valueOf(minutes) + " minutes ";
	}

	if (seconds > 0) {
		retStr = retStr + String.valueOf(seconds) + " seconds ";
	}


	return retStr;
}



}// end class
