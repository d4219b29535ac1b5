/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. The app only takes this class's loader (the one that loaded Tinker's loader
 * classes); no dex is swapped.
 */
package com.tencent.tinker.loader;

/** Tinker's dex loader; the app uses it only to find the class loader Tinker runs in. */
public class TinkerDexLoader {
    private TinkerDexLoader() {
    }
}
