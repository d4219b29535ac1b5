/*
 * Relays each observed PagedInfo resource to the fragment's handleLoadResult. It passes true as
 * the flag and a fresh ListStateUpdater, which redraws the list and sets the empty state.
 */
package app.ui.base;

import com.iqiyi.flag.data.model.Resource;

public final class ResourceObserver<T> implements android.arch.lifecycle.Observer<Resource<com.iqiyi.flag.data.model.PagedInfo>> {
    public final BaseListFragment fragment;

    @Override
    public void onChanged(Resource<com.iqiyi.flag.data.model.PagedInfo> resource) {
        fragment.handleLoadResult(true, resource, new ListStateUpdater(this));
    }

    public ResourceObserver(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
