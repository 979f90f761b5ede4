/*
 * Click handler that sets the system wallpaper to the fragment's current image resource and
 * reports success or failure in a short toast.
 */
package cn.meltezo.countdown.fragment;

import android.app.WallpaperManager;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class WallpaperClickListener implements View.OnClickListener {
    final CheerDetailFragment fragment;

    WallpaperClickListener(CheerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(fragment.getActivity());
        try {
            // setResource can throw IOException; the user then sees 设置失败 and the stack trace is
            // logged.
            wallpaperManager.setResource(fragment.imageResId);
            Toast.makeText(fragment.getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(fragment.getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
