package com.iqiyi.flag.publish

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.iqiyi.flag.R
import app.eventbus.ViewIds
import com.iqiyi.flag.base.ui.BaseActivity
import app.ui.base.BindingAdapter
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.model.PageStats
import com.util.delegate.createLazy
import unnamed.RelatedGoalClickHandler

/**
 * Select goals that moment should be published into.
 *
 */
class RelatedGoalActivity : BaseActivity<RelatedGoalViewModel>() {

    override val viewModelClass: Class<RelatedGoalViewModel>
        get() = RelatedGoalViewModel::class.java

    override val pageStats: PageStats = PageStats("linkedflag_page", true)

    private val viewController: RelatedGoalViewState by createLazy(RelatedGoalViewStateLazy(this))

    private var goalAdapter: BindingAdapter<Goal>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_related_goal)

        // The adapter shows viewController.goals directly, so changes to that list drive the rows.
        goalAdapter = BindingAdapter(
                R.layout.item_related_goal,
                viewController.goals,
                binder = GoalItemBinder(this))

        with(findViewById<RecyclerView>(ViewIds.cv_goals)) {
            adapter = goalAdapter
            layoutManager = LinearLayoutManager(this@RelatedGoalActivity, RecyclerView.VERTICAL, false).apply {
                b(1)
            }
        }

        // One handler class serves both controls; 0 selects submit, 1 selects toolbar navigation.
        findViewById<TextView>(ViewIds.tv_submit).setOnClickListener(RelatedGoalClickHandler(0, this))
        findViewById<Toolbar>(ViewIds.tb_title).setNavigationOnClickListener(RelatedGoalClickHandler(1, this))

        // Both observers use this activity as lifecycle owner and are attached before loading
        // starts.
        viewController.loadResult.observe(this, GoalListObserver(this))
        viewController.swapEvent.observe(this, GoalSelectionObserver(this))

        // Runs on every onCreate, including after recreation, so goals load again each time.
        viewController.loadGoals()
    }

}
