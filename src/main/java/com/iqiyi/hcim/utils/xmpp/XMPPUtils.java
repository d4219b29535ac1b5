/*
 * Helpers for XMPP-style addresses of the form user@domain/resource. They split a group chat
 * sender into the group id and the nickname. They build and parse a user's address, using the
 * service name from the SDK config. The deprecated message id builder concatenates encoded user,
 * time, device and package parts.
 */
package com.iqiyi.hcim.utils.xmpp;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMPPUtils {

    /**
     * Group 1 is the local part, group 2 an optional "muc." prefix, group 3 the domain, and group
     * 5 the resource after "/". Since \w excludes '.', a dotted domain such as "a.b.c" does not
     * match.
     */
    public static final Pattern JID_PATTERN = Pattern.compile("^(\\w+)@(muc\\.)?(\\w+)(/(.+))?$");

    /**
     * Splits a group chat "from" address into the group id (up to and including "@muc.")
     * and the nickname after the last "/".
     *
     * @param fromEntity the "from" address of a group chat message
     * @return the group id and the nickname, or two empty strings if the address can't be split
     */
    public static String[] getGroupIdAndNicknameByFrom(String fromEntity) {
        try {
            if (!TextUtils.isEmpty(fromEntity)) {
                String[] result = new String[2];
                int start = fromEntity.indexOf("@muc.");
                String newGroupId = fromEntity.substring(0, start);
                result[0] = newGroupId + "@muc.";

                if (fromEntity.contains("/")) {
                    int end = fromEntity.lastIndexOf("/");
                    String orderFromId = fromEntity.substring(end + 1, fromEntity.length());
                    result[1] = orderFromId;
                } else {
                    result[1] = "";
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{"", ""};
    }

    public static String getJabberID(long userId) {
        // Builds "userId@serviceName", for example 42 becomes "42@" followed by the configured
        // service name, so the config must already be available.
        String serviceName = HCSDK.INSTANCE.getConfig().getServiceName();
        return userId + "@" + serviceName;
    }

    public static String parseUserId(String fullIdentifier) {
        if (TextUtils.isEmpty(fullIdentifier)) {
            // Null or empty input is returned unchanged.
            return fullIdentifier;
        } else {
            Matcher nameMatcher = JID_PATTERN.matcher(fullIdentifier);
            // The pattern is anchored at both ends, so the whole string must match: "42@host/res"
            // yields "42", while a non-matching string is returned as given.
            if (nameMatcher.find()) {
                return nameMatcher.group(1);
            } else {
                return fullIdentifier;
            }
        }
    }

    @Deprecated
    public static String genMessageId(Context context, long userId, String srcPackage) {
        long curTime = System.currentTimeMillis();
        String userHex = EncoderUtils.toHexStr(userId, 8);
        String timeHex = EncoderUtils.toHexStr(curTime, 11);
        String isPad = HCTools.isTablet(context) ? "1" : "0";
        String packageName = EncoderUtils.encode16BitMD5(srcPackage);
        return userHex + timeHex + isPad + packageName;
    }

    @Deprecated
    public static String genMessageId(Context context, String userId, String srcPackage) {
        // Converts the string id with NumUtils.parseLong and delegates to the long overload.
        return genMessageId(context, NumUtils.parseLong(userId), srcPackage);
    }
}
