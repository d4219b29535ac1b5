/*
 * Passes one given publish entity to PublishRepo's insert when run is called, without changing it.
 */
package app.goal.publish

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import kotlinx.coroutines.CoroutineScope

/**
 * 保存发布记录。
 */
class SavePublishCoroutine(
    val scope: CoroutineScope,
    val entity: PublishEntity
) {
    suspend fun run() {
        PublishRepo.insertPublish( entity )
    }
}
