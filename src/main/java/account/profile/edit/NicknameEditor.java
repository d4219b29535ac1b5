/*
 * Watches the nickname field and keeps its helper views in step. Each text change goes to the page
 * callback, hides the error text, and shows or hides the clear icon and a length counter. The four
 * view fields are not set by the constructor and must be assigned before setupInput. setupInput
 * attaches the watcher, sets plain text input and moves the cursor to the end.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.base.BaseAccountActivity;
import app.passport.helper.StringUtils;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import profile.edit.EditPageView;

public class NicknameEditor {
    public BaseAccountActivity host;
    public EditText nameInput;
    public ImageView clearIcon;
    public TextView countText;
    public TextView errorText;
    public EditPageView nameCallback;
    public boolean inputEnabled;

    public NicknameEditor(BaseAccountActivity host, EditPageView nameCallback) {
        this.host = host;
        this.nameCallback = nameCallback;
    }

    public void setupInput() {
        // Null fills the parameter. The watcher is an inner class, so it calls handleWatcherUpdate
        // on this editor.
        this.nameInput.addTextChangedListener(new NameTextWatcher((EmptyStub)null));
        // Input type 1 is InputType.TYPE_CLASS_TEXT.
        this.nameInput.setInputType(1);
        this.nameInput.setSelection(this.nameInput.getText().length());
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    // Updates the hint views and the length counter for the current nickname text.
    private void handleWatcherUpdate(CharSequence sequence, String text) {
        this.nameCallback.onNicknameChanged(text);
        // Visibility 4 is View.INVISIBLE, so the views keep their space; 0 is View.VISIBLE.
        this.errorText.setVisibility(4);
        if (TextUtils.isEmpty(sequence)) {
            this.clearIcon.setVisibility(4);
            this.countText.setVisibility(4);
        } else {
            this.clearIcon.setVisibility(0);
            this.countText.setVisibility(0);
            int currentLength = StringUtils.getByteLength(text);
            // Length comes from StringUtils.getByteLength, not String.length. Above 30 the counter
            // turns red and a toast shows on each change, but the text itself is not cut.
            if (currentLength > 30) {
                this.countText.setTextColor(PassportUtils.parseColorOrZero("#d0021b"));
                ToastUtils.showToast(this.host, R.string.psdk_half_info_nickname_within_number);
            } else {
                this.countText.setTextColor(this.host.getResources().getColor(R.color.psdk_text_hint_color));
            }
            // The counter shows the byte length, formatted into the count string resource.
            this.countText.setText(this.host.getString(R.string.psdk_half_info_edit_num_count,
                    new Object[]{currentLength}));
        }
    }

    private class NameTextWatcher implements TextWatcher {
        public NameTextWatcher(EmptyStub stub) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // String.valueOf turns a null sequence into the text "null" instead of throwing.
            String input = String.valueOf(charSequence);
            handleWatcherUpdate(charSequence, input);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
