/*
 * Swaps the main content area to the page for the newly checked tab. Each change builds a new
 * fragment from PageFragmentFactory and replaces whatever occupies R.id.content.
 */
package cn.meltezo.countdown;

import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.meltezo.countdown.fragment.PageFragmentFactory;
import cn.meltezo.zhongkaocountdown.R;

/**
 * 底部RadioGroup选中情况的监听器
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
  final MainActivity activity;

  TabCheckedListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // 管理Fragment的事务
    FragmentTransaction transaction = this.activity.fragmentManager.beginTransaction();
    // 替换需要显示的Fragment
    transaction.replace(R.id.content, PageFragmentFactory.create(checkedId));
    // 提交修改
    transaction.commit();
  }
}
