/*
 * Robolectric tests for the countdown tab: the date title, days left, a time-of-day ticker
 * counting hundredths, the rows for exam day and after, the quote line and its full page, the
 * screenshot share dialog, app sharing and the ad banner. setUp puts the exam 100 days out and
 * sets a zero frame delay, so only idle moves time. Tests read and seed the fragment's
 * package-visible ticker fields directly. retab leaves tab 1 and comes back, which builds a new
 * fragment that rereads preferences and online config.
 */
package cn.meltezo.countdown.fragment;

import static cn.meltezo.countdown.prefs.PreferenceUtil.*;
import static cn.meltezo.countdown.prefs.Quotes.quotes;
import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltezo.countdown.CheerStringsActivity;
import cn.meltezo.countdown.MainActivity;
import cn.meltezo.countdown.prefs.CountdownCalculator;
import cn.meltezo.zhongkaocountdown.R;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class CountdownTabTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Index of the final quote, used to check that paging stops at the end.
	 */
	final int last = quotes.length - 1;
	/**
	 * Set by open; click, text and retab all read it, so open must run first in every test.
	 */
	Activity a;

	@Before
	public void setUp() {
		// The rings rotate forever: don't step them frame by frame, and let only idle() move time.
		ShadowView.setUseRealViewAnimations(true);
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		aim(100);
	}

	/**
	 * Stores the date the given number of days from today with a 1-based month. For example, Jan
	 * 31 plus 1 day stores month 2, day 1.
	 */
	void aim(int days) {
		Calendar c = getInstance();
		c.add(DAY_OF_MONTH, days);
		saveInt(app, "aim_year", c.get(YEAR));
		saveInt(app, "aim_month", c.get(MONTH) + 1);
		saveInt(app, "aim_day", c.get(DAY_OF_MONTH));
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	CountdownFragment open() {
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(50);
		return (CountdownFragment) a.getFragmentManager().findFragmentById(R.id.content);
	}

	/**
	 * Returns the newly built fragment; the earlier reference stays on the detached one.
	 */
	CountdownFragment retab() {
		click(R.id.tab2);
		idle(50);
		click(R.id.tab1);
		idle(50);
		return (CountdownFragment) a.getFragmentManager().findFragmentById(R.id.content);
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Converts the h, m and s text views into total seconds; for example 5, 3, 0 gives 18180.
	 */
	int hms() {
		return Integer.parseInt(text(R.id.h)) * 3600 + Integer.parseInt(text(R.id.m)) * 60 + Integer.parseInt(text(R.id.s));
	}

	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	int index() {
		return getInt(app, "index_wisdom");
	}

	static TextView quotePage(Intent i) {
		return Robolectric.buildActivity(CheerStringsActivity.class, i).setup().get().findViewById(R.id.tv_cheer_strings_inmaxwindow);
	}

	/**
	 * Presses at x 200 and releases at 200 + dx. The tests expect a negative dx to turn to the
	 * next quote and a positive dx to the previous one.
	 */
	static String swipe(TextView t, int dx) {
		t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 + dx, 50, 0));
		return t.getText().toString();
	}

	@Test
	public void countdownShowsDateDaysAndTimeLeftOfDay() {
		Calendar c = getInstance();
		// Whole seconds left in the day, minus one for the running hundredths; at 00:00:00 this
		// gives 86399.
		int left = 86399 - c.get(HOUR_OF_DAY) * 3600 - c.get(MINUTE) * 60 - c.get(SECOND);
		open();
		assertEquals("今天是" + c.get(YEAR) + "年" + (c.get(MONTH) + 1) + "月" + c.get(DAY_OF_MONTH) + "日   星期"
				+ "日一二三四五六".charAt(c.get(DAY_OF_WEEK) - 1) + "\n此刻距离" + getInt(app, "aim_year") + "年中考仅剩：",
				text(R.id.tab1_tittle));
		assertEquals(CountdownCalculator.calculateDaysLeft(app) + "", text(R.id.days_in_tab1));
		int shown = hms();
		// Allows up to 2 seconds of slack, because time passes between reading the clock and the
		// first displayed tick.
		assertTrue(shown + " of " + left, shown <= left && shown >= left - 2);
		idle(1000);
		assertEquals(shown - 1, hms());
	}

	@Test
	public void examDayAndAfterShowNoCountdown() {
		// Loop: row i is checked, then the exam is moved to i + 1 days ago and the tab is
		// reopened. The exam day and the day after show the same row, and two days after shows the
		// past-exam row. The five views are concatenated, so the empty ones add nothing.
		aim(0);
		open();
		String[] rows = { "YES!中考必胜", "YES!中考必胜", "\u02c9\ufe36\u02c9中考已过" };
		for (int i = 0; i < 3; i++) {
			idle(1500);
			assertEquals(rows[i], text(R.id.days_in_tab1) + text(R.id.h) + text(R.id.m) + text(R.id.s) + text(R.id.ms));
			aim(-1 - i);
			retab();
		}
	}

	@Test
	public void secondsTickExactlyWhenHundredthsWrap() {
		CountdownFragment f = open();
		for (int i = 0; i < 100; i++) {
			// Packs the ticker into hundredths of a day: 1:02:03.45 becomes ((1*60+2)*60+3)*100+45
			// = 372345.
			int before = ((f.hoursLeft * 60 + f.minutesLeft) * 60 + f.secondsLeft) * 100 + f.millisLeft;
			idle(10);
			int now = ((f.hoursLeft * 60 + f.minutesLeft) * 60 + f.secondsLeft) * 100 + f.millisLeft;
			// Each 10 ms step must lower the value by exactly one hundredth. floorMod by 8640000,
			// the number of hundredths in a day, accepts the wrap from 0 to 8639999.
			assertEquals("step " + i, 0, Math.floorMod(before - 1 - now, 8640000));
			assertEquals(f.millisLeft + "", text(R.id.ms));
		}
		// After retab, f is the detached old fragment; its ticker must stay frozen through a
		// further second, which shows that leaving the tab stops it.
		retab();
		int left = f.secondsLeft * 100 + f.millisLeft;
		idle(1000);
		assertEquals(left, f.secondsLeft * 100 + f.millisLeft);
	}

	@Test
	public void tickBorrowsAcrossSecondsMinutesHoursAndDay() {
		CountdownFragment f = open();
		// Each case sets h, m and s and expects the total one second later: 5:03:00 to 5:02:59 =
		// 18179, 5:00:00 to 4:59:59 = 17999, and 0:00:00 wrapping to 23:59:59 = 86399.
		int[][] cases = { { 5, 3, 0, 18179 }, { 5, 0, 0, 17999 }, { 0, 0, 0, 86399 } };
		for (int[] k : cases) {
			f.hoursLeft = k[0];
			f.minutesLeft = k[1];
			f.secondsLeft = k[2];
			idle(1000);
			assertEquals(k[3], hms());
		}
	}

	@Test
	public void quoteAdvancesOnEachTabStartAndTapOpensQuotePage() {
		// Each start of the tab moves the index forward before showing: stored 3 shows quote 4,
		// the next start shows quote 5 and stores 5.
		saveInt(app, "index_wisdom", 3);
		open();
		assertEquals(quotes[4], text(R.id.tv_cheer_strings));
		retab();
		assertEquals(quotes[5], text(R.id.tv_cheer_strings));
		assertEquals(5, index());
		click(R.id.tv_cheer_strings);
		assertEquals(CheerStringsActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void quotePageSwipesToNextAndPrevious() {
		open();
		click(R.id.tv_cheer_strings);
		// The index starts at 0 and opening the tab moves it to 1, so the page shows quotes[1].
		// Swiping to the next quote stores 2 and broadcasts the update action.
		TextView t = quotePage(started());
		assertEquals(quotes[1], t.getText().toString());
		assertEquals(quotes[2], swipe(t, -100));
		assertEquals(2, index());
		assertEquals("cn.meltezo.zhongkaocountdown.update_notification", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals(quotes[1], swipe(t, 100));
		assertEquals(1, index());
	}

	@Test
	public void quotesStopAtTheirEnds() {
		// At the last index, opening the tab does not move past the end. Swiping onward keeps the
		// same quote, toasts, leaves the index alone and sends no broadcast.
		saveInt(app, "index_wisdom", last);
		open();
		assertEquals(quotes[last], text(R.id.tv_cheer_strings));
		click(R.id.tv_cheer_strings);
		assertEquals(quotes[last], swipe(quotePage(started()), -100));
		assertEquals("已经翻到最后一页哦", ShadowToast.getTextOfLatestToast());
		assertEquals(last, index());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		saveInt(app, "index_wisdom", 0);
		// The page also builds from a null intent and reads index 0 from preferences. Swiping back
		// from the first quote toasts, and a 50 px swipe turns no page, where 100 px did.
		TextView t = quotePage(null);
		assertEquals(quotes[0], swipe(t, 100));
		assertEquals("这是第一页哦，不能往前翻咯", ShadowToast.getTextOfLatestToast());
		assertEquals(quotes[0], swipe(t, -50));
		assertEquals(0, index());
	}

	@Test
	public void screenshotShareDialogSharesSendsToWeChatAndCloses() {
		CountdownFragment f = open();
		click(R.id.btn_shotcut);
		Dialog d = ShadowDialog.getLatestDialog();
		assertSame(f.shotcutDialog, d);
		assertTrue(d.isShowing());
		// The dialog image is the screen width minus 160 wide and shows the same bitmap the
		// fragment captured. That bitmap is as tall as the fragment view, and it is saved as a
		// non-empty file in the external cache.
		assertEquals(f.screenWidth - 160, f.shotcutView.getLayoutParams().width);
		assertSame(f.screenshot, ((BitmapDrawable) ((ImageView) d.findViewById(R.id.iv_out)).getDrawable()).getBitmap());
		assertEquals(f.getView().getHeight(), f.screenshot.getHeight());
		File file = new File(f.screenshotPath);
		assertEquals(a.getExternalCacheDir(), file.getParentFile());
		assertTrue(file.length() > 0);

		d.findViewById(R.id.btn_share_other).performClick();
		Intent send = started();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		d.findViewById(R.id.btn_sure).performClick();
		// With no package of the targeted name installed, the sure button only toasts. After the
		// shadow package manager installs one, the button opens that package's timeline share
		// activity with the same file.
		assertEquals("你的手机未安装微信！", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		d.findViewById(R.id.btn_sure).performClick();
		Intent wx = started();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", wx.getComponent().getClassName());
		assertEquals(Uri.fromFile(file), wx.getParcelableExtra(Intent.EXTRA_STREAM));

		d.findViewById(R.id.btn_cancle).performClick();
		assertFalse(d.isShowing());
		// A long press on miaobiao is handled and builds a new dialog rather than reshowing the
		// dismissed one.
		assertTrue(a.findViewById(R.id.miaobiao).performLongClick());
		assertNotSame(d, f.shotcutDialog);
		assertTrue(f.shotcutDialog.isShowing());
	}

	@Test
	public void shareAppSendsTextEndingInStoredLink() {
		open();
		// The link is stored after the tab opens, so the share text must read it when clicked, not
		// when the tab is created.
		saveString(app, "app_spread_url", "http://example.org/app");
		click(R.id.btn_shareapp);
		Intent i = started();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("text/plain", i.getType());
		assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith("下载地址：http://example.org/app"));
	}

	@Test
	public void adBannerHiddenUntilOnlineConfigAnswersOn() {
		open();
		assertEquals(View.GONE, a.findViewById(R.id.adLayout).getVisibility());
		// An online config value of "1", picked up on the next tab start, shows the layout, adds
		// an AdView as its first child and stores the flag as on.
		AdManager.getInstance(app).putOnlineConfig("flag_ad_on", "1");
		retab();
		LinearLayout ads = (LinearLayout) a.findViewById(R.id.adLayout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertTrue(getFlag(app, "flag_ad_on", false));
	}

	@Test
	public void adFlagsOffOrNotOnKeepBannerHidden() {
		open();
		// Unset or true reads as true here; a config of "0" then stores false and keeps the banner
		// hidden.
		assertTrue(getFlag(app, "flag_ad_on", true));
		AdManager.getInstance(app).putOnlineConfig("flag_ad_on", "0");
		retab();
		assertEquals(View.GONE, a.findViewById(R.id.adLayout).getVisibility());
		assertFalse(getFlag(app, "flag_ad_on", true));
		saveFlag(app, "flag_ad_on", true);
		// The stored ad flag being on is not enough: with flag_play_ad_on off, the layout stays
		// hidden and no AdView is added.
		saveFlag(app, "flag_play_ad_on", false);
		retab();
		LinearLayout ads = (LinearLayout) a.findViewById(R.id.adLayout);
		assertEquals(View.GONE, ads.getVisibility());
		assertEquals(0, ads.getChildCount());
	}
}
