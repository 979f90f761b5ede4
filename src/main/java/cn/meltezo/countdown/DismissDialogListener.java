/*
 * Closes the preview dialog that PreviewLongClickListener stored in the fragment.
 */
package cn.meltezo.countdown;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
  final ImageFragment fragment;

  DismissDialogListener(ImageFragment fragment) {
    this.fragment = fragment;
  }

  // 隐藏对话框
  @Override
  public void onClick(View view) {
    this.fragment.dialog.dismiss();
  }
}
