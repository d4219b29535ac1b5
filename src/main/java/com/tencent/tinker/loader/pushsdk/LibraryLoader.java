package com.tencent.tinker.loader.pushsdk;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adds a folder to the native library search path of a dex class loader.
 */
public class LibraryLoader {

    /**
     * Puts libDir first in the loader's native library directories, so System.loadLibrary finds the
     * SDK's libraries there. Any reflection failure is thrown to the caller.
     */
    @SuppressWarnings("unchecked")
    public static void installNativeLibraryPath(ClassLoader classLoader, File libDir) throws Throwable {
        if (libDir == null || !libDir.exists()) {
            return;
        }
        Object pathList = DexLoader.findField(classLoader, "pathList").get(classLoader);
        Field dirsField = DexLoader.findField(pathList, "nativeLibraryDirectories");
        Object dirs = dirsField.get(pathList);
        if (dirs instanceof List) {
            List<File> list = (List<File>) dirs;
            list.remove(libDir);
            list.add(0, libDir);
            // Newer loaders search prebuilt path elements; addNativePath rebuilds them.
            try {
                Method addNativePath = pathList.getClass().getDeclaredMethod("addNativePath", java.util.Collection.class);
                addNativePath.setAccessible(true);
                addNativePath.invoke(pathList, Collections.singletonList(libDir.getAbsolutePath()));
            } catch (NoSuchMethodException e) {
                // API 23 to 25 have no addNativePath: their elements, built from these and the
                // system directories, are built again here.
                List<File> all = new ArrayList<>(list);
                all.addAll((List<File>) DexLoader.findField(pathList, "systemNativeLibraryDirectories").get(pathList));
                Method makePathElements = pathList.getClass().getDeclaredMethod("makePathElements", List.class, File.class, List.class);
                makePathElements.setAccessible(true);
                DexLoader.findField(pathList, "nativeLibraryPathElements").set(pathList,
                        makePathElements.invoke(pathList, all, null, new ArrayList<IOException>()));
            }
        } else {
            File[] old = (File[]) dirs;
            List<File> list = new ArrayList<>();
            list.add(libDir);
            for (File f : old) {
                if (!libDir.equals(f)) {
                    list.add(f);
                }
            }
            dirsField.set(pathList, list.toArray(new File[0]));
        }
    }
}
