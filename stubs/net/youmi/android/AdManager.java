// Stand-in for the ad SDK's AdManager (net.youmi.android), which is not rebuilt here. The online
// config answers from an in-memory map and the update check from the info put in; both are empty
// until a test or the start example fills them. A new application context starts them afresh.
package net.youmi.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.youmi.android.onlineconfig.OnlineConfigCallBack;
import net.youmi.android.update.AppUpdateInfo;
import net.youmi.android.update.CheckAppUpdateCallBack;

public class AdManager {
	private static AdManager instance;
	private final Context context;
	private final Map<String, String> onlineConfig = new HashMap<String, String>();
	private AppUpdateInfo appUpdateInfo;

	private AdManager(Context context) {
		this.context = context;
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AdManager(context.getApplicationContext());
		}
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}

	public void setUserDataCollect(boolean collect) {
	}

	public void setEnableDebugLog(boolean enable) {
	}

	public void putOnlineConfig(String key, String value) {
		onlineConfig.put(key, value);
	}

	public void setAppUpdateInfo(AppUpdateInfo info) {
		appUpdateInfo = info;
	}

	/**
	 * The callback runs at once, before this method returns, unlike the SDK, which answers only
	 * after its asynchronous server request finishes.
	 */
	public void asyncGetOnlineConfig(String key, OnlineConfigCallBack callBack) {
		if (onlineConfig.containsKey(key)) {
			callBack.onGetOnlineConfigSuccessful(key, onlineConfig.get(key));
		} else {
			callBack.onGetOnlineConfigFailed(key);
		}
	}

	/**
	 * Likewise calls back at once, without any server check.
	 */
	public void asyncCheckAppUpdate(CheckAppUpdateCallBack callBack) {
		callBack.onCheckAppUpdateFinish(appUpdateInfo);
	}
}
