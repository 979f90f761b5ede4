/*
 * Confirm button in the screenshot dialog: passes the saved screenshot file and a fixed caption to
 * ShareUtils.shareToWeChat, reading the path ShortcutClickListener stored.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

import cn.meltezo.countdown.share.ShareUtils;

import java.io.File;

class ShotcutSureClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    ShotcutSureClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    // 分享到微信朋友圈
    @Override
    public void onClick(View v) {
        ShareUtils.shareToWeChat(fragment.getActivity(), new File(fragment.screenshotPath), "中考倒计时，一起加油！");
    }
}
