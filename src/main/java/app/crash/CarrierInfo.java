package app.crash;

import java.io.File;
import java.util.Arrays;

/**
 * Keeps the crash-file directory: configure() records where the files go and how many of each
 * type may stay; finish() deletes the oldest files beyond those counts.
 */
public final class CarrierInfo {
    public static final CarrierInfo instance = new CarrierInfo();

    public String logDir;
    public int javaMaxCount;
    public int nativeMaxCount;

    private CarrierInfo() {
    }

    public void configure(String logDir, int javaMaxCount, int nativeMaxCount, int filterMode, int maxLogBytes, int dumpTimeout) {
        this.logDir = logDir;
        this.javaMaxCount = javaMaxCount;
        this.nativeMaxCount = nativeMaxCount;
        if (logDir != null) {
            new File(logDir).mkdirs();
        }
    }

    public void finish() {
        trim(".java.xcrash", javaMaxCount);
        trim(".native.xcrash", nativeMaxCount);
    }

    private void trim(String suffix, int maxCount) {
        if (logDir == null) {
            return;
        }
        File[] files = new File(logDir).listFiles(new SuffixFilter(new String[] {suffix}));
        if (files == null || files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - maxCount; i++) {
            FileDeleter.instance.delete(files[i]);
        }
    }
}
