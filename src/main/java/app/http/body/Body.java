/*
 * Contract for a request body that carries a content type and a charset and turns itself into an
 * OkHttp RequestBody.
 */
package app.http.body;

import okhttp3.RequestBody;

public abstract interface Body
{

    public abstract void setCharset(String paramString);

    public abstract void setContentType(String paramString);

    public abstract String getContentType();

    public abstract RequestBody createBody();
}
