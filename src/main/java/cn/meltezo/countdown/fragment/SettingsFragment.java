/*
 * Builds the settings screen from stored preferences. onCreateView inflates the layout and finds
 * every row and indicator through initViews. It then fills the texts and switch icons from
 * PreferenceUtil, starts an asynchronous update check, prepares a date picker seeded with the
 * saved target date, and attaches a listener to each row. The package-visible fields and the
 * update and openFile methods are what those listeners and callbacks reach back into. initViews
 * must run before any update method, because those methods write to the views it finds.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import java.io.File;

import net.youmi.android.AdManager;

/**
 * The settings screen. Each row gets its own listener holding this fragment. The download-complete
 * receiver lives from onCreateView until onDestroyView.
 */
public class SettingsFragment extends Fragment {
    private DownloadCompleteReceiver receiver;
    /**
     * Rebuilt in each onCreateView with the saved target date; it is package-visible so the
     * listener classes holding this fragment can reach it.
     */
    DatePickerDialog dateDialog;
    private View rootView;

    private LinearLayout setDateItem;
    private LinearLayout daysModeItem;
    private LinearLayout updateVersionItem;
    private LinearLayout aboutItem;
    private LinearLayout helpItem;
    private LinearLayout shareItem;
    private LinearLayout autoStartupItem;
    private LinearLayout welcomeTimeItem;
    private LinearLayout closeAdTipItem;
    private LinearLayout xiaoCardNoteItem;
    private LinearLayout lockScreenItem;

    TextView yearText;
    TextView versionText;
    private TextView welcomeTimeText;
    private ImageView daysModeSwitch;
    private ImageView autoStartupSwitch;
    private ImageView lockScreenSwitch;

    /**
     * -1 is the value before any download id is stored; this field and downloadFileName are
     * package-visible so the download classes holding this fragment can read and set them.
     */
    long downloadId = -1;
    String downloadFileName=null;

    @Override
    public void onDestroyView() {
        // Undoes the registerReceiver in onCreateView, once for each view. Both go through
        // getActivity(), so the same activity must still be attached.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied here; the
        // fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_setting, null);
        // initViews must come first: updateWelcomeTimeText and every line below use fields that it
        // fills.
        initViews();
        updateWelcomeTimeText();
        receiver = new DownloadCompleteReceiver(this);
        IntentFilter intentFilter = new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(receiver, intentFilter);
        yearText.setText(PreferenceUtil.getInt(getActivity(), "aim_year")
                + "年" + PreferenceUtil.getInt(getActivity(), "aim_month")
                + "月" + PreferenceUtil.getInt(getActivity(), "aim_day") + "日");
        // The update result arrives later in VersionTextCallback, which writes versionText. That
        // field is already set by initViews above.
        AdManager
                .getInstance(getActivity().getApplicationContext())
                .asyncCheckAppUpdate(new VersionTextCallback(this));

        // The stored month is 1-based, shown as is in yearText above, but it is reduced by one
        // here because DatePickerDialog counts months from 0.
        dateDialog = new DatePickerDialog(getActivity(), new AimDateListener(this),
                PreferenceUtil.getInt(getActivity(), "aim_year"),
                PreferenceUtil.getInt(getActivity(), "aim_month") - 1,
                PreferenceUtil.getInt(getActivity(), "aim_day"));
        // Each listener gets this fragment; the welcome-time listener also gets the activity
        // captured at this moment.
        closeAdTipItem.setOnClickListener(new CloseAdTipListener(this));
        setDateItem.setOnClickListener(new SetDateListener(this));
        daysModeItem.setOnClickListener(new DaysModeListener(this));
        Activity activity = getActivity();
        welcomeTimeItem
                .setOnClickListener(new WelcomeTimeListener(this, activity));
        lockScreenItem.setOnClickListener(new LockScreenToggleListener(this));
        autoStartupItem
                .setOnClickListener(new AutoStartupToggleListener(this));
        aboutItem.setOnClickListener(new AboutListener(this));
        helpItem.setOnClickListener(new HelpClickListener(this));
        updateVersionItem.setOnClickListener(new UpdateClickListener(this));
        shareItem.setOnClickListener(new ShareListener(this));
        xiaoCardNoteItem.setOnClickListener(new XiaoCardNoteListener(this));

        return rootView;
    }

