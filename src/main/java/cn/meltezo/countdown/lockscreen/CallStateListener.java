package cn.meltezo.countdown.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Closes the lock screen once a call goes off-hook, so the call screen is reachable. Ringing and
 * idle states are ignored.
 */
class CallStateListener extends PhoneStateListener {
    final LockScreenAppActivity activity;

    CallStateListener(LockScreenAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The superclass runs before the activity is finished.
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            {
                //Device call state: Off-hook. At least one call exists that is dialing, active, or
                //on hold, and no calls are ringing or waiting.
                System.out.println( "call Activity off hook");
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
