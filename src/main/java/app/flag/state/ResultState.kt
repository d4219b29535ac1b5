/*
 * Sealed result states whose tag is their payload. ResultStateFlag adds an enabled flag, and
 * AvatarResultState adds an avatar string and size.
 */
package app.flag.state

sealed class ResultState(val payload: Any?) : TagHolder() {
    override fun getTag(): Any? = payload

    class ResultStateKindB(payload: Any?) : ResultState(payload)

    class ResultStateKindD(payload: Any?) : ResultState(payload)

    class ResultStateKindE(payload: Any?) : ResultState(payload)

    class ResultStateFlag(payload: Any?, val enabled: Boolean) : ResultState(payload)

    class AvatarResultState(payload: Any?, val avatar: String, val size: Int)
        : ResultState(payload)
}
