/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.loader.shareutil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

/** Holds an exclusive lock on the file until closed. */
public class ShareFileLockHelper implements Closeable {
    private final FileOutputStream outputStream;
    private final FileLock fileLock;

    public ShareFileLockHelper(File lockFile) throws IOException {
        outputStream = new FileOutputStream(lockFile);
        FileLock lock;
        try {
            lock = outputStream.getChannel().lock();
        } catch (IOException e) {
            outputStream.close();
            throw e;
        }
        fileLock = lock;
    }

    @Override
    public void close() throws IOException {
        try {
            fileLock.release();
        } finally {
            outputStream.close();
        }
    }
}
