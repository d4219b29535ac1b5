/*
 * Infers whether the soft keyboard is shown on each global layout by comparing the window's
 * visible frame height with the root view height. The result is stored in the dialog's expanded
 * flag. When the keyboard goes from shown to hidden, the listener also clears the dialog's visible
 * field.
 */
package app.comment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditCommentDialog fragment;
    public final View rootView;

    @Override
    public final void onGlobalLayout() {
        boolean keyboardShown = false;
        Rect rect = new Rect();
        View view = this.rootView;
        if(view != null) {
            view.getWindowVisibleDisplayFrame(rect);
        }

        // Example: a 2000-pixel root with 1200 visible pixels gives 0.6, so the keyboard counts as
        // shown. A null root leaves the rect empty and the height at 0, and 0 divided by 0 is NaN,
        // which is never below 0.8, so the keyboard counts as hidden.
        int visibleHeight = rect.bottom - rect.top;
        view = this.rootView;
        int rootHeight;
        if (view != null) {
            rootHeight = view.getHeight();
        } else {
            rootHeight = 0;
        }

        double visible = (double) visibleHeight;
        double total = (double) rootHeight;
        Double.isNaN(visible);
        Double.isNaN(total);
        // visible area below 80% of the root height means the soft keyboard is open
        if (visible / total < 0.8d) {
            keyboardShown = true;
        }

        // isExpanded is read before setExpanded below, so this compares against the state stored
        // by the previous layout pass.
        if (!keyboardShown && keyboardShown != EditCommentDialog.isExpanded(fragment)) {
            fragment.visible = false;
        }

        EditCommentDialog.setExpanded(fragment, keyboardShown);
    }

    public KeyboardVisibilityListener(EditCommentDialog commentDialog, View view) {
        this.fragment = commentDialog;
        this.rootView = view;
    }
}
