/*
 * Drag-to-unlock handling for the lock icon. On press it enlarges and highlights the icon and
 * records the home target's screen position in the activity. While moving, the icon follows the
 * finger, clamped near the right and bottom edges. On release it either unlocks, when the finger
 * ends near and below the home target, or snaps the icon back to its resting place. All state sits
 * in LockScreenAppActivity fields, so ACTION_DOWN must come first for homeLeft, homeTop and
 * homeLocation to exist.
 */
package cn.meltezo.countdown.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.meltezo.zhongkaocountdown.R;

class DroidTouchListener implements View.OnTouchListener {
    final LockScreenAppActivity activity;

    DroidTouchListener(LockScreenAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates of the finger, set only in the UP and MOVE branches.
        int x = 0, y = 0;
        // Refreshed on every event so that the UP and MOVE branches edit the view's current
        // margins.
        activity.droidLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                activity.droidImage.setImageResource(R.drawable.lock_orange);
                activity.homeImage.setImageResource(R.drawable.home_static72);
                activity.droidImage.setScaleX(1.5f);
                activity.droidImage.setScaleY(1.5f);
                activity.loopImage.setVisibility(View.VISIBLE);
                int[] homePosition = new int[2];
                activity.homeLocation = new int[2];
                // The home icon's position is taken once per press; later tests compare the finger
                // against it.
                activity.homeImage.getLocationOnScreen(homePosition);
                activity.homeLeft = homePosition[0];
                activity.homeTop = homePosition[1];
                break;
            case MotionEvent.ACTION_UP:
                activity.droidImage.setImageResource(R.drawable.lock);
                activity.homeImage.setImageResource(R.drawable.home_static72);

                activity.droidImage.setScaleX(1.0f);
                activity.droidImage.setScaleY(1.0f);
                activity.loopImage.setVisibility(View.INVISIBLE);
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                // Unlock zone in units of 1/24 screen width: the finger may be up to 5 units right
                // or 4 units left of the home icon's left edge, and at or below its top. With
                // width 1080 a unit is 45, so x from homeLeft-180 to homeLeft+225 qualifies.
                if ((x - activity.homeLeft) <= (activity.screenWidth / 24 * 5)
                        && ((activity.homeLeft - x) <= (activity.screenWidth / 24 * 4))
                        && y >= activity.homeTop) {
                    KeyguardManager keyguardManager = (KeyguardManager) activity.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                    // The system keyguard is disabled only when no secure lock is set; a secure
                    // lock is left in place.
                    if (!keyguardManager.isKeyguardSecure()) {
                        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
                        keyguardLock.disableKeyguard();
                    }
                    activity.finish();
                    // Ends the whole app process right after finishing this activity.
                    System.exit(0);
                } else {
                    // Back to rest: centred horizontally, with its top at 22/32 of the screen
                    // height, matching the position onCreate sets.
                    activity.droidLayoutParams.leftMargin = activity.screenWidth / 2 - v.getWidth() / 2;
                    activity.droidLayoutParams.topMargin = activity.screenHeight / 32 * 22;
                    v.setLayoutParams(activity.droidLayoutParams);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                activity.droidImage.setImageResource(R.drawable.lock_orange);
                activity.homeImage.setImageResource(R.drawable.home_light);

                activity.droidImage.setScaleX(1.5f);
                activity.droidImage.setScaleY(1.5f);
                activity.loopImage.setVisibility(View.VISIBLE);
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                // Edge clamp: inside the last 1/24 of the width, x is pulled back to 2/24 from the
                // edge, e.g. with width 1080, any x above 1035 becomes 990. The height works the
                // same way in 1/32 units.
                if (x > activity.screenWidth - activity.screenWidth / 24) {
                    x = activity.screenWidth - activity.screenWidth / 24 * 2;
                }
                if (y > activity.screenHeight - activity.screenHeight / 32) {
                    y = activity.screenHeight - activity.screenHeight / 32 * 2;
                }
                // These margins centre the icon on the finger.
                activity.droidLayoutParams.leftMargin = x - activity.droidImage.getWidth() / 2;
                activity.droidLayoutParams.topMargin = y - activity.droidImage.getHeight() / 2;
                activity.droidImage.getLocationOnScreen(activity.homeLocation);
                v.setLayoutParams(activity.droidLayoutParams);
                // Overlap test used only for logging: the same horizontal zone as on release, plus
                // the finger within half the home icon's height above or below homeTop.
                if (((x - activity.homeLeft) <= (activity.screenWidth / 24 * 5))
                        && (activity.homeLeft - x <= activity.screenWidth / 24 * 4)
                        && (y - activity.homeTop <= activity.homeImage.getHeight() / 2)
                        && activity.homeTop - y <= activity.homeImage.getHeight() / 2) {
                    System.out.println("home overlapps");
                    System.out.println("homeee" + activity.homeLeft + "  " + (int) event.getRawX() + "  " + x + " " + activity.homeLocation[0]);
                    System.out.println("homeee" + activity.homeTop + "  " + (int) event.getRawY() + "  " + y + " " + activity.homeLocation[1]);
                } else {
                    System.out.println("homeee" + activity.homeLeft + "  " + (int) event.getRawX() + "  " + x + " " + activity.homeLocation[0]);
                    System.out.println("homeee" + activity.homeTop + "  " + (int) event.getRawY() + "  " + y + " " + activity.homeLocation[1]);
                    System.out.println("home notttt overlapps");
                }
                break;
        }
        // Always consumes the event, so later MOVE and UP events keep arriving here.
        return true;
    }
}
