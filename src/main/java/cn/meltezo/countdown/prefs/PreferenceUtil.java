/*
 * Reads and writes the app's settings in the preference file "user", opened in multi-process mode
 * by every method. Each save opens its own editor and commits at once, so the value is written
 * before the method returns. setDefaults fills in only the keys that are not stored yet and should
 * run before code relies on those keys; the getters fall back to 0, true or the caller's default
 * when a key is absent.
 */
package cn.meltezo.countdown.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的操作工具类
 */
public class PreferenceUtil {

  // 获取某个String
  public static String getString(Context context, String key, String defValue) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user",
            Context.MODE_MULTI_PROCESS);
    return sharedPreferences.getString(key, defValue);
  }

  // 设置默认保存值 只写入尚未保存的项
  public static void setDefaults(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS);
    SharedPreferences.Editor editor = preferences.edit();
    // Every flag listed here defaults to true when absent.
    String[] flagKeys = { "flag_auto_startup", "flag_countdown_not_include_today",
            "flag_show_noti", "flag_play_ad_on",
            "flag_ad_not_clicked", "flag_lockscreen_on" };
    for (int i = 0; i < flagKeys.length; i++) {
      if (!preferences.contains(flagKeys[i])) {
        editor.putBoolean(flagKeys[i], true);
      }
    }
    String[] intKeys = { "count_open_soft", "aim_year",
            "aim_month", "aim_day", "index_wisdom",
            "index_cheer", "time_show_welcome",
            "style_appwidget", "style_screen_lock" };
    // intKeys[j] gets intValues[j], so both arrays must stay the same length and in the same
    // order; time_show_welcome, for example, gets 1500.
    int[] intValues = { 1, 2015, 6, 7, 0, 0, 1500, 0, 0 };
    for (int j = 0; j < intKeys.length; j++) {
      if (!preferences.contains(intKeys[j])) {
        editor.putInt(intKeys[j], intValues[j]);
      }
    }
    if (!preferences.contains("cal_time_click_ad")) {
      editor.putLong("cal_time_click_ad", 0l);
    }
    // One commit writes all missing defaults together; keys already present keep their stored
    // values.
    editor.commit();
  }

  // 存入某个整形值
  public static void saveInt(Context context, String key, int value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  // 存入某个Long
  public static void saveLong(Context context, String key, long value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  // 查看某个标志
  public static boolean isFlagOn(Context context, String key) {
    // A missing flag reads as true, matching the defaults written by setDefaults.
    return context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).getBoolean(key, true);
  }

  /**
   * Like isFlagOn, but the caller chooses the value for a missing key.
   */
  public static boolean getFlag(Context context, String key, boolean defValue) {
    return context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).getBoolean(key, defValue);
  }

  // 获取某个整形值
  public static int getInt(Context context, String key) {
    // A missing key reads as 0.
    return context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).getInt(key, 0);
  }

  // 存入某个String
  public static void saveString(Context context, String key, String value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).edit();
    editor.putString(key, value);
    editor.commit();
  }

  // 存入某个Flag
  public static void saveFlag(Context context, String key, boolean value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  // 获取某个Long
  public static long getLong(Context context, String key) {
    return context.getSharedPreferences("user", Context.MODE_MULTI_PROCESS).getLong(key, 0l);
  }
}
