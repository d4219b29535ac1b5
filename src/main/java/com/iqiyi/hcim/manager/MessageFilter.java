/*
 * Removes duplicate incoming messages by id, using a rolling chain of recently dispatched ids kept
 * in preferences as one string joined by MESSAGE_ID_SPLIT. filterMessage asks filter whether the
 * id is already in the chain and appends it through storeDispatchedMessage only if it is not. So
 * the first delivery of an id returns false and a repeat returns true.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;

public class MessageFilter {

    /**
     * New ids are appended while the split chain has at most 50 pieces. Once it reaches 51, the
     * first piece is dropped on each append, so the chain stays at 51 pieces.
     */
    public static final int MESSAGE_SIZE = 50;
    public static final String MESSAGE_ID_SPLIT = "&@&@&@";
    public static final String TAG = "MessageFilterManager";

    public static boolean filterMessage(Context context, String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            L.d(TAG, "filterMessage messageId empty");
            return false;
        }
        boolean result = filter(context, messageId);
        if (!result) {
            storeDispatchedMessage(context, messageId);
        }
        L.d(TAG, "filterMessage messageId = " + messageId + " result = " + result);
        return result;
    }

    public static boolean filter(Context context, String messageId) {
        String messageIdChain = HCPrefUtils.getMessageIdChain(context);
        if (TextUtils.isEmpty(messageIdChain)) {
            return false;
        } else if (TextUtils.isEmpty(messageId)) {
            L.d(TAG, "\u3010Filter\u3011stored messageId is empty.");
            return false;
        } else {
            String[] messageIds = messageIdChain.split(MESSAGE_ID_SPLIT);
            boolean found = false;
            for (String id : messageIds) {
                if (TextUtils.equals(messageId, id)) {
                    found = true;
                    break;
                }
            }
            return found;
        }

    }

    /**
     * When the chain is empty, splitting gives one empty piece, so the stored value becomes the
     * separator followed by the id. That leading empty piece can never match a non-empty id.
     */
    public static void storeDispatchedMessage(Context context, String messageId) {
        String messageIdChain = HCPrefUtils.getMessageIdChain(context);
        if (TextUtils.isEmpty(messageId)) {
            return;
        } else {
            String[] messageIds = messageIdChain.split(MESSAGE_ID_SPLIT);
            if (messageIds.length <= MESSAGE_SIZE) {
                messageIdChain = messageIdChain + MESSAGE_ID_SPLIT + messageId;
            } else {
                // 6 is the length of the separator, so this cuts off the oldest id and its
                // separator: "a&@&@&@b" becomes "b" before the new id is added.
                int firstId = messageIdChain.indexOf(MESSAGE_ID_SPLIT);
                messageIdChain = messageIdChain.substring(firstId + 6) + MESSAGE_ID_SPLIT + messageId;
            }
        }
        L.d("FILTER", messageIdChain);
        HCPrefUtils.setMessageIdChain(context, messageIdChain);
    }
}
