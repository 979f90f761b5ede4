/*
 * Builds and shows an alert dialog on the main activity with the tip text from R.string.tip and
 * one button that only closes it.
 */
package cn.meltezo.countdown;

import android.app.AlertDialog;

import cn.meltezo.zhongkaocountdown.R;

class AdRemovalTipDialogRunnable implements Runnable {
  final MainActivity activity;

  AdRemovalTipDialogRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    new AlertDialog.Builder(this.activity).setTitle("温馨提示：去广告秘籍！").setPositiveButton("知道啦", null)
            .setMessage(R.string.tip).setIcon(R.drawable.ic_launcher).create().show();
  }
}
