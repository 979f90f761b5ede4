/*
 * Forwards broadcasts to the MainService it was built with; the intent's action and extras are
 * ignored, so only the filter it is registered with decides when a refresh happens.
 */
package cn.meltezo.countdown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the service's notification for every broadcast the service registers it for.
 */
class NotificationUpdateReceiver extends BroadcastReceiver {
	final MainService service;

	NotificationUpdateReceiver(MainService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.refreshNotification();
	}
}
