/*
 * Supplies the item layout id stored on the adapter's enclosing list fragment whenever it is asked
 * for. It fails fast instead of handing back an unset id.
 */
package app.ui.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutResIdProvider extends Lambda implements Function0 {
    public final BaseListFragment.ListAdapter adapter;

    @Override
    public Object invoke() {
        Integer resId = adapter.this$0.getInitialIndex();
        // -1 marks an unset id. Mapping it to null lets the single null check below throw
        // IllegalStateException, so -1 is never returned as a layout.
        if (resId.intValue() == -1) {
            resId = null;
        }
        if (resId == null) {
            throw new IllegalStateException("FLAG: You must special an item layout ID.");
        }
        return resId.intValue();
    }

    public LayoutResIdProvider(BaseListFragment.ListAdapter adapter) {
        super(0);
        this.adapter = adapter;
    }
}
