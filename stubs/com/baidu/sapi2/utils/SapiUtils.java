/* Plain stand-in for Baidu SAPI's utilities (com.baidu.sapi2, vendor AAR; a sign-in service, not rebuilt).
 * Only dip2px, which the SAPI login screens use to size their progress bar. */
package com.baidu.sapi2.utils;

import android.content.Context;

public class SapiUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
