/*
 * Declares the Tinker application shell, which loads JAppLike through TinkerLoader with fixed
 * flags.
 */
package com.iqiyi.flag.app

import com.tencent.tinker.loader.app.TinkerApplication

class JApp : TinkerApplication(7, "com.iqiyi.flag.app.JAppLike", "com.tencent.tinker.loader.TinkerLoader", false)
