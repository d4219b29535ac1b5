/*
 * Checked exception for a failed request; it can carry the NetworkResponse that was received,
 * exposed as the final info field.
 */
package app.http.error;

import app.net.http.response.NetworkResponse;

public class RequestException
        extends Exception
{

    /**
     * Null for every constructor that takes no NetworkResponse, so callers must check it before
     * reading.
     */
    public final NetworkResponse info;

    public RequestException()
    {
        this.info = null;
    }

    public RequestException(String detailMessage)
    {
        super(detailMessage);
        this.info = null;
    }

    public RequestException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
        this.info = null;
    }

    public RequestException(Throwable throwable)
    {
        super(throwable);
        this.info = null;
    }

    public RequestException(NetworkResponse networkResponse)
    {
        // No message or cause here, so getMessage returns null and info is the only detail.
        this.info = networkResponse;
    }

    public RequestException(NetworkResponse networkResponse, String detailMessage)
    {
        super(detailMessage);
        this.info = networkResponse;
    }

    public RequestException(NetworkResponse networkResponse, Throwable throwable)
    {
        super(throwable);
        this.info = networkResponse;
    }
}
