/*
 * Stand-in for Tinker's patch-load reporter type (Tencent Tinker, a hot-fix engine the registry
 * does not serve): the type the app's hot-fix config hands its reporter under. Plain stand-in.
 */
package com.tencent.tinker.lib.reporter;

public interface LoadReporter {
}
