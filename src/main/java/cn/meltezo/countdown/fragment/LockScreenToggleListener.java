/*
 * Click handler that flips flag_lockscreen_on, redraws the fragment's switch from the stored
 * value, and starts LockScreenService when the new value is on.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.meltezo.countdown.lockscreen.LockScreenService;
import cn.meltezo.countdown.prefs.PreferenceUtil;

class LockScreenToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LockScreenToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        boolean on = !PreferenceUtil.isFlagOn(activity, "flag_lockscreen_on");
        PreferenceUtil.saveFlag(activity, "flag_lockscreen_on", on);
        fragment.updateLockScreenSwitch();
        // Turning the flag off leaves a running service alone; only the on case starts it.
        if (on) {
            activity.startService(new Intent(activity, LockScreenService.class));
        }
    }
}
