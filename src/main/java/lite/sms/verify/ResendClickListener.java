/*
 * Passes a tap on the resend text to the callback's onResend; the holder changes nothing itself.
 */
package lite.sms.verify;

import android.view.View;

public class ResendClickListener implements android.view.View.OnClickListener
{
    public final SmsCodeViewHolder holder;

    public ResendClickListener(final SmsCodeViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v)
    {
        holder.callback.onResend();
    }
}
