package youth.appeal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Phone field of the appeal page: the clear icon follows whether the field holds text, and the
 * submit button is checked again on every change.
 */
public class PhoneTextWatcher implements TextWatcher {

    public final YouthAppealFragment host;

    public PhoneTextWatcher(YouthAppealFragment host) {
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
        YouthAppealFragment.setPhoneClearVisible(host, s != null && s.length() > 0);
        YouthAppealFragment.refreshSubmitState(host);
    }
}
