/*
 * Stand-in for Tinker's patch-result service base (Tencent Tinker, a hot-fix engine the registry
 * does not serve): the service class the app's hot-fix config names for patch results. Plain
 * stand-in; it receives no patches.
 */
package com.tencent.tinker.lib.service;

import android.app.IntentService;

public abstract class AbstractResultService extends IntentService {
    public AbstractResultService() {
        super("TinkerResultService");
    }
}
