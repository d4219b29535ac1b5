/*
 * Its only job is to send message 0 to the holder's reset handler, which does the unlocking.
 */
package lite.sms.verify;

public class ResetRunnable implements Runnable {

    public final SmsCodeViewHolder smsCodeViewHolder;

    public ResetRunnable(SmsCodeViewHolder smsCodeViewHolder) {
        this.smsCodeViewHolder = smsCodeViewHolder;
    }

    @Override
    public void run() {
        smsCodeViewHolder.resetHandler.sendEmptyMessage(0);
    }
}
