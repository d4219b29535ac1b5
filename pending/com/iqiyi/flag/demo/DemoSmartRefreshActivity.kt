package com.iqiyi.flag.demo

import a.b.j.a.l_2
import android.os.Bundle
import app.main.core.util.launchCoroutine
import app.demo.flags.DelayedLoadMoreAction
import app.demo.flags.DelayedRefreshAction
import app.demo.flags.LoadMoreListener
import app.main.page.demo.RefreshListener
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.activity_demo_smart_refresh.*

class DemoSmartRefreshActivity : l_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_smart_refresh)

        // Both listeners are registered through overloads of a and are given this activity.
        refreshLayout.a(LoadMoreListener(this))
        refreshLayout.a(RefreshListener(this))
    }

    // Every call launches a new coroutine. A call made while an earlier one still runs is not
    // skipped here.
    fun loadData() {
        launchCoroutine(action = DelayedRefreshAction(this, null))
    }

    fun loadMoreData() {
        launchCoroutine(action = DelayedLoadMoreAction(this, null))
    }
}
