/*
 * Splash screen that shows the current motivational image, then opens the main screen after the
 * stored delay, or on a tap when the delay is 0 or less. It also wraps the shared index_cheer
 * value, writes preference defaults before any read, and sets up the ad SDK.
 */
package cn.meltezo.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import cn.meltezo.countdown.prefs.Quotes;
import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import net.youmi.android.AdManager;

public class WelcomeActivity extends Activity {
    private ImageView welcomeImage;
    /**
     * Created with the activity on the main thread, so the delayed start runs on the UI thread.
     */
    private final Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); // 全屏
		
		setContentView(R.layout.activity_welcome);
		welcomeImage = (ImageView) findViewById(R.id.welcome);
		
		// 初始化默认值
		PreferenceUtil.setDefaults(getApplicationContext());
		
		// 激励图片到达末尾，提示重新开始
		int index = PreferenceUtil.getInt(getApplicationContext(), "index_cheer");
		// Example: a stored 190 shows the toast, saves 1 and displays c1. A stored 0 saves 1 but
		// keeps the local 0, so this launch shows c0 and the next shows c1.
		if(index>189){
			Quotes.showToast(getApplicationContext(), "励志图片已展示完最后一张咯！(第189张)，将从第一张重新开始展示");
			PreferenceUtil.saveInt(getApplicationContext(), "index_cheer", 1);
			index = 1;
		}else if(index==0){
			PreferenceUtil.saveInt(getApplicationContext(), "index_cheer", 1);
		}
		
		welcomeImage.setImageResource(getResources().getIdentifier("c"+index, "drawable", this.getPackageName()));
		
		int time = PreferenceUtil.getInt(getApplicationContext(), "time_show_welcome"); // 取出启动图停留时间
		// A positive value is the delay in milliseconds passed to postDelayed.
		if(time>0){
			// 按停留时间延时
	        handler.postDelayed(new StartMainRunnable(this), time);
		}else{ // 启动时间设为0
			welcomeImage.setOnClickListener(new SkipWelcomeClickListener(this));
		}
		
		// 初始化有米广告
		AdManager.getInstance(getApplicationContext()).init("YOUR_APP_ID",
                "YOUR_APP_SECRET", false);
		
		// 用户数据收集
		AdManager.getInstance(getApplicationContext()).setUserDataCollect(true);
		
		// 关闭Debug调试日志开关
		AdManager.getInstance(getApplicationContext()).setEnableDebugLog(false);
		
	}
	
	@Override
	protected void onDestroy() {
		// Leaving during the delay (Back) must not open the main screen afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.welcome, menu);
		return true;
	}

}
