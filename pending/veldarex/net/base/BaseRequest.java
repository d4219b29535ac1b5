package veldarex.net.base;

import bce.http.transfer.Protocol2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对请求的baseReq包装类
 */
public abstract class BaseRequest {
    /**
     * Empty by default; DefaultRequest sets it in its constructor.
     */
    @NotNull
    public String userAgent = "";

    @NotNull
    public Protocol2 protocol = Protocol2.HTTP;

    /**
     * endpoint and clientConfig stay null until their setters are called.
     */
    @Nullable
    public String endpoint;

    @Nullable
    public Credentials clientConfig;

    public final void setProtocol(@NotNull Protocol2 _protocol4) {
        this.protocol = _protocol4;
    }

    public final void setEndpoint(@Nullable String _endpoint6) {
        this.endpoint = _endpoint6;
    }

    public final void setClientConfig(@Nullable Credentials _clientConfig8) {
        this.clientConfig = _clientConfig8;
    }
}
