/*
 * Adapts a LegacyPingbackContext to the PingbackContext interface by forwarding each getter to one
 * wrapped delegate. Device, user, model, product name, brand, OS name, app version and the client
 * fields are read from that delegate. The SDK version, platform and OrFail getters first check
 * whether the delegate is the fallback context. In that case they call getSdkVersionOrFail;
 * otherwise they give an empty string or the delegate's own value.
 */
package k.b.a.d.context;

import android.content.Context;
import android.support.annotation.NonNull;

public final class DefaultPingbackContext extends BasePingbackContext {
    /**
     * Shared instance built on the fallback context, so reading its SDK version, platform or any
     * OrFail value throws while logging is enabled.
     */
    public static final PingbackContext DEFAULT = new DefaultPingbackContext(FallbackPingbackContext.INSTANCE);
    public final LegacyPingbackContext delegate;

    public DefaultPingbackContext(LegacyPingbackContext context) {
        // A null argument is replaced by FallbackPingbackContext.INSTANCE, so delegate is never
        // null and no getter needs a null check.
        this.delegate = context == null ? FallbackPingbackContext.INSTANCE : context;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }


    @Override
    @NonNull
    public String getSdkVersion() {
        // With the fallback context, the SDK version and every OrFail getter come from
        // getSdkVersionOrFail. It throws with logging on and otherwise returns an empty string. A
        // legacy context has no SDK version or platform, so those are empty.
        return delegate instanceof FallbackPingbackContext ? ((FallbackPingbackContext) delegate).getSdkVersionOrFail() : "";
    }

    @Override
    public String getPlatform() {
        return delegate instanceof FallbackPingbackContext ? ((FallbackPingbackContext) delegate).getSdkVersionOrFail() : "";
    }


    @Override
    @NonNull
    public String getDeviceId() {
        // Uses the delegate's getDefaultDeviceId rather than the inherited one; for a delegate
        // that does not override it, the result is "-1".
        return delegate.getDefaultDeviceId();
    }

    @Override
    @NonNull
    public String getUserId() {
        return delegate.getDefaultUserId();
    }

    @Override
    @NonNull
    public String getProductName() {
        return delegate.getDefaultProductName();
    }

    @Override
    public String getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    @NonNull
    public String getDefaultDeviceId() {
        return delegate.getDefaultDeviceId();
    }

    @Override
    @NonNull
    public String getBrand() {
        return delegate.getBrand();
    }

    @Override
    @NonNull
    public String getModel() {
        return delegate.getModel();
    }

    @Override
    @NonNull
    public String getOsName() {
        return delegate.getOsName();
    }

    @Override
    @NonNull
    public String getPlatformOrFail() {
        // Unlike getUserIdOrFail and the other OrFail getters, a non-fallback delegate yields an
        // empty string here rather than a value taken from the delegate.
        return delegate instanceof FallbackPingbackContext ? ((FallbackPingbackContext) delegate).getSdkVersionOrFail() : "";
    }

    @Override
    @NonNull
    public String getUserIdOrFail() {
        return delegate instanceof FallbackPingbackContext ? ((FallbackPingbackContext) delegate).getSdkVersionOrFail() : delegate.getDefaultUserId();
    }

    @Override
    @NonNull
    public String getModelOrFail() {
        return delegate instanceof FallbackPingbackContext ? ((FallbackPingbackContext) delegate).getSdkVersionOrFail() : delegate.getModel();
    }

    @Override
    @NonNull
    public String getDefaultProductNameOrFail() {
        return delegate instanceof FallbackPingbackContext ? ((FallbackPingbackContext) delegate).getSdkVersionOrFail() : delegate.getDefaultProductName();
    }

    /**
     * 获取客户端版本。
     *
     * @return 客户端版本
     */
    @Override
    public String getClientVersion() {
        // Reads the delegate's public field on each call, so a value assigned after construction
        // is seen; it starts as an empty string.
        return delegate.clientVersion;
    }

    /**
     * 获取客户端类型。
     *
     * @return 客户端类型
     */
    @Override
    public String getClientType() {
        return delegate.clientType;
    }
}
