/*
 * Drives a six-box SMS code entry. Each box takes one digit, focus moves forward as digits arrive
 * and back on deletion, and a pasted code is spread one digit per text change. currentIndex is the
 * cursor shared by every box's watcher, and the underline at that index is disabled when its box
 * fills. Filling the sixth box calls callback.onVerifyComplete.
 */
package lite.sms.verify;

import com.iqiyi.flag.R;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import passport.helper.LogUtil;

public class SmsCodeViewHolder {

    public TextView smsPhoneView;
    public TextView verifyCodeView;
    public boolean inputLocked = false;
    public ArrayList<EditText> codeBlocks;
    public ArrayList<View> codeLines;
    /**
     * Index, 0 to 5, of the box that takes the next digit; codeLines uses the same index.
     */
    public int currentIndex;
    /**
     * Digits of a pasted code still waiting for a box, or null when none are left.
     */
    public String pendingDigits;
    public VerifyCodeCallback callback;
    public Runnable resetRunnable = new ResetRunnable(this);
    public Handler resetHandler = new ResetHandler(this, Looper.getMainLooper());

    public SmsCodeViewHolder(View rootView, VerifyCodeCallback callback) {
        this.callback = callback;
        codeBlocks = new ArrayList<>();
        codeLines = new ArrayList<>();
        currentIndex = 0;
        codeBlocks.add((EditText) rootView.findViewById(R.id.enter_pwd_block1));
        codeBlocks.add((EditText) rootView.findViewById(R.id.enter_pwd_block2));
        codeBlocks.add((EditText) rootView.findViewById(R.id.enter_pwd_block3));
        codeBlocks.add((EditText) rootView.findViewById(R.id.enter_pwd_block4));
        codeBlocks.add((EditText) rootView.findViewById(R.id.enter_pwd_block5));
        codeBlocks.add((EditText) rootView.findViewById(R.id.enter_pwd_block6));

        codeLines.add(rootView.findViewById(R.id.vcode_line1));
        codeLines.add(rootView.findViewById(R.id.vcode_line2));
        codeLines.add(rootView.findViewById(R.id.vcode_line3));
        codeLines.add(rootView.findViewById(R.id.vcode_line4));
        codeLines.add(rootView.findViewById(R.id.vcode_line5));
        codeLines.add(rootView.findViewById(R.id.vcode_line6));
        // Each box takes only digits, at most one, so a change is one character in or out, or a
        // same-length replacement the watcher ignores.
        for (EditText block : codeBlocks) {
            block.addTextChangedListener(new CodeTextWatcher(null));
            block.setOnFocusChangeListener(new FocusListener(this));
            block.setKeyListener(new SmsKeyListener(this));
            block.setFilters(new InputFilter[]{
                    new DigitInputFilter(this),
                    new InputFilter.LengthFilter(1)
            });
        }
        rootView.findViewById(R.id.enter_pwd_edits).setOnClickListener(new EditsClickListener(this));
        smsPhoneView = (TextView) rootView.findViewById(R.id.tv_sms_phone);
        verifyCodeView = (TextView) rootView.findViewById(R.id.tv_verify_code);
        verifyCodeView.setOnClickListener(new ResendClickListener(this));
    }

    public EditText getCurrentBlock() {
        return codeBlocks.get(currentIndex);
    }

    /**
     * code must be non-empty, or charAt(0) throws. The first digit goes into the current box and
     * the rest into pendingDigits; a single digit leaves pendingDigits as it was.
     */
    public void fillCode(String code) {
        LogUtil.logFormat("SmsCodeViewHolder--> ", "the parse date is : ", code);
        char inputCode = code.charAt(0);
        if (code.length() > 1) {
            pendingDigits = code.substring(1);
        }
        // From box 0 with "123456": 1 goes in, the watcher moves to index 1 and sets 2, and so on
        // until 6 fills box 5 and onVerifyComplete runs.
        getCurrentBlock().setText(String.valueOf(inputCode));
        getCurrentBlock().setSelection(String.valueOf(inputCode).length());
    }

    /**
     * Compares the replaced and inserted counts from beforeTextChanged to tell an insert from a
     * delete, and acts on currentIndex, not on its own box.
     */
    private class CodeTextWatcher implements TextWatcher {
        public int lastAfter;
        public int lastCount;

        public CodeTextWatcher(FocusListener focusListener) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {
            lastAfter = after;
            lastCount = count;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An insert into an empty box has count 0 and after 1; replacing a filled digit has 1
            // and 1 and matches neither branch.
            if (lastAfter == lastCount + 1) {
                codeLines.get(currentIndex).setEnabled(false);
                if (currentIndex == 5) {
                    callback.onVerifyComplete();
                } else {
                    currentIndex++;
                    getCurrentBlock ().requestFocus();
                    if (pendingDigits != null && pendingDigits.length() > 0) {
                        char inputCode = pendingDigits.charAt(0);
                        pendingDigits = pendingDigits.length() > 1 ? pendingDigits.substring(1) : null;
                        getCurrentBlock().setText(String.valueOf(inputCode)); // call on 'afterTextChanged'
                    }
                }
            } else if (lastAfter == lastCount - 1) {
                // On delete the index steps back one but never below 0, then that box's underline
                // is enabled and it takes focus, so index 3 becomes 2.
                if (currentIndex != 0) {
                    currentIndex--;
                }
                codeLines.get(currentIndex).setEnabled(true);
                getCurrentBlock ().requestFocus();
            }
        }
    }
}
