/*
 * Lists the two push message kinds; ordinal() and values() follow the declaration order shown.
 */
package push.type;

public enum PushMessageType {

    //透传消息
    MESSAGE_TYPE_PASS_THROUGH,
    //通知类消息
    MESSAGE_TYPE_NOTIFICATION
}
