/*
 * Exposes DNS query, traceroute, ping and diagnosis probes implemented natively in the qyutil
 * library, which is loaded once when the class initializes.
 */
package com.iqiyi.inq.netutils;

public class ProbeWrapper {
    public interface ProbeCallback {
    }

    static {
        System.loadLibrary("qyutil");
    }

    public static native String NativeQueryDNS(String domain, String dnsServer, int timeout);

    public static native String NativeTraceRouter(String host);

    public static native String NativePing(String host, int count, int timeout, int packetSize, int interval);

    public static native int NetworkDiagnosis(String host, ProbeCallback callback);
}
