/*
 * Click handler that opens CheerImageSwitcherActivity from the activity hosting the given
 * CheerDetailFragment, starting it through the fragment rather than through the activity.
 */
package cn.meltezo.countdown.fragment;

import android.content.Intent;
import android.view.View;

import cn.meltezo.countdown.CheerImageSwitcherActivity;

class CheerClickListener implements View.OnClickListener {
    final CheerDetailFragment fragment;

    CheerClickListener(CheerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                CheerImageSwitcherActivity.class));
    }
}
