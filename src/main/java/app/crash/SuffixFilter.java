package app.crash;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts files whose name ends with one of the suffixes (crash tombstones by type). */
public final class SuffixFilter implements FilenameFilter {
    public final String[] suffixes;

    public SuffixFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name == null || suffixes == null) return false;
        for (String s : suffixes) {
            if (s != null && name.endsWith(s)) return true;
        }
        return false;
    }
}
