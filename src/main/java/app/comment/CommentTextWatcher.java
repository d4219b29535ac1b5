/*
 * Enforces the 140-character comment limit while the user types in the edit dialog. On each text
 * change, the send icon is enabled only when the trimmed text is non-empty. The watcher then
 * measures the first underlined span, cuts anything beyond 140 characters plus that span's length,
 * and shows a toast naming the limit. Last, it has the mention edit text trim its ranges. Only
 * onTextChanged does any work; the before and after callbacks are empty.
 */
package app.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

public final class CommentTextWatcher implements TextWatcher {
    public final EditCommentDialog fragment;

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
    }

    public CommentTextWatcher(EditCommentDialog commentDialog) {
        this.fragment = commentDialog;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {
        CharSequence charSequence = sequence;
        if (charSequence != null) {
            // The send icon follows the trimmed content, so text made only of whitespace keeps it
            // disabled.
            ImageView iv_send = (ImageView) fragment.findViewCached(ViewIds.iv_send);
            Intrinsics.checkExpressionValueIsNotNull(iv_send, "iv_send");
            iv_send.setEnabled(!TextUtils.isEmpty(StringsKt.trim(charSequence)));
            MentionEditText et_comment = (MentionEditText) fragment.findViewCached(ViewIds.et_comment);
            Intrinsics.checkExpressionValueIsNotNull(et_comment, "et_comment");
            Editable text = et_comment.getText();
            if (text != null) {
                // Spans are looked up on the edit text's Editable, over the length of the sequence
                // passed in. Only the first span found is used, so any other underline counts
                // toward the limit.
                UnderlineSpan [] spans = text.getSpans(0, charSequence.length(), UnderlineSpan.class);
                Intrinsics.checkExpressionValueIsNotNull(spans, "spans");
                boolean noSpans;
                int spanStart;
                int spanEnd;
                if (spans.length == 0) {
                    noSpans = true;
                } else {
                    noSpans = false;
                }
                // length of the first underlined span, which is not counted against the limit
                int spanLength;
                if (noSpans) {
                    spanLength = 0;
                } else {
                    spanStart = text.getSpanStart(spans[0]);
                    spanEnd = text.getSpanEnd(spans[0]);
                    spanLength = spanEnd - spanStart;
                }

                // Example: 160 characters with a 12-character span gives 148, which is over 140,
                // so offsets 152 to 160 are deleted. That leaves 152 characters, and 152 minus 12
                // is exactly 140.
                if(charSequence.length() - spanLength > 140) {
                    // The cut is at offset 140 plus the span length, so span characters are not
                    // counted. The delete re-enters this watcher, but the shortened length then
                    // passes the check, so it runs only once.
                    text.delete(140 + spanLength, text.length());
                    Context context = fragment.getContext();
                    // Without a context the cut still happens, but no toast is shown.
                    if(context != null) {
                        String message = fragment.getString(R.string.comment_publish_oversize_toast);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.comment_publish_oversize_toast)");
                        // The limit is passed as the format argument, so the toast text states
                        // 140.
                        Object[] args = new Object[]{Integer.valueOf(140)};
                        message = String.format(message, Arrays.copyOf(args, args.length));
                        Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                        PassportUtilsKt.showToast(context, message, null);
                    }
                }

                MentionEditText editText = (MentionEditText) fragment.findViewCached(ViewIds.et_comment);
                // This is called on every change with non-null text, after any cut has already
                // shortened it.
                editText.trimRangesToMaxNum();
            }
        }
    }
}
