/*
 * Gives each created thread the fixed name Quill-upload-log.
 */
package app.upload;

import java.util.concurrent.ThreadFactory;

public final class QuillUploadThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Quill-upload-log");
    }
}
