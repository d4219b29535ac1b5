package app.ui.base;

import com.iqiyi.flag.data.model.Resource;

public final class PagedResourceObserver<T> implements a.a.b.n_2 {
    public final BaseListFragment fragment;

    @Override
    public void a(Object value) {
        Resource resource = (Resource) value;
        // Passes false, where ResourceObserver passes true, and notifies only by the PagedInfo
        // sizes.
        BaseListFragment.access$handleLoadResult(fragment, false, resource, new PagedInfoCountUpdater(this));
    }

    public PagedResourceObserver(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
