/*
 * Shows the first tab: the days left until the exam, a title with today's date, a quote, an
 * optional ad banner, and four rings that rotate through the hours, minutes, seconds and
 * hundredths left in the current day. onCreateView binds the views, settles the ad area, then
 * picks a display from CountdownCalculator.calculateDaysLeft: fixed characters for -1, -2 or -3,
 * otherwise the live countdown. The live countdown reads the clock once, starts four endless
 * linear rotations, posts progressRunnable at once and tickRunnable after roughly the rest of the
 * current second; onDestroyView removes both. The quote index is shared through the index_wisdom
 * preference, which onStart advances and onResume shows.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltezo.countdown.prefs.CountdownCalculator;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.countdown.prefs.Quotes;
import cn.meltezo.zhongkaocountdown.R;

import java.util.Calendar;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

/**
 * 第一个Tab 倒计时主界面
 *
 * First tab: days left plus four rings counting down the rest of the current day.
 */
public class CountdownFragment extends Fragment {
    private View rootView;

    // 界面控件
    private ImageView greenRing;
    private ImageView orangeRing;
    private ImageView blueRing;
    private ImageView purpleRing;
    private TextView daysText;
    /**
     * The hours to hundredths texts are package-private, unlike the other controls, so other
     * classes in this package can write to them.
     */
    TextView hoursText;
    TextView minutesText;
    TextView secondsText;
    TextView millisText;
    private TextView cheerText;
    private TextView titleText;
    private FrameLayout stopwatchLayout;
    LinearLayout adContainer;
    private Button shortcutButton;
    private Button shareAppButton;

    // 旋转动画相关
    private Animation hourAnim;
    private Animation minuteAnim;
    private Animation secondAnim;
    private Animation msAnim;
    // 剩余时间
    int hoursLeft;
    /**
     * Together with hoursLeft, these hold the time left in today from a single Calendar reading in
     * refreshCountdown: hours 0 to 23, minutes and seconds 0 to 59, and millisLeft in hundredths
     * of a second, 0 to 99.
     */
    int minutesLeft;
    int secondsLeft;
    int millisLeft;

    // 计时刷新
    Handler tickHandler = new Handler();
    /**
     * The Handlers are created with the fragment, so they post to the looper of the thread that
     * constructs it; both runnables are posted in refreshCountdown.
     */
    private Runnable tickRunnable = new TickRunnable(this);
    Handler progressHandler = new Handler();
    private Runnable progressRunnable = new ProgressTickRunnable(this);
    // 恒速动画
    private LinearInterpolator interpolator = new LinearInterpolator();

    // 截图、快捷方式相关属性
    boolean pendingRefresh = false;
    /**
     * Used by showShotcutDialog, which fills the dialog view from screenshot, so screenshot must
     * be set before that call.
     */
    View shotcutView;
    private ImageView shotcutImage;
    Dialog shotcutDialog;
    private Button cancelButton;
    private Button shareButton;
    private Button sureButton;
    String screenshotPath = null;
    Bitmap screenshot = null;
    /**
     * Display width in pixels, set in onCreateView and 0 before it.
     */
    int screenWidth;

    // 绑定视图
    private void bindViews() {
        // Every lookup goes through rootView, so this must run after the layout is inflated; an id
        // absent from the layout leaves its field null.
        greenRing = (ImageView) rootView.findViewById(R.id.countdown_xuan_green);
        blueRing = (ImageView) rootView.findViewById(R.id.countdown_xuan_blue);
        orangeRing = (ImageView) rootView.findViewById(R.id.countdown_xuan_orange);
        purpleRing = (ImageView) rootView.findViewById(R.id.countdown_xuan_purple);
        hoursText = (TextView) rootView.findViewById(R.id.h);
        minutesText = (TextView) rootView.findViewById(R.id.m);
        secondsText = (TextView) rootView.findViewById(R.id.s);
        millisText = (TextView) rootView.findViewById(R.id.ms);
        daysText = (TextView) rootView.findViewById(R.id.days_in_tab1);
        cheerText = (TextView) rootView.findViewById(R.id.tv_cheer_strings);
        // Lets a long quote scroll inside its view instead of being cut off.
        cheerText.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleText = (TextView) rootView.findViewById(R.id.tab1_tittle);
        stopwatchLayout = (FrameLayout) rootView.findViewById(R.id.miaobiao);
        adContainer = (LinearLayout) rootView.findViewById(R.id.adLayout);
        shortcutButton = (Button) rootView.findViewById(R.id.btn_shotcut);
        shareAppButton = (Button) rootView.findViewById(R.id.btn_shareapp);
    }

