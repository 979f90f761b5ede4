/*
 * Robolectric tests for the welcome screen, the main screen's tabs and dialogs, the launch counter
 * and the cheer image pager. All tests share preferences in the application context, and they move
 * the paused main looper forward by hand through idle. Each test seeds preferences such as the
 * launch count or the cheer index, builds an activity, and advances time so delayed posts run. It
 * then checks started intents, toasts, dialogs, drawables and stored values. The helpers pop the
 * next started activity or read the latest dialog, so each assertion consumes or inspects whatever
 * state the previous step left behind.
 */
package cn.meltezo.countdown;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.meltezo.countdown.fragment.CheerDetailFragment;
import cn.meltezo.countdown.fragment.CountdownFragment;
import cn.meltezo.countdown.fragment.SettingsFragment;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import java.io.File;
import java.time.Duration;

import net.youmi.android.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeMainCheerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs every task posted to the main looper that falls due within the given milliseconds; zero
	 * runs only what is already due.
	 */
	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Returns the resource id the ImageView's drawable was created from, so tests can compare it
	 * with R.drawable constants. The view must be an ImageView holding a drawable loaded from a
	 * resource.
	 */
	private int shown(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Pops the next started activity intent and returns null when there is none, so a second call
	 * after a start has been consumed sees null.
	 */
	private String started() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private int stored(String key) {
		return PreferenceUtil.getInt(app, key);
	}

	/**
	 * The launch count is seeded before the activity is built, because setup reads it; idle(0)
	 * then runs the posts that setup queued.
	 */
	private MainActivity main(int launches) {
		PreferenceUtil.saveInt(app, "count_open_soft", launches);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0);
		return main;
	}

	/**
	 * A tab click replaces the fragment in R.id.content, and idle(0) lets that transaction run
	 * before the lookup.
	 */
	private Object tab(MainActivity main, int id) {
		main.findViewById(id).performClick();
		idle(0);
		return main.getFragmentManager().findFragmentById(R.id.content);
	}

	private String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/**
	 * Requires both the toast and a wallpaper recorded by the WallpaperManager shadow, so a toast
	 * without a wallpaper does not pass.
	 */
	private void assertWallpaper(int resId) {
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(resId));
	}

	@Test
	public void welcomeSetsDefaultsShowsCheerAndOpensMain() {
		// First launch with nothing stored: defaults are written, image c0 is shown, index_cheer
		// moves to 1, and MainActivity starts only once 1500 ms have passed.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(2015, stored("aim_year"));
		assertTrue(PreferenceUtil.getFlag(app, "flag_show_noti", false));
		assertEquals(R.drawable.c0, shown(welcome.findViewById(R.id.welcome)));
		assertEquals(1, stored("index_cheer"));
		assertNull(started());
		idle(1500);
		assertEquals(MainActivity.class.getName(), started());
		assertTrue(welcome.isFinishing());

		// A stored index of 190 makes the screen toast a text naming the 189th image, show c1 and
		// leave 1 stored.
		PreferenceUtil.saveInt(app, "index_cheer", 190);
		// A welcome time of 0 turns off the automatic hand-off: after 5000 ms nothing has started,
		// and only a tap opens the main screen.
		PreferenceUtil.saveInt(app, "time_show_welcome", 0);
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("第189张"));
		assertEquals(1, stored("index_cheer"));
		assertEquals(R.drawable.c1, shown(welcome.findViewById(R.id.welcome)));
		idle(5000);
		assertNull(started());
		welcome.findViewById(R.id.welcome).performClick();
		assertEquals(MainActivity.class.getName(), started());
		assertTrue(welcome.isFinishing());

		// Pressing back and then tearing the activity down must cancel the pending 1500 ms
		// hand-off, so idling afterwards starts nothing.
		PreferenceUtil.saveInt(app, "time_show_welcome", 1500);
		ActivityController<WelcomeActivity> back = Robolectric.buildActivity(WelcomeActivity.class).setup();
		back.get().onBackPressed();
		back.pause().stop().destroy();
		idle(1500);
		assertNull(started());
	}

	@Test
	public void mainShowsTabsBackToastAndNewFeatureDialog() {
		MainActivity main = main(1);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof CountdownFragment);
		assertTrue(tab(main, R.id.tab2) instanceof CheerDetailFragment);
		assertTrue(tab(main, R.id.tab3) instanceof SettingsFragment);
		assertTrue(tab(main, R.id.tab1) instanceof CountdownFragment);
		// The first back press is consumed: it only shows the toast and keeps the activity alive.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The dialog appears only after the delay, and by then the launch counter has gone from 1
		// to 2.
		idle(2000);
		assertEquals("v2.6.6版本新功能！", dialogTitle());
		assertEquals(2, stored("count_open_soft"));
	}

	@Test
	public void launchCounterFetchesSpreadUrlAndShowsAdTipAndWrapsAfter31() {
		// The online config supplies the spread URL. A launch count of 6 with ads on should copy
		// that URL into preferences and show the ad tip dialog.
		AdManager.getInstance(app).putOnlineConfig("app_spread_url", "http://spread");
		PreferenceUtil.saveFlag(app, "flag_ad_on", true);
		main(6);
		idle(2000);
		assertEquals("http://spread", PreferenceUtil.getString(app, "app_spread_url", null));
		assertEquals("温馨提示：去广告秘籍！", dialogTitle());
		assertEquals(7, stored("count_open_soft"));

		// Keeping the tip dialog lets the second launch be checked by identity: with ads off, no
		// newer alert dialog may appear.
		Dialog tip = ShadowAlertDialog.getLatestAlertDialog();
		PreferenceUtil.saveFlag(app, "flag_ad_on", false);
		main(6);
		idle(2000);
		assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
		// A count of 31 is stored as 2 after the launch, so the counter wraps instead of reaching
		// 32.
		main(31);
		assertEquals(2, stored("count_open_soft"));
	}

	@Test
	public void cheerTabShowsImageOpensPagerAndSetsWallpaper() {
		PreferenceUtil.saveInt(app, "index_cheer", 5);
		MainActivity main = main(0);
		tab(main, R.id.tab2);
		View image = main.findViewById(R.id.iv_cheer);
		assertEquals(R.drawable.c5, shown(image));
		// A tap opens the full pager, while a long press opens a card dialog showing the same c5
		// image with a wallpaper button.
		image.performClick();
		assertEquals(CheerImageSwitcherActivity.class.getName(), started());
		image.performLongClick();
		Dialog card = ShadowDialog.getLatestDialog();
		assertTrue(card.isShowing());
		assertEquals(R.drawable.c5, shown(card.findViewById(R.id.iv_card)));
		card.findViewById(R.id.btn_setwallpaper).performClick();
		assertWallpaper(R.drawable.c5);
	}

	@Test
	public void pagerOpensAtStoredIndexSharesSetsWallpaperAndStoresPage() {
		PreferenceUtil.saveInt(app, "index_cheer", 7);
		ActivityController<CheerImageSwitcherActivity> pagerScreen = Robolectric.buildActivity(CheerImageSwitcherActivity.class).setup();
		ViewPager pager = (ViewPager) pagerScreen.get().findViewById(R.id.pager);
		// The pager holds 190 pages and opens on the stored index. instantiateItem hands back the
		// fragment for page 7, so its image can be checked.
		assertEquals(190, pager.getAdapter().getCount());
		assertEquals(7, pager.getCurrentItem());
		ImageFragment page = (ImageFragment) pager.getAdapter().instantiateItem(pager, 7);
		assertEquals(R.drawable.c7, shown(page.imageView));

		page.imageView.performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the first dialog; the next long press yields a fresh dialog that is used
		// for share and wallpaper.
		dialog.findViewById(R.id.btn_cancle).performClick();
		assertFalse(dialog.isShowing());
		page.imageView.performLongClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_share).performClick();
		Intent send = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Share writes a non-empty .jpg into the external cache directory and sends it as the
		// stream extra of ACTION_SEND.
		File jpeg = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(app.getExternalCacheDir(), jpeg.getParentFile());
		assertTrue(jpeg.getName().endsWith(".jpg") && jpeg.length() > 0);
		dialog.findViewById(R.id.btn_setwallpaper).performClick();
		assertWallpaper(R.drawable.c7);
		assertFalse(dialog.isShowing());

		// Pausing stores the current page, here 189. After moving to page 0 and pausing again, 189
		// is still stored, so page 0 is not written back.
		pager.setCurrentItem(189);
		pagerScreen.pause();
		assertEquals(189, stored("index_cheer"));
		pagerScreen.resume();
		pager.setCurrentItem(0);
		pagerScreen.pause();
		assertEquals(189, stored("index_cheer"));
	}
}
