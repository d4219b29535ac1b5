package youth.appeal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * ID-number tail field of the appeal page: the clear icon follows whether the field holds text,
 * and the submit button is enabled once idSuffixLen characters are typed.
 */
public class TailTextWatcher implements TextWatcher {

    public final YouthAppealFragment host;

    public TailTextWatcher(YouthAppealFragment host) {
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
        int length = s == null ? 0 : s.length();
        YouthAppealFragment.setTailClearVisible(host, length > 0);
        YouthAppealFragment.getTailSubmitView(host).setEnabled(length == YouthAppealFragment.getIdSuffixLen(host));
    }
}
