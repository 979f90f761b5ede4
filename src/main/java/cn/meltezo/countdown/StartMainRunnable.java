/*
 * Opens the main activity and finishes the welcome activity; the reorder flag brings an existing
 * main activity in the task forward.
 */
package cn.meltezo.countdown;

import android.content.Intent;

class StartMainRunnable implements Runnable {
  final WelcomeActivity activity;

  StartMainRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(this.activity, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
