/*
 * Binds one message to a callback, so invoking the sender delivers it.
 */
package app.pelvibex

import com.iqiyi.flag.data.model.KeplerMessage

class KeplerMessageSender(
    private val block: (KeplerMessage) -> Unit,
    private val message: KeplerMessage
) {
    operator fun invoke() {
        block(message)
    }
}
