package com.tencent.tinker.loader.pushsdk;

import android.app.Application;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Adds dex files to the application's class loader, ahead of its own dex files.
 */
public class DexLoader {

    /**
     * Loads the files through a DexClassLoader (optimised output in optDir) and puts its dex
     * elements in front of the application loader's. Any reflection failure is thrown.
     */
    public static void installDex(Application application, File optDir, List<File> dexList) throws Throwable {
        ClassLoader appLoader = application.getClassLoader();
        StringBuilder dexPath = new StringBuilder();
        for (File f : dexList) {
            if (dexPath.length() > 0) {
                dexPath.append(File.pathSeparatorChar);
            }
            dexPath.append(f.getAbsolutePath());
        }
        DexClassLoader sdkLoader = new DexClassLoader(dexPath.toString(), optDir.getAbsolutePath(), null, appLoader.getParent());

        Object appPathList = findField(appLoader, "pathList").get(appLoader);
        Object sdkPathList = findField(sdkLoader, "pathList").get(sdkLoader);
        Field elementsField = findField(appPathList, "dexElements");
        Object appElements = elementsField.get(appPathList);
        Object sdkElements = findField(sdkPathList, "dexElements").get(sdkPathList);

        int sdkCount = Array.getLength(sdkElements);
        int appCount = Array.getLength(appElements);
        Object merged = Array.newInstance(appElements.getClass().getComponentType(), sdkCount + appCount);
        System.arraycopy(sdkElements, 0, merged, 0, sdkCount);
        System.arraycopy(appElements, 0, merged, sdkCount, appCount);
        elementsField.set(appPathList, merged);
    }

    /** The named field of the object's class or of a superclass, made accessible. */
    static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + instance.getClass());
    }
}
