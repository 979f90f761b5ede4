/*
 * On a long press, prepares the fragment's dialog content and shows it in a new styled dialog
 * sized from the screen width.
 */
package cn.meltezo.countdown;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.meltezo.zhongkaocountdown.R;

class PreviewLongClickListener implements View.OnLongClickListener {
  final ImageFragment fragment;

  PreviewLongClickListener(ImageFragment fragment) {
    this.fragment = fragment;
  }

  // 显示预览图
  @Override
  public boolean onLongClick(View view) {
    this.fragment.initDialog();
    DisplayMetrics metrics = new DisplayMetrics();
    this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The dialog content is 160 pixels narrower than the display, so a 1080-pixel-wide screen
    // gives 920 pixels.
    int width = metrics.widthPixels;
    this.fragment.dialog = new Dialog(this.fragment.getActivity(), R.style.scan_dialog);
    // dialogView must have no parent at this point, or adding it throws.
    this.fragment.dialog.addContentView(this.fragment.dialogView, new ViewGroup.LayoutParams(width - 160, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.fragment.dialog.show();
    // Returning false reports the long press as not handled, so the view may still deliver a click
    // when the finger lifts.
    return false;
  }
}
