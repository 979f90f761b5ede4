/*
 * Cancel button handler that dismisses the screenshot dialog built by ShortcutClickListener; the
 * screenshot file stays on disk.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

class ShotcutCancelClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    ShotcutCancelClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shotcutDialog.dismiss();
    }
}
