/*
 * Drives a paged RecyclerView list whose data lives in a PagedViewModel. onViewCreated sets up a
 * vertical list, the swipe layout's refresh and load-more listeners and the loading view, then
 * observes refreshLive and loadMoreLive. When isLazyLoad is true it also shows loading and starts
 * a refresh. handleLoadResult turns a load Resource into swipe-layout state, disabling both
 * gestures while loading and enabling them again once a result settles. The inner ItemAdapter
 * reads count, items and view types through the fragment's overridable methods, so subclasses only
 * create and bind holders.
 */
package app.ui.base

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.common.util.getControllerFromFragment
import app.device.util2.AppLog
import app.passport.helper.inflateLayoutDefault
import app.flag.view.BlankState
import app.ui.grid.decoration.RowEdgeDecoration
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LoadingView
import com.iqiyi.flag.data.model.PagedInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.Status
import kotlinx.android.synthetic.main.fragment_base_list.*

/**
 * 列表类型Fragment基类. 封装了loadMore、refresh、retry等操作.
 */
abstract class BaseListFragment<VC : PagedViewModel<Model>, Model, VH : BaseListFragment.BaseViewHolder<Model>>
    : BaseViewModelFragment<VC>(), LoadingView.EmptyButtonListener, LoadingView.LoadingListener {

    // When non-null, this value is passed as the second argument of a RowEdgeDecoration; null adds
    // no decoration.
    protected open val itemSpacing: Int? = null

    protected var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /**
     * 列表配置(初始位置/ Loading状态). override loadingConfig以切换不同特性.
     */
    protected open val initialIndex: Int = -1
    // Supplies fetchFailedTips and fetchFailedIcon for the error state that handleLoadResult shows
    // when a refresh fails.
    protected open val loadingConfig = BlankState(0, null, null, 0, null, 31)

    final override fun getLayoutId() = R.layout.fragment_base_list
    protected open val viewModel: VC
        get() = getControllerFromFragment()
    protected open fun getItemCount(): Int = viewModel.items.size
    // This indexes items directly, so an override of getItemCount that goes past items.size also
    // needs an override of getItem.
    protected open fun getItem(position: Int): Model? = viewModel.items[position]
    // A null result is mapped to view type 0 by ItemAdapter.
    protected open fun getItemViewType(position: Int): Int? = null
    // When false, onViewCreated neither shows loading nor refreshes, so the first load is left to
    // the subclass.
    protected open val isLazyLoad = true

    /**
     * 返回null时使用默认的item布局创建[BaseViewHolder].
     */
    protected abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH?
    protected open fun onViewRecycled(holder: BaseViewHolder<Model>) {}
    protected open fun onViewAttached(holder: BaseViewHolder<Model>) {}
    protected abstract fun onBindItem(holder: VH, item: Model?, position: Int)
    protected abstract fun onItemClick(view: View, item: Model?, position: Int, viewId: Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ItemAdapter()

        // init adapter and layoutManager
        rv_base_list.adapter = adapter
        rv_base_list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        itemSpacing?.run {
            rv_base_list.addItemDecoration(RowEdgeDecoration(0, this, 0, 0))
        }

        // init load related
        srl_base_list_refresh.setOnRefreshListener(RefreshListener(this))
        srl_base_list_refresh.setOnLoadMoreListener(LoadMoreListener(this))

        lv_base_list_loading.run {
            setEmptyBtnListener(this@BaseListFragment)
            setLoadingListener(this@BaseListFragment)
        }

        // Both observers use the fragment's view lifecycle as owner, so results stop arriving once
        // the view is destroyed.
        viewModel.refreshLive.observe(viewLifecycleOwner, ResourceObserver<Any>(this))
        viewModel.loadMoreLive.observe(viewLifecycleOwner, PagedResourceObserver<Any>(this))

        if (isLazyLoad) {
            lv_base_list_loading.showLoading()
            viewModel.refresh()
        }
    }

    override fun onClick() {
    }

    // A retry from the loading view restarts a full refresh rather than repeating the last
    // load-more.
    override fun oneMoreTime(): Boolean {
        viewModel.refresh()
        return true
    }

    // refresh selects finishRefresh or finishLoadMore and decides whether a failure shows the
    // error state; onData runs only for a SUCCESS resource with non-null data.
    fun handleLoadResult(refresh: Boolean,
                         resource: Resource<PagedInfo>?,
                         onData: (PagedInfo) -> Unit) {
        srl_base_list_refresh.run {
            // 加载中时暂停下拉刷新和上拉加载
            if (resource?.status == Status.LOADING) {
                setEnableRefresh(false)
                setEnableLoadMore(false)
                return
            }
            val result = runCatching {
                // A null resource throws here and is caught by runCatching, so it finishes the
                // gesture as a failure just like an ERROR status.
                val pagedInfo = resource!!.run { check(status == Status.SUCCESS); checkNotNull(data) }
                onData.invoke(pagedInfo)
                // When hasMore is false, the layout is marked as having no more data; when it is
                // true, that mark is cleared, for example after a refresh follows an exhausted
                // list.
                when {
                    pagedInfo.hasMore -> setNoMoreData(false)
                    else -> finishLoadMoreWithNoMoreData()
                }
            }.onFailure {
                AppLog.warn(javaClass, "handleLoadResult, onFailure: $it", null)
                // A failed load-more only logs and finishes as failed, keeping the list already
                // shown.
                if (refresh) {
                    lv_base_list_loading.showErrorStatus(loadingConfig.fetchFailedTips, loadingConfig.fetchFailedIcon)
                }
            }
            when {
                refresh -> finishRefresh(result.isSuccess)
                else -> finishLoadMore(result.isSuccess)
            }
            // This runs after every non-loading result, undoing the disable done for LOADING.
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }
    }

    // item holds the model last bound to this holder; ItemAdapter sets it before calling
    // onBindItem.
    open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: T? = null
    }

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The fragment layout's full resource name plus "_item" names the default item layout.
         * getLayoutId is final, so this always looks for fragment_base_list_item in the app
         * package. getIdentifier returns 0 when no such layout exists.
         */
        private val lazyItemLayoutId by lazy {
            resources.getResourceName(getLayoutId()).let {
                requireContext().resources.getIdentifier("${it}_item", "layout", requireContext().packageName)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // A null from the subclass falls back to a plain BaseViewHolder; holders from either
            // path get a click listener tied to their viewType.
            val viewHolder = this@BaseListFragment.onCreateViewHolder(parent, viewType) ?: BaseViewHolder<Model>(inflateLayoutDefault(parent, lazyItemLayoutId))
            val onItemClick = ItemClickAction(this@BaseListFragment, viewType)
            viewHolder.itemView.setOnClickListener(ItemClickListener(viewHolder, onItemClick))
            return viewHolder
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder from onCreateViewHolder is a BaseViewHolder, since VH extends it, so
            // this cast holds.
            holder as BaseViewHolder<Model>
            val item = getItem(position)
            holder.item = item
            onBindItem(holder as VH, item, position)
        }

        override fun getItemCount(): Int = this@BaseListFragment.getItemCount()

        override fun getItemViewType(position: Int): Int = this@BaseListFragment.getItemViewType(position) ?: 0

        @Suppress("UNCHECKED_CAST")
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            this@BaseListFragment.onViewRecycled(holder as BaseViewHolder<Model>)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            this@BaseListFragment.onViewAttached(holder as BaseViewHolder<Model>)
        }
    }
}
