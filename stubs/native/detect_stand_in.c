/*
 * Plain stand-in for the native human-analysis library qyar_human_analysis (com.iqiyi.iig.shai.detect.DetectionModule;
 * a detection engine with its models, not rebuilt): build/prepare.sh compiles this file into libqyar_human_analysis and,
 * for ARSession's own entry, libvideo_ar_sdk. Open gives the module a handle; commands answer "{}", but for dt_getqos,
 * which answers, as an engine does, each feature of its set (dt_init_features' "features", a model's "featuresTotal") with
 * the time its detects took since the last ask ([{"key":bit,"value":ms}], the mean rounded up). Detect applies one
 * plain rule to a preview frame (NV21, size from the "w"/"h" of its camera parameters): the bright pixels (luma > 200)
 * are a face, whose rectangle is their bounding box; a frame without any has no face.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define DM(m) Java_com_iqiyi_iig_shai_detect_DetectionModule_##m

static char result[256] = "{\"faces\":[]}";
static int features;            /* the feature set's bit mask */
static long long spent_ns;      /* detect time since the last dt_getqos */
static int detects;

static void set_handle(JNIEnv *env, jobject self, jlong value) {
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "_nativeObject", "J"), value);
}

static int param(const char *json, const char *key) {
    const char *p = strstr(json, key);
    return p ? atoi(p + strlen(key)) : 0;
}

JNIEXPORT jboolean JNICALL DM(nativeOpen)(JNIEnv *env, jobject self, jobject context) {
    set_handle(env, self, 1);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL DM(nativeClose)(JNIEnv *env, jobject self) {
    set_handle(env, self, 0);
    return JNI_TRUE;
}

static long long now_ns(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000000000LL + t.tv_nsec;
}

JNIEXPORT jstring JNICALL DM(nativeCommand)(JNIEnv *env, jobject self, jstring command, jstring args) {
    const char *c = (*env)->GetStringUTFChars(env, command, NULL), *a = (*env)->GetStringUTFChars(env, args, NULL);
    char answer[1024] = "{}";
    if (!strcmp(c, "dt_init_features")) features = param(a, "\"features\":");
    if (!strcmp(c, "dt_getqos")) {
        int n = strlen(strcpy(answer, "["));
        long long ms = detects ? (spent_ns / detects + 999999) / 1000000 : 0;
        for (int bit = 0; bit < 31 && ms > 0; bit++)
            if (features & (1 << bit))
                n += snprintf(answer + n, sizeof answer - n, "%s{\"key\":%d,\"value\":%lld}", n > 1 ? "," : "", 1 << bit, ms);
        strcat(answer, "]");
        spent_ns = detects = 0;
    }
    (*env)->ReleaseStringUTFChars(env, command, c);
    (*env)->ReleaseStringUTFChars(env, args, a);
    return (*env)->NewStringUTF(env, answer);
}

JNIEXPORT jboolean JNICALL DM(nativeDetect)(JNIEnv *env, jobject self, jbyteArray data, jstring cameraParams) {
    long long start = now_ns();
    const char *params = (*env)->GetStringUTFChars(env, cameraParams, NULL);
    int w = param(params, "\"w\":"), h = param(params, "\"h\":");
    (*env)->ReleaseStringUTFChars(env, cameraParams, params);
    if (w <= 0 || h <= 0 || (long) w * h > (*env)->GetArrayLength(env, data)) return JNI_FALSE;
    jbyte *y = (*env)->GetByteArrayElements(env, data, NULL);
    int l = w, t = h, r = -1, b = -1;
    for (int j = 0; j < h; j++)
        for (int i = 0; i < w; i++)
            if ((unsigned char) y[j * w + i] > 200) {
                if (i < l) l = i;
                if (i > r) r = i;
                if (j < t) t = j;
                if (j > b) b = j;
            }
    (*env)->ReleaseByteArrayElements(env, data, y, JNI_ABORT);
    if (r < 0) strcpy(result, "{\"faces\":[]}");
    else snprintf(result, sizeof result, "{\"faces\":[{\"id\":0,\"score\":1.0,\"rect\":{\"l\":%d,\"t\":%d,\"r\":%d,\"b\":%d}}]}", l, t, r, b);
    spent_ns += now_ns() - start;
    detects++;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL DM(qyCreateModelWithBuffer)(JNIEnv *env, jobject self, jobject pixels, jstring params) {
    const char *p = (*env)->GetStringUTFChars(env, params, NULL);
    features = param(p, "\"featuresTotal\":");
    (*env)->ReleaseStringUTFChars(env, params, p);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL DM(nativeGetDetectResult)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, result);
}

JNIEXPORT jintArray JNICALL DM(nativeGetbyte)(JNIEnv *env, jobject self, jint w, jint h, jlong index) {
    return NULL;
}

JNIEXPORT void JNICALL Java_com_iqiyi_videoar_video_1ar_1sdk_ARSession_nativeSetLogLevel(JNIEnv *env, jobject self, jint level) {
}
