/*
 * Drives a once-a-second countdown on a Handler: message 1 ticks and reschedules itself, and
 * message 2 stops it and resets it to 60. The listener is held weakly, so once it is collected the
 * ticks stop.
 */
package lite.sms.verify;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// 计时Handler

public class CountdownHandler extends Handler {

    public WeakReference<CountdownListener> listener;
    /**
     * Seconds left. The first tick reports 59 and the sixtieth reports 0; the tick after that
     * reports finished and resets to 60.
     */
    public int countdown = 60;

    public CountdownHandler(CountdownListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (countdown <= 0) {
                    if (listener.get() != null) {
                        listener.get().onCountdownFinished();
                    }
                    countdown = 60;
                } else {
                    // With no listener, no further tick is scheduled and countdown keeps its
                    // value.
                    if (listener.get() != null) {
                        listener.get().onCountdown(--countdown);
                        sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
            }
            case 2: {
                countdown = 60;
                // Pending ticks are dropped so the running chain ends at once.
                removeMessages(1);
                if (listener.get() != null) {
                    listener.get().onCountdownFinished();
                }
                break;
            }
            default: {
                break;
            }
        }
        super.handleMessage(msg);
    }

    public interface CountdownListener {

        void onCountdown(int countdown);

        void onCountdownFinished();
    }
}
