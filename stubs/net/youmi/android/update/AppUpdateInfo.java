// Stand-in for the ad SDK's update info (net.youmi.android), which is not rebuilt here.
package net.youmi.android.update;

public class AppUpdateInfo {
	private final String url;
	private final int versionCode;
	private final String updateTips;

	public AppUpdateInfo(String url, int versionCode, String updateTips) {
		this.url = url;
		this.versionCode = versionCode;
		this.updateTips = updateTips;
	}

	public String getUrl() {
		return url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getUpdateTips() {
		return updateTips;
	}
}
