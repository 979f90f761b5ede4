/*
 * Shows the usage help text from R.string.help in an alert dialog with one button that only closes
 * it.
 */
package cn.meltezo.countdown.fragment;

import android.app.AlertDialog;
import android.view.View;

import cn.meltezo.zhongkaocountdown.R;

/**
 * 使用帮助按钮的监听器
 *
 */
class HelpClickListener implements View.OnClickListener {
  final SettingsFragment fragment;

  HelpClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    new AlertDialog.Builder(this.fragment.getActivity()).setTitle("使用帮助：")
        .setPositiveButton("知道啦", null).setMessage(R.string.help).setIcon(R.drawable.ic_launcher)
        .create().show();
  }
}
