/*
 * Android Handler that carries job events as Messages to a Looper thread. sendEvent posts a
 * message with a type code and a payload, and handleMessage calls onResult for 1 or onCancel for
 * 2, ignoring null messages and other codes.
 */
package app.jobs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class JobEventHandler extends Handler implements JobEventSink
{
    public JobEventHandler(boolean mainThread)
    {
        super((mainThread || Looper.myLooper() == null) ? Looper.getMainLooper() : Looper.myLooper());
    }

    /**
     * throw null raises a NullPointerException, so subclasses must override this and onResult
     * before any events arrive.
     */
    public void onCancel() {
        throw null;
    }

    public void sendEvent(int type, Object object) {
        Message message = new Message();
        message.obj = object;
        message.what = type;
        sendMessage(message);
    }

    public void onResult(Object obj) {
        throw null;
    }

    // 1 delivers a result, 2 signals cancellation
    public void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 1:
                    this.onResult(message.obj);
                    break;

                case 2:
                    this.onCancel();
            }
        }
    }
}
