/*
 * Flips the stored flag_auto_startup value on each click, then asks the settings fragment to
 * redraw its switch from that stored value.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

import cn.meltezo.countdown.prefs.PreferenceUtil;

class AutoStartupToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AutoStartupToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtil.saveFlag(fragment.getActivity(), "flag_auto_startup",
                !PreferenceUtil.isFlagOn(fragment.getActivity(), "flag_auto_startup"));
        fragment.updateAutoStartupSwitch();
    }
}
