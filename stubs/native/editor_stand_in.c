/*
 * Plain stand-in for the native video editor engine's libraries (a device-level renderer, not rebuilt): build/prepare.sh
 * compiles this file into the raw resources libeditengine, libvideoar_render and libffmpeg_armv7_neon_nle, which
 * EditorPlayerController.prepareSo copies out and NLEGlobal loads by path. GetMediaInfo reads a video file's MP4 header
 * (duration, frame size, which tracks it holds); the encoder renders nothing: Encode copies the material last added to
 * the storyboard to the output file and reports start, 100 and the end through the engine's listener bridge. The
 * previewer's GetDuration answers that material's length, and GetFramePicture decodes nothing: it answers on its listener
 * at once with a plain grey RGB32 frame of the size asked (the material's frame size when 0 is asked), lighter the later
 * its time in the material. Every other entry does nothing and answers "none" (0 or null).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NLE(cls, m) Java_com_iqiyi_nle_1editengine_editengine_##cls##_native_1##m
#define NOP(cls, m) JNIEXPORT jlong JNICALL NLE(cls, m)(JNIEnv *env, jobject o) { return 0; }

JNIEXPORT jstring JNICALL NLE(NLEGlobal, GetVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1.1.12.174");
}

NOP(NLEGlobal, InitDynamicSO) NOP(NLEGlobal, UpdateConfig) NOP(NLEGlobal, SetOutputLogInfo) NOP(NLEGlobal, SetContecxt)
NOP(NLEGlobal, Initialize) NOP(NLEGlobal, Uninitialize) NOP(NLEGlobal, GetMemoryLog) NOP(NLEGlobal, Sleep) NOP(NLEGlobal, Wakeup)
NOP(NLEGlobal, CreateEditEngine) NOP(NLEGlobal, DestroyEditEngine)
NOP(NLEEditEngine, Initialize) NOP(NLEEditEngine, SetMediaInfo) NOP(NLEEditEngine, Uninitialize)
NOP(NLEEditEngine, GetProjector) NOP(NLEEditEngine, GetEncoder) NOP(NLEEditEngine, GetPreviewer) NOP(NLEEditEngine, GetEditor)
NOP(NLEEditEngine, GetMediaPreprocessor)
NOP(NLEPreviewer, SetPreviewerListener) NOP(NLEPreviewer, SetWindow) NOP(NLEPreviewer, SetLoop) NOP(NLEPreviewer, Start)
NOP(NLEPreviewer, Pause) NOP(NLEPreviewer, Resume) NOP(NLEPreviewer, Stop) NOP(NLEPreviewer, Seek) NOP(NLEPreviewer, BeginFastSeek)
NOP(NLEPreviewer, EndFastSeek) NOP(NLEPreviewer, GetTime)
NOP(NLEEditor, AddAudioMaterial) NOP(NLEEditor, RemoveAudioMaterial) NOP(NLEEditor, SetOutputClipTimeSpan) NOP(NLEEncoder, Stop)

static jobject bridge;
static char material[4096];

JNIEXPORT void JNICALL NLE(NLEEditEngine, SetListenerBridge)(JNIEnv *env, jobject o, jlong engine, jobject b) {
    if (bridge) (*env)->DeleteGlobalRef(env, bridge);
    bridge = (*env)->NewGlobalRef(env, b);
}

JNIEXPORT void JNICALL NLE(NLEEditor, AddMaterial)(JNIEnv *env, jobject o, jlong editor, jstring name) {
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    snprintf(material, sizeof material, "%s", s);
    (*env)->ReleaseStringUTFChars(env, name, s);
}

static void report(JNIEnv *env, const char *m, const char *sig, jint id, jint v) {
    (*env)->CallVoidMethod(env, bridge, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bridge), m, sig), id, v);
}

JNIEXPORT jboolean JNICALL NLE(NLEEncoder, Encode)(JNIEnv *env, jobject o, jlong encoder, jstring output, jobject info, jint id) {
    const char *name = (*env)->GetStringUTFChars(env, output, NULL);
    FILE *in = fopen(material, "rb"), *out = in ? fopen(name, "wb") : NULL;
    (*env)->ReleaseStringUTFChars(env, output, name);
    char buf[65536];
    size_t n;
    int ok = out != NULL;
    report(env, "INLEProgressListener_OnStart", "(I)V", id, 0);
    while (ok && (n = fread(buf, 1, sizeof buf, in)) > 0) ok = fwrite(buf, 1, n, out) == n;
    if (in) fclose(in);
    if (out && fclose(out)) ok = 0;
    if (ok) report(env, "INLEProgressListener_OnProgress", "(II)V", id, 100);
    report(env, "INLEProgressListener_OnEnd", "(IZ)V", id, ok);
    return ok;
}

struct info { long long timescale, duration; unsigned w, h, video_w, video_h; int video, audio; };

static unsigned u32(const unsigned char *p) { return (unsigned) p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3]; }

/* Walks the boxes in [p, end), entering moov, trak and mdia; mvhd gives the length, tkhd the frame size, hdlr the track's kind. */
static void walk(const unsigned char *p, const unsigned char *end, struct info *in) {
    while (end - p >= 8) {
        unsigned size = u32(p);
        const unsigned char *b = p + 8;
        if (size < 8 || size > end - p) return;
        if (!memcmp(p + 4, "moov", 4) || !memcmp(p + 4, "trak", 4) || !memcmp(p + 4, "mdia", 4)) walk(b, p + size, in);
        else if (!memcmp(p + 4, "mvhd", 4) && size >= 40) {
            in->timescale = u32(b + (b[0] == 1 ? 20 : 12));
            in->duration = b[0] == 1 ? (long long) u32(b + 24) << 32 | u32(b + 28) : u32(b + 16);
        } else if (!memcmp(p + 4, "tkhd", 4) && size >= 92) {
            in->w = u32(p + size - 8) >> 16;
            in->h = u32(p + size - 4) >> 16;
        } else if (!memcmp(p + 4, "hdlr", 4) && size >= 20) {
            if (!memcmp(b + 8, "vide", 4)) { in->video = 1; in->video_w = in->w; in->video_h = in->h; }
            if (!memcmp(b + 8, "soun", 4)) in->audio = 1;
        }
        p += size;
    }
}

