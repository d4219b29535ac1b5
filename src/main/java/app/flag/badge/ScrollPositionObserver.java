/*
 * Observes item positions and asks the MessageFragment's session adapter to redraw the row at each
 * posted position. A null position or a missing adapter is ignored.
 */
package app.flag.badge;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

public final class ScrollPositionObserver<T> implements Observer<T> {
    public final MessageFragment this$0;

    public ScrollPositionObserver(MessageFragment messageFragment) {
        this.this$0 = messageFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Integer it = (Integer) obj;
        if (it != null) {
            RecyclerView.Adapter sessionAdapter = MessageFragment.getSessionAdapter(this.this$0);
            if (sessionAdapter != null) {
                sessionAdapter.notifyItemChanged(it.intValue());
            }
        }
    }
}
