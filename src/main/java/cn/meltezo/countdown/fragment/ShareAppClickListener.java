/*
 * Shares a fixed invitation text through ShareUtils; the static shareApp is also called by
 * ShareListener from the settings page.
 */
package cn.meltezo.countdown.fragment;

import android.content.Context;
import android.view.View;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.countdown.share.ShareUtils;

class ShareAppClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    ShareAppClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    // 分享APP，链接取自在线参数app_spread_url
    static void shareApp(Context context) {
        // When no app_spread_url is stored, the default text telling users to search the app
        // market is appended in place of a link.
        ShareUtils.shareText(context, null, "分享", "我正在用“中考倒计时”为中考加油，一起来吧！下载地址："
                + PreferenceUtil.getString(context, "app_spread_url", "在应用市场搜索“中考倒计时”"));
    }

    @Override
    public void onClick(View v) {
        shareApp(fragment.getActivity());
    }
}
