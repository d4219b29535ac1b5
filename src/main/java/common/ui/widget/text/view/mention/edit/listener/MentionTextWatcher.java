package common.ui.widget.text.view.mention.edit.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;

import common.ui.widget.text.view.mention.model.MentionRange;

import java.util.Iterator;

/**
 * Keeps a MentionEditText's mention ranges in step with edits: ranges after the edit move with it,
 * a range the edit touches stops being a mention.
 */
public class MentionTextWatcher implements TextWatcher {
    public final MentionEditText editText;

    public MentionTextWatcher(MentionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editText.rangeManager == null) {
            return;
        }
        int end = start + count;
        int delta = after - count;
        Iterator<MentionRange> iterator = editText.rangeManager.rangeIterator();
        while (iterator.hasNext()) {
            MentionRange range = iterator.next();
            if (range.end <= start) {
                continue;
            }
            if (range.start >= end) {
                range.start += delta;
                range.end += delta;
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
