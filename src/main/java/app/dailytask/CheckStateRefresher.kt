/*
 * Takes the checkState of the adapter task at position and passes it to updateAwardStateFor;
 * position must be a valid index into tasks.
 */
package app.dailytask

class CheckStateRefresher(
        private val viewHolder: DailyTaskAdapter2.TaskViewHolder,
        private val position: Int
) {
    fun refresh() {
        val check = viewHolder.adapter.tasks[position].checkState
        updateAwardStateFor(viewHolder, check, viewHolder.itemView)
    }
}
