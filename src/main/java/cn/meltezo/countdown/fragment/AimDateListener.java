/*
 * Date-picker callback on the settings page: writes the chosen date as three int preferences,
 * updates the fragment's date label, then broadcasts the update action that the notification and
 * widget receivers listen for.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import cn.meltezo.countdown.prefs.PreferenceUtil;

/**
 * Stores the picked exam date with a 1-based month and tells the notification and widgets.
 */
class AimDateListener implements DatePickerDialog.OnDateSetListener {
    final SettingsFragment fragment;

    AimDateListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Activity activity = fragment.getActivity();
        PreferenceUtil.saveInt(activity, "aim_year", year);
        // DatePicker months run from 0 to 11, so June arrives as 5 and is stored as 6;
        // CountdownCalculator subtracts the one again.
        PreferenceUtil.saveInt(activity, "aim_month", monthOfYear + 1);
        PreferenceUtil.saveInt(activity, "aim_day", dayOfMonth);
        fragment.yearText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
        activity.sendBroadcast(new Intent("cn.meltezo.zhongkaocountdown.update_notification"));
    }
}
