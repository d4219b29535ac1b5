/*
 * Fetches a page of a user's goals and merges it into ProfileViewModel, either restarting the list
 * or appending to it. Each response's cursor is kept for the next call, and observers learn the
 * outcome through goalsResource, with goalsError also set on failure.
 */
package app.profile.viewmodel

import com.iqiyi.flag.R
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import app.pelvibex.GoalRepository
import app.device.util2.AppLog
import flag.app.AppContext
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.GoalListLoader(vm: ProfileViewModel, refresh: Boolean) {
    // A call made while another load runs is dropped; the flag is cleared at the end even when
    // userId is null and no request is sent.
    if (vm.loading.get()) return
    vm.loading.set(true)
    AppLog.debug(ProfileViewModel::class.java, "getGoals, uid: ${vm.userId}, isFirstPage: $refresh")
    vm.userId?.let { uid ->
        vm.goalsResource.loading()
        // A refresh starts from a null cursor with an empty list, while a later page continues
        // from the stored cursor.
        if (refresh) {
            vm.page = 0
            vm.cursor = null
            vm.hasMore = true
            vm.goals.clear()
        } else {
            vm.page = 1
        }
        // Page size of 12 goals per request
        val result = GoalRepository.requester.getUserRelatedGoals2Async(vm.cursor, 12, uid).awaitOrError()
        AppLog.debug(ProfileViewModel::class.java, "fg.qy: getGoals uid:${vm.userId}, response:$result")
        when (result) {
            is JSuccess -> {
                result.data?.apply {
                    val rawSize = vm.goals.size
                    vm.cursor = index
                    vm.hasMore = hasMore
                    vm.page = total.toInt()
                    list?.let { vm.goals.addAll(it) }
                    // Reports the appended range, so with 12 goals held and 12 received it sends
                    // 12 to 24, and an empty list sends 0 to 0.
                    vm.goalsResource.success(
                        if (vm.goals.isEmpty()) {
                            0 to 0
                        } else {
                            rawSize to vm.goals.size
                        }
                    )
                }
            }
            is JFailure -> {
                vm.goalsResource.error(null, result.failureMessage, result.failureCode)
                vm.goalsError.value = AppContext.instance.resources.getString(R.string.load_more_failure)
            }
            is JError -> {
                vm.goalsResource.error(null, result.msg ?: "", result.code)
                vm.goalsError.value = AppContext.instance.resources.getString(R.string.load_more_failure)
            }
            else -> {
            }
        }
    }
    vm.loading.set(false)
}
