/*
 * Sends a JSON string unchanged with an application/json UTF-8 content type; OkHttp writes the
 * string in the charset the media type names.
 */
package app.http.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBody
        extends AbstractBody<String>
{

    @Override
    public RequestBody createBody() {
        return RequestBody.create(MediaType.parse(this.getContentType()), this.content);
    }

    public JsonBody(String json)
    {
        this.content = json;
        this.contentType = "application/json; charset=";
        this.charset = "UTF-8";
    }
}
