/*
 * Share button in the screenshot dialog: builds a File from the path ShortcutClickListener saved
 * and hands it to ShareUtils.shareImageFile.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

import cn.meltezo.countdown.share.ShareUtils;

import java.io.File;

class ShotcutShareClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    ShotcutShareClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.shareImageFile(fragment.getActivity(), new File(fragment.screenshotPath));
    }
}
