/*
 * Saves the held user info through the repository's asynchronous save when run.
 */
package app.sync

import app.device.model.UserInfo2

class ResourceSyncRunner(
    val owner: UserRepository,
    val task: UserInfo2,
) {

    fun run() {
        owner.saveUserAsync(task)
    }
}
