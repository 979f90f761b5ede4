/*
 * Creates a new ShortcutClickListener for each long press and calls its onClick directly.
 */
package cn.meltezo.countdown.fragment;

import android.view.View;

/**
 * A long press on the stopwatch starts the same screenshot share as the screenshot button.
 */
class StopwatchLongClickListener implements View.OnLongClickListener {
    final CountdownFragment fragment;

    StopwatchLongClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        new ShortcutClickListener(fragment).onClick(v);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
