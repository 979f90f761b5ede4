/*
 * Keeps an ongoing foreground notification showing the days left under a title built from
 * aim_year. It refreshes the notification on time changes, screen-on and a daily alarm set just
 * after midnight. onCreate must build the notification objects before anything refreshes them,
 * since refreshNotification reuses the same manager, builder and RemoteViews. When destroyed, the
 * service unregisters its receiver and starts itself again.
 */
package cn.meltezo.countdown;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.meltezo.countdown.prefs.CountdownCalculator;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import java.util.Calendar;
import java.util.Locale;

public class MainService extends Service {

	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private RemoteViews notificationViews;
	/**
	 * One id is used for both notify and startForeground, so each refresh replaces the same
	 * notification.
	 */
	final int notificationId = 0;

	/**
	 * Created with the field so that onCreate registers and onDestroy unregisters the same
	 * receiver object.
	 */
	private BroadcastReceiver updateReceiver = new NotificationUpdateReceiver(this);
	
	final void refreshNotification() {
		int aimYear = PreferenceUtil.getInt(getApplicationContext(), "aim_year");
		int daysLeft = CountdownCalculator.calculateDaysLeft(getApplication()
				.getApplicationContext());
		
		notificationViews.setTextViewText(R.id.noti_tittle, "距"+aimYear+"年中考：");
		// These texts are set first and then overwritten for the negative codes: -1 or -2 give one
		// pair of messages, -3 another.
		notificationViews.setTextViewText(R.id.noti_countdown, "  " + daysLeft
				+ "天");
		if (daysLeft == -1
				|| daysLeft == -2) {
			notificationViews.setTextViewText(R.id.noti_tittle, "中考顺利~");
			notificationViews.setTextViewText(R.id.noti_countdown, "加油~");
		}
		if (daysLeft == -3) {
			notificationViews.setTextViewText(R.id.noti_tittle, "哈哈中考已过！");
			notificationViews.setTextViewText(R.id.noti_countdown,
					"~好好放松下啦~");
		}
		// Days 0 to 999 pick a small icon by name, so 45 days looks up drawable d45; other values
		// use the launcher icon.
		if (daysLeft >= 0 && daysLeft < 1000) {
			notificationBuilder.setSmallIcon(getResources().getIdentifier(
					"d" + daysLeft, "drawable", getPackageName()));
		} else {
			notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
		}

		notificationManager.notify(notificationId,
				notificationBuilder.getNotification());
		startForeground(notificationId, notificationBuilder.getNotification());
	}
	
	final void scheduleDailyAlarm(Context context){
		// FLAG_CANCEL_CURRENT with request code 1 replaces any earlier PendingIntent for this
		// action, so a new onCreate leaves a single live alarm.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1, new Intent("cn.meltezo.zhongkaocountdown.update_notification"), PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		
		Calendar calendar = Calendar.getInstance(Locale.getDefault()); 
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 3); // 在00:00:03校准时钟
		calendar.set(Calendar.MILLISECOND, 0);
		// Moves to the next day at 00:00:03: 22:10 on day 100 gives day 101 at 00:00:03, and the
		// lenient Calendar turns day 366 of a 365-day year into 1 January.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+1);
		// RTC alarms do not wake the device; one that falls due while asleep is delivered at the
		// next wake, then repeats daily.
		alarms.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
	}

	private void createNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationViews = new RemoteViews(getPackageName(), R.layout.notification);
		notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setOngoing(true).setAutoCancel(false)
				.setContent(notificationViews).setWhen(System.currentTimeMillis());
		
		// Creates an Intent for the Activity
		Intent notificationIntent = new Intent(this, WelcomeActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Adds any parent activities declared for WelcomeActivity, so Back from it follows that
		// stack.
		stackBuilder.addParentStack(WelcomeActivity.class);
		stackBuilder.addNextIntent(notificationIntent);
		PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationManager.notify(notificationId,
				notificationBuilder.getNotification());
		
		startForeground(notificationId, notificationBuilder.getNotification());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null; // 此处仅为了实现父类接口
	}

	@Override
	public void onCreate() {
		
		createNotification();
		
		scheduleDailyAlarm(getApplicationContext());

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.setPriority(Integer.MAX_VALUE);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		// This is the action the daily alarm broadcasts, so the alarm reaches the notification
		// through this dynamically registered receiver.
		intentFilter.addAction("cn.meltezo.zhongkaocountdown.update_notification");
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(updateReceiver, intentFilter);

		refreshNotification();

		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(updateReceiver); // 注销onCreate中注册的广播接收者
		 // 被销毁时重新启动本服务
		 Intent intent = new Intent();
		 intent.setClass(this, MainService.class);
		 startService(intent);
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
