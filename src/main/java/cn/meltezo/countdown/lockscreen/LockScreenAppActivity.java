/*
 * Full-screen lock screen shown above the keyguard, with the days left to the target date, the
 * current date and time, and a background picture chosen by a stored index. onCreate places the
 * draggable lock icon, starts LockScreenService, and registers a call-state listener so that an
 * off-hook call closes the screen; onDestroy removes that listener. The package-visible fields are
 * shared state that DroidTouchListener reads and writes. onResume refreshes the texts and the
 * background each time the screen comes back.
 */
package cn.meltezo.countdown.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meltezo.countdown.prefs.CountdownCalculator;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreenAppActivity extends Activity{

	private TextView daysText;
	private TextView dateText;
	private TextView timeText;
	private ImageView backgroundImage;
	
	/**
	 * Display size in pixels, read in onCreate; the drag code divides it into 1/24-width and
	 * 1/32-height units.
	 */
	int screenWidth,screenHeight;
	/**
	 * Screen position of the home icon, set by DroidTouchListener on each press.
	 */
	int homeLeft,homeTop;
	ImageView homeImage,droidImage,loopImage;
	RelativeLayout.LayoutParams droidLayoutParams;
	int homeLocation[];
	private TelephonyManager telephonyManager;
	private PhoneStateListener callStateListener;

    /**
     * Hides the ad container with GONE so it takes no space; it needs setContentView first.
     */
    @SuppressWarnings("deprecation")
	private void hideAdLayout(Context ctx, Activity act) {

            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout_inlockscreen);
            adLayout.setVisibility(View.GONE);
    }

    /**
     * Key events stop here without going to super; volume, power and other keys return false,
     * meaning not handled, and home returns true, meaning consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE)
            return false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_POWER)
            return false;
        if(event.getKeyCode() == KeyEvent.KEYCODE_HOME)
        {
            System.out.println("alokkkkkkkkkkkkkkkkk");
            return true;
        }
        return false;
    }

    /**
     * Left empty so that the back key does not close the lock screen.
     */
    @Override
    public void onBackPressed() {

    }

	public void onCreate(Bundle savedInstanceState) {



	    super.onCreate(savedInstanceState);
        // SHOW_WHEN_LOCKED lets this window appear above the keyguard; FULLSCREEN hides the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


	    setContentView(R.layout.activity_lockscreen);
	    hideAdLayout(this.getApplicationContext(), this);
	    droidImage = (ImageView) findViewById(R.id.droid);
	    droidImage.setImageResource(R.drawable.lock);

	    backgroundImage = (ImageView) findViewById(R.id.lockscreen_bg);
        // A default background, kept until onResume picks one by the stored index.
        backgroundImage.setImageResource(R.drawable.c1);

        daysText = (TextView) findViewById(R.id.days_in_lockscreen);
	    Typeface myTypeface = Typeface.createFromAsset(getResources().getAssets(),"fonts/HelveticaBold.ttf");
	    daysText.setTypeface(myTypeface);
        System.out.println("measured width"+droidImage.getMeasuredWidth());
        System.out.println(" width"+droidImage.getWidth());

        // A launch with int extra kill equal to 1 finishes at once, although the rest of onCreate
        // still runs.
        if(getIntent() != null && getIntent().hasExtra("kill") && getIntent().getExtras().getInt("kill") == 1)
            finish();
        // Any exception in this block is swallowed. Fields assigned later in the block can then
        // stay null, so the call-state listener, which may be refused, is registered last.
        try {
            Intent serviceIntent = new Intent(this, LockScreenService.class);
            startService(serviceIntent);

            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            System.out.println("windowwidth" + screenWidth);
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            System.out.println("windowheight" + screenHeight);
            // Rest position: centred by the declared layout width, with its top at 22/32 of the
            // height; e.g. a height of 1920 gives 60 * 22 = 1320.
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(droidImage.getLayoutParams());
            marginParams.setMargins(screenWidth / 2 - droidImage.getLayoutParams().width / 2, screenHeight / 32 * 22, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
            droidImage.setLayoutParams(layoutParams);
            LinearLayout homeLayout = (LinearLayout) findViewById(R.id.homelinearlayout);
            homeLayout.setPadding(0, 0, 0, 10);
            homeImage = (ImageView) findViewById(R.id.home);
            loopImage = (ImageView) findViewById(R.id.loop);
            dateText = (TextView) findViewById(R.id.date_in_lockscreen);
            timeText = (TextView) findViewById(R.id.time_in_lockscreen);
            droidImage.setOnTouchListener(new DroidTouchListener(this));

            //Listen for the different states of incoming calls
            callStateListener = new CallStateListener(this);
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        catch (Exception e)
        {}

	}

	@Override
	public void onDestroy() {
		// Undoes the call-state listener of onCreate, so it no longer holds this activity.
		if (telephonyManager != null)
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	/**
	 * Reports volume, power, camera and home as handled; every other key is left unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)||(keyCode == KeyEvent.KEYCODE_POWER)||
        		(keyCode == KeyEvent.KEYCODE_CAMERA)|| (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return false;
    }
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {

		// The background is drawable c followed by the index, e.g. index 3 loads c3; getIdentifier
		// returns 0 when no drawable has that name.
		int i = PreferenceUtil.getInt(getApplicationContext(),
				"index_cheer");
		int resId = getResources().getIdentifier("c" + i, "drawable",
				this.getPackageName());
		backgroundImage.setImageResource(resId);


		// The day count from CountdownCalculator is shown as a plain number.
		daysText.setText(CountdownCalculator.calculateDaysLeft(getApplicationContext())+"");

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, so one is added for display.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int dayofweek = c.get(Calendar.DAY_OF_WEEK);
		String dayOfWeekStr = "";
		// Maps the weekday to its Chinese numeral; Sunday gives 日, and so does the final else.
		if (dayofweek == Calendar.MONDAY)
			dayOfWeekStr = "一";
		else if (dayofweek == Calendar.TUESDAY)
			dayOfWeekStr = "二";
		else if (dayofweek == Calendar.WEDNESDAY)
			dayOfWeekStr = "三";
		else if (dayofweek == Calendar.THURSDAY)
			dayOfWeekStr = "四";
		else if (dayofweek == Calendar.FRIDAY)
			dayOfWeekStr = "五";
		else if (dayofweek == Calendar.SATURDAY)
			dayOfWeekStr = "六";
		else if (dayofweek == Calendar.SUNDAY)
			dayOfWeekStr = "日";
		else
			dayOfWeekStr = "日";
		dateText.setText(year + "年" + month + "月" + day + "日" + "   星期"
				+ dayOfWeekStr);
		// 24-hour time taken when onResume runs; no code in this class updates it while the screen
		// stays open.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		timeText.setText(str);
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