    // 显示广告View
    private void showAdBanner(final Context context, final Activity activity) {
        // 判断广告标志
        boolean flag = PreferenceUtil.isFlagOn(context, "flag_play_ad_on");
        // isFlagOn treats a missing flag_play_ad_on as true, so a banner is added unless the flag
        // was saved as false; adding it does not change the container's visibility.
        if (flag) {
            // 展示广告条
            AdView adView = new AdView(context, AdSize.FIT_SCREEN);
            // 将广告条加入到布局中
            this.adContainer.addView(adView);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
    }

    // 开启所有动画
    private void startAnimations() {
        // 动画属性
        hourAnim = new RotateAnimation(hoursLeft * 15, hoursLeft * 15 - 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each ring turns backwards through 359 degrees per period and repeats. The hour ring uses
        // 15 degrees per hour left (24 times 15 is 360): at 14:30, hoursLeft is 9, so it runs from
        // 135 to -224 degrees over 24 hours.
        hourAnim.setDuration(24 * 60 * 60 * 1000);
        hourAnim.setInterpolator(interpolator);
        hourAnim.setRepeatCount(Animation.INFINITE);
        if (hourAnim != null) {
            greenRing.startAnimation(hourAnim);
        }

        // 6 degrees per minute left (60 times 6 is 360) with a one-hour period; 30 minutes left
        // starts it at 180 degrees.
        minuteAnim = new RotateAnimation(minutesLeft * 6, minutesLeft * 6 - 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        minuteAnim.setDuration(60 * 60 * 1000);
        minuteAnim.setRepeatCount(Animation.INFINITE);
        minuteAnim.setInterpolator(interpolator);
        if (minuteAnim != null) {
            blueRing.startAnimation(minuteAnim);
        }

        // 6 degrees per second left, less 7, with a one-minute period; 20 seconds left runs it
        // from 113 to -239 degrees.
        secondAnim = new RotateAnimation(secondsLeft * 6 - 7, secondsLeft * 6 - 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        secondAnim.setDuration(60 * 1000);
        secondAnim.setRepeatCount(Animation.INFINITE);
        secondAnim.setInterpolator(interpolator);
        if (secondAnim != null) {
            orangeRing.startAnimation(secondAnim);
        }

        // 3.6 degrees per hundredth left (100 times 3.6 is 360), cast to int; 50 hundredths left
        // starts it at 180 degrees, repeating every second.
        msAnim = new RotateAnimation((int) (millisLeft * 3.6f), (int) (millisLeft * 3.6f) - 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        msAnim.setDuration(1000);
        msAnim.setRepeatCount(Animation.INFINITE);
        msAnim.setInterpolator(interpolator);
        if (msAnim != null) {
            purpleRing.startAnimation(msAnim);
        }
    }

    // 刷新倒计时
    private void refreshCountdown() {
        // Called only from onCreateView and only when the day count is not -1, -2 or -3.
        updateTitle();
        // 设置倒计时字体
        Typeface typefaceTTF = Typeface.createFromAsset(getResources().getAssets(), "fonts/HelveticaBold.ttf");
        // The bold asset font is applied to daysText only and is loaded again from assets on each
        // call.
        daysText.setTypeface(typefaceTTF);

        // 获取剩余时间
        Calendar calendar = Calendar.getInstance();
        // Each value counts down to the end of the day: at 14:30:15.250, hoursLeft = 23-14 = 9,
        // minutesLeft = 59-30 = 29, secondsLeft = 59-15 = 44, millisLeft = 99-25 = 74.
        hoursLeft = 23 - calendar.get(Calendar.HOUR_OF_DAY);
        minutesLeft = 59 - calendar.get(Calendar.MINUTE);
        secondsLeft = 59 - calendar.get(Calendar.SECOND);
        // millisLeft is in hundredths, so tickRunnable is delayed by millisLeft*10 ms: 740 ms in
        // the example above, close to the 750 ms left in that second.
        millisLeft = 99 - calendar.get(Calendar.MILLISECOND) / 10;

        // 初始化显示剩余时间
        daysText.setText(CountdownCalculator.calculateDaysLeft(getActivity().getApplicationContext()) + "");
        secondsText.setText(secondsLeft + "");
        minutesText.setText(minutesLeft + "");
        hoursText.setText(hoursLeft + "");

        // 开启动画
        startAnimations();

        // 立即启动一个runnable
        progressHandler.postDelayed(progressRunnable, 0);
        // 在剩余的毫秒数后启动另一个runnable
        tickHandler.postDelayed(tickRunnable, millisLeft * 10);
    }

    // 更新主界面标题
    private void updateTitle() {
        // Builds a two-line title from one Calendar reading, ending with the aim_year preference,
        // for which getInt returns 0 if it was never saved. Calendar.MONTH counts from 0, so month
        // index 5 prints as 6月.
        Calendar calendar = Calendar.getInstance();
        // 将星期转换为汉字
        String today = "日";
        int todayIndex = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from SUNDAY to SATURDAY; each weekday becomes its Chinese numeral, and
        // Sunday keeps the initial 日.
        if (todayIndex == Calendar.MONDAY) {
            today = "一";
        } else if (todayIndex == Calendar.TUESDAY) {
            today = "二";
        } else if (todayIndex == Calendar.WEDNESDAY) {
            today = "三";
        } else if (todayIndex == Calendar.THURSDAY) {
            today = "四";
        } else if (todayIndex == Calendar.FRIDAY) {
            today = "五";
        } else if (todayIndex == Calendar.SATURDAY) {
            today = "六";
        } else if (todayIndex == Calendar.SUNDAY) {
            today = "日";
        }
        // 设置标题
        titleText.setText("今天是" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日   星期" + today + "\n此刻距离"
                + PreferenceUtil.getInt(getActivity().getApplicationContext(), "aim_year") + "年中考仅剩：");
    }

    // 显示下一条心语
    private void showWisdom() {
        // Advances and saves the index, stopping at the last quote: with 10 quotes an index of 8
        // becomes 9 and is saved, while 9 stays 9; the quote at the resulting index is shown.
        int index = PreferenceUtil.getInt(getActivity(), "index_wisdom");
        if (index < Quotes.quotes.length - 1) {
            PreferenceUtil.saveInt(getActivity(), "index_wisdom", ++index);
        }
        cheerText.setText(Quotes.quotes[index]);
    }

    // 显示快捷方式对话框
    final void showShotcutDialog() {
        // A new view is inflated on each call, replacing shotcutView and the button fields with
        // new ones. This method does not itself show shotcutDialog.
        shotcutView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shotcut, null);
        cancelButton = (Button) shotcutView.findViewById(R.id.btn_cancle);
        sureButton = (Button) shotcutView.findViewById(R.id.btn_sure);
        shareButton = (Button) shotcutView.findViewById(R.id.btn_share_other);
        shotcutImage = (ImageView) shotcutView.findViewById(R.id.iv_out);

        // screenshot must be non-null, since isRecycled is called on it; a recycled bitmap is not
        // set on the image view.
        if (!screenshot.isRecycled()) {
            shotcutImage.setImageBitmap(screenshot);
        }

        cancelButton.setOnClickListener(new ShotcutCancelClickListener(this));
        shareButton.setOnClickListener(new ShotcutShareClickListener(this));
        sureButton.setOnClickListener(new ShotcutSureClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params come from the container; the framework
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_countdown, null);
        bindViews();
        Context context = rootView.getContext();
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // 检测在线广告设置.
        if (!PreferenceUtil.getFlag(getActivity().getApplicationContext(), "flag_ad_on", false)) {
            // getFlag defaults flag_ad_on to false, so until it is saved as true the ad area is
            // hidden and the online value is requested again on every view creation.
            this.adContainer.setVisibility(View.GONE);
            AdManager.getInstance(getActivity().getApplicationContext()).asyncGetOnlineConfig("flag_ad_on",
                    new AdConfigCallback(this));
        }

        // Runs after the online-flag check and either adds a banner or hides the container,
        // depending on flag_play_ad_on.
        showAdBanner(context, getActivity());

        // 确定显示内容
        int days = CountdownCalculator.calculateDaysLeft(getActivity().getApplicationContext());
        // -1 and -2 show the 中考必胜 set, and -3 shows the 中考已过 set with fixed symbols in daysText;
        // these paths skip refreshCountdown, so no ring turns and nothing is posted to the
        // handlers.
        if (days == -1 || days == -2) {
            daysText.setText("YES!");
            hoursText.setText("中");
            minutesText.setText("考");
            secondsText.setText("必");
            millisText.setText("胜");
        } else if (days == -3) {
            daysText.setText("\u02c9\ufe36\u02c9");
            hoursText.setText("中");
            minutesText.setText("考");
            secondsText.setText("已");
            millisText.setText("过");
        } else {
            refreshCountdown();
        }

        // 心语点击事件
        cheerText.setOnClickListener(new ShowWisdomClickListener(this));
        // 秒表长按事件
        stopwatchLayout.setOnLongClickListener(new StopwatchLongClickListener(this));
        // 快捷方式
        shortcutButton.setOnClickListener(new ShortcutClickListener(this));
        // 分享APP
        shareAppButton.setOnClickListener(new ShareAppClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Both ticks post themselves again forever: stop them with the view they write to.
        tickHandler.removeCallbacks(tickRunnable);
        progressHandler.removeCallbacks(progressRunnable);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume follows onStart, so this shows the index that showWisdom just saved, or one
        // saved meanwhile by the quote page's swipes.
        int index = PreferenceUtil.getInt(getActivity().getApplicationContext(), "index_wisdom");
        cheerText.setText(Quotes.quotes[index]);
        super.onResume();
    }

    @Override
    public void onStart() {
        // Runs on every start, so each return to this fragment from a stopped state moves to the
        // next quote.
        showWisdom();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
