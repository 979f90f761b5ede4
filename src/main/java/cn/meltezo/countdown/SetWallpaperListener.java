/*
 * Sets the fragment's image resource as the system wallpaper and reports the outcome in a toast;
 * the preview dialog closes only on success.
 */
package cn.meltezo.countdown;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

// 设为壁纸
class SetWallpaperListener implements View.OnClickListener {

  final ImageFragment fragment;

  SetWallpaperListener(ImageFragment fragment) {
    this.fragment = fragment;
  }

  // 设置壁纸
  @Override
  public void onClick(View view) {
    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.fragment.getActivity());
    try {
      wallpaperManager.setResource(this.fragment.imageResId);
      Toast.makeText(this.fragment.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
      this.fragment.dialog.dismiss();
    } catch (IOException e) {
      Toast.makeText(this.fragment.getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }
}
