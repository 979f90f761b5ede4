/*
 * Builds and shows an alert dialog on the main activity with the lock-screen help text from
 * R.string.help_lockscreen and one button that only closes it.
 */
package cn.meltezo.countdown;

import android.app.AlertDialog;

import cn.meltezo.zhongkaocountdown.R;

class NewFeatureDialogRunnable implements Runnable {
  final MainActivity activity;

  NewFeatureDialogRunnable(MainActivity activity) {
    this.activity = activity;
  }

  // 显示新版本功能
  @Override
  public void run() {
    new AlertDialog.Builder(this.activity).setTitle("v2.6.6版本新功能！").setPositiveButton("知道啦", null)
            .setMessage(R.string.help_lockscreen).setIcon(R.drawable.ic_launcher).create().show();
  }
}
