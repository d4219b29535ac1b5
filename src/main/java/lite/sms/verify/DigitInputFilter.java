/*
 * Rejects an insertion as a whole if any character is not a digit: "" drops the inserted text and
 * null keeps it, so pasting "12a" inserts nothing.
 */
package lite.sms.verify;

import android.text.InputFilter;
import android.text.Spanned;

public class DigitInputFilter implements InputFilter {

    public DigitInputFilter(SmsCodeViewHolder smsCodeViewHolder) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