static void set_int(JNIEnv *env, jobject o, const char *name, jint v) {
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "I"), v);
}

static jobject make(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

/* Reads the MP4 header of the file name: finds the top-level moov box and walks it. */
static void read_info(const char *name, struct info *in) {
    FILE *f = fopen(name, "rb");
    unsigned char head[16];
    while (f && fread(head, 1, 8, f) == 8) {
        long long size = u32(head);
        if (size == 1 && fread(head + 8, 1, 8, f) == 8) size = (long long) u32(head + 8) << 32 | u32(head + 12);
        if (size < 8) break;
        if (!memcmp(head + 4, "moov", 4)) {
            unsigned char *moov = malloc(size);
            memcpy(moov, head, 8);
            if (fread(moov + 8, 1, size - 8, f) == size - 8) walk(moov, moov + size, in);
            free(moov);
            break;
        }
        fseek(f, size - (u32(head) == 1 ? 16 : 8), SEEK_CUR);
    }
    if (f) fclose(f);
}

/* The length in ms that the header gives, 0 when it gives none. */
static long long length_ms(const struct info *in) {
    return in->timescale > 0 ? in->duration * 1000 / in->timescale : 0;
}

JNIEXPORT jobject JNICALL NLE(NLEGlobal, GetMediaInfo)(JNIEnv *env, jclass cls, jstring path) {
    struct info in = {0};
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    read_info(name, &in);
    (*env)->ReleaseStringUTFChars(env, path, name);
    jobject info = make(env, "com/iqiyi/nle_editengine/editengine/EditEngine_Struct$MediaInfo");
    jobject video = make(env, "com/iqiyi/nle_editengine/editengine/EditEngine_Struct$VideoInfo");
    jobject audio = make(env, "com/iqiyi/nle_editengine/editengine/EditEngine_Struct$AudioInfo");
    jint ms = (jint) length_ms(&in);
    if (in.video) {
        set_int(env, video, "Supported", 1);
        set_int(env, video, "Width", in.video_w);
        set_int(env, video, "Height", in.video_h);
        set_int(env, video, "Duration", ms);
    }
    if (in.audio) {
        set_int(env, audio, "Supported", 1);
        set_int(env, audio, "Duration", ms);
    }
    jclass c = (*env)->GetObjectClass(env, info);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, c, "Video_Info", "Lcom/iqiyi/nle_editengine/editengine/EditEngine_Struct$VideoInfo;"), video);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, c, "Audio_Info", "Lcom/iqiyi/nle_editengine/editengine/EditEngine_Struct$AudioInfo;"), audio);
    return info;
}

JNIEXPORT jint JNICALL NLE(NLEPreviewer, GetDuration)(JNIEnv *env, jobject o, jlong previewer) {
    struct info in = {0};
    read_info(material, &in);
    return (jint) length_ms(&in);
}

JNIEXPORT void JNICALL NLE(NLEPreviewer, GetFramePicture)(JNIEnv *env, jobject o, jlong previewer, jint time, jboolean exactly,
                                                          jint width, jint height, jint format, jint id) {
    struct info in = {0};
    read_info(material, &in);
    if (width <= 0 || height <= 0) {
        width = in.video_w;
        height = in.video_h;
    }
    if (width <= 0 || height <= 0) return;
    long long ms = length_ms(&in);
    jbyteArray plane = (*env)->NewByteArray(env, width * height * 4);
    jbyte *pixels = (*env)->GetByteArrayElements(env, plane, NULL);
    memset(pixels, 0x40 + (ms > 0 ? (int) (0x90 * time / ms) : 0), (size_t) width * height * 4);
    (*env)->ReleaseByteArrayElements(env, plane, pixels, 0);
    jobjectArray data = (*env)->NewObjectArray(env, 1, (*env)->GetObjectClass(env, plane), plane);
    jintArray line = (*env)->NewIntArray(env, 1);
    jint stride = width * 4;
    (*env)->SetIntArrayRegion(env, line, 0, 1, &stride);
    jobject b = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), "listener_bridge",
                                                                     "Lcom/iqiyi/nle_editengine/editengine/NLEEditEngineListenerBridge;"));
    (*env)->CallVoidMethod(env, b, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, b), "INLEFrameGetterListener_OnGotFramePicture",
                                                       "(I[[B[IIIIII)V"), id, data, line, width, height, time, 2, 0);
}
