package passport.password.reset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.http.request.PassportSignHelper;

/**
 * Watches the first password field. It toggles the clear button, switches between the hint and the
 * strength layout, sets the validity flag and updates submit.
 */
public class ClearButtonWatcher implements TextWatcher {
    public final ResetPwdFragment page;

    @Override
    public void afterTextChanged(Editable s) {
        if (null != s && s.length() > 0) {
            ResetPwdFragment.getClearTopButton(page).setVisibility(View.VISIBLE);
        } else {
            ResetPwdFragment.getClearTopButton(page).setVisibility(View.GONE);
        }
        if (null == s) {
            return;
        }
        if (s.toString().length() > 0) {
            ResetPwdFragment.getPwdHintView(page).setVisibility(View.GONE);
            ResetPwdFragment.getStrengthLayout(page).setVisibility(View.VISIBLE);
        } else {
            ResetPwdFragment.getStrengthLayout(page).setVisibility(View.GONE);
            ResetPwdFragment.getPwdHintView(page).setVisibility(View.VISIBLE);
        }
        // Valid here only means 1 to 20 characters. The 8-character minimum and the rule checks
        // wait for submit. Submit needs this flag and the confirm flag.
        ResetPwdFragment.setPasswordValid(page, s.toString().length() > 0 && s.toString().length() < 21);
        ResetPwdFragment.getSubmitButton(page).setEnabled(ResetPwdFragment.isPasswordValid(page)
                && ResetPwdFragment.isConfirmValid(page));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Reads the field directly rather than s. Level 1 also shows the low-strength tip.
        ResetPwdFragment.setPwdLevel(page, PassportSignHelper.getPasswordStrength(ResetPwdFragment.getEtPassword(page).getText().toString()));
        page.showStrength(ResetPwdFragment.getPwdLevel(page), true);

        if (ResetPwdFragment.getPwdLevel(page) == 1) {
            ResetPwdFragment.getPwdLevelLowTip(page).setVisibility(View.VISIBLE);
        } else {
            ResetPwdFragment.getPwdLevelLowTip(page).setVisibility(View.INVISIBLE);
        }
    }

    public ClearButtonWatcher(ResetPwdFragment page) {
        this.page = page;
    }
}
