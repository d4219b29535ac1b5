/*
 * Makes sure a SyderixClient is registered in ClientHolder and then initializes it. If none is
 * registered, one is created by reflection from a fixed class name, registered, and initialized
 * with false. A client that was already registered is initialized with true. If the client can't
 * be created, a RuntimeException naming the current thread is thrown.
 */
package app.syderix

import syderix.core.client.ClientHolder
import syderix.core.client.ClientInitializer
import syderix.core.client.SyderixClient

/**
 * @desc : Qptimize内核初始化
 */
object SyderixInitTask : () -> Unit {
    override fun invoke() {
        val loadLocal: Boolean
        var syderixClient: SyderixClient? = ClientHolder.getClient()
        if (syderixClient == null) {
            syderixClient = try {
                // Any exception here, including a failed cast, turns into null and is reported by
                // the check below.
                Class.forName("com.velreren.syderix.SyderixInit").newInstance() as SyderixClient
            } catch (th: Exception) {
                null
            }
            if (syderixClient == null) {
                throw RuntimeException("can't find com.velreren.syderix.SyderixInit [Thread is] " + Thread.currentThread())
            }
            ClientHolder.setClient(syderixClient)
            loadLocal = false
        } else {
            loadLocal = true
        }
        // 初始化
        ClientInitializer.INSTANCE.initialize(loadLocal)
    }
}
