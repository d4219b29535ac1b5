/*
 * Appends the buffered log text to the owner's cache file, meant to run off the caller's thread.
 */
package app.log.debug;

import java.io.File;

import file.store.FileUtils;

public class CacheWriteTask implements Runnable {

    public final StringBuffer buffer;

    public final LogManager owner;

    public CacheWriteTask(final LogManager manager, final StringBuffer buffer) {
        this.owner = manager;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        final File file = new File(LogManager.getCachePath(owner));
        // Once the file passes 10 MB (10 * 1024 * 1024 = 10485760 bytes), it is deleted and this
        // buffer's text is dropped rather than written.
        if (file.exists() &&
                FileUtils.getFileSize(LogManager.getCachePath(owner)) > 10 * 1024 * 1024) {
            DebugLog.infoObject("LogCache", "Log cache file over limit size");
            FileUtils.deleteFile(file);
        } else {
            FileUtils.writeString(buffer.toString(), LogManager.getCachePath(owner), true);
        }
    }
}
