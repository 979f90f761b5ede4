/*
 * Stores the value of a successful online config request under app_spread_url, whatever key was
 * asked for; a failed request changes nothing.
 */
package cn.meltezo.countdown;

import cn.meltezo.countdown.prefs.PreferenceUtil;

import net.youmi.android.onlineconfig.OnlineConfigCallBack;

class OnlineConfigListener implements OnlineConfigCallBack {
  final MainActivity activity;

  OnlineConfigListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGetOnlineConfigFailed(String key) {
  }

  @Override
  public void onGetOnlineConfigSuccessful(String key, String value) {
    PreferenceUtil.saveString(this.activity.getApplicationContext(), "app_spread_url", value);
  }
}
