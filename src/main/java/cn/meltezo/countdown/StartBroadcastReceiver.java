/*
 * On boot completion, when flag_auto_startup is on, starts MainService, and also LockScreenService
 * when flag_lockscreen_on is on too. Any other broadcast, or auto-startup off, does nothing.
 */
package cn.meltezo.countdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.countdown.lockscreen.LockScreenService;

public class StartBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
				&& PreferenceUtil.isFlagOn(context, "flag_auto_startup")) {
			Intent countIntent = new Intent(Intent.ACTION_RUN);
			countIntent.setClass(context, MainService.class);
			countIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(countIntent);

			// The lock-screen check is nested, so that service is never started at boot without
			// auto-startup.
			if (PreferenceUtil.isFlagOn(context,
					"flag_lockscreen_on")) {
				Intent lockScreenIntent = new Intent(Intent.ACTION_RUN);
				lockScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				lockScreenIntent.setClass(context, LockScreenService.class);
				context.startService(lockScreenIntent);
			}
		}
	}

}
