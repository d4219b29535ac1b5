package app.ui.base;

import android.view.View;

/**
 * Invoke FragmentActivity.onBackPressed().
 */
public final class FragmentBackClickListener implements View.OnClickListener {
    public final BaseActivity target;

    /**
     * Clicks on the view act like the system back key on this activity.
     */
    public FragmentBackClickListener(BaseActivity target) {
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
