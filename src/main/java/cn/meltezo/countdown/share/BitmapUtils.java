/*
 * Thin wrapper that decodes a drawable resource into a full-size Bitmap with default decode
 * options, using the given context's resources.
 */
package cn.meltezo.countdown.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取工具
 */
public class BitmapUtils {

    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
