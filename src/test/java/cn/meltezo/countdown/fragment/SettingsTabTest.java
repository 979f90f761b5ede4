/*
 * Robolectric tests for the settings tab: the exam date picker, the switches, the welcome time,
 * help texts, the update and download flow, the download receiver's lifetime, app sharing and the
 * about page. Each test starts MainActivity with the exam 40 days past. Tabs are switched through
 * the radio group, and entering tab 3 keeps the SettingsFragment in f so tests can read its
 * download id. After each click, click idles 50 ms and tests read broadcasts, started activities
 * and services, dialogs and download requests from the shadows.
 */
package cn.meltezo.countdown.fragment;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.widget.*;

import cn.meltezo.countdown.*;
import cn.meltezo.countdown.lockscreen.LockScreenService;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import java.time.Duration;
import java.util.Calendar;

import net.youmi.android.AdManager;
import net.youmi.android.update.AppUpdateInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
	/**
	 * UPDATE is the broadcast expected after a date or mode change; URL is the download address
	 * given in update info.
	 */
	static final String UPDATE = "cn.meltezo.zhongkaocountdown.update_notification", URL = "http://example.com/new.apk";
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can drive the activity through pause, stop and destroy.
	 */
	ActivityController<MainActivity> ctl;
	Activity act;
	SettingsFragment f;

	@Before
	public void examWasFortyDaysAgo() {
		// A past exam keeps tab 1 still; a live countdown animates forever and idling never ends.
		aim(day(-40));
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		act = ctl.get();
	}

	static Calendar day(int fromToday) {
		Calendar c = getInstance();
		c.add(DATE, fromToday);
		return c;
	}

	void aim(Calendar c) {
		PreferenceUtil.saveInt(app, "aim_year", c.get(YEAR));
		PreferenceUtil.saveInt(app, "aim_month", c.get(MONTH) + 1);
		PreferenceUtil.saveInt(app, "aim_day", c.get(DAY_OF_MONTH));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	void tab(int id) {
		((RadioGroup) act.findViewById(R.id.rg_tab)).check(id);
		// Entering tab 3 idles so the fragment is ready before it is stored in f; other tabs only
		// flush fragment transactions without moving the clock.
		if (id == R.id.tab3) {
			idle();
			f = (SettingsFragment) act.getFragmentManager().findFragmentById(R.id.content);
		} else {
			act.getFragmentManager().executePendingTransactions();
		}
	}

	void click(int id) {
		act.findViewById(id).performClick();
		idle();
	}

	String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	int img(int id) {
		return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	boolean flag(String key) {
		return PreferenceUtil.isFlagOn(app, key);
	}

	/**
	 * Action of the most recent broadcast; this throws if nothing has been broadcast yet.
	 */
	String lastBroadcast() {
		java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1).getAction();
	}

	ShadowDownloadManager dm() {
		return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
	}

	AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Imitates the system's completion broadcast for the given download id, then idles so the
	 * receiver runs.
	 */
	void complete(long id) {
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
	}

	@Test
	public void examDatePickedIsStoredShownAndCounted() {
		tab(R.id.tab3);
		click(R.id.l_item_set_date);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		Calendar c = day(30);
		int y = c.get(YEAR), m = c.get(MONTH) + 1, dd = c.get(DAY_OF_MONTH);
		// The dialog takes a 0-based month, so m - 1 is passed. The label shows m, and with today
		// excluded by default, 30 days ahead counts 30.
		d.updateDate(y, m - 1, dd);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(y + "年" + m + "月" + dd + "日", text(R.id.tv_setting_year));
		assertEquals(UPDATE, lastBroadcast());
		tab(R.id.tab1);
		assertEquals("30", text(R.id.days_in_tab1));
	}

	@Test
	public void storedDateShowsOneBasedPickerZeroBasedAndDaysModeCountsToday() {
		Calendar c = day(-40);
		tab(R.id.tab3);
		assertEquals(c.get(YEAR) + "年" + (c.get(MONTH) + 1) + "月" + c.get(DAY_OF_MONTH) + "日", text(R.id.tv_setting_year));
		click(R.id.l_item_set_date);
		DatePicker p = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		// The picker holds the 0-based Calendar month, while the label shows month + 1.
		assertEquals(c.get(MONTH), p.getMonth());
		assertEquals(c.get(DAY_OF_MONTH), p.getDayOfMonth());
		// Turning the mode switch off includes today, so an exam 100 days ahead counts 101.
		aim(day(100));
		click(R.id.l_item_set_countdown_days_mode);
		tab(R.id.tab1);
		assertEquals("101", text(R.id.days_in_tab1));
	}

	@Test
	public void switchesFlipFlagsAndImagesAndLockScreenOnStartsService() {
		tab(R.id.tab3);
		// Services started during setup are cleared so only the lock-screen toggle's start is
		// seen.
		shadowOf(app).clearStartedServices();
		assertEquals(R.drawable.switch_on, img(R.id.iv_switchbutton));
		click(R.id.l_item_set_countdown_days_mode);
		assertFalse(flag("flag_countdown_not_include_today"));
		assertEquals(R.drawable.switch_off, img(R.id.iv_switchbutton));
		assertEquals("包含今天", text(R.id.tv_setting_countdown_days_mode));
		assertEquals(UPDATE, lastBroadcast());
		click(R.id.l_item_set_flag_auto_startup);
		assertFalse(flag("flag_auto_startup"));
		assertEquals(R.drawable.switch_off, img(R.id.iv_switchbutton_flag_auto_startup));
		click(R.id.l_item_set_flag_lockscreen);
		assertFalse(flag("flag_lockscreen_on"));
		assertEquals(R.drawable.switch_off, img(R.id.iv_switchbutton_flag_lockscreen));
		// Turning the lock screen off starts no service; turning it back on starts
		// LockScreenService.
		assertNull(shadowOf(app).getNextStartedService());
		click(R.id.l_item_set_flag_lockscreen);
		assertTrue(flag("flag_lockscreen_on"));
		assertEquals(R.drawable.switch_on, img(R.id.iv_switchbutton_flag_lockscreen));
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void welcomeTimeChoiceIsStoredAndShown() {
		tab(R.id.tab3);
		click(R.id.l_item_set_welcome_time);
		// List item 3 stores 3000 ms; item 0 stores 0, which the label shows as closing by a
		// manual tap.
		shadowOf(dialog()).clickOnItem(3);
		assertEquals(3000, PreferenceUtil.getInt(app, "time_show_welcome"));
		assertEquals("启动图停留时间：3000毫秒", text(R.id.tv_setting_welcome_time));
		click(R.id.l_item_set_welcome_time);
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(0, PreferenceUtil.getInt(app, "time_show_welcome"));
		assertEquals("启动图停留时间：手动单击以关闭", text(R.id.tv_setting_welcome_time));
	}

	@Test
	public void helpAndTipShowTextsAboutAndNoteOpenPages() {
		tab(R.id.tab3);
		click(R.id.l_item_help);
		assertEquals(app.getString(R.string.help), shadowOf(dialog()).getMessage().toString());
		click(R.id.l_item_close_ad_tip);
		assertEquals(app.getString(R.string.tip), shadowOf(dialog()).getMessage().toString());
		click(R.id.l_item_about);
		assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.l_item_xiaocardnote);
		assertEquals(AboutXiaocardnoteActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void updateIsOfferedDownloadedAndInstalled() {
		tab(R.id.tab3);
		click(R.id.l_item_update_version);
		assertEquals("当前版本已经是最新版", ShadowToast.getTextOfLatestToast());
		AdManager.getInstance(app).setAppUpdateInfo(new AppUpdateInfo(URL, 300, "tips"));
		// The new version shows only after tab 3 is rebuilt, so update info is read when the
		// fragment is created.
		tab(R.id.tab1);
		tab(R.id.tab3);
		assertEquals("有新的版本：300", text(R.id.tv_setting_version));
		click(R.id.l_item_update_version);
		assertEquals("发现新版本:300", shadowOf(dialog()).getTitle().toString());
		// The negative button is the one that queues the download; the next test shows the
		// positive button postpones it.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, dm().getRequestCount());
		DownloadManager.Request r = dm().getRequest(f.downloadId);
		assertEquals(URL, shadowOf(r).getUri().toString());
		// A completion for another id is ignored. The matching id opens an install view of the
		// request's destination with the package archive type.
		complete(f.downloadId + 1);
		assertNull(next());
		complete(f.downloadId);
		Intent i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(shadowOf(r).getDestination(), i.getData());
		assertEquals("application/vnd.android.package-archive", i.getType());
	}

	@Test
	public void updateWithoutUrlOrPostponedDownloadsNothing() {
		// Update info without a URL is treated as no update: the label keeps the current version
		// and the same toast appears.
		AdManager.getInstance(app).setAppUpdateInfo(new AppUpdateInfo(null, 300, "tips"));
		tab(R.id.tab3);
		assertEquals("v2.6.6", text(R.id.tv_setting_version));
		click(R.id.l_item_update_version);
		assertEquals("当前版本已经是最新版", ShadowToast.getTextOfLatestToast());
		AdManager.getInstance(app).setAppUpdateInfo(new AppUpdateInfo(URL, 300, "tips"));
		click(R.id.l_item_update_version);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog().isShowing());
		assertEquals(0, dm().getRequestCount());
	}

	@Test
	public void downloadReceiverLivesOnlyWhileSettingsTabDoes() {
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		tab(R.id.tab3);
		// The receiver lives with the settings fragment: it is registered on entering tab 3 and
		// gone after leaving the tab or destroying the activity.
		assertTrue(shadowOf(app).hasReceiverForIntent(done));
		tab(R.id.tab1);
		assertFalse(shadowOf(app).hasReceiverForIntent(done));
		tab(R.id.tab3);
		ctl.pause().stop().destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(done));
	}

	@Test
	public void shareSendsTheCountdownTabsLineWithStoredLink() {
		PreferenceUtil.saveString(app, "app_spread_url", "http://example.com/app");
		click(R.id.btn_shareapp);
		// The share line from the countdown tab serves as the expected text, so both tabs must
		// build the same line ending in the stored link.
		String countdownLine = next().getStringExtra(Intent.EXTRA_TEXT);
		tab(R.id.tab3);
		click(R.id.l_item_share);
		Intent i = next();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals(countdownLine, i.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(countdownLine.endsWith("下载地址：http://example.com/app"));
	}

	@Test
	public void aboutPageCopiesContactsAndOpensNote() {
		tab(R.id.tab3);
		click(R.id.l_item_about);
		Activity about = Robolectric.buildActivity(AboutActivity.class, next()).setup().get();
		ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		int[] views = { R.id.tv_weibo_copy, R.id.tv_qq_copy, R.id.tv_weixin_copy };
		int[] texts = { R.string.weibo, R.string.qq, R.string.weixin };
		// Long-pressing each contact view copies its string resource to the clipboard and toasts
		// it with a fixed prefix.
		for (int k = 0; k < 3; k++) {
			about.findViewById(views[k]).performLongClick();
			assertEquals(app.getString(texts[k]), cb.getText().toString());
			assertEquals("已复制" + app.getString(texts[k]), ShadowToast.getTextOfLatestToast());
		}
		about.findViewById(R.id.l_xiaocardnote).performClick();
		assertEquals(AboutXiaocardnoteActivity.class.getName(), next().getComponent().getClassName());
	}
}
