/*
 * Runs an Android countdown that does nothing on each tick and, when time runs out, notifies an
 * optional listener that may be set at any point before the finish.
 */
package passport.countdown;

import android.os.CountDownTimer;

/**
 * 倒计时及回调接口封装类
 */
public class PhoneCountDownTimer extends CountDownTimer {
    public CountDownListener listener;

    public PhoneCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //倒计时中

    }

    @Override
    public void onFinish() {
        // When no listener has been set, the finish passes silently.
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    public interface CountDownListener {
        void onCountdownFinished();
    }
}