    /**
     * Asks the system to open the file as an Android package archive, through a file URI; NEW_TASK
     * lets the activity start in a task of its own.
     */
    final void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");

        startActivity(intent);
    }

    /**
     * A positive stored value is shown in milliseconds, e.g. 3000 gives the label followed by
     * 3000毫秒; zero or negative shows 手动单击以关闭, meaning the welcome screen closes only when tapped.
     */
    final void updateWelcomeTimeText() {
        int time = PreferenceUtil.getInt(getActivity(), "time_show_welcome");
        if (time > 0)
            welcomeTimeText.setText(getString(R.string.timeofwelcomeshow)
                    + time + "毫秒");
        else
            welcomeTimeText.setText(getString(R.string.timeofwelcomeshow)
                    + "手动单击以关闭");
    }

    final void updateDaysModeText() {
        // Looked up on each call rather than kept in a field, so rootView must already be
        // inflated.
        TextView daysModeText=(TextView) rootView.findViewById(R.id.tv_setting_countdown_days_mode);

        // The flag records that today is excluded: off shows switch_off and 包含今天, on shows
        // switch_on and 不包含今天.
        if (!PreferenceUtil.isFlagOn(getActivity(),
                "flag_countdown_not_include_today")) {
            daysModeSwitch.setImageResource(R.drawable.switch_off);
            daysModeText.setText("包含今天");

        } else {
            daysModeSwitch.setImageResource(R.drawable.switch_on);
            daysModeText.setText("不包含今天");
        }
    }

    /**
     * The icon mirrors the flag directly, and it is refreshed only when this method is called
     * again.
     */
    final void updateAutoStartupSwitch() {
        if (PreferenceUtil.isFlagOn(getActivity(),
                "flag_auto_startup")) {
            autoStartupSwitch.setImageResource(R.drawable.switch_on);
        } else {
            autoStartupSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * Same pattern as the auto-start switch, driven by the flag that LockScreenReceiver also
     * checks.
     */
    final void updateLockScreenSwitch() {
        if (PreferenceUtil.isFlagOn(getActivity(),
                "flag_lockscreen_on")) {
            lockScreenSwitch.setImageResource(R.drawable.switch_on);
        } else {
            lockScreenSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * Finds each row, text and switch in rootView, then syncs the three switch rows with their
     * stored flags; rootView must already be set.
     */
    private void initViews() {
        versionText = (TextView) rootView.findViewById(R.id.tv_setting_version);
        setDateItem = (LinearLayout) rootView.findViewById(R.id.l_item_set_date);
        daysModeItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_set_countdown_days_mode);
        autoStartupItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_set_flag_auto_startup);
        updateVersionItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_update_version);
        aboutItem = (LinearLayout) rootView.findViewById(R.id.l_item_about);
        helpItem = (LinearLayout) rootView.findViewById(R.id.l_item_help);
        shareItem = (LinearLayout) rootView.findViewById(R.id.l_item_share);
        welcomeTimeItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_set_welcome_time);
        closeAdTipItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_close_ad_tip);
        xiaoCardNoteItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_xiaocardnote);
        lockScreenItem = (LinearLayout) rootView
                .findViewById(R.id.l_item_set_flag_lockscreen);

        yearText = (TextView) rootView.findViewById(R.id.tv_setting_year);
        welcomeTimeText = (TextView) rootView
                .findViewById(R.id.tv_setting_welcome_time);
        daysModeSwitch = (ImageView) rootView.findViewById(R.id.iv_switchbutton);
        autoStartupSwitch = (ImageView) rootView
                .findViewById(R.id.iv_switchbutton_flag_auto_startup);
        lockScreenSwitch = (ImageView) rootView.findViewById(R.id.iv_switchbutton_flag_lockscreen);
        updateLockScreenSwitch();
        updateAutoStartupSwitch();
        updateDaysModeText();
    }

}
