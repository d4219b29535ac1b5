package com.tencent.tinker.loader.pushsdk;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** On a loader of API 23 to 25 (no addNativePath) the SDK's library folder comes first in the searched elements. */
public class LibraryLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The path list's members as API 23 to 25 have them. */
    static class PathList {
        List<File> nativeLibraryDirectories = new ArrayList<>(Arrays.asList(new File("/data/app/lib")));
        List<File> systemNativeLibraryDirectories = new ArrayList<>(Arrays.asList(new File("/system/lib")));
        Object[] nativeLibraryPathElements = {new File("/data/app/lib"), new File("/system/lib")};

        private static Object[] makePathElements(List<File> files, File optimizedDirectory, List<IOException> suppressed) {
            return files.toArray();
        }
    }

    static class Loader extends ClassLoader {
        PathList pathList = new PathList();
    }

    @Test
    public void sdkLibrariesAreSearchedFirst() throws Throwable {
        Loader loader = new Loader();
        File libDir = tmp.newFolder("lib");
        LibraryLoader.installNativeLibraryPath(loader, libDir);
        assertEquals(Arrays.asList(libDir, new File("/data/app/lib"), new File("/system/lib")),
                Arrays.asList(loader.pathList.nativeLibraryPathElements));
    }
}
