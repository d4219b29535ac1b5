/*
 * A sealed task state with one variant holding a nullable Task; getTag returns the payload.
 */
package app.flag.state

import com.iqiyi.flag.data.model.Task

sealed class TaskState(val payload: Any?) : TagHolder() {
    override fun getTag(): Any? = payload

    class TaskStateWithTask(payload: Any?, val task: Task?)
        : TaskState(payload)
}
