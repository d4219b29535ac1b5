/*
 * Key handling for the SMS code blocks. It sets a numeric input type and appends digits to the
 * current block. Delete clears the previous block, or, while input is locked after an error, asks
 * the owner's reset handler to reset.
 */
package lite.sms.verify;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public class SmsKeyListener implements KeyListener {
    public final SmsCodeViewHolder owner;

    public SmsKeyListener(SmsCodeViewHolder f) {
        owner = f;
    }

    @Override
    public int getInputType() {
        // 2 is InputType.TYPE_CLASS_NUMBER.
        return 2;
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        // 67 is KeyEvent.KEYCODE_DEL and is always consumed. With currentIndex 3 it clears block
        // 2; at index 0 nothing is cleared.
        if (keyCode == 67) {
            if (owner.inputLocked) {
                owner.resetHandler.sendEmptyMessage(0);
            } else {
                int pos = owner.currentIndex;
                if (pos != 0) {
                    owner.codeBlocks.get(pos - 1).setText(null);
                }
            }
            return true;
        }
        // digit keys 0-9
        if (keyCode >= 7 && keyCode <= 16) {
            // keyCode - 7 gives the digit, e.g. 10 appends "3". Digits still return false, so the
            // key is not reported as consumed.
            owner.getCurrentBlock().getText().append("" + (keyCode - 7));
        }

        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {

    }
}
