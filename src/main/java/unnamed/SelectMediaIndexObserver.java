/*
 * Observes selection LiveData on a local media picker activity. classId 0 ignores the value,
 * refreshes the next button and shows the selected-items fragment only while something is
 * selected. classIds 1 and 2 take an Integer index and toggle the preview or the selected-items
 * preview, passing true for a non-negative index and false for a negative one.
 */
package unnamed;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

public final class SelectMediaIndexObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onChanged(Object t) {
        // Any classId other than 0, 1 or 2 reaches throw null and raises a NullPointerException.
        switch (classId) {
            default: {
                throw null;
            }
            case 0: {
                ((SelectLocalMediaActivity) this.receiver).updateNextButton();
                SelectLocalMediaActivity selectLocalMediaActivity = (SelectLocalMediaActivity) this.receiver;
                boolean visible = false;
                // Example: with 2 selected items visible becomes true; with 0 it stays false and
                // the fragment is hidden.
                if (selectLocalMediaActivity.getViewController().selectedItems.size() > 0) {
                    visible = true;
                }
                selectLocalMediaActivity.setSelectedFragmentVisible(visible);
                return;
            }
            case 1: {
                Integer imageIndex = (Integer) t;
                // A null value is ignored; the index is passed on unchanged, so -1 arrives as
                // (false, -1).
                if (imageIndex != null) {
                    SelectLocalMediaActivity activity;
                    boolean selected;
                    if (imageIndex.intValue() >= 0) {
                        activity = (SelectLocalMediaActivity) this.receiver;
                        selected = true;
                    } else {
                        selected = false;
                        activity = (SelectLocalMediaActivity) this.receiver;
                    }
                    activity.togglePreview(selected, imageIndex.intValue());
                    return;
                }
                return;
            }
            // Case 2 drops out of the switch into the code below, which mirrors case 1 but calls
            // toggleSelectedPreview.
            case 2:
        }
        Integer imageIndex = (Integer) t;
        if (imageIndex != null) {
            SelectLocalMediaActivity activity;
            boolean selected;
            if (imageIndex.intValue() >= 0) {
                activity = (SelectLocalMediaActivity) this.receiver;
                selected = true;
            } else {
                selected = false;
                activity = (SelectLocalMediaActivity) this.receiver;
            }
            activity.toggleSelectedPreview(selected, imageIndex.intValue());
        }
    }

    public SelectMediaIndexObserver(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
