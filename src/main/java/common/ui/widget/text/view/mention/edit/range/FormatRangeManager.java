package common.ui.widget.text.view.mention.edit.range;

import com.google.gson.JsonArray;

import common.ui.widget.text.view.mention.model.MentionRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Mention ranges that can also write the text out as its pieces, plain text and mentions in order.
 */
public class FormatRangeManager extends MentionRangeManager {

    public JsonArray toFormatJson(String text) {
        JsonArray pieces = new JsonArray();
        List<MentionRange> sorted = ranges == null ? new ArrayList<MentionRange>() : new ArrayList<>(ranges);
        Collections.sort(sorted, new Comparator<MentionRange>() {
            @Override
            public int compare(MentionRange a, MentionRange b) {
                return a.start - b.start;
            }
        });
        int position = 0;
        for (MentionRange range : sorted) {
            // A range past a trimmed text's end is left out.
            if (range.start < position || range.end > text.length()) {
                continue;
            }
            if (range.start > position) {
                pieces.add(text.substring(position, range.start));
            }
            pieces.add(text.substring(range.start, range.end));
            position = range.end;
        }
        if (position < text.length()) {
            pieces.add(text.substring(position));
        }
        return pieces;
    }
}
