package app.account.verify;

import android.view.View;
import android.widget.TextView;
import app.http.request.PassportSignHelper;

public class ClearInputClickListener implements View.OnClickListener {
    public final String text;
    public final VerifyCodePage host;

    @Override
    public void onClick(View view) {
        // A null text skips the report, but the input is still cleared.
        if (text != null) {
            PassportSignHelper.reportPsprtEvent(host.getPageName(), text, "1/1");
        }
        // The index resets to 0 and focus moves to the input before the boxes are emptied.
        VerifyCodePage.getViewHolder(host).inputIndex = 0;
        VerifyCodePage.getViewHolder(host).getInputView().requestFocus();
        for (final TextView textView : VerifyCodePage.getViewHolder(host).inputViews) {
            textView.setText(null);
        }
        VerifyCodePage.getViewHolder(host).focusPending = true;
        // focusPending is set first, and the refocus then runs after a 650 ms delay.
        VerifyCodePage.getViewHolder(host).handler.postDelayed(VerifyCodePage.getViewHolder(host).refocusRunnable, 650L);
    }

    public ClearInputClickListener(VerifyCodePage verifyCodePage, String str) {
        this.host = verifyCodePage;
        this.text = str;
    }
}
