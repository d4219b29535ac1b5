/*
 * Plain stand-in for the native network probe library qyutil (com.iqiyi.inq.netutils.ProbeWrapper; a device-level
 * probe, not rebuilt): build/prepare.sh compiles this file into libqyutil. Each probe answers "no result" (an empty
 * string, or 0 for the diagnosis), as a device whose probe finds nothing, so the debug screen's probes run through.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_iqiyi_inq_netutils_ProbeWrapper_NativeQueryDNS(JNIEnv *env, jclass cls, jstring domain, jstring server, jint timeout) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_iqiyi_inq_netutils_ProbeWrapper_NativeTraceRouter(JNIEnv *env, jclass cls, jstring host) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_iqiyi_inq_netutils_ProbeWrapper_NativePing(JNIEnv *env, jclass cls, jstring host, jint count, jint timeout, jint size, jint interval) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_iqiyi_inq_netutils_ProbeWrapper_NetworkDiagnosis(JNIEnv *env, jclass cls, jstring host, jobject callback) {
    return 0;
}
