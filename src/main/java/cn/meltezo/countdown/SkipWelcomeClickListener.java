/*
 * Opens the main activity at once and finishes the welcome activity, so Back does not return to
 * it.
 */
package cn.meltezo.countdown;

import android.content.Intent;
import android.view.View;

class SkipWelcomeClickListener implements View.OnClickListener {
  final WelcomeActivity activity;

  SkipWelcomeClickListener(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
