/*
 * Forwards a click on one login-type icon to the adapter's selection listener, passing the key
 * that the icon was bound with.
 */
package app.account.lite;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final String itemKey;
    public final LoginTypeAdapter adapter;

    public ItemClickListener(LoginTypeAdapter adapter, String key) {
        this.adapter = adapter;
        this.itemKey = key;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so one set on the adapter later is used. A
        // null listener ignores the click.
        LoginTypeAdapter.OnItemSelectedListener listener = adapter.listener;
        if (listener == null) {
            return;
        }

        listener.onItemSelected(itemKey);
    }
}
