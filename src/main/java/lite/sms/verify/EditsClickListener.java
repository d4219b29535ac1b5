/*
 * Forwards a tap on the code-entry container to the callback with the box currentIndex points at,
 * not the tapped view.
 */
package lite.sms.verify;

import android.view.View;

public class EditsClickListener implements android.view.View.OnClickListener
{
    public final SmsCodeViewHolder holder;

    public EditsClickListener(final SmsCodeViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        holder.callback.onBlockClick(holder.getCurrentBlock());
    }
}
