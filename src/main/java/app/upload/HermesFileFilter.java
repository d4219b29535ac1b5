/*
 * Accepts names starting with hermes, which covers every file HermesFileFactory creates.
 */
package app.upload;

import java.io.File;
import java.io.FilenameFilter;

public class HermesFileFilter implements FilenameFilter {
    public HermesFileFilter(LogDirInitializer initializer) {}

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("hermes");
    }
}
