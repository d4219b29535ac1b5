package youth.appeal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * ID-number field: the clear button follows whether the field holds text, and "next" is checked
 * again on every change.
 */
public class IdentityTextWatcher implements TextWatcher {

    public final RealNameFragment host;

    public IdentityTextWatcher(RealNameFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RealNameFragment.setIdentityClearVisible(host, s != null && s.length() > 0);
        RealNameFragment.updateNextButtonState(host);
    }
}
