/*
 * Settings-page click handler that reuses ShareAppClickListener.shareApp, so both pages share the
 * same text and link.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

class ShareListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ShareListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareAppClickListener.shareApp(fragment.getActivity());
    }
}
