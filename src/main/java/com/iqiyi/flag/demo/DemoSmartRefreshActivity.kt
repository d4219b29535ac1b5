/*
 * Hooks a refresh layout's pull-to-refresh and load-more gestures to listeners that each receive
 * this activity. loadData and loadMoreData each hand launchCoroutine a block that a delayed action
 * builds for this activity.
 */
package com.iqiyi.flag.demo

import android.support.v7.app.AppCompatActivity
import android.os.Bundle
import app.passport.helper.launchCoroutine
import app.demo.flags.delayedLoadMoreAction
import app.demo.flags.delayedRefreshAction
import app.demo.flags.LoadMoreListener
import app.demo.flags.RefreshListener
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.activity_demo_smart_refresh.*

class DemoSmartRefreshActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_smart_refresh)

        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))
        refreshLayout.setOnRefreshListener(RefreshListener(this))
    }

    fun loadData() {
        // This method itself doesn't wait; the refresh work is the block that delayedRefreshAction
        // returns.
        launchCoroutine(block = delayedRefreshAction(this))
    }

    fun loadMoreData() {
        launchCoroutine(block = delayedLoadMoreAction(this))
    }
}
