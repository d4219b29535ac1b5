package common.ui.widget.text.view.mention.model;

/**
 * The span [start, end) of one @-mention in a MentionEditText's text.
 */
public class MentionRange {
    public int start;
    public int end;
    /** The id of what the mention names (a user). */
    public String uniqueId;

    public MentionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /** True when [start, end) lies inside this mention, edges included. */
    public boolean contains(int start, int end) {
        return this.start <= start && this.end >= end;
    }
}
