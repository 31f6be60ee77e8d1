package cmd.acmd_share;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a year/day-of-year timestamp such as "2009-149T01:02:03.456" and rewrites it with the
 * mask chosen by the input length.
 */
public class DateTimeFormatCheck 
{
  private boolean datetimestatusb = false;
  private String  datetimeString = null;
    
/**
 *  returns the success status of a time conversion attempt
 *  @return boolean success status
 */
  public boolean  getDateTimeFormatStatus()
  {
   return datetimestatusb;
  }

/**
 *  returns a formatted date-time string
 *  @return String formatted date/time string
 */
  public String  getDateTimeString()
  {
   return datetimeString;
  }


/**
 *  checks input 'date-time' string for valid representation and format date-time String if so
 *  @param timeString input date/time string 
 */
  public void  checkDateTimeString(String timeString)
  {
   // Java date/time format characters are:
   // y - year - number (use y's)
   // M - mon - text (>2) or number (<3) (use capital M's)
   // D - day in year - number (use up to 3 D's)
   // d - day in mon - number (use up to 2 d's)
   // H - hour in day - number (0-23)
   // m - minute in hour - number (use m's)
   // s - seconds in minute - number (use s's)
   // S - millisecond - number (use S's)

   // Default to fail case
   datetimestatusb = false;
   DateFormat df;
   // Clearing the result first means a failed call never leaves an earlier string behind.
   datetimeString = null;
   java.util.Date parsedDateTime = null;
   int length = 0;
   // Try the parsing masks in order of decreasing string length

   length = timeString.length();
   // Length picks the mask: 18–21 characters for milliseconds, 15–17 for seconds, 12–14 for
   // minutes, 10–11 for hour, 9 for a trailing T, 5–8 for day, and 4 or fewer for year only. The
   // ranges do not overlap, so at most one mask is tried. A null input throws
   // NullPointerException, and an empty one fails the year mask.
   if((length > 17) & (length < 22))
   {
    // e.g. "2009-149T01:02:03.456"
    df = new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSS");
    try
    {
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
   if((!datetimestatusb) & ((length > 14) & (length < 18)))
   {
    // e.g. "2009-149T01:02:03"
    df = new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss");
    try
    {
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
   if((!datetimestatusb) & ((length > 11) & (length < 15)))
   {
    // e.g. "2009-149T01:02"
    df = new SimpleDateFormat("yyyy-DDD'T'HH:mm");
    try
    {
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
   if((!datetimestatusb) & ((length > 9) & (length < 12)))
   {
    // e.g. "2009-149T01"
    df = new SimpleDateFormat("yyyy-DDD'T'HH");
    try
    {
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
   if((!datetimestatusb) & (length == 9))
   {
    // e.g. "2009-149T"
    df = new SimpleDateFormat("yyyy-DDD'T'");
    try
    {
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
   if((!datetimestatusb) & ((length > 4) & (length < 9)))
   {
    // e.g. "2009-149"
    df = new SimpleDateFormat("yyyy-DDD");
    try
    {
     // SimpleDateFormat is lenient by default, so "2009-400" passes and formats as "2010-035",
     // because 2009 has 365 days.
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
   if((!datetimestatusb) & (length <= 4))
   {
    // e.g. "2009"
    df = new SimpleDateFormat("yyyy");
    try
    {
     parsedDateTime = df.parse(timeString);
     datetimeString = df.format(parsedDateTime);
     datetimestatusb = true;
    }
    catch(ParseException pe)
    {
    }
   }
  }


  /**
   * Interactive loop for trying inputs by hand; it stops when no line can be read.
   */
  public static void main(String[] args) 
  {
    String input = null;
    DateTimeFormatCheck testing = new DateTimeFormatCheck();
    BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));

     while(true)
     {	
      System.out.println("Enter date-time string: ");
      try
      {
       input = stdin.readLine();

      }        
      catch(IOException e) 
      {
       System.out.println("IOException: " + e);
      }

      if(input == null)
      {
       break;
      }
      testing.checkDateTimeString(input);
      if(testing.getDateTimeFormatStatus() == true)
      {
       System.out.println("Converted date-time string is: \'" + testing.getDateTimeString() + "\'");
      }
      else
      {
       System.out.println("Conversion failed!!!");
      }
      System.out.println();
     }
 }
}
