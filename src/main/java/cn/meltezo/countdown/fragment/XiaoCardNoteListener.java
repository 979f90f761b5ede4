/*
 * Settings-page click handler that opens AboutXiaocardnoteActivity through the fragment's
 * startActivity, with the host activity as the intent's context and no extras.
 */
package cn.meltezo.countdown.fragment;

import android.content.Intent;
import android.view.View;

import cn.meltezo.countdown.AboutXiaocardnoteActivity;

class XiaoCardNoteListener implements View.OnClickListener {
    final SettingsFragment fragment;

    XiaoCardNoteListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutXiaocardnoteActivity.class));
    }
}
