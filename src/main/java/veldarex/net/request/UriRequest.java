package veldarex.net.request;

import bce.http.transfer.InternalRequest;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

/**
 * Adds only a chunked flag to the base request.
 */
public final class UriRequest extends InternalRequest {

    public boolean chunked;

    /**
     * Construct UriRequest with uri
     * @param uri  uri
     */
    public UriRequest(@NotNull URI uri) {
          super(uri);
    }
}
