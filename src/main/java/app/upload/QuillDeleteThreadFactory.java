/*
 * Gives each created thread the fixed name Quill-delete-log.
 */
package app.upload;

import java.util.concurrent.ThreadFactory;

public final class QuillDeleteThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Quill-delete-log");
    }
}
