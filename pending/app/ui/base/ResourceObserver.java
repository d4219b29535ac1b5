package app.ui.base;

import com.iqiyi.flag.data.model.Resource;

public final class ResourceObserver<T> implements a.a.b.n_2 {
    public final BaseListFragment fragment;

    @Override
    public void a(Object value) {
        Resource resource = (Resource) value;
        // Passes true, where PagedResourceObserver passes false, and redraws the whole list state
        // on each result.
        BaseListFragment.access$handleLoadResult(fragment, true, resource, new ListStateUpdater(this));
    }

    public ResourceObserver(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
