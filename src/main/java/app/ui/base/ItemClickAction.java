/*
 * Adapts a three-argument click callback (view, item, position) into a call to the fragment's
 * onItemClick. It adds the view id fixed at construction.
 */
package app.ui.base;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda implements kotlin.jvm.functions.Function3 {
    public final BaseListFragment fragment;
    public final int viewId;

    @Override
    public Object invoke(Object viewObject, Object item, Object positionObject) {
        View view = (View) viewObject;
        // The position arrives boxed; casting to Number accepts any numeric box before unboxing to
        // int.
        int position = ((Number) positionObject).intValue();
        fragment.onItemClick(view, item, position, viewId);
        return Unit.INSTANCE;
    }

    public ItemClickAction(BaseListFragment fragment, int viewId) {
        super(3);
        this.fragment = fragment;
        this.viewId = viewId;
    }
}
