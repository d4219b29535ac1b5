/*
 * Click handler that closes the bubble popup it was built with.
 */
package app.popup.task;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public DismissClickListener(TaskBubblePopup taskBubblePopup) {
        this.popup = taskBubblePopup;
    }


    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
    }

    public final TaskBubblePopup popup;

}
