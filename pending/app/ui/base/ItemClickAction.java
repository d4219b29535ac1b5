package app.ui.base;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda implements g.g.a.d_2 {
    public final BaseListFragment.ListAdapter adapter;
    public final int viewId;

    @Override
    public Object a(Object viewObject, Object item, Object positionObject) {
        View view = (View) viewObject;
        int position = ((Number) positionObject).intValue();
        adapter.this$0.onItemClick(view, item, viewId, position);
        return Unit.INSTANCE;
    }

    public ItemClickAction(BaseListFragment.ListAdapter adapter, int viewId) {
        super(3);
        this.adapter = adapter;
        this.viewId = viewId;
    }
}
