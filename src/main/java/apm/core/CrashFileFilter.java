/*
 * Filename filter that accepts only names ending in .dmp, .xc or .xca; matching is case-sensitive,
 * so a name ending in .DMP is rejected.
 */
package apm.core;

import java.io.File;
import java.io.FilenameFilter;

public class CrashFileFilter implements FilenameFilter {

    public CrashFileFilter(CrashSender apmThreads) {
    }

    @Override
    public boolean accept(File file, String name) {
        return  name.endsWith(".dmp") ||
                    name.endsWith(".xc") ||
                    name.endsWith(".xca")
                            ;
    }
}
