/*
 * Hosts the tabbed main screen and starts the two background services. It counts launches in the
 * count_open_soft preference to decide when to show a one-time new-feature dialog or a periodic
 * ad-removal tip, both posted two seconds after start. A double press of Back within two seconds
 * ends the process.
 */
package cn.meltezo.countdown;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.countdown.lockscreen.LockScreenService;
import cn.meltezo.zhongkaocountdown.R;

import net.youmi.android.AdManager;

public class MainActivity extends Activity {

	private RadioGroup tabGroup;
	
	private long lastBackPressTime = 0;
	
	FragmentManager fragmentManager;
	
	private void initTabs(){
		fragmentManager = getFragmentManager();
		
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		// The listener is set before check, so checking the first tab triggers it and that tab's
		// content is shown at start.
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		tabGroup.check(R.id.tab1); // 默认选择第1个标签
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initTabs();
		
		Intent intent = new Intent(Intent.ACTION_RUN);
		intent.setClass(getBaseContext(), MainService.class);
		getApplicationContext().startService(intent);
		
		Intent lockScreenIntent = new Intent(Intent.ACTION_RUN);
		lockScreenIntent.setClass(getBaseContext(), LockScreenService.class);
		getApplicationContext().startService(lockScreenIntent);
		
		int countOpenSoft = PreferenceUtil.getInt(getApplicationContext(), "count_open_soft");
		
		// Once past the start, counts cycle from 2 to 31. The second branch therefore matches only
		// a stored 6, once per 30 launches. The first matches only a stored 1, which the reset
		// never returns to.
		if(countOpenSoft==1){
			// 延迟2秒
			new Handler().postDelayed(new NewFeatureDialogRunnable(this), 2000);
		}else if(countOpenSoft%30 == 6){
			// 异步获取在线参数
			AdManager.getInstance(getApplicationContext()).asyncGetOnlineConfig("app_spread_url", new OnlineConfigListener(this)); 
			// The tip needs both flag_ad_on, read with default false, and flag_play_ad_on to be
			// on.
			if(PreferenceUtil.getFlag(getApplicationContext(), "flag_ad_on", false)
					&& PreferenceUtil.isFlagOn(getApplicationContext(), "flag_play_ad_on")){
				// 延迟2秒
				new Handler().postDelayed(new AdRemovalTipDialogRunnable(this), 2000);
			}
		}
		
		// 超过30次后计数从2重新开始
		if(countOpenSoft<=30){
			countOpenSoft++;
		}else{
			// Trace: a stored 30 becomes 31; a stored 31 resets to 2, so the next launches see 2,
			// 3, 4, 5 and then 6 again.
			countOpenSoft = 2;
		}
		PreferenceUtil.saveInt(getApplicationContext(), "count_open_soft", countOpenSoft); // 启动次数自增
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			// lastBackPressTime starts at 0, so the first press always shows the toast; a second
			// press 1.5 s later exits, one 2.5 s later only shows the toast again.
			if(System.currentTimeMillis()-lastBackPressTime>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出软件", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}else{
				finish();
				System.exit(0);
			}
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
