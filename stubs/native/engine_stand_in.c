/*
 * Plain stand-in for the native player engine's libraries (a device-level media engine, not rebuilt): build/prepare.sh
 * compiles this file into each library that the app loads by name. Each JNI entry the start-up calls does nothing and
 * answers "none" (0 or an empty string), so the Java side goes on as on a device without the engine; the player's
 * surface is taken and left undrawn.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_norvabex_player_livecontroller_LiveController_native_1InitializeLiveController(JNIEnv *env, jclass cls, jobject params) {
}

JNIEXPORT void JNICALL Java_com_norvabex_player_nativemediaplayer_NativeMediaPlayer_native_1SetMctoPlayerState(JNIEnv *env, jclass cls, jstring state) {
}

JNIEXPORT jstring JNICALL Java_com_norvabex_player_nativemediaplayer_NativeMediaPlayer_native_1GetMctoPlayerVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean JNICALL Java_com_norvabex_player_nativemediaplayer_NativeMediaPlayer_native_1InitializeMctoP2PModule(JNIEnv *env, jclass cls, jobject params) {
    return JNI_FALSE;
}

/* The player's surface (NativeMediaPlayer.SetWindow): the stand-in draws nothing on it. */
JNIEXPORT void JNICALL Java_com_norvabex_player_nativemediaplayer_NativeMediaPlayer_native_1SetSurface(JNIEnv *env, jobject self, jlong player, jobject view, jint type, jobject mp) {
}
