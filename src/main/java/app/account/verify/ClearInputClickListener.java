/*
 * Clears the verification-code entry on VerifyCodePage. It moves the view holder back to the first
 * block, focuses it, empties every code block, locks input and schedules the holder's reset
 * runnable.
 */
package app.account.verify;

import android.view.View;
import android.widget.TextView;
import app.http.request.PassportSignHelper;

public class ClearInputClickListener implements View.OnClickListener {
    public final String text;
    public final VerifyCodePage host;

    @Override
    public void onClick(View view) {
        // A null text only skips the event report; the clearing below runs either way.
        if (text != null) {
            PassportSignHelper.reportPsprtEvent(host.getPageName(), text, "1/1");
        }
        // The index is reset before getCurrentBlock is called, so focus lands on the first block
        // rather than the last one typed in.
        host.viewHolder.currentIndex = 0;
        host.viewHolder.getCurrentBlock().requestFocus();
        for (final TextView textView : host.viewHolder.codeBlocks) {
            textView.setText(null);
        }
        host.viewHolder.inputLocked = true;
        // inputLocked is set first, and the refocus then runs after a 650 ms delay.
        host.viewHolder.resetHandler.postDelayed(host.viewHolder.resetRunnable, 650L);
    }

    public ClearInputClickListener(VerifyCodePage verifyCodePage, String str) {
        this.host = verifyCodePage;
        this.text = str;
    }
}
