/*
 * Turns the stored exam date into the day count that callers show, with negative codes standing in
 * for the exam day and the days after it.
 */
package cn.meltezo.countdown.prefs;

import android.content.Context;

import java.util.Calendar;

/**
 * 计算距中考的天数
 */
public class CountdownCalculator {

  /**
   * Days from today to the date stored as aim_year, aim_month (1-based) and aim_day; one more when
   * today is counted. On the exam date it gives -1, the day after -2, and from then on -3.
   */
  public static int calculateDaysLeft(Context context) {
    Calendar today = Calendar.getInstance();
    Calendar aim = Calendar.getInstance();
    // clear() zeroes every field, so aim is midnight of the stored date, matching today once
    // today's time is zeroed below.
    aim.clear();
    aim.set(PreferenceUtil.getInt(context, "aim_year"), PreferenceUtil.getInt(context, "aim_month") - 1,
            PreferenceUtil.getInt(context, "aim_day"));
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);
    // Rounding keeps a day that is 23 or 25 hours long across a clock change a whole day.
    int days = (int) Math.round((aim.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    if (days == 0) {
      return -1;
    } else if (days == -1) {
      return -2;
    } else if (days < -1) {
      return -3;
    }
    // With the flag on, the day before the exam gives 1; with it off, it gives 2.
    return PreferenceUtil.isFlagOn(context, "flag_countdown_not_include_today") ? days : days + 1;
  }
}
