/*
 * Closes the layer through the manager when the attached view is tapped, with no action launched,
 * using the context given at construction.
 */
package app.taldenex;

import android.content.Context;
import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final Context context;
    public final TaldeNexLayerManager manager;

    public BackClickListener(TaldeNexLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        TaldeNexLayerManager.closeAndNotify(manager, context);
    }
}
