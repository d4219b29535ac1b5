package app.camera;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Recording clock of the camera screen. The owner sets startTime and posts ticker on handler; each
 * tick hands the elapsed time, as "mm:ss", to the listener, which shows it.
 */
public class RecordTimer {
    public interface TimerListener {
        void onTimeUpdate(String time);
    }

    public final TimerListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ticker = new RecordTimerTask(this);
    public final long intervalMs = 1000L;
    public long startTime;

    public RecordTimer(TimerListener listener) {
        this.listener = listener;
    }

    /** E.g. 65 300 ms gives "01:05". */
    public static void updateTimeView(RecordTimer timer, int usedMillis) {
        int seconds = usedMillis / 1000;
        timer.listener.onTimeUpdate(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
