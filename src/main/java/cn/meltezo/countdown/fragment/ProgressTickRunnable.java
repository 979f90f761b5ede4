/*
 * Reposts itself on the countdown fragment's progressHandler, so it keeps running until it is
 * removed from that handler.
 */
package cn.meltezo.countdown.fragment;

/**
 * Counts the hundredths of a second down from 99 to 0 and round again, every 10 ms.
 */
class ProgressTickRunnable implements Runnable {
    final CountdownFragment fragment;

    ProgressTickRunnable(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.millisLeft--;
        // Wraps -1 to 99, so the text cycles 99, 98 … 0, 99.
        if (fragment.millisLeft < 0) {
            fragment.millisLeft = 99;
        }
        fragment.millisText.setText(fragment.millisLeft + "");
        fragment.progressHandler.postDelayed(this, 10);
    }
}
