/*
 * Asks ProbeWrapper to run a network diagnosis against the server base URL, reporting to a new
 * NetworkProbeListener.
 */
package app.demo.flags

import com.iqiyi.flag.data.remote.utils.ServerEnvironment
import com.iqiyi.inq.netutils.ProbeWrapper

class NetworkDiagnosisTask() {
    fun run() {
        ProbeWrapper.NetworkDiagnosis(ServerEnvironment.baseUrl, NetworkProbeListener())
    }
}
