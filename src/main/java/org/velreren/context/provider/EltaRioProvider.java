package org.velreren.context.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Cross-process data access of the context module: each key is published under its own content
 * uri in the app's authority.
 */
public class EltaRioProvider {

    public static Uri getUri(Context context, String key) {
        return Uri.parse("content://" + context.getPackageName() + ".eltario/" + key);
    }

    /** The value published under key (in the "data" entry), or null when no provider answers. */
    public static Object getData(Context context, String key) {
        try {
            Bundle result = context.getContentResolver().call(getUri(context, key), "getData", key, null);
            if (result == null) {
                return null;
            }
            result.setClassLoader(EltaRioProvider.class.getClassLoader());
            return result.get("data");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
