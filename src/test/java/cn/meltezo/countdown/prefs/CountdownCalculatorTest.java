/*
 * Robolectric tests for CountdownCalculator.calculateDaysLeft, which reads the exam date and the
 * not-include-today flag from preferences. daysLeft stores a date some days from today, sets the
 * flag and calls the calculator twice, asserting that both calls agree so one call does not change
 * the next. Counts before the exam are calendar days, and fixed negative codes mark exam day and
 * after.
 */
package cn.meltezo.countdown.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountdownCalculatorTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private int daysLeft(int fromToday, boolean notIncludeToday) {
		Calendar aim = Calendar.getInstance();
		aim.add(Calendar.DAY_OF_MONTH, fromToday);
		PreferenceUtil.saveInt(app, "aim_year", aim.get(Calendar.YEAR));
		PreferenceUtil.saveInt(app, "aim_month", aim.get(Calendar.MONTH) + 1);
		PreferenceUtil.saveInt(app, "aim_day", aim.get(Calendar.DAY_OF_MONTH));
		PreferenceUtil.saveFlag(app, "flag_countdown_not_include_today", notIncludeToday);
		int days = CountdownCalculator.calculateDaysLeft(app);
		assertEquals(days, CountdownCalculator.calculateDaysLeft(app));
		return days;
	}

	@Test
	public void beforeTheExamCountsCalendarDaysAndTodayWhenCounted() {
		// With the flag on, N days ahead gives N; with it off, today is added and gives N + 1.
		assertEquals(1, daysLeft(1, true));
		assertEquals(2, daysLeft(1, false));
		assertEquals(400, daysLeft(400, true));
		assertEquals(401, daysLeft(400, false));

		// Clocks go forward at 01:00 tomorrow, so the next two days last 47 hours: still 2 days.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			// Tomorrow's month and day are read under UTC, so the start date is fixed before the
			// shifting zone is installed.
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			int month = tomorrow.get(Calendar.MONTH);
			// A day-of-week of 0 makes the start an exact date. The end falls on the 1st of the
			// month six months later, so the test crosses only the forward shift.
			TimeZone.setDefault(new SimpleTimeZone(0, "shifting", month, tomorrow.get(Calendar.DAY_OF_MONTH), 0, 3600000,
					(month + 6) % 12, 1, 0, 3600000));
			assertEquals(2, daysLeft(2, true));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void onTheDayAfterAndAfterTheExamGiveStatusCodes() {
		// Regardless of the flag, exam day gives -1, the day after gives -2, and two or more days
		// after gives -3.
		for (boolean notIncludeToday : new boolean[] { true, false }) {
			assertEquals(-1, daysLeft(0, notIncludeToday));
			assertEquals(-2, daysLeft(-1, notIncludeToday));
			assertEquals(-3, daysLeft(-2, notIncludeToday));
			assertEquals(-3, daysLeft(-400, notIncludeToday));
		}
	}
}
