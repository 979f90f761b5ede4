/*
 * Click handler that shows the settings fragment's dateDialog, which has to exist before the first
 * click.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

class SetDateListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SetDateListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dateDialog.show();
    }
}
