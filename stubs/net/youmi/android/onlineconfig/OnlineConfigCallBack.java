// Stand-in for the ad SDK's online-config callback (net.youmi.android), which is not rebuilt here.
package net.youmi.android.onlineconfig;

public interface OnlineConfigCallBack {
	void onGetOnlineConfigFailed(String key);

	void onGetOnlineConfigSuccessful(String key, String value);
}
