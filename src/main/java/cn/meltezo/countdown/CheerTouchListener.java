/*
 * Turns horizontal swipes on the quote page into page changes of the activity's currentIndex into
 * Quotes.quotes. The x position is stored on press and compared on release, and only a move of
 * more than 60 pixels either way changes the page. Each change is saved under index_wisdom and
 * shown with a fade from half to full opacity, and a forward change also broadcasts an
 * update_notification intent. At either end the index is put back and a toast is shown instead.
 */
package cn.meltezo.countdown;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.countdown.prefs.Quotes;

class CheerTouchListener implements View.OnTouchListener {
  final CheerStringsActivity activity;
  private float downX;

  CheerTouchListener(CheerStringsActivity activity) {
    this.activity = activity;
  }

  // 处理选择心语页的滑动手势
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        break;

      case MotionEvent.ACTION_UP:
        // 手指左移
        if (event.getX() + 60 < downX) {
          // Example: press at x=300 and release at x=230 moves forward, since 230+60=290 < 300; a
          // release at 250 passes neither test and the page stays.
          this.activity.currentIndex++;
          if (this.activity.currentIndex >= Quotes.quotes.length) {
            this.activity.currentIndex--;
            Toast.makeText(this.activity.getApplicationContext(), "已经翻到最后一页哦", Toast.LENGTH_SHORT).show();

            return true;
          }
          // 更新SharedPreferences
          PreferenceUtil.saveInt(this.activity.getApplicationContext(), "index_wisdom", this.activity.currentIndex);
          // 发送广播通知更新
          this.activity.getApplicationContext().sendBroadcast(new Intent("cn.meltezo.zhongkaocountdown.update_notification"));

          Animation animation = new AlphaAnimation(0.5f, 1.0f);
          animation.setDuration(500);
          this.activity.cheerTextView.setText(Quotes.quotes[ this.activity.currentIndex]);
          this.activity.cheerTextView.setAnimation(animation);
          // break skips the backward test, which cannot also hold for the same release.
          break;

        }
        // 防止手指抖一下，页面就会翻过去一页
        if (event.getX() - 60 > downX) {
          this.activity.currentIndex--;
          // Back swipes stop at 1 and forward swipes at the last index, so swiping never moves
          // currentIndex below 1 or past the last quote.
          if (this.activity.currentIndex < 1) {
            this.activity.currentIndex++;
            Toast.makeText(this.activity.getApplicationContext(), "这是第一页哦，不能往前翻咯", Toast.LENGTH_SHORT).show();
            return true;
          }
          // 更新SharedPreferences
          PreferenceUtil.saveInt(this.activity.getApplicationContext(), "index_wisdom", this.activity.currentIndex);

          Animation animation = new AlphaAnimation(0.5f, 1.0f);
          animation.setDuration(500);
          this.activity.cheerTextView.setText(Quotes.quotes[this.activity.currentIndex]);
          this.activity.cheerTextView.setAnimation(animation);
        }
    }

    // Every event is reported as consumed, so this view keeps receiving the rest of the gesture
    // after ACTION_DOWN.
    return true;
  }
}
