/*
 * Plain stand-in for Fresco's native memory library imagepipeline (com.facebook.imagepipeline.memory.NativeMemoryChunk,
 * Fresco 1.13.0; the served AAR carries no library for this machine): build/prepare.sh compiles this file into
 * libimagepipeline, and the start's device (start.Device) loads it. A chunk is a block of the C heap, which the
 * image pipeline fills with a fetched image's bytes and reads back to decode it.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls, jint size) {
    void *chunk = malloc(size > 0 ? (size_t) size : 1);
    if (chunk == NULL) (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "native memory chunk");
    return (jlong) (intptr_t) chunk;
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls, jlong address) {
    free((void *) (intptr_t) address);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env, jclass cls, jlong address, jbyteArray target, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, target, offset, count, (const jbyte *) (intptr_t) address);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env, jclass cls, jlong address, jbyteArray source, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, source, offset, count, (jbyte *) (intptr_t) address);
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass cls, jlong to, jlong from, jint count) {
    memmove((void *) (intptr_t) to, (const void *) (intptr_t) from, (size_t) count);
}

JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls, jlong address) {
    return *(const jbyte *) (intptr_t) address;
}
