package common.ui.widget.text.view.mention.edit.range;

import common.ui.widget.text.view.mention.model.MentionRange;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The mentions of one MentionEditText, in text order, and the one last selected for deletion.
 */
public class MentionRangeManager {
    public List<MentionRange> ranges;
    public MentionRange lastSelectedRange;

    /** The mention that holds the selection [start, end), or null. */
    public MentionRange getRange(int start, int end) {
        if (ranges != null) {
            for (MentionRange range : ranges) {
                if (range.contains(start, end)) {
                    return range;
                }
            }
        }
        return null;
    }

    /** Iterates the mentions; remove() drops one. */
    public Iterator<MentionRange> rangeIterator() {
        return ranges == null ? Collections.<MentionRange>emptyList().iterator() : ranges.iterator();
    }
}
