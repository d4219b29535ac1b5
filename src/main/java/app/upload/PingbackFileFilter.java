/*
 * Selects files whose names start with PB, the prefix PingbackFileFactory gives every file it
 * creates.
 */
package app.upload;

import com.iqiyi.hcim.manager.PingbackStore;

import java.io.File;
import java.io.FilenameFilter;

public class PingbackFileFilter implements FilenameFilter {
    public PingbackFileFilter(PingbackStore store) {}

    @Override
    public final boolean accept(File dir, String name) {
        // 以 "PB" 开头
        return name.startsWith("PB");
    }
}
