/*
 * Update-check callback that can only set the settings page's version text to a new-version label
 * followed by the version code; nothing is reset when no update is found.
 */
package cn.meltezo.countdown.fragment;

import net.youmi.android.update.AppUpdateInfo;
import net.youmi.android.update.CheckAppUpdateCallBack;

/**
 * Receives the asynchronous update-check result for SettingsFragment.
 */
class VersionTextCallback implements CheckAppUpdateCallBack {
    final SettingsFragment settings;

    VersionTextCallback(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckAppUpdateFinish(AppUpdateInfo info) {
        try {
            // The version text changes only when info and its URL are both non-null.
            if (info != null && info.getUrl() != null) {
                settings.versionText.setText("有新的版本："
                        + info.getVersionCode());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
