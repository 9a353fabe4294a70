/*
 * Runs at most one Android CountDownTimer at a time, aimed at an absolute end time in epoch
 * milliseconds, so a caller can resume the same countdown later through isCountingDown. Each tick
 * reports the seconds left, rounded up, and the end reports -1. Aiming at a new end time always
 * cancels the running timer first.
 */
package pack.ala.ala_cloudrun.application.util;

import android.os.CountDownTimer;

/**
 * Counts down the seconds until an end time and tells the listener each second.
 */
public class CountDownHelper {
    private final CountDownListener listener;
    private long endTime;
    private CountDownTimer timer;

    public CountDownHelper(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(int seconds) {
        // The long literal keeps seconds * 1000 from overflowing int.
        countTo(System.currentTimeMillis() + seconds * 1000L);
    }

    /**
     * Whether the given end time is still ahead; if so and this helper is not counting yet, it
     * counts on towards it.
     */
    public boolean isCountingDown(long endTime) {
        if (endTime <= System.currentTimeMillis()) {
            return false;
        }
        // A new timer starts only when none runs or the end time changed, so repeated calls for
        // the same end time do not restart the ticking.
        if (timer == null || this.endTime != endTime) {
            countTo(endTime);
        }
        return true;
    }

    public long getRemainingSeconds() {
        // Adding 999 rounds up: 1500 ms left gives 2, 1 ms gives 1, and an end time already past
        // gives 0.
        return Math.max(0, (endTime - System.currentTimeMillis() + 999) / 1000);
    }

    /**
     * Stops telling the listener; the end time is kept, so isCountingDown counts on towards it.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void countTo(long endTime) {
        this.endTime = endTime;
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(endTime - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onCountDown(getRemainingSeconds());
            }

            @Override
            public void onFinish() {
                // The timer is cleared before the listener hears -1, so a listener that calls
                // isCountingDown with a new end time gets a fresh timer.
                timer = null;
                listener.onCountDown(-1);
            }
        }.start();
    }
}
