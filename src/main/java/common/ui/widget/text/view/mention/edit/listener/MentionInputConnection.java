package common.ui.widget.text.view.mention.edit.listener;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.iqiyi.flag.app.view.mentions.edit.MentionEditText;

import common.ui.widget.text.view.mention.model.MentionRange;

import java.util.Iterator;

/**
 * Deletes a mention as a whole: the first backspace right after it selects it, the next one
 * deletes the selection.
 */
public class MentionInputConnection extends InputConnectionWrapper {
    public final MentionEditText editText;

    public MentionInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
        super(target, mutable);
        this.editText = editText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && editText.rangeManager != null) {
            int cursor = editText.getSelectionStart();
            if (cursor == editText.getSelectionEnd()) {
                Iterator<MentionRange> iterator = editText.rangeManager.rangeIterator();
                while (iterator.hasNext()) {
                    MentionRange range = iterator.next();
                    if (range.end == cursor) {
                        if (editText.isSelected()) {
                            break;
                        }
                        editText.setSelected(true);
                        editText.rangeManager.lastSelectedRange = range;
                        editText.setSelection(range.start, range.end);
                        return true;
                    }
                }
            }
            editText.setSelected(false);
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Input methods that delete by text instead of key events go the same way.
        if (beforeLength == 1 && afterLength == 0) {
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
