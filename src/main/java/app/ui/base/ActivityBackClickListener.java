package app.ui.base;

import android.view.View;

/**
 * Invoke Activity.onBackPressed
 */
public final class ActivityBackClickListener implements View.OnClickListener {
    public final BaseContainerActivity target;

    /**
     * Clicks on the view act like the system back key on this activity.
     */
    public ActivityBackClickListener(BaseContainerActivity target) {
        this.target = target;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        target.onBackPressed();
    }
}
