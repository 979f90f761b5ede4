/*
 * Click handler on the settings page that flips flag_countdown_not_include_today, the flag
 * CountdownCalculator reads to decide whether today is added to the count.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.meltezo.countdown.prefs.PreferenceUtil;

/**
 * Switches between counting today and not, and tells the notification and widgets.
 */
class DaysModeListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DaysModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        PreferenceUtil.saveFlag(activity, "flag_countdown_not_include_today",
                !PreferenceUtil.isFlagOn(activity, "flag_countdown_not_include_today"));
        fragment.updateDaysModeText();
        // The broadcast comes after the save so receivers recompute from the new flag; ten days
        // out shows 11 with the flag off and 10 with it on.
        activity.sendBroadcast(new Intent("cn.meltezo.zhongkaocountdown.update_notification"));
    }
}
