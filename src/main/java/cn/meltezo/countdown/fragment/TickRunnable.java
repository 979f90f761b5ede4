/*
 * Runs on the countdown fragment's tickHandler, borrowing down through seconds, minutes and hours,
 * and writes all three to their text views on every tick.
 */
package cn.meltezo.countdown.fragment;

/**
 * Counts the time left of the day down by one second and posts itself again a second later.
 */
class TickRunnable implements Runnable {
    final CountdownFragment fragment;

    TickRunnable(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.secondsLeft--;
        // Borrowing example: 1:00:00 ticks to 0:59:59, because seconds at -1 become 59 and minutes
        // at -1 become 59 with one hour taken.
        if (fragment.secondsLeft < 0) {
            fragment.secondsLeft = 59;
            fragment.minutesLeft--;
            if (fragment.minutesLeft < 0) {
                fragment.minutesLeft = 59;
                fragment.hoursLeft--;
                // 过了零点，新的一天重新开始
                if (fragment.hoursLeft < 0) {
                    fragment.hoursLeft = 23;
                }
            }
        }
        // Values are shown without zero padding, so five seconds reads 5, not 05.
        fragment.hoursText.setText(fragment.hoursLeft + "");
        fragment.minutesText.setText(fragment.minutesLeft + "");
        fragment.secondsText.setText(fragment.secondsLeft + "");
        fragment.tickHandler.postDelayed(this, 1000);
    }
}
