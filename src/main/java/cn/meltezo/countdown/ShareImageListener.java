/*
 * Shares the fragment's image resource as a bitmap through ShareUtils when clicked.
 */
package cn.meltezo.countdown;

import android.view.View;

import cn.meltezo.countdown.share.ShareUtils;

class ShareImageListener implements View.OnClickListener {
  final ImageFragment fragment;

  ShareImageListener(ImageFragment fragment) {
    this.fragment = fragment;
  }

  // 分享预览图
  @Override
  public void onClick(View view) {
    ShareUtils.shareBitmap(this.fragment.getActivity(), this.fragment.imageResId);
  }
}
