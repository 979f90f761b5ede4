/*
 * Page-change listener with empty callbacks; the shown page is not tracked here, since
 * CheerImageSwitcherActivity reads the current item in onPause.
 */
package cn.meltezo.countdown;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
	final CheerImageSwitcherActivity activity;
	
	ViewPagerPageListener(CheerImageSwitcherActivity aActivity){
		this.activity = aActivity;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
