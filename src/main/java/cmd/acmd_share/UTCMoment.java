/*
 * Stores a moment as fixed-width digit strings: a four-digit year, a three-digit day of the year,
 * two-digit hour, minute and second, and three-digit milliseconds. All of them start at zero. Each
 * String setter checks the text length and parses it, then passes the number to the matching int
 * setter, which checks the range and zero-pads it. Rejected input is dropped silently, so the
 * field keeps its earlier value. Now formats the clock in a given time zone and feeds the parts
 * through the String setters. The int getters parse the fields back and return -1 on failure.
 */
package cmd.acmd_share;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class UTCMoment
{

	/**
	 * The pattern gives "yyyy-DDD-HH-mm-ss-SS". In SimpleDateFormat, SS is the millisecond field
	 * with at least two digits, so 7 ms becomes "07" and 123 ms stays "123". Splitting on "-"
	 * gives exactly six tokens in setter order.
	 */
	public static UTCMoment Now(TimeZone tz)
	{
		UTCMoment now = new UTCMoment();
		
		// retrieve current system time
		String separator = new String("-");
		DateFormat sdf = new SimpleDateFormat("yyyy"
			+ separator + "DDD"
			+ separator + "HH"
			+ separator + "mm"
			+ separator + "ss"
			+ separator + "SS");
		// Without this, the formatter uses the JVM default zone; the stored fields show the wall
		// clock in tz.
		sdf.setTimeZone(tz);
		String dateString = sdf.format(new Date());
		
		// parse the constituent parts and fill in the UTCMoment
		StringTokenizer st = new StringTokenizer(dateString, separator);
		now.SetYear(st.nextToken());
		now.SetDay(st.nextToken());
		now.SetHour(st.nextToken());
		now.SetMinute(st.nextToken());
		now.SetSecond(st.nextToken());
		now.SetMillisecond(st.nextToken());
		return now;
	}


	public UTCMoment()
	{
		init_UTCMoment();
	}

	/**
	 * If any argument is null, nothing is set and the moment stays at its all-zero defaults.
	 * Milliseconds stay "000" in either case.
	 */
	public UTCMoment(String year, String day,  String hour, String minute, String second)
	{
		init_UTCMoment();
		if (year != null && day != null && hour != null && minute != null && second != null) {
			SetYear(year);
			SetDay(day);
			SetHour(hour);
			SetMinute(minute);
			SetSecond(second);
		}
	}

	public UTCMoment(String year, String day,  String hour, String minute, String second, String millisecond)
	{
		init_UTCMoment();
		// As in the five-part constructor, a single null argument leaves every field at zero.
		if (year != null && day != null && hour != null && minute != null && second != null && millisecond != null) {
			SetYear(year);
			SetDay(day);
			SetHour(hour);
			SetMinute(minute);
			SetSecond(second);
			SetMillisecond(millisecond);
		}
	}

	public UTCMoment(UTCMoment utcMoment)
	{
		init_UTCMoment();
		// Copies through the String setters, so each value goes through the same length and range
		// checks again. A null argument throws NullPointerException.
		SetYear(utcMoment.GetYear());
		SetDay(utcMoment.GetDay());
		SetHour(utcMoment.GetHour());
		SetMinute(utcMoment.GetMinute());
		SetSecond(utcMoment.GetSecond());
		SetMillisecond(utcMoment.GetMillisecond());
	}

	/**
	 * Needs exactly four characters after trimming that parse as an integer; "12" or "12x4" is
	 * ignored and year_ is left as it was.
	 */
	public void SetYear(String year)
	{
		int y = year.trim().length();
		if (y == 4)
			try {
				SetYear(Integer.parseInt(year.trim()));
			}
			catch (NumberFormatException e) {
			}
	}

	/**
	 * For example, "045" parses to 45, passes the 0 to 366 check and is stored padded back to
	 * "045".
	 */
	public void SetDay(String day)
	{
		int d = day.trim().length();
		if (d == 3)
			try {
				SetDay(Integer.parseInt(day.trim()));
			}
			catch (NumberFormatException e) {
			}
	}

	public void SetHour(String hour)
	{
		String hourTrimmed = hour.trim();
		// Length is tested on the untrimmed text but the trimmed text is parsed, so " 7" passes
		// and stores "07", while "7" is rejected.
		if (hour.length() == 2)
			try {
				SetHour(Integer.parseInt(hourTrimmed));
			}
			catch (NumberFormatException e) {
			}
	}

	public void SetMinute(String minute)
	{
		String minuteTrimmed = minute.trim();
		// Same rule as SetHour: two raw characters, then a 0 to 59 range check in the int setter.
		if (minute.length() == 2)
			try {
				SetMinute(Integer.parseInt(minuteTrimmed));
			}
			catch (NumberFormatException e) {
			}
	}

	public void SetSecond(String second)
	{
		String secondTrimmed = second.trim();
		if (second.length() == 2)
			try {
				SetSecond(Integer.parseInt(secondTrimmed));
			}
			catch (NumberFormatException e) {
			}
	}

	public void SetMillisecond(String millisecond)
	{
		String millisecondTrimmed = millisecond.trim();
		// accepts the two-digit "SS" form as well as the stored three-digit form
		if (millisecond.length() == 2 || millisecond.length() == 3)
			try {
				SetMillisecond(Integer.parseInt(millisecondTrimmed));
			}
			catch (NumberFormatException e) {
			}
	}

	/**
	 * No range check or padding here; the decimal form is stored as it is.
	 */
	public void SetYear(int year)
	{
		year_ = Integer.toString(year);
	}

	public void SetDay(int day)
	{
		// Day 0 through 366 is accepted and padded to three digits, so 7 becomes "007";
		// out-of-range values are ignored.
		if (day >= 0 && day <= 366)
			day_ = zeroPadNumber(day, 3);
	}

	public void SetHour(int hour)
	{
		// Accepts 0 through 24 inclusive.
		if (hour >= 0 && hour < 25)
			hour_ = zeroPadNumber(hour, 2);
	}

	public void SetMinute(int minute)
	{
		if (minute >= 0 && minute < 60)
			minute_ = zeroPadNumber(minute, 2);
	}

	public void SetSecond(int second)
	{
		if (second >= 0 && second < 60)
			second_ = zeroPadNumber(second, 2);
	}

	public void SetMillisecond(int millisecond)
	{
		// Padded to three digits, so 5 becomes "005" and Now's "07" becomes "007".
		if (millisecond >= 0 && millisecond < 1000)
			millisecond_ = zeroPadNumber(millisecond, 3);
	}

	public String GetYear()
	{
		return new String(year_);
	}

	public int GetYearInt()
	{
		// -1 is the result when year_ does not parse; the other int getters use the same fallback.
		int intYear = -1;
		try {
			intYear = Integer.parseInt(year_);
		}
		catch (NumberFormatException e) {
		}
		return intYear;
	}

	public String GetDay()
	{
		return new String(day_);
	}

	public int GetDayInt()
	{
		int intDay = -1;
		try {
			intDay = Integer.parseInt(day_);
		}
		catch (NumberFormatException e) {
		}
		return intDay;
	}

	public String GetHour()
	{
		return new String(hour_);
	}

	public int GetHourInt()
	{
		int intHour = -1;
		try {
			intHour = Integer.parseInt(hour_);
		}
		catch (NumberFormatException e) {
		}
		return intHour;
	}

	public String GetMinute()
	{
		return new String(minute_);
	}

	public int GetMinuteInt()
	{
		int intMinute = -1;
		try {
			intMinute = Integer.parseInt(minute_);
		}
		catch (NumberFormatException e) {
		}
		return intMinute;
	}

	public String GetSecond()
	{
		return new String(second_);
	}

	public int GetSecondInt()
	{
		int intSecond = -1;
		try {
			intSecond = Integer.parseInt(second_);
		}
		catch (NumberFormatException e) {
		}
		return intSecond;
	}

	public String GetMillisecond()
	{
		return new String(millisecond_);
	}

	public int GetMillisecondInt()
	{
		int intMillisecond = -1;
		try {
			intMillisecond = Integer.parseInt(millisecond_);
		}
		catch (NumberFormatException e) {
		}
		return intMillisecond;
	}

	public String ToString()
	{
		// Produces "yyyy-DDDTHH:mm:ss.SSS"; for example, day 45, 07:05:09 and 7 ms in year zero
		// read "0000-045T07:05:09.007".
		return new String(year_ + "-"
				+ day_ + "T"
				+ hour_ + ":"
				+ minute_ + ":"
				+ second_ + "."
				+ millisecond_);
	}

	public String ToStringNoMilliseconds()
	{
		return new String(year_ + "-"
				+ day_ + "T"
				+ hour_ + ":"
				+ minute_ + ":"
				+ second_);
	}


	/**
	 * These defaults are what remains whenever a setter rejects its input.
	 */
	private void init_UTCMoment()
	{
		year_ = new String("0000");
		day_ = new String("000");
		hour_ = new String("00");
		minute_ = new String("00");
		second_ = new String("00");
		millisecond_ = new String("000");
	}

	/**
	 * Prepends zeros until the text reaches the given length and never truncates longer text; for
	 * example, (45, 3) gives "045". Every caller checks first that the number is non-negative.
	 */
	private String zeroPadNumber(int number, int length)
	{
		String newString = Integer.toString(number);
		if (newString.length() < length) {
			int delta = length - newString.length();
			for (int i = 0; i < delta; i++)
				newString = "0" + newString;
		}
		return newString;
	}
	

	private String year_;
	private String day_;
	private String hour_;
	private String minute_;
	private String second_;
	private String millisecond_;

}
