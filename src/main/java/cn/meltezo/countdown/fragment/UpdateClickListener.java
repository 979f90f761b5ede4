/*
 * On click, asks the ad SDK's AdManager to check for an app update in the background, answered
 * through UpdateCheckCallback.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

import net.youmi.android.AdManager;

class UpdateClickListener implements View.OnClickListener {
  final SettingsFragment fragment;

  UpdateClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    AdManager.getInstance(this.fragment.getActivity().getApplicationContext())
        .asyncCheckAppUpdate(new UpdateCheckCallback(this));
  }
}
