/*
 * Builds the common parameter Bundle for a request from EnvironmentInfo values, fixed constants,
 * the current time and the caller's app key. When isServer is true, each key is passed through
 * prefixKey before it is stored; otherwise the plain key names are used. The values are the same
 * in both modes.
 */
package app.request.params;

import android.os.Build;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public abstract class RequestParamsBuilder {
  @NotNull
  public final Bundle buildParams(@NotNull final String appKey, boolean isServer) {
    // A null appKey fails the Kotlin parameter check here, before any Bundle is created.
    if (appKey == null) Intrinsics.checkParameterIsNotNull(appKey, "appKey");
    final Bundle params = new Bundle();
    params.putString(prefixKey("ptid", isServer), app.upload.core.EnvironmentInfo.INSTANCE.getPackageName());
    params.putString(prefixKey("device_id", isServer), app.upload.core.EnvironmentInfo.INSTANCE.getChannelId());
    params.putString(prefixKey("dfp", isServer), app.upload.core.EnvironmentInfo.INSTANCE.getDeviceId());
    params.putString(prefixKey("agenttype", isServer), app.upload.core.EnvironmentInfo.INSTANCE.getAppVersion());
    params.putString(prefixKey("source", isServer), "");
    params.putString(prefixKey("phone_type", isServer), "android");
    params.putString(prefixKey("commit", isServer), "48caee6");
    params.putString(prefixKey("brand", isServer), Build.BRAND);
    params.putString(prefixKey("phone_version", isServer), Build.MODEL);
    // Unlike the other EnvironmentInfo values, app_version is looked up per module by appKey.
    params.putString(prefixKey("app_version", isServer), app.upload.core.EnvironmentInfo.INSTANCE.getModuleVersion(appKey));
    params.putString(prefixKey("channel", isServer), app.upload.core.EnvironmentInfo.INSTANCE.getPlatform());
    params.putString(prefixKey("build", isServer), "0");
    // Read at call time in milliseconds, so each built Bundle carries its own timestamp.
    params.putString(prefixKey("ts", isServer), String.valueOf(System.currentTimeMillis()));
    params.putString(prefixKey("app_key", isServer), appKey);
    return params;
  }

  // Prefixed form: "PZ-" followed by the key with underscores turned into dashes
  public final String prefixKey(@NotNull String key, boolean isServer) {
    // For example, prefixKey("phone_version", true) gives "PZ-phone-version", while
    // prefixKey("phone_version", false) returns the key unchanged.
    return isServer ? new StringBuilder("PZ-").append(StringsKt.replace(key, "_", "-", false)).toString() : key;
  }
}
