/*
 * Runs a full-screen pager over the drawables named c0, c1, c2 and so on. It starts at the image
 * index saved in preferences and saves the shown page again when the screen pauses.
 * WelcomeActivity reads and wraps the same index_cheer value.
 */
package cn.meltezo.countdown;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager.LayoutParams;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

import java.util.ArrayList;

public class CheerImageSwitcherActivity extends FragmentActivity {
	/**
	 * Static and rebuilt on every onCreate, so it holds the ids found by the latest scan.
	 */
	public static ArrayList<Integer> cheerImageIds;
	private ViewPager pager;
	private CountdownPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN); // 全屏
		setContentView(R.layout.activity_cheer_image_switcher);
		pager = (ViewPager) findViewById(R.id.pager);
		
		cheerImageIds = new ArrayList<Integer>();
		int index = 0;
		// Probes names in order and stops at the first one with no drawable: with c0 to c5 present
		// and c6 missing, six ids are kept even if c7 exists.
		while(true){
			String filename = "c"+index;
			int resId = getResources().getIdentifier(filename, "drawable", this.getPackageName());
			if(resId != 0){
				cheerImageIds.add(resId);
				index++;
			}else
				break;
		}
		
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new CountdownPagerAdapter(getSupportFragmentManager(),
				cheerImageIds, getApplicationContext());
		pager.setAdapter(pagerAdapter);

		// set the proper current view to be shown
		int current = PreferenceUtil.getInt(getApplicationContext(),
				"index_cheer");
		pager.setCurrentItem(current);
		pager.setOnPageChangeListener(new ViewPagerPageListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		int currentIndex = pager.getCurrentItem();
		// Only positions 1 through 189 are stored; leaving on page 0 keeps the earlier saved
		// value.
		if(currentIndex>0 && currentIndex<=189){
			PreferenceUtil.saveInt(getApplicationContext(),
					"index_cheer", currentIndex); // 备份图片索引
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
