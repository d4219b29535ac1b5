/*
 * Sends the given form string unchanged with a form-urlencoded UTF-8 content type; OkHttp writes
 * the string in the charset the media type names.
 */
package app.http.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FormStringBody
        extends AbstractBody<String>
{

    @Override
    public RequestBody createBody() {
        return RequestBody.create(MediaType.parse(this.getContentType()), this.content);
    }

    public FormStringBody(String formString)
    {
        this.content = formString;
        this.contentType = "application/x-www-form-urlencoded; charset=";
        this.charset = "UTF-8";
    }
}
