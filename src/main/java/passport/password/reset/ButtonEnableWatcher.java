/*
 * Tracks the field whose clear control is clearBottomButton. It shows that control only while the
 * text is non-empty and keeps the submit button enabled only when the page's passwordValid and
 * confirmValid flags are both true.
 */
package passport.password.reset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ButtonEnableWatcher implements TextWatcher {
    public final ResetPwdFragment page;

    @Override
    public void afterTextChanged(Editable s) {
        if (null != s && s.length() > 0) {
            page.clearBottomButton.setVisibility(View.VISIBLE);
        } else {
            page.clearBottomButton.setVisibility(View.GONE);
        }
        if (null == s) {
            return;
        }
        // confirmValid is a flag shared on the page. ClearButtonWatcher sets passwordValid, and
        // each watcher recomputes the submit state from both flags, so an edit in either field
        // re-evaluates it.
        page.confirmValid = s.toString().length() > 0;
        page.submitButton.setEnabled(page.passwordValid
                && page.confirmValid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    public ButtonEnableWatcher(ResetPwdFragment page) {
        this.page = page;
    }
}
