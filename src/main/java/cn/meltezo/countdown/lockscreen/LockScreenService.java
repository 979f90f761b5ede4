/*
 * Unbound started service whose receiver lives from onCreate to onDestroy; repeated start requests
 * reuse that one receiver, because onCreate runs only once for each service instance.
 */
package cn.meltezo.countdown.lockscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Holds a LockScreenReceiver for screen-off and screen-on, which the system delivers only to
 * receivers registered at run time, for as long as it runs.
 */
public class LockScreenService extends Service {
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and recreating
        // it registers the receiver again in onCreate.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; without it the receiver
        // would outlive the service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
