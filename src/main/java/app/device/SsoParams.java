/*
 * Holds request parameters as public mutable fields, with every string defaulting to empty. It
 * provides a URL-encoding helper, a completeness check and a clone whose extras map is separate
 * from the original's.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SsoParams implements Cloneable {
    public Context context;
    public String clientId = "";
    public String redirectUrl = "";
    public String accessToken = "";
    public String uid = "";
    public String scope = "";
    public String packageSign = "";
    public HashMap<String, String> extras = new HashMap();

    /**
     * Returns the UTF-8 form-encoded value, so "a b&c" becomes "a+b%26c". It returns an empty
     * string only if UTF-8 is reported unsupported.
     */
    public final String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Ignore.
        }
        return "";
    }

    /**
     * redirectUrl, scope, packageSign and extras are not checked.
     */
    public boolean isValid() {
        return context != null &&
                ! TextUtils.isEmpty(clientId) &&
                ! TextUtils.isEmpty(accessToken) &&
                ! TextUtils.isEmpty(uid);
    }

    @Override
    public Object clone() {
        try {
            // super.clone is shallow, so context and the strings are shared. The extras map is
            // rebuilt so that puts on the clone leave the original untouched.
            SsoParams clone = (SsoParams) super.clone();
            HashMap<String, String> newExtras = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : clone.extras.entrySet()) {
                newExtras.put(entry.getKey(), entry.getValue());
            }
            clone.extras = newExtras;
            return clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
