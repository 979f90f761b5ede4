/*
 * Screenshot handler for the countdown page: draws the fragment's root view into a bitmap, writes
 * it as a JPEG named after the current time, records the path, and opens a dialog holding
 * shotcutView. The dialog's share buttons read screenshotPath later, which is why it is set only
 * after the file has been written.
 */
package cn.meltezo.countdown.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import cn.meltezo.countdown.prefs.Quotes;
import cn.meltezo.zhongkaocountdown.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图分享：把倒计时页面截图存入外部缓存，再在对话框中显示
 */
class ShortcutClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    ShortcutClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        View page = fragment.getView();
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        fragment.screenshot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(fragment.screenshot));
        File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fragment.screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            Quotes.showToast(activity, "出错啦！");
            e.printStackTrace();
            return;
        }
        fragment.screenshotPath = file.getPath();
        // showShotcutDialog is called before the Dialog is created, and shotcutView is read only
        // after that call.
        fragment.showShotcutDialog();
        fragment.shotcutDialog = new Dialog(activity, R.style.scan_dialog);
        // The content is 160 pixels narrower than screenWidth, so a 720-pixel screen gives a
        // 560-pixel-wide card.
        fragment.shotcutDialog.addContentView(fragment.shotcutView, new ViewGroup.LayoutParams(
                fragment.screenWidth - 160, ViewGroup.LayoutParams.WRAP_CONTENT));
        fragment.shotcutDialog.show();
    }
}
