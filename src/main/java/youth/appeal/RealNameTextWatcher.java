package youth.appeal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Real-name field: the clear button follows whether the field holds text, and "next" is checked
 * again on every change.
 */
public class RealNameTextWatcher implements TextWatcher {

    public final RealNameFragment host;

    public RealNameTextWatcher(RealNameFragment host) {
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
        RealNameFragment.setRealNameClearVisible(host, s != null && s.length() > 0);
        RealNameFragment.updateNextButtonState(host);
    }
}
