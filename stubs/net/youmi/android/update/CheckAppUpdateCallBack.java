// Stand-in for the ad SDK's update-check callback (net.youmi.android), which is not rebuilt here.
package net.youmi.android.update;

public interface CheckAppUpdateCallBack {
	void onCheckAppUpdateFinish(AppUpdateInfo updateInfo);
}
