package app.media.client.ui.widget.input;

import android.text.InputFilter;

/**
 * Caps typed text at MAX_LENGTH characters. The callers give no limit of their own; 120 is the
 * comment box's limit (EditCommentDialog sets maxNum 120 next to this filter).
 */
public final class TextLengthFilter extends InputFilter.LengthFilter {
    public static final int MAX_LENGTH = 120;

    public TextLengthFilter() {
        super(MAX_LENGTH);
    }
}
