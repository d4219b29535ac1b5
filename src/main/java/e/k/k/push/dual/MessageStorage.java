/*
 * Stores each dual push payload as one file under the external cache directory, named from the MD5
 * of its bizId, and reads it back as a DualPushMessage. Every method except pathFor is
 * synchronized on the instance, so checks and writes on one storage object do not interleave. Each
 * of them returns early with false, null or nothing when the context is null. DualPushManager
 * saves a file when a message arrives, checks for it on every confirm run and deletes it when the
 * request ends.
 */
package e.k.k.push.dual;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.utils.FileUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import app.common.util.AppUtilsKt;
import app.log2.PushLogger;
import sdk.kit.push.protocol.nano.DualPushMessage;
import sdk.kit.push.protocol.nano.ImMessage;

import java.io.File;
import java.io.IOException;

public class MessageStorage {
    /**
     * Returns an empty string when the external cache directory is unavailable; saveMessage checks
     * for that before writing.
     */
    public final String pathFor(Context context, String bizId) {
        StringBuilder builder = new StringBuilder();
        String rootPath = "";
        if (context != null) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                return "";
            }
            rootPath = new StringBuilder().append(cacheDir.getAbsolutePath()).append(File.pathSeparator).append("un_push").toString();
        }
        // The name depends only on bizId, so a repeated bizId maps to the same file.
        builder.append(rootPath).append(File.pathSeparator).append(EncoderUtils.encodeMD5(bizId));
        return builder.toString();
    }

    public synchronized boolean hasMessage(Context context, String bizId) {
        boolean result = false;
        if (context == null) {
            return result;
        }

        String path = this.pathFor(context, bizId);
        File file = new File(path);
        if (file.exists()) {
            result = true;
        }

        return result;
    }

    public synchronized void saveMessage(Context context, DualPushMessage message, byte[] payload) {
        // A null or empty payload writes nothing.
        if (context == null || message == null || payload == null || payload.length == 0) {
            return;
        }

        String path = this.pathFor(context, message.bizId);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // An existing file is never overwritten, so the first payload for a bizId is kept.
        if (this.hasMessage(context, message.bizId)) {
            return;
        }

        // A write failure is logged and not rethrown; the caller still starts its confirm task,
        // and if no file exists the first run finishes the request.
        try {
            FileUtils.saveFileToSdcard(payload, path);
        } catch (IOException e) {
            e.printStackTrace();
            PushLogger.logDebugWithTag("ImPushDualMessageStorage", e.toString());
        }
    }

    public synchronized DualPushMessage readMessage(Context context, String bizId) {
        DualPushMessage result = null;
        if (context == null) {
            return result;
        }

        String path = this.pathFor(context, bizId);
        // When readFileBytes returns null, the result is null.
        byte[] bytes = AppUtilsKt.readFileBytes(path);
        if (bytes == null) {
            return result;
        }

        try {
            ImMessage message = new ImMessage();
            MessageNano.mergeFrom(message, bytes, 0, bytes.length);
            // The bytes are parsed as an ImMessage wrapper. Only type 10 yields its payload cast
            // to DualPushMessage; any other type gives null, and malformed bytes are logged and
            // also give null.
            if (message.type == 10) {
                result = (DualPushMessage) message.payload;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            PushLogger.logDebugWithTag("ImPushDualMessageStorage", e.toString());
        }
        return result;
    }

    /**
     * Deleting a bizId that has no file does nothing.
     */
    public synchronized void deleteMessage(Context context, String bizId) {
        if (context == null) {
            return;
        }

        String path = this.pathFor(context, bizId);
        try {
            if (false) {
                throw (IOException) null;
            }
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            PushLogger.logDebugWithTag("ImPushDualMessageStorage", e.toString());
        }
    }
}
