/*
 * Shared state for request bodies: content plus a content-type prefix and a charset, which
 * getContentType joins into one header value.
 */
package app.http.body;

public abstract class AbstractBody<T>
        implements Body
{
    public T content = null;
    public String charset = "UTF-8";
    public String contentType = "application/x-www-form-urlencoded; charset=";

    @Override
    public String getContentType() {
        // Plain concatenation, so contentType must end in "charset=": "application/json; charset="
        // + "UTF-8" gives "application/json; charset=UTF-8".
        return this.contentType + this.charset;
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }
}
