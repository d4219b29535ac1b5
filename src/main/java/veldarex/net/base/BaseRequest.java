/*
 * Holds per-request settings shared by request types: a user agent and protocol that start as an
 * empty string and HTTP, plus an endpoint and credentials that callers fill through the final
 * setters before the request is used.
 */
package veldarex.net.base;

import bce.http.transfer.Protocol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对请求的baseReq包装类
 */
public abstract class BaseRequest {
    @NotNull
    public String userAgent = "";

    @NotNull
    public Protocol protocol = Protocol.HTTP;

    /**
     * endpoint and credentials stay null until they are set.
     */
    @Nullable
    public String endpoint;

    @Nullable
    public Credentials credentials;

    public final void setProtocol(@NotNull Protocol _protocol4) {
        this.protocol = _protocol4;
    }

    public final void setEndpoint(@Nullable String _endpoint6) {
        this.endpoint = _endpoint6;
    }

    public final void setCredentials(@Nullable Credentials _clientConfig8) {
        this.credentials = _clientConfig8;
    }
}
