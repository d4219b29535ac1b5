/*
 * Sealed publish states pairing a payload, which getTag returns, with an optional PublishEntity.
 * PublishStateEmpty and PublishStateWithDuration always pass a null entity, so code reading entity
 * must handle null. The other variants take a nullable entity, and some add a timestamp or checked
 * flag.
 */
package app.flag.state

import com.iqiyi.flag.data.local.db.entities.PublishEntity

sealed class PublishState(val payload: Any?, val entity: PublishEntity?) : TagHolder() {
    override fun getTag(): Any? = payload

    class PublishStateEmpty(payload: Any?) : PublishState(payload, null)

    class PublishStateEntityOnly(payload: Any?, entity: PublishEntity?)
        : PublishState(payload, entity)

    class PublishStateWithEntity(payload: Any?, entity: PublishEntity?)
        : PublishState(payload, entity)

    class PublishStateWithDuration(payload: Any?, val duration: Long)
        : PublishState(payload, null)

    class PublishStateWithTime(payload: Any?, val timestamp: Long, entity: PublishEntity?)
        : PublishState(payload, entity)

    class PublishStateWithFlag(payload: Any?, entity: PublishEntity?, val checked: Boolean)
        : PublishState(payload, entity)
}
