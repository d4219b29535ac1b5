/*
 * Shows the popular goals from RecommendViewModel in a vertical list and wires refresh, retry and
 * load-more listeners plus LiveData observers to this fragment. onViewCreated builds a
 * PopularAdapter over the view model's goals and the home_background colours, registers observers
 * on viewLifecycleOwner and starts a first refresh. refresh calls loadGoals(true) with pageIndex
 * 0, and loadMore calls loadGoals(false) with pageIndex 1. The companion's static accessors let
 * the listener and observer classes read and change the fragment's private state.
 */
package app.goals.paging

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.device.util2.AppLog
import app.eventbus.ViewIds
import android.arch.lifecycle.Observer
import app.ui.base.BaseFragment
import app.ui.base.requireView
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LoadingView
import com.iqiyi.flag.data.model.PopularGoal
import com.iqiyi.flag.main.MainViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class PopularFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(mainViewModel: MainViewModel): PopularFragment {
            return PopularFragment()
        }

        // Used by the Java listeners and observers of this fragment, which cannot reach these
        // private members directly.
        @JvmStatic fun getViewModel(owner: PopularFragment) = owner.viewController
        @JvmStatic fun getCurrentPage(owner: PopularFragment) = owner.pageIndex
        @JvmStatic fun getAdapter(owner: PopularFragment) = owner.adapter
        @JvmStatic fun setRefreshing(owner: PopularFragment, loading: Boolean) {
            // Sets the loadingMore flag that loadMore checks; while it is true, further loadMore
            // calls return at once.
            owner.loadingMore = loading
        }
        @JvmStatic fun getSelectedGoal(owner: PopularFragment) = owner.selectedGoal
        /**
         * Overwrites the same selectedGoal field that the adapter's clickAction sets.
         */
        @JvmStatic fun setReportGoal(owner: PopularFragment, goal: PopularGoal?) {
            owner.selectedGoal = goal
        }
    }

    /**
     * Stays null when the view model or its goals list is null, because it is only created inside
     * the goals let block of onViewCreated.
     */
    private var adapter: PopularAdapter? = null
    private var pageIndex = 0
    private var selectedGoal: PopularGoal? = null
    private var loadingMore: Boolean = false;

    /** 懒加载获取控制器 */
    private val viewController: RecommendViewModel?
            by lazy { MainViewModelProvider(this).invoke() as RecommendViewModel? }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_popular, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        AppLog.debug(
                PopularFragment::class.java,
                "onViewCreated, viewController: $viewController"
        )

        //背景色列表
        val dataArray = resources.getIntArray(R.array.home_background)
        val backgroundArray = dataArray.toList()

        // When there is no view model or goals is null, this whole block is skipped, including the
        // retry, scroll and refresh listeners. The observers and refresh below still run and are
        // guarded by their own null checks.
        viewController?.goals?.let { goals ->
            //适配器
            adapter = PopularAdapter(
                    goals = goals,
                    backgrounds = backgroundArray,
                    clickAction = { _, goal ->
                        //记录当前操作的目标
                        selectedGoal = goal
                    }
            )

            val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.rv_recommend_grid)
            recyclerView.adapter = adapter
            val layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            requireView().findViewById<RecyclerView>(ViewIds.rv_recommend_grid).layoutManager = layoutManager

            requireView().findViewById<LoadingView>(ViewIds.lv_recommend_flag).setLoadingListener(RetryListener(this))

            // LoadMoreScrollListener receives the same layoutManager instance that was installed
            // on the list above.
            requireView().findViewById<RecyclerView>(ViewIds.rv_recommend_grid).addOnScrollListener(
                    LoadMoreScrollListener(this, layoutManager)
            )

            requireView().findViewById<SmartRefreshLayout>(ViewIds.srl_recommend_flag).setOnRefreshListener(
                    RefreshListener(this)
            )
        }

        // Observers are bound to the view's lifecycle and are removed when the view is destroyed.
        viewController?.dataSource?.observe(viewLifecycleOwner, Observer { RefreshCompleteObserver<Any>(this).onChanged(it) })

        viewController?.observableGoals?.observe(viewLifecycleOwner, Observer { RecommendListObserver<Any>(this).onChanged(it) })
        //处理举报状态返回
        viewController?.observableReport?.observe(viewLifecycleOwner, Observer { ReportResultObserver<Any>(this).onChanged(it) })
        // The first load is requested after the observers are registered, so its results have
        // observers to reach.
        refresh()
    }


    /**
     * Returns immediately while an earlier load-more is pending; loadingMore is cleared only
     * through the companion's setRefreshing.
     */
    fun loadMore() {
        if (loadingMore) {
            return
        }
        this.pageIndex = 1
        loadingMore = true
        viewController?.loadGoals(false)
    }


    /**
     * Does nothing when the view model is absent. Otherwise it resets pageIndex to 0, requests a
     * fresh load and then calls finishRefresh straight after loadGoals returns, which closes the
     * pull-to-refresh indicator.
     */
    fun refresh() {
        viewController?.let {
            this.pageIndex = 0
            it.loadGoals(true)
            view?.findViewById<SmartRefreshLayout>(ViewIds.srl_recommend_flag)?.finishRefresh()
        }
    }


}
