/*
 * The first time it runs, creates the Quill directory under external files storage, installs a
 * shared RollingLogFile there with a 2 MiB (2097152-byte) file limit and starts the write thread;
 * later runs change nothing.
 */
package app.upload;

import android.content.Context;

import java.io.File;

// 呼叫该对象，自动把本地文件目录和文件的初始化存贮功能一起完成

public class LogDirInitializer implements Runnable {
    // 日志管理对象
    public final LoginCoroutine coroutine;
    // 用于文件路径的Context
    public final Context context;

    public LogDirInitializer(LoginCoroutine coroutine, Context context) {
        super();

        this.coroutine = coroutine;
        this.context = context;
    }

    @Override
    public void run() {
        // A null directory, as when external storage is unavailable, skips all setup, so a later
        // run can try again.
        File file = context.getExternalFilesDir("Quill");
        if (file != null) {
            if (LoginCoroutine.rollingLog == null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
                LoginCoroutine.rollingLog = new RollingLogFile(file.getAbsolutePath(), 2097152L, new HermesFileFilter(this), new HermesFileFactory(this, file));
                LoginCoroutine.startWriteThread(this.coroutine);
            }
        }
    }
}
