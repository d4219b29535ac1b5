/*
 * Builds three protobuf-nano requests: connect, push acknowledgement and dual-push confirmation.
 * Each goes into an ImMessage envelope with business type 2 and its own message type, is
 * serialized into an exactly sized byte array, and is handed to sendMessage. sendMessage writes
 * the bytes to the shared Connector on channel 2 and turns any non-success code or exception into
 * false. Each public send method returns false before building anything when its required
 * identifiers are missing.
 */
package app.push.im;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.manager.QuillHelper;

import app.log2.PushLogger;
import sdk.kit.push.protocol.nano.ConnectRequest;
import sdk.kit.push.protocol.nano.DualConfirmMessage;
import sdk.kit.push.protocol.nano.ImMessage;
import sdk.kit.push.protocol.nano.PushAckRequest;

/*
 * Message Marshaling and Sending
 */
public class PushMessageSender {
    /**
     * send connect message to server
     * @param pushToken - push token
     * @param appId - appid
     * @param deviceId - device id
     * @param platform - platform
     * @param appVersion - app version
     * @param imSdkVersion - im sdk version
     * @param connectId - connect id
     * @param timestamp - unused
     * @param backupRegionPriority - backup region priority
     * @return - send status
     */
    public boolean sendConnectMessage(final String pushToken,
                                      final String appId, final String deviceId,
                                      final int platform, final String appVersion,
                                      final int imSdkVersion, final int connectId, final long timestamp,
                                      final String backupRegionPriority) {
        // Only appId and deviceId are required. Optional strings below are replaced with empty
        // text, so no string field of the request is null.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(deviceId)) {
            PushLogger.logDebugWithTag("ImPushMessageManager", "sendConnectMessage deviceId empty");
            return false;
        }

        ConnectRequest connectRequest = new ConnectRequest();
        connectRequest.deviceId = deviceId;
        connectRequest.appId = appId;
        connectRequest.platform = platform;
        connectRequest.appVersion = appVersion == null ? "" : appVersion;
        connectRequest.imSdkVersion = imSdkVersion;
        connectRequest.connectId = connectId;
        connectRequest.backupRegionPriority = (backupRegionPriority == null) ? "" : backupRegionPriority;
        connectRequest.pushToken = (pushToken == null) ? "" : pushToken;
        // extra is always empty and both flags are always true, whatever the caller passes.
        connectRequest.extra = "";
        connectRequest.enabled = true;
        connectRequest.active = true;

        ImMessage oneMessage = createEnvelope();
        // Type 2 is used for connect requests; acknowledgements use 5 and dual confirmations use
        // 8, all in the same bizType 2 envelope.
        oneMessage.type = 2;
        oneMessage.payload = connectRequest;

        PushLogger.logDebugWithTag("ImPushMessageManager", "sendConnectMessage oneMessage = " + oneMessage.toString());
        // The size is read after the payload is set, so the buffer matches the serialized length
        // and toByteArray fills it with no spare bytes.
        int oneMessageSize = oneMessage.getSerializedSize();

        byte[] oneMessageContent = new byte[oneMessageSize];
        MessageNano.toByteArray(oneMessage, oneMessageContent, 0, oneMessageContent.length);

