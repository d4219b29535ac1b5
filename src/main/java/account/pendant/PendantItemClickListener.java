/*
 * Handles a tap on the "no pendant" cell: it sends that position and item directly to
 * selectPendant, and no download is involved.
 */
package account.pendant;

import android.view.View;

public class PendantItemClickListener implements View.OnClickListener {
    public final PendantAdapter adapter;
    public final int position;
    public final PendantItem item;

    public PendantItemClickListener(PendantAdapter adapter, int position, PendantItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.selectPendant(position, item);
    }
}
