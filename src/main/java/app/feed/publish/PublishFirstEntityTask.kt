/*
 * Marks the first entity of a non-empty list as state 2 and hands it to PublishManager.addEntity.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import flag.app.AppContext

val publishFirstEntityTask: (List<PublishEntity>) -> Unit = { entities ->
    val entity = entities[0]
    entity.state = 2
    PublishManager.INSTANCE.addEntity(AppContext.instance, entity, true)
}
