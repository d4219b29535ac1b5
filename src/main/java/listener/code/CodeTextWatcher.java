package listener.code;

import android.text.Editable;
import android.text.TextWatcher;

import psdk.widget.PVCE;

/**
 * Redraws the code input (PVCE) on every change and tells its listener once all codeNum digits
 * are typed.
 */
public final class CodeTextWatcher implements TextWatcher {
    public final PVCE target;

    public CodeTextWatcher(PVCE target) {
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.invalidate();
    }

    @Override
    public void afterTextChanged(Editable s) {
        PVCE.InputFinishListener listener = PVCE.getInputFinishListener(target);
        if (listener != null && s.length() == PVCE.getCodeNum(target)) {
            listener.onInputFinished(s.toString());
        }
    }
}
