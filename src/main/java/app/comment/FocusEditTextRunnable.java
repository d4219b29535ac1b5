/*
 * A Runnable that opens the soft keyboard for the dialog's comment field. The field is looked up
 * through the dialog's view cache at run time, not when the runnable is built.
 */
package app.comment;

import android.view.View;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;

public final class FocusEditTextRunnable implements Runnable {
    public final EditCommentDialog fragment;

    public FocusEditTextRunnable(EditCommentDialog commentDialog) {
        this.fragment = commentDialog;
    }

    @Override
    public final void run() {
        View editText = fragment.findViewCached(ViewIds.et_comment);
        // The cast assumes the cached view is a MentionEditText.
        PassportUtilsKt.showSoftInput((MentionEditText)editText);
    }
}
