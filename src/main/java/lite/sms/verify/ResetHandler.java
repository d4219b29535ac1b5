/*
 * Main-looper handler that unlocks the code entry: message 0 cancels any queued reset runnable,
 * enables and deselects every underline view and clears inputLocked. Other messages get the
 * default handling.
 */
package lite.sms.verify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class ResetHandler extends Handler {
    public final SmsCodeViewHolder holder;

    public ResetHandler(SmsCodeViewHolder holder, Looper looper) {
        super(looper);
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            removeCallbacks(holder.resetRunnable);
            for (final View block : holder.codeLines) {
                block.setEnabled(true);
                block.setSelected(false);
            }
            holder.inputLocked = false;
        } else {
            super.handleMessage(msg);
        }
    }
}
