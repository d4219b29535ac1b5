/*
 * Implements the probe callback type without declaring any members of its own.
 */
package app.demo.flags;

import com.iqiyi.inq.netutils.ProbeWrapper;

public final class NetworkProbeListener implements ProbeWrapper.ProbeCallback {
}
