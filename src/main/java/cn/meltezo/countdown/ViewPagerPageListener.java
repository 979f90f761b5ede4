package cn.meltezo.countdown;

import android.support.v4.view.ViewPager;

/**
 * These callbacks are empty; the current page is saved only in CheerImageSwitcherActivity.onPause.
 */
class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
	final CheerImageSwitcherActivity activity;
	
	ViewPagerPageListener(CheerImageSwitcherActivity aActivity){
		this.activity = aActivity;
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
