/*
 * Events SmsCodeViewHolder raises: resend tap, sixth digit entered, container tap.
 */
package lite.sms.verify;

import android.view.View;

public interface VerifyCodeCallback {
    void onResend();
    void onVerifyComplete();
    void onBlockClick(View containing);
}
