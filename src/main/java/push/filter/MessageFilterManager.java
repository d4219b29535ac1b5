/*
 * Keeps a de-duplication log of push message ids as one persisted string and reports whether an
 * incoming id was already seen. saveMessageId appends ids joined by a separator and trims the
 * oldest entry once the log passes 50 entries. filterMessage checks an id against that log. These
 * two entry points are synchronized on the instance, so their reads and writes of the stored
 * string do not interleave.
 */
package push.filter;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.AppUtilsKt;
import app.log2.PushLogger;

public class MessageFilterManager {

    private static final String REGEX = "&@&@&@";

    /**
     * Holder idiom: INSTANCE is created when Holder is first used, and JVM class initialisation
     * makes sure exactly one instance exists across threads.
     */
    public static class Holder {
        public static final MessageFilterManager INSTANCE = new MessageFilterManager();
    }

    public final boolean containsMessage(Context serviceContext, String messageId) {
        String messageIdSaved = AppUtilsKt.getSaveMessageId(serviceContext);
        if (TextUtils.isEmpty(messageIdSaved)) {
            return false;
        }
        if (TextUtils.isEmpty(messageId)) {
            PushLogger.logDebugWithTag("MessageFilterManager", "filterMessage messageId empty");
            return false;
        }
        String[] logList = messageIdSaved.split("&@&@&@");
        String[] messageInfo = messageId.split("\\$\\$\\$");
        for (String aLogList : logList) {
            String[] messageSaveInfo = aLogList.split("\\$\\$\\$");
            if (TextUtils.equals(messageInfo[0], messageSaveInfo[0])) {
                return true;
            }

            if (messageInfo.length > 1 && messageSaveInfo.length > 1 && TextUtils.equals(messageInfo[1], messageSaveInfo[1])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true when the id is already in the log; it does not record the id, so saving it
     * needs a separate saveMessageId call.
     */
    public synchronized boolean filterMessage(Context serviceContext, String messageId) {
        boolean result = false;
        if (TextUtils.isEmpty(messageId)) {
            PushLogger.logDebugWithTag("MessageFilterManager", "filterMessage messageId empty");
            return false;
        }
        result = containsMessage(serviceContext, messageId);
        PushLogger.logDebugWithTag("MessageFilterManager", "filterMessage messageId = " + messageId + " result = " + result);
        return result;
    }


    public synchronized void saveMessageId(Context serviceContext, String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        String messageIdSaved = AppUtilsKt.getSaveMessageId(serviceContext);
        if (messageIdSaved == null) {
            messageIdSaved = "";
        }
        // Saving into an empty log writes the separator first, so the stored string starts with it
        // and the first split entry is empty.
        String[] logList = messageIdSaved.split("&@&@&@");
        String save = "";
        // once more than 50 ids are kept, the oldest one is dropped
        if (logList != null && logList.length > 50) {
            // Removes everything up to and including the first separator, which drops the first
            // entry before the new id is appended.
            int index = messageIdSaved.indexOf("&@&@&@");
            save = messageIdSaved.substring(index + "&@&@&@".length());
            save += REGEX;
            save += messageId;
        } else {
            save = messageIdSaved + REGEX;
            save += messageId;
        }
        PushLogger.logDebugWithTag("FILTER", save);
        AppUtilsKt.setSaveMessageId(serviceContext, save);
    }
}
