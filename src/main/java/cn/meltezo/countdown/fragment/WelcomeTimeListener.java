/*
 * Acts as both the settings row's click handler and the list dialog's item handler: a click builds
 * the dialog with this object as item listener, and a pick stores the matching time and redraws
 * the fragment's label.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.meltezo.countdown.prefs.PreferenceUtil;

/**
 * Offers the welcome times in a list dialog; 0 keeps the welcome screen until it is tapped.
 */
class WelcomeTimeListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * LABELS and TIMES are parallel arrays in which entry i of one describes entry i of the other,
     * so both must keep the same length and order.
     */
    private static final String[] LABELS = { "手动单击以关闭", "1000毫秒", "1500毫秒", "3000毫秒", "5000毫秒" };
    private static final int[] TIMES = { 0, 1000, 1500, 3000, 5000 };
    final SettingsFragment fragment;
    final Activity activity;

    WelcomeTimeListener(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("启动图停留时间").setItems(LABELS, this).create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, so picking the third row stores 1500.
        PreferenceUtil.saveInt(activity, "time_show_welcome", TIMES[which]);
        fragment.updateWelcomeTimeText();
    }
}