        // The tag is used only in the log line that sendMessage writes.
        return sendMessage("push_connect", oneMessageContent);
    }

    /**
     * Returns true only when the Connector reports SUCCESS. Null or empty data is refused before
     * anything is sent.
     */
    public final boolean sendMessage(final String tag, final byte[] data) {
        if (data == null || data.length == 0) {
            PushLogger.logDebugWithTag("ImPushMessageManager", "sendMessage data = null");
            return false;
        }

        try {
            // Channel 2 here matches createEnvelope's bizType and the value SocketCallback.getBiz
            // returns.
            ConnectorExceptionCode sendResult = Connector.INSTANCE.sendData(2, data);
            QuillHelper.writeLog("ImPushMessageManager, push sendMessage result: " +
                    sendResult.name() + ", " + tag + ", isAuthSucc: " + ImPushServiceManager.mConnect);
            if (sendResult != ConnectorExceptionCode.SUCCESS) {
                // A failure code is thrown as its exception, so the catch below logs it and
                // returns false, just as it does for any other exception from the send.
                throw sendResult.getThrowableException();
            }
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] sendMessage Exception e = " + e.toString());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * send ack to server
     * @param pushToken - push token
     * @param sendTimeStamp - msg created at time
     * @param sydcBatchId - sync batch id
     * @param msgId - msg id
     * @return - ack send status
     */
    public boolean sendPushAck(final String pushToken, final long sendTimeStamp,
                               final String sydcBatchId, final String msgId) {
        // An empty token and a negative send time are both refused. A send time of zero is
        // accepted.
        if (TextUtils.isEmpty(pushToken) || sendTimeStamp < 0) {
            PushLogger.logDebugWithTag("ImPushMessageManager", "sendPushAck pushToken empty");
            return false;
        }

        PushAckRequest ackRequest = new PushAckRequest();
        ackRequest.pushToken = pushToken;
        ackRequest.sendTimeStamp = sendTimeStamp;
        // Missing batch and message ids become empty strings rather than null.
        ackRequest.syncBatchId = sydcBatchId == null ? "" : sydcBatchId;
        ackRequest.msgId = msgId == null ? "" : msgId;

        ImMessage oneMessage = createEnvelope();
        oneMessage.type = 5;
        oneMessage.payload = ackRequest;

        PushLogger.logDebugWithTag("ImPushMessageManager", "sendPushAck oneMessage = " + oneMessage.toString());
        int oneMessageSize = oneMessage.getSerializedSize();

        byte[] oneMessageContent = new byte[oneMessageSize];
        MessageNano.toByteArray(oneMessage, oneMessageContent, 0, oneMessageContent.length);

        // Example: a send time of 1700 gives the log tag push_ack_1700.
        return sendMessage("push_ack_" + sendTimeStamp, oneMessageContent);
    }

    /**
     * check dual push confirm status to server
     * @param serverId - device id
     * @param requestId - request id
     * @param appId - appid
     * @return - check status
     */
    public boolean sendPushDualConfirmReq(final String serverId, final String requestId,
                                          final long appId) {
        // Only serverId is checked here; requestId and appId are passed through unchecked.
        if (TextUtils.isEmpty(serverId)) {
            PushLogger.logDebugWithTag("ImPushMessageManager", "sendConnectMessage deviceId empty");
            return false;
        }

        DualConfirmMessage confirmMessage = new DualConfirmMessage();
        // The numeric appId is stored in the message's time field, requestId in bizId, and
        // serverId in uniqueId.
        confirmMessage.time = appId;
        confirmMessage.bizId = requestId;
        confirmMessage.uniqueId = serverId;

        ImMessage oneMessage = createEnvelope();
        oneMessage.type = 8;
        oneMessage.payload = confirmMessage;

        PushLogger.logDebugWithTag("ImPushMessageManager", "sendPushDualConfirmReq oneMessage = " + oneMessage.toString());
        int oneMessageSize = oneMessage.getSerializedSize();

        byte[] oneMessageContent = new byte[oneMessageSize];
        MessageNano.toByteArray(oneMessage, oneMessageContent, 0, oneMessageContent.length);

        // Example: request id r1 is logged as dual_confirm_req_r1.
        return sendMessage("dual_confirm_req_" + confirmMessage.bizId, oneMessageContent);
    }

    /**
     * Each call returns a new envelope with only bizType set. Callers set type and payload before
     * serializing it.
     */
    public final ImMessage createEnvelope() {
        ImMessage oneMessage = new ImMessage();
        oneMessage.bizType = 2;
        return oneMessage;
    }
}
