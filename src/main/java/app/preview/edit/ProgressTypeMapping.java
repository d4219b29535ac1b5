/*
 * A table from progress type ordinals to case numbers, filled when the class loads. Merge maps to
 * 1 and encode to 2; every other type keeps 0.
 */
package app.preview.edit;

import app.editor.ProgressType;

public final class ProgressTypeMapping {
    public static final int[] $SwitchMap$app$editor$ProgressType = new int[ProgressType.values().length];

    static {
        $SwitchMap$app$editor$ProgressType[ProgressType.PROGRESS_MERGE.ordinal()] = 1;
        $SwitchMap$app$editor$ProgressType[ProgressType.PROGRESS_ENCODE.ordinal()] = 2;
    }
}
