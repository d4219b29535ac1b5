/*
 * Builds a form-urlencoded body from a string map once, in the constructor, and keeps the result
 * as the byte content; createBody only wraps those bytes. URL encoding uses the charset field's
 * value at construction time, which is UTF-8, so a later setCharset changes the header but not the
 * stored bytes.
 */
package app.http.body;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.StringUtils;

public class MapBody
        extends AbstractBody<byte[]>
{

    public MapBody(Map<String, String> map) {
        // A null or empty map leaves content null, which createBody turns into an empty body.
        if ((map != null) && (map.size() > 0))
        {
            String charset = this.charset;
            StringBuilder sb = new StringBuilder();
            try
            {
                Iterator<Entry<String, String>> entryIterator = map.entrySet().iterator();

                while (entryIterator.hasNext())
                {
                    Entry<String, String> en = entryIterator.next();
                    // Entries with a null key or value are skipped, and pairs follow the map's
                    // iteration order, so {a="x y", b=null} gives "a=x+y".
                    if ((en.getKey() != null) && (en.getValue() != null))
                    {
                        sb.append(URLEncoder.encode(en.getKey(), charset));
                        sb.append('=');
                        sb.append(URLEncoder.encode(en.getValue(), charset));
                        sb.append('&');
                    }
                }

                String formDataStr = sb.toString();
                // drop the trailing separator
                if (formDataStr.endsWith("&"))
                {
                    // Every kept pair ends in '&', so dropping one character leaves "k1=v1&k2=v2".
                    // When every entry was skipped the string is empty and nothing is removed.
                    formDataStr = formDataStr.substring(0, formDataStr.length() - 1);
                }

                this.content = formDataStr.getBytes();
            }
            catch (UnsupportedEncodingException encodingException)
            {
                // URLEncoder reports an unknown charset name with a checked exception, which is
                // rethrown unchecked so the constructor needs no throws clause.
                throw new RuntimeException(StringUtils.concat("Encoding not supported: ", charset), encodingException);
            }
        }
        else
        {
            this.content = null;
        }

    }

    @Override
    public RequestBody createBody()
    {
        return RequestBody.create(MediaType.parse(this.getContentType()), (this.content != null) ? this.content : new byte[0]);
    }
}
