/*
 * Returns a new fragment on every call: tab2 gives the cheer page, tab3 settings, and any other id
 * the countdown page.
 */
package cn.meltezo.countdown.fragment;

import android.app.Fragment;

import cn.meltezo.zhongkaocountdown.R;

/**
 * 根据选中的标签创建对应的页面
 */
public class PageFragmentFactory {

    public static Fragment create(int checkedId) {
        if (checkedId == R.id.tab2) {
            return new CheerDetailFragment();
        } else if (checkedId == R.id.tab3) {
            return new SettingsFragment();
        }
        return new CountdownFragment();
    }
}
