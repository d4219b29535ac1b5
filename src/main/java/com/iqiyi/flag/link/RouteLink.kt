package com.iqiyi.flag.link

import android.content.Context
import app.link.LinkParams
import com.iqiyi.flag.goal.GoalInfoActivity

/**
 * Opens the page a link target names when it is not one of the main tabs. Target 13 is a goal's
 * detail page, with the goal id as key (AppLinkNavigator.openInner(ctx, 13, goalId)); other
 * targets open nothing.
 */
fun routeLink(context: Context, params: LinkParams) {
    when (params.to) {
        13 -> params.key?.toLongOrNull()?.let { GoalInfoActivity.startFromContext(context, it) }
    }
}
