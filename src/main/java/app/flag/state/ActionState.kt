/*
 * A closed set of action states whose getTag returns the payload. The goal variant also holds a
 * start time and goal parameters.
 */
package app.flag.state

import com.iqiyi.flag.data.model.CreateGoal2Param

sealed class ActionState(val payload: Any?) : TagHolder() {
    override fun getTag(): Any? = payload

    class ActionStateKindA(payload: Any?) : ActionState(payload)

    class GoalActionState(payload: Any?, val startTime: Long, val goalParam: CreateGoal2Param)
        : ActionState(payload)

    class ActionStateKindB(payload: Any?) : ActionState(payload)
}
