/*
 * Long-press handler that has the fragment prepare its card view, then shows that view in a new
 * dialog sized from the screen width. The dialog is stored on the fragment.
 */
package cn.meltezo.countdown.fragment;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.meltezo.zhongkaocountdown.R;

class LongClickDialogListener implements View.OnLongClickListener {
      final CheerDetailFragment fragment;

      LongClickDialogListener(CheerDetailFragment fragment) {
          this.fragment = fragment;
      }

      @Override
      public boolean onLongClick(View v) {
          fragment.prepareCard();
          DisplayMetrics dm = new DisplayMetrics();
          fragment.getActivity().getWindowManager().getDefaultDisplay()
                  .getMetrics(dm);
          int width = dm.widthPixels; // 获取屏幕分辨率宽度

          fragment.dialog = new Dialog(fragment.getActivity(), R.style.scan_dialog);
          // The card is the screen width less 160 pixels, and its height wraps the content; on a
          // 1080-pixel-wide screen the card is 920 pixels wide.
          fragment.dialog.addContentView(fragment.cardView, new ViewGroup.LayoutParams(
                  width - 160, ViewGroup.LayoutParams.WRAP_CONTENT));// 这里来控制dialog的大小。
          fragment.dialog.show();
          // Returning false leaves the long press unconsumed, so a click listener on the same view
          // may still fire.
          return false;
      }
  }
