/*
 * Robolectric tests for the parts that run without the main screen: MainService's notification and
 * daily alarm, both home-screen widgets, the lock-screen service and activity, and the boot
 * receiver. Helpers store an exam date a given number of days away, send a broadcast and drain the
 * main looper so receivers have run, then read the notification or widget views back as text.
 * Started activities and services are read from the shadow application's queues one at a time, so
 * each assertion consumes one entry.
 */
package cn.meltezo.countdown;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import cn.meltezo.countdown.lockscreen.*;
import cn.meltezo.countdown.prefs.*;
import cn.meltezo.zhongkaocountdown.R;

import java.lang.reflect.*;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric gives each test a fresh application, so preferences stored in one test do not carry
 * into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest {
	final Application app = RuntimeEnvironment.getApplication();
	final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Stores today plus days as the exam date, with the same 1-based month the app uses, and
	 * returns that calendar; aim(0) is today and aim(-1) yesterday.
	 */
	Calendar aim(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		PreferenceUtil.saveInt(app, "aim_year", c.get(Calendar.YEAR));
		PreferenceUtil.saveInt(app, "aim_month", c.get(Calendar.MONTH) + 1);
		PreferenceUtil.saveInt(app, "aim_day", c.get(Calendar.DAY_OF_MONTH));
		return c;
	}

	/**
	 * Broadcasts are delivered on the main looper, so idling it lets every matching receiver
	 * finish before the caller asserts.
	 */
	void send(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	String noti() {
		return noti(shadowOf(nm).getNotification(0));
	}

	/**
	 * Inflates the RemoteViews into a throwaway parent and joins title, countdown text and small
	 * icon id with bars, so one string compares all three.
	 */
	String noti(Notification n) {
		View v = n.contentView.apply(app, new FrameLayout(app));
		return text(v, R.id.noti_tittle) + "|" + text(v, R.id.noti_countdown) + "|" + n.icon;
	}

	String started() {
		return name(shadowOf(app).getNextStartedActivity());
	}

	String service() {
		return name(shadowOf(app).getNextStartedService());
	}

	/**
	 * Returns only the simple class name, or null when the queue is empty, so tests can assert
	 * that nothing was started.
	 */
	static String name(Intent i) {
		return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	/** Robolectric has no service behind updateAppWidget(ComponentName, ..): this one passes it on to the widget ids. */
	static class Host implements InvocationHandler {
		final AppWidgetManager m;

		Host(AppWidgetManager m) {
			this.m = m;
		}

		/**
		 * Every other method of the proxied interface does nothing and returns null.
		 */
		public Object invoke(Object p, Method f, Object[] a) {
			if (f.getName().equals("updateAppWidgetProvider"))
				m.updateAppWidget(m.getAppWidgetIds((ComponentName) a[0]), (RemoteViews) a[1]);
			return null;
		}
	}

	/**
	 * Swaps the manager's private mService for a proxy of the internal interface so provider-wide
	 * updates reach the widgets the shadow created; tests call it before creating any widget.
	 */
	ShadowAppWidgetManager host() throws Exception {
		AppWidgetManager m = AppWidgetManager.getInstance(app);
		Class<?> s = Class.forName("com.android.internal.appwidget.IAppWidgetService");
		ReflectionHelpers.setField(m, "mService", Proxy.newProxyInstance(s.getClassLoader(), new Class<?>[] {s}, new Host(m)));
		return shadowOf(m);
	}

	/**
	 * Ten days out the notification shows the padded count with the d10 icon, the update action on
	 * the exam day switches to exam-day text, and the daily alarm is checked.
	 */
	@Test
	public void notificationFromMainService() {
		int year = aim(10).get(Calendar.YEAR);
		ServiceController<MainService> c = Robolectric.buildService(MainService.class).create();
		assertEquals("距" + year + "年中考：|  10天|" + R.drawable.d10, noti(shadowOf(c.get()).getLastForegroundNotification()));

		aim(0);
		send("cn.meltezo.zhongkaocountdown.update_notification");
		assertEquals("中考顺利~|加油~|" + R.drawable.ic_launcher, noti());

		Calendar next = Calendar.getInstance();
		next.add(Calendar.DATE, 1);
		// Expected trigger is tomorrow at 00:00:03 with milliseconds zeroed, repeating every
		// INTERVAL_DAY and carrying the update action.
		next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DATE), 0, 0, 3);
		next.set(Calendar.MILLISECOND, 0);
		ScheduledAlarm a = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(next.getTimeInMillis(), a.triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
		assertEquals("cn.meltezo.zhongkaocountdown.update_notification", shadowOf(a.operation).getSavedIntent().getAction());

		c.destroy();
		// After destroy, the next queued service start is MainService.
		assertEquals("MainService", service());
	}

	/**
	 * Walks CountdownCalculator's codes through the notification: an exam yesterday gives -2 and
	 * still shows the exam-day text, and two days ago gives -3 with the after-exam text.
	 */
	@Test
	public void notificationStates() {
		Robolectric.buildService(MainService.class).create();
		aim(-1);
		send(Intent.ACTION_TIME_CHANGED);
		assertEquals("中考顺利~|加油~|" + R.drawable.ic_launcher, noti());
		aim(-2);
		send(Intent.ACTION_SCREEN_ON);
		assertEquals("哈哈中考已过！|~好好放松下啦~|" + R.drawable.ic_launcher, noti());
		// 1200 days out shows the launcher icon, while 5 days out with today counted gives 6 and
		// the d6 icon.
		aim(1200);
		send(Intent.ACTION_SCREEN_ON);
		assertEquals(R.drawable.ic_launcher, shadowOf(nm).getNotification(0).icon);
		aim(5);
		PreferenceUtil.saveFlag(app, "flag_countdown_not_include_today", false);
		send(Intent.ACTION_SCREEN_ON);
		assertEquals(R.drawable.d6, shadowOf(nm).getNotification(0).icon);
	}

	/**
	 * Both widgets show the bare day count; clicks on the count open MainActivity, and a click on
	 * the large widget's quote opens CheerStringsActivity.
	 */
	@Test
	public void widgets() throws Exception {
		aim(10);
		ShadowAppWidgetManager w = host();
		View small = w.getViewFor(w.createWidget(CountdownAppWidgetProvider.class, R.layout.appwidget));
		assertEquals("10", text(small, R.id.days_in_appwidget));
		small.findViewById(R.id.days_in_appwidget).performClick();
		assertEquals("MainActivity", started());

		View large = w.getViewFor(w.createWidget(CountdownLargeAppWidgetProvider.class, R.layout.appwidget_large));
		assertEquals("10", text(large, R.id.days_in_large_appwidget));
		// Creating the large widget has moved index_wisdom past 0, and the quote shown is the one
		// at that index.
		int i = PreferenceUtil.getInt(app, "index_wisdom");
		assertTrue(i > 0);
		assertEquals(Quotes.quotes[i], text(large, R.id.tv_cheer_in_appwidget));
		large.findViewById(R.id.days_in_large_appwidget).performClick();
		assertEquals("MainActivity", started());
		large.findViewById(R.id.tv_cheer_in_appwidget).performClick();
		assertEquals("CheerStringsActivity", started());
	}

	@Test
	public void widgetStates() throws Exception {
		ShadowAppWidgetManager w = host();
		int small = w.createWidget(CountdownAppWidgetProvider.class, R.layout.appwidget);
		int large = w.createWidget(CountdownLargeAppWidgetProvider.class, R.layout.appwidget_large);
		// For today, yesterday and two days ago, both widgets show the same face text instead of a
		// number.
		for (int d = 0; d >= -2; d--) {
			aim(d);
			send("cn.meltezo.zhongkaocountdown.update_notification");
			assertEquals("ˉ︶ˉ", text(w.getViewFor(small), R.id.days_in_appwidget));
			assertEquals("ˉ︶ˉ", text(w.getViewFor(large), R.id.days_in_large_appwidget));
		}
		// Starting from the last index, the update has to leave an index that still lies inside
		// Quotes.quotes.
		PreferenceUtil.saveInt(app, "index_wisdom", Quotes.quotes.length - 1);
		send("cn.meltezo.zhongkaocountdown.update_notification");
		int i = PreferenceUtil.getInt(app, "index_wisdom");
		assertEquals(Quotes.quotes[i], text(w.getViewFor(large), R.id.tv_cheer_in_appwidget));
		// A widget-update broadcast naming only the large widget moves index_wisdom forward by
		// exactly one.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {large}));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(i + 1, PreferenceUtil.getInt(app, "index_wisdom"));
	}

	/**
	 * Screen-off through the service opens the lock screen only while flag_lockscreen_on is set
	 * and the service is alive; the activity is then checked for time, date, day count,
	 * background, dragging, back key, a call and the StartLockScreen step.
	 */
	@Test
	public void lockScreen() {
		aim(10);
		PreferenceUtil.saveInt(app, "index_cheer", 5);
		ServiceController<LockScreenService> s = Robolectric.buildService(LockScreenService.class).create();
		// Called directly with a null intent, which onStartCommand never reads.
		assertEquals(Service.START_STICKY, s.get().onStartCommand(null, 0, 1));
		send(Intent.ACTION_SCREEN_OFF);
		assertEquals("LockScreenAppActivity", started());
		PreferenceUtil.saveFlag(app, "flag_lockscreen_on", false);
		send(Intent.ACTION_SCREEN_OFF);
		assertNull(started());
		PreferenceUtil.saveFlag(app, "flag_lockscreen_on", true);
		s.destroy();
		send(Intent.ACTION_SCREEN_OFF);
		assertNull(started());

		// The minute can roll over between these reads, so the time from either before or after
		// creating the activity is accepted.
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		String before = hm.format(new Date());
		Activity a = Robolectric.buildActivity(LockScreenAppActivity.class).setup().get();
		assertEquals("LockScreenService", service());
		String time = text(a.getWindow().getDecorView(), R.id.time_in_lockscreen);
		assertTrue(time.equals(before) || time.equals(hm.format(new Date())));
		Calendar t = Calendar.getInstance();
		// The expected weekday character is indexed by DAY_OF_WEEK minus one, Sunday first, so a
		// Monday gives index 1.
		assertEquals(new SimpleDateFormat("yyyy年M月d日   星期").format(t.getTime()) + "日一二三四五六".charAt(t.get(Calendar.DAY_OF_WEEK) - 1),
				text(a.getWindow().getDecorView(), R.id.date_in_lockscreen));
		assertEquals("10", text(a.getWindow().getDecorView(), R.id.days_in_lockscreen));
		ImageView bg = (ImageView) a.findViewById(R.id.lockscreen_bg);
		// index_cheer 5 selects drawable c5 for the lock-screen background.
		assertEquals(R.drawable.c5, shadowOf(bg.getDrawable()).getCreatedFromResId());

		View droid = a.findViewById(R.id.droid);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) droid.getLayoutParams();
		int left = p.leftMargin, top = p.topMargin;
		// The press lands 5 pixels inside the droid's top-left margins, and the move then drags it
		// to 150,150, which changes its top margin.
		droid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + 5, top + 5, 0));
		droid.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 150, 150, 0));
		assertNotEquals(top, p.topMargin);
		// far right and above the screen: never the unlock branch (System.exit)
		droid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10000, -10000, 0));
		// A release away from the unlock target puts the droid back at its starting margins.
		assertEquals(left, p.leftMargin);
		assertEquals(top, p.topMargin);

		// Back is swallowed, while an off-hook call state finishes the activity.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(a.isFinishing());

		// StartLockScreen finishes at once and queues LockScreenService.
		assertTrue(Robolectric.buildActivity(StartLockScreen.class).setup().get().isFinishing());
		assertEquals("LockScreenService", service());
	}

	/** Refuses a call-state listener as the platform does without READ_PHONE_STATE. */
	static class NoPhoneState extends TelephonyManager {
		NoPhoneState(Context context) {
			super(context);
		}

		@Override
		public void listen(PhoneStateListener listener, int events) {
			// LISTEN_NONE still passes, so removing a listener does not throw.
			if (events != PhoneStateListener.LISTEN_NONE)
				throw new SecurityException();
		}
	}

	/**
	 * A destroyed lock-screen activity no longer reacts to the call state, and one whose telephony
	 * service refuses listeners still sets up and shows the time.
	 */
	@Test
	public void lockScreenCallListener() {
		ActivityController<LockScreenAppActivity> d = Robolectric.buildActivity(LockScreenAppActivity.class).setup();
		// The activity goes through pause, stop and destroy before the call state changes, so
		// staying unfinished shows the listener was dropped on the way down.
		d.pause().stop().destroy();
		shadowOf((TelephonyManager) d.get().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(d.get().isFinishing());

		ActivityController<LockScreenAppActivity> c = Robolectric.buildActivity(LockScreenAppActivity.class);
		((ShadowContextImpl) Shadow.extract(c.get().getBaseContext())).setSystemService(Context.TELEPHONY_SERVICE, new NoPhoneState(app));
		View screen = c.setup().get().getWindow().getDecorView();
		// Only the length is compared, five characters for HH:mm, so a minute change during setup
		// cannot fail the check.
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date()).length(), text(screen, R.id.time_in_lockscreen).length());
	}

	/**
	 * Boot with default flags starts MainService, LockScreenService and the lock screen; with the
	 * lock screen off only MainService starts; with auto startup off but the lock screen on, no
	 * service is queued yet the lock-screen activity still starts.
	 */
	@Test
	public void bootStart() {
		send(Intent.ACTION_BOOT_COMPLETED);
		assertEquals("MainService", service());
		assertEquals("LockScreenService", service());
		assertEquals("LockScreenAppActivity", started());
		PreferenceUtil.saveFlag(app, "flag_lockscreen_on", false);
		send(Intent.ACTION_BOOT_COMPLETED);
		assertEquals("MainService", service());
		// Null here means no second service was queued on this boot.
		assertNull(service());
		assertNull(started());
		PreferenceUtil.saveFlag(app, "flag_auto_startup", false);
		PreferenceUtil.saveFlag(app, "flag_lockscreen_on", true);
		send(Intent.ACTION_BOOT_COMPLETED);
		assertNull(service());
		assertEquals("LockScreenAppActivity", started());
	}
}
