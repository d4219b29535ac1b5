/*
 * Fills the caller's envelope with a PushNotification copied field by field from the
 * PushConnectInfo given as the first argument, tags it as type 14, and returns it.
 */
package app.push.im;

import app.connect.MessageSender;
import sdk.kit.push.protocol.nano.ImMessage;
import sdk.kit.push.protocol.nano.PushConnectInfo;
import sdk.kit.push.protocol.nano.PushNotification;

/*
 * Wraps push connect info into a push notification message
 */
public class PushMessageConverter extends MessageSender {

    @Override
    public ImMessage buildMessage(ImMessage envelope, Object... args) {
        // The envelope is changed in place, not copied.
        ImMessage oneMessage = envelope;
        PushConnectInfo connectInfo = (PushConnectInfo) args[0];
        // A null info returns null and leaves the envelope untouched.
        if (connectInfo == null) {
            return null;
        }

        PushNotification message = new PushNotification();
        message.id = connectInfo.id;
        message.source = connectInfo.source;
        message.title = connectInfo.title;
        message.extra = connectInfo.extra;
        message.content = connectInfo.content;

        oneMessage.type = 14;
        oneMessage.payload = message;
        return oneMessage;
    }

}
