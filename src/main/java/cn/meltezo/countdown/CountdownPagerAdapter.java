/*
 * Supplies the pager's pages: one ImageFragment per entry of pageValues, built on demand from its
 * position and value, with the list size as the page count.
 */
package cn.meltezo.countdown;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的适配器
 */
public class CountdownPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Kept by reference, so later changes to the caller's list change the page count the pager sees.
   */
  private ArrayList<Integer> pageValues;

  public CountdownPagerAdapter(FragmentManager fragmentManager, ArrayList<Integer> pageValues, Context context) {
    super(fragmentManager);
    this.pageValues = pageValues;
  }

  @Override
  public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  @Override
  public Fragment getItem(int index) {
    return ImageFragment.newInstance(index, pageValues.get(index));
  }

  @Override
  public int getCount() {
    return pageValues.size();
  }

}
