/*
 * Click handler on the countdown page's quote view that starts CheerStringsActivity with the host
 * activity as context and no extras.
 */
package cn.meltezo.countdown.fragment;

import android.content.Intent;
import android.view.View;

import cn.meltezo.countdown.CheerStringsActivity;

/**
 * A tap on the quote opens the quote page.
 */
class ShowWisdomClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    ShowWisdomClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), CheerStringsActivity.class));
    }
}
