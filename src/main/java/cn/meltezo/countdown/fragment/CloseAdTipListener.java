/*
 * Click handler that shows a one-button alert with the tip string resource; the button is given a
 * null listener, so tapping it only closes the dialog.
 */
package cn.meltezo.countdown.fragment;

import android.app.AlertDialog;
import android.view.View;

import cn.meltezo.zhongkaocountdown.R;

/**
 * 去广告秘籍
 */
class CloseAdTipListener implements View.OnClickListener {
    final SettingsFragment fragment;

    CloseAdTipListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity()).setTitle("温馨提示：去广告秘籍！").setPositiveButton("知道啦", null)
                .setMessage(R.string.tip).setIcon(R.drawable.ic_launcher).create().show();
    }
}
