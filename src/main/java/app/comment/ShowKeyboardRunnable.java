/*
 * A Runnable that raises the soft keyboard for the dialog's comment field. The field is looked up
 * through the dialog's view cache each time the runnable runs.
 */
package app.comment;

import android.view.View;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;

public final class ShowKeyboardRunnable implements Runnable {

    public final EditCommentDialog fragment;

    public ShowKeyboardRunnable(EditCommentDialog commentDialog) {
        this.fragment = commentDialog;
    }

    @Override
    public final void run() {
        View editText = fragment.findViewCached(ViewIds.et_comment);
        // The cast requires the cached view to be a MentionEditText.
        PassportUtilsKt.showSoftInput((MentionEditText)editText);
    }
}
