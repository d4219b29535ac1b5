/*
 * Limits the description to 100 characters once leading and trailing whitespace is trimmed.
 * beforeTextChanged records how many characters the coming edit inserts. onTextChanged cuts any
 * overflow out of the inserted run, writes the trimmed text back and moves the cursor, then
 * refreshes the remaining-count label and the publish button.
 */
package app.goal.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.flag.app.view.MultiLineEditText;
import com.iqiyi.flag.publish.PublishActivity;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import org.jetbrains.annotations.Nullable;

public final class DescriptionTextWatcher implements TextWatcher {
    public final PublishActivity activity;
    private String textBeforeChange;
    /**
     * The after value from beforeTextChanged, which is the length of the text that replaces the
     * changed range.
     */
    private int insertedLength;

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
    }

    public DescriptionTextWatcher(PublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
        this.textBeforeChange = String.valueOf(charSequence);
        this.insertedLength = after;
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            TextView textView = (TextView) this.activity.getCachedView(ViewIds.tv_desc_remain_count);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tv_desc_remain_count");
            // The raw length is used here, so text made only of whitespace still shows the label.
            PassportUtilsKt.setVisible(textView, charSequence.length() > 0);
            CharSequence trim = kotlin.text.StringsKt.trim(charSequence);
            if (trim.length() > 100) {
                // cut the characters over the limit out of the just inserted text
                PublishActivity publishActivity = this.activity;
                int length = trim.length();
                int sourcePageIdFor = this.insertedLength;
                int maxLength = 100;
                int overflow = length - maxLength;
                int leading = charSequence.length() - kotlin.text.StringsKt.trimStart(charSequence).length();
                // The end of the inserted run in trimmed coordinates. Subtracting the leading
                // whitespace maps a raw position into the trimmed text. Example: 95 characters,
                // then 8 pasted at position 95, gives end 103 and overflow 3.
                int end = sourcePageIdFor + start - leading;
                // overflow is positive here because the trimmed length is over 100, so neither of
                // the first two branches can run.
                if (end < end - overflow) {
                    throw new IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + (end - overflow) + ").");
                } else if (end == end - overflow) {
                    trim = trim.subSequence(0, trim.length());
                } else {
                    // Continuing the example: this keeps trim[0,100) and trim[103,103), so 100
                    // characters remain and the tail of the paste is dropped.
                    StringBuilder sb = new StringBuilder(trim.length() - (end - (end - overflow)));
                    sb.append(trim, 0, end - overflow);
                    sb.append(trim, end, trim.length());
                    trim = sb;
                }
                ((MultiLineEditText) publishActivity.getCachedView(ViewIds.et_description)).setText(trim);
                ((MultiLineEditText) this.activity.getCachedView(ViewIds.et_description)).setSelection(end - overflow);
            }
            // The count below is read back from the field after any rewrite, so it reflects the
            // cut text.
            TextView textView2 = (TextView) this.activity.getCachedView(ViewIds.tv_desc_remain_count);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "tv_desc_remain_count");
            EditText multiLineEditText = (MultiLineEditText) this.activity.getCachedView(ViewIds.et_description);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(multiLineEditText, "et_description");
            Editable text = multiLineEditText.getText();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "et_description.text");
            // Remaining is 100 minus the trimmed length, which is 0 after a cut and negative only
            // if the field holds more than 100.
            textView2.setText(String.valueOf(100 - kotlin.text.StringsKt.trim(text).length()));
            // The publish button is re-evaluated on every non-null change, whether or not text was
            // cut.
            this.activity.updatePublishButton();
        }
    }
}
