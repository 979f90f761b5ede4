/*
 * Broadcast receiver that acts only while the lock-screen flag is on. It brings
 * LockScreenAppActivity to the front when the screen turns off or on, and after boot. For
 * screen-off and boot it first disables the system keyguard if no secure lock is set. screenActive
 * is a static flag that records whether the screen was last reported on.
 */
package cn.meltezo.countdown.lockscreen;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.meltezo.countdown.prefs.PreferenceUtil;

public class LockScreenReceiver extends BroadcastReceiver{
    /**
     * Starts true, is cleared on screen-off and set again on screen-on.
     */
    public static boolean screenActive = true;
    @Override
    public void onReceive(final Context context, Intent intent) {

        if(PreferenceUtil.isFlagOn(context, "flag_lockscreen_on")) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                KeyguardManager.KeyguardLock kl;
                KeyguardManager keyguardManager = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                if (!keyguardManager.isKeyguardSecure()) {
                    kl = keyguardManager.newKeyguardLock("IN");
                    kl.disableKeyguard();
                }
                Intent ia = new Intent(context, LockScreenAppActivity.class);
                // NEW_TASK is needed to start an activity from a receiver context;
                // REORDER_TO_FRONT brings a running instance forward, and NO_HISTORY drops it once
                // the user leaves it.
                ia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ia.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                screenActive = false;
                context.startActivity(ia);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenActive = true;
                Intent ia = new Intent(context, LockScreenAppActivity.class);
                ia.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ia.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(ia);

            } else if (intent.getAction().equals(
                    Intent.ACTION_BOOT_COMPLETED)) {
                KeyguardManager.KeyguardLock kl;
                KeyguardManager keyguardManager = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                if (!keyguardManager.isKeyguardSecure()) {
                    kl = keyguardManager.newKeyguardLock("IN");
                    kl.disableKeyguard();
                }
                Intent i = new Intent(context, LockScreenAppActivity.class);
                // At boot only NEW_TASK is set, without REORDER_TO_FRONT or NO_HISTORY.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        }

    }
}
