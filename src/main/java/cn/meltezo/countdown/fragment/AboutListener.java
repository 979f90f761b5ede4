/*
 * Click handler on the settings page that opens AboutActivity through the fragment's own
 * startActivity, with the host activity as the intent's context.
 */
package cn.meltezo.countdown.fragment;

import android.content.Intent;
import android.view.View;

import cn.meltezo.countdown.AboutActivity;

class AboutListener implements View.OnClickListener {
    final SettingsFragment fragment;

    AboutListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
    }
}
