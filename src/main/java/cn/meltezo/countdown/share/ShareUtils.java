/*
 * Static helpers that send images or text to other apps through ACTION_SEND intents. shareBitmap
 * writes a drawable resource to a JPEG in the external cache and passes it to shareImageFile,
 * which offers it to any app that accepts images. shareToWeChat targets one app's timeline screen
 * after checking that the app is installed, and shareText sends plain text. Every intent carries
 * NEW_TASK so that a non-activity Context can start it.
 */
package cn.meltezo.countdown.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ShareUtils {

    /**
     * 直接分享图片。
     *
     * @param context
     * @param resId
     */
    public static void shareBitmap(Context context, int resId) {
        try {
            // Named by the current time in milliseconds, so successive shares write separate
            // files.
            String filename = Calendar.getInstance().getTimeInMillis() + ".jpg";
            String filepath = context.getExternalCacheDir().getPath() + "/"
                    + filename;
            FileOutputStream fos = new FileOutputStream(filepath);
            // Writes the resource bitmap as a JPEG at quality 100. The stream is flushed, and
            // closed even when writing fails, before the file is shared.
            try {
                BitmapUtils.readBitmap(context, resId).compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Shared only after the stream is closed, so the receiving app gets the complete file.
            shareImageFile(context, new File(filepath));
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "出错啦！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(context, "出错啦！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * 直接分享图片文件。
     *
     * @param context
     * @param file
     */
    public static void shareImageFile(Context context, File file) {
        // A missing file gives a long toast instead of a share with nothing to send.
        if (!file.exists()) {
            Toast.makeText(context, "出错啦！文件不存在", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 使用微信分享图片
     *
     * @param context
     * @param file
     * @param description
     */
    public static void shareToWeChat(Context context, File file,
                                     String description) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception serves as the installed check.
            packageManager.getPackageInfo("com.tencent.mm", 0);// 判断微信是否存在
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "你的手机未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The explicit component opens that app's timeline-share screen directly, with no chooser.
        intent.setComponent(new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Kdescription", description);
        intent.setPackage("com.tencent.mm");
        context.startActivity(intent);
    }

    /**
     * 分享文字。
     *
     * @param context
     * @param file
     * @param subject
     * @param description
     */
    public static void shareText(Context context, File file, String subject,
                                 String description) {
        // Any failure, such as no app that handles text, is only logged and is not shown to the
        // user.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, description);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Kdescription", description);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
