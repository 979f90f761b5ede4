/*
 * Starts LockScreenService and finishes immediately, setting no layout of its own.
 */
package cn.meltezo.countdown.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartLockScreen extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent serviceIntent = new Intent(this, LockScreenService.class);
		startService(serviceIntent);
	    finish();
	}
}
