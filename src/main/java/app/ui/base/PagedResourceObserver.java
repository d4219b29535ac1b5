/*
 * Relays each observed PagedInfo resource to the fragment's handleLoadResult. It passes false as
 * the flag and a fresh PagedInfoCountUpdater to apply the row insertions.
 */
package app.ui.base;

import com.iqiyi.flag.data.model.Resource;

public final class PagedResourceObserver<T> implements android.arch.lifecycle.Observer<Resource<com.iqiyi.flag.data.model.PagedInfo>> {
    public final BaseListFragment fragment;

    @Override
    public void onChanged(Resource<com.iqiyi.flag.data.model.PagedInfo> resource) {
        fragment.handleLoadResult(false, resource, new PagedInfoCountUpdater(this));
    }

    public PagedResourceObserver(BaseListFragment fragment) {
        this.fragment = fragment;
    }
}
