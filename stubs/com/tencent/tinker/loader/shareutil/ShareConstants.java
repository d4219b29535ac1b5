/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.loader.shareutil;

public final class ShareConstants {
    public static final int TYPE_PATCH_FILE = 1;
    public static final int TYPE_PATCH_INFO = 2;
    public static final int TYPE_DEX = 3;
    public static final int TYPE_DEX_OPT = 4;
    public static final int TYPE_LIBRARY = 5;
    public static final int TYPE_RESOURCE = 6;

    public static final int ERROR_LOAD_OK = 0;

    public static final int ERROR_PATCH_OK = 0;
    public static final int ERROR_PATCH_NOTEXIST = -2;
}
