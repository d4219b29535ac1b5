/*
 * Shows a vertical list of goals held by a lazily built view state and binds each row through
 * GoalItemBinder. Submit and toolbar-navigation clicks both go to RelatedGoalClickHandler, told
 * apart by codes 0 and 1. The load result and the swap event are observed through GoalListObserver
 * and GoalSelectionObserver, and the companion getters let these helpers reach the view state and
 * adapter.
 */
package com.iqiyi.flag.publish

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.iqiyi.flag.R
import app.eventbus.ViewIds
import app.ui.base.BaseActivity
import app.ui.base.BindingAdapter
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.model.PageStats
import app.goal.publish.GoalItemBinder
import app.goal.publish.GoalListObserver
import app.goal.publish.GoalSelectionObserver
import app.goal.publish.RelatedGoalViewState
import app.goal.publish.RelatedGoalViewStateLazy
import unnamed.RelatedGoalClickHandler

/**
 * Select goals that moment should be published into.
 *
 */
class RelatedGoalActivity : BaseActivity<RelatedGoalViewModel>() {

    override val viewModelClass: Class<RelatedGoalViewModel>
        get() = RelatedGoalViewModel::class.java

    override val pageStats: PageStats = PageStats("linkedflag_page", true)

    /**
     * Built on first access in onCreate, when the adapter reads its goals list.
     */
    private val viewController: RelatedGoalViewState by lazy(RelatedGoalViewStateLazy(this))

    /**
     * Null until onCreate builds it; the helper classes reach it through getGoalAdapter.
     */
    private var goalAdapter: BindingAdapter<Goal>? = null

    companion object {
        // Used by the Java binder and observers of this screen (app.goal.publish), which cannot
        // reach these private members directly.
        @JvmStatic fun getViewController(owner: RelatedGoalActivity) = owner.viewController
        @JvmStatic fun getGoalAdapter(owner: RelatedGoalActivity) = owner.goalAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_related_goal)

        // The adapter is given the view state's goals list, and GoalItemBinder fills each row.
        goalAdapter = BindingAdapter(
                R.layout.item_related_goal,
                viewController.goals,
                onItemBind = GoalItemBinder(this) as (android.view.View, Goal, Int) -> Unit)

        with(findViewById<RecyclerView>(ViewIds.cv_goals)) {
            adapter = goalAdapter
            // Both the constructor argument and the apply block make the list vertical
            // (orientation 1).
            layoutManager = LinearLayoutManager(this@RelatedGoalActivity, RecyclerView.VERTICAL, false).apply {
                orientation = 1
            }
        }

        // One handler class serves both clicks: code 0 for submit and code 1 for the toolbar
        // navigation button.
        findViewById<TextView>(ViewIds.tv_submit).setOnClickListener(RelatedGoalClickHandler(0, this))
        findViewById<Toolbar>(ViewIds.tb_title).setNavigationOnClickListener(RelatedGoalClickHandler(1, this))

        viewController.loadResult.observe(this, GoalListObserver<Any>(this))
        viewController.swapEvent.observe(this, GoalSelectionObserver<Any>(this))

        // Loading starts last, once the adapter and both observers are in place.
        viewController.loadGoals()
    }

}
