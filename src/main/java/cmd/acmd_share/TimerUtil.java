package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Helpers that replace an existing Timer with a new one holding a single one-shot task.
 */
public class TimerUtil {


/**
	Starts the passed Timer.  Equivalent to constructing an timer, but this allows using
	a recycled instance and handles the detail for already running timers.
	@param timer an existing timer.
	@param String timeToStart the date as string, in format yyyy-DDD'T'hh:mm:ss.SSS
	@param TimerTask timerTask the timertask to run.
	@param boolean fireIfLate, whether or not to fire if timerTask was missed.
	@param name the Name to assign to the new timer.
	If the Time has already passed, it is only run when fireIfLate is true.
	If the string time cannot be converted, the task is scheduled right away.
*/
public static Timer startTimer(Timer timer, String timeToStart, TimerTask timerTask,
	boolean fireIfLate, String name)
{
	// A string that will not parse, or has the wrong length, gives a null date. The next overload
	// turns that into a 1 ms delay.
	Date newDate = TimeUtilityMethods.StringToDate(timeToStart);
	return startTimer(timer, newDate, timerTask, fireIfLate, name);
}

public static Timer startTimer(
	Timer timer,
	Date timeToStart,
	TimerTask timerTask,
	boolean fireIfLate,
	String name)
{
	// Used when no date is given. It is positive, so the task runs almost at once whatever
	// fireIfLate says.
	long  interval=1;

	if (timeToStart!=null) {
		Date now = new Date();

		// Zero or negative once the start time has passed. The long overload then consults
		// fireIfLate.
		interval=timeToStart.getTime()-now.getTime();

		SingleLogFile.instance().write(
			5,
			"TimerUtil: timeToStart.getTime(): "+timeToStart.getTime()+" delay: "+interval);
	} else {
		SingleLogFile.instance().write(
			5,"TimerUtil: timeToStart.getTime(): null delay: "+interval);
	}

	return startTimer(timer, interval, timerTask, fireIfLate, name);
}

/**
	Starts the passed Timer.  Equivalent to constructing an timer, but this allows using
	a recycled instance and handles the detail for already running timers.
	@param timer an existing timer, cancelled if not null.
	@param delay, delay in milliseconds before task is to be executed.
	@param timerTask the timertask to run.
	@param fireIfLate, fire the timer, even if the delay is not positive.
	@param name the Name to assign to the new timer.
	If the delay is not positive and fireIfLate is false, no timer is
	started and null is returned.
*/
public static Timer startTimer(
	Timer timer,
	long delay,
	TimerTask timerTask,
	boolean fireIfLate,
	String name)
{
	// A cancelled Timer drops its pending tasks and cannot schedule again, so a new Timer is
	// always made below.
	if (timer != null) {
		timer.cancel();
	}

	Timer newTimer = null;
	// delay is in milliseconds. A late task runs after 1 ms when fireIfLate is set; otherwise null
	// is returned and the old timer stays cancelled.
	if (delay>0) {

		if (name == null) {
			newTimer = new Timer();
		} else {
			newTimer = new Timer(name);
		}

		// A TimerTask can be scheduled only once. Passing one already scheduled or cancelled makes
		// schedule throw IllegalStateException.
		newTimer.schedule(timerTask, delay);
	} else if (fireIfLate ) {

		if (name == null) {
			newTimer = new Timer();
		} else {
			newTimer = new Timer(name);
		}

		newTimer.schedule(timerTask, (long) 1);
	}

	return newTimer;
}



}
