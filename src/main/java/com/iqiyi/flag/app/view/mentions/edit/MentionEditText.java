/*
 * An EditText that keeps mention ranges in a FormatRangeManager and protects them while the user
 * types, selects and pastes. init() builds the manager and attaches a MentionTextWatcher.
 * onSelectionChanged pushes the cursor or selection edges out of any mention they land inside, and
 * onCreateInputConnection wraps the framework connection in a MentionInputConnection. The same
 * manager turns the text into a JSON array or a list of unique ids, and has its ranges trimmed
 * against maxNum.
 */
package com.iqiyi.flag.app.view.mentions.edit;

import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.gson.JsonArray;

import common.ui.widget.text.view.mention.edit.MentionPostRunnable;
import common.ui.widget.text.view.mention.edit.listener.MentionInputConnection;
import common.ui.widget.text.view.mention.edit.listener.MentionTextWatcher;
import common.ui.widget.text.view.mention.edit.range.FormatRangeManager;
import common.ui.widget.text.view.mention.edit.range.MentionRangeManager;
import common.ui.widget.text.view.mention.model.MentionRange;

import java.util.ArrayList;
import java.util.Iterator;

public class MentionEditText extends AppCompatEditText {
    /**
     * Backs isSelected and setSelected; onSelectionChanged clears it when a range ends exactly at
     * the new selection end.
     */
    public boolean selected;
    /**
     * The constructors set it to -1, and any value of zero or below turns trimRangesToMaxNum into
     * a no-op.
     */
    public int maxNum;
    public FormatRangeManager rangeManager;
    /**
     * Created on the first setText and reused afterwards, so every later setText posts the same
     * instance.
     */
    public Runnable postRunnable;

    public MentionEditText(Context context) {
        super(context);
        this.maxNum = -1;
        init();
    }

    public MentionEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.editTextStyle);
        this.maxNum = -1;
        init();
    }

    public MentionEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.maxNum = -1;
        init();
    }

    /**
     * Runs from each constructor only after the superclass constructor returns, so rangeManager is
     * null before that, which onSelectionChanged checks for.
     */
    public final void init() {
        this.rangeManager = new FormatRangeManager();
        addTextChangedListener(new MentionTextWatcher(this));
    }

    public MentionRangeManager getRangeManager() {
        return this.rangeManager;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        MentionRange mentionRange;
        MentionRange mentionRange2;
        super.onSelectionChanged(selStart, selEnd);
        MentionRangeManager mentionRangeManager = this.rangeManager;
        if (mentionRangeManager == null) {
            return;
        }
        // Nothing to do while the selection still covers the last selected range
        if (mentionRangeManager.lastSelectedRange == null || (mentionRange2 = mentionRangeManager.lastSelectedRange) == null || ((mentionRange2.start != selStart || mentionRange2.end != selEnd) && (mentionRange2.end != selStart || mentionRange2.start != selEnd))) {
            MentionRange range = mentionRangeManager.getRange(selStart, selEnd);
            if (!(range == null || range.end != selEnd)) {
                this.selected = false;
            }
            if (mentionRangeManager.ranges != null) {
                // Finds the first range with either selection edge strictly inside it; an edge
                // sitting on a range boundary does not count, so a cursor just before or after a
                // mention is left where it is.
                Iterator<MentionRange> it = mentionRangeManager.ranges.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        mentionRange = null;
                        break;
                    }
                    mentionRange = it.next();
                    if ((selStart > mentionRange.start && selStart < mentionRange.end) || (selEnd > mentionRange.start && selEnd < mentionRange.end)) {
                        break;
                    }
                }
                // Move the cursor or selection edges out of a mention they fall inside
                if (mentionRange != null) {
                    if (selStart == selEnd) {
                        int start = mentionRange.start;
                        int end = mentionRange.end;
                        // Snaps a collapsed cursor to the nearer edge, with ties going to the end:
                        // for a mention 10..20, a cursor at 16 gives 6 - 4 = 2 and moves to 20,
                        // while 14 gives 4 - 6 = -2 and moves to 10.
                        if (selStart - start - (end - selStart) >= 0) {
                            start = end;
                        }
                        setSelection(start);
                    } else {
                        // Each edge inside the mention is pushed outward, the end to mention.end
                        // and the start to mention.start; every setSelection call runs this method
                        // again with the new bounds.
                        if (selEnd < mentionRange.end) {
                            setSelection(selStart, mentionRange.end);
                        }
                        int start = mentionRange.start;
                        if (selStart > start) {
                            setSelection(start, selEnd);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Replace the clipboard content with plain text so no styling is pasted
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService("clipboard");
            // Runs before the superclass handles the paste, so the paste reads the rewritten
            // clipboard.
            clipboardManager.setText(clipboardManager.getText().toString());
        }
        return super.onTextContextMenuItem(id);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        if (this.postRunnable == null) {
            this.postRunnable = new MentionPostRunnable(this);
        }
        post(this.postRunnable);
    }

    public CharSequence getFormatCharSequence() {
        String text = getText().toString().trim();
        return this.rangeManager.toFormatJson(text).toString();
    }

    public JsonArray getFormatJson() {
        String text = getText().toString().trim();
        return this.rangeManager.toFormatJson(text);
    }

    public ArrayList<String> getRangUniqueIdList() {
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator<? extends MentionRange> iterator = this.rangeManager.rangeIterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().getUniqueId());
        }
        return arrayList;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void trimRangesToMaxNum() {
        if (this.maxNum > 0) {
            Iterator<? extends MentionRange> iterator = this.rangeManager.rangeIterator();
            while (iterator.hasNext()) {
                // Removes through the iterator, so the manager's ranges change in place; with
                // maxNum 20, a range ending at 20 or later is dropped and one ending at 19 stays.
                if (iterator.next().end >= this.maxNum) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        return new MentionInputConnection(super.onCreateInputConnection(editorInfo), true, this);
    }
}
