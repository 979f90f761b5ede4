/*
 * Receives one online config value at a time; only the flag_ad_on key is acted on, and every other
 * key is ignored.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

import cn.meltezo.countdown.prefs.PreferenceUtil;

import net.youmi.android.onlineconfig.OnlineConfigCallBack;

/**
 * Stores the online flag_ad_on and shows the ad container when it is on; a failure changes
 * nothing.
 */
class AdConfigCallback implements OnlineConfigCallBack {
    final CountdownFragment fragment;

    AdConfigCallback(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetOnlineConfigFailed(String key) {
    }

    @Override
    public void onGetOnlineConfigSuccessful(String key, String value) {
        if ("flag_ad_on".equals(key)) {
            // Only the exact strings "1" and "true" count as on; "0", "TRUE", null or anything
            // else stores false.
            boolean on = "1".equals(value) || "true".equals(value);
            PreferenceUtil.saveFlag(fragment.getActivity().getApplicationContext(), "flag_ad_on", on);
            // An off value stores false but does not hide a container that is already visible.
            if (on) {
                fragment.adContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
