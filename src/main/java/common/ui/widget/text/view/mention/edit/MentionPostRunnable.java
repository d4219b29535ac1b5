package common.ui.widget.text.view.mention.edit;

import android.text.Editable;

import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;

/**
 * Posted after each setText of a MentionEditText: puts the cursor after the new text.
 */
public class MentionPostRunnable implements Runnable {
    public final MentionEditText editText;

    public MentionPostRunnable(MentionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        Editable text = editText.getText();
        if (text != null) {
            editText.setSelection(text.length());
        }
    }
}
