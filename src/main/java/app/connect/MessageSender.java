/*
 * Sends one push message over the shared connector. A subclass fills in a prepared ImMessage
 * through buildMessage. send then serializes the result with protobuf nano, hands the bytes to
 * Connector.INSTANCE as type 2, and turns the connector's outcome into a ResultCode. The static
 * connection flag is checked first, so buildMessage runs only while ImPushServiceManager reports a
 * connection.
 */
package app.connect;

import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.manager.QuillHelper;

import net.norvolix.ResultCode;
import app.push.im.ImPushServiceManager;
import sdk.kit.push.protocol.nano.ImMessage;
import app.log2.PushLogger;

public abstract class MessageSender {

    /**
     * Receives an ImMessage whose type is already 2, plus the arguments given to send. Returning
     * null or throwing makes send answer REQUEST_PACKET_ERROR.
     */
    public abstract ImMessage buildMessage(ImMessage msg, Object... params);

    public ResultCode send(Object... params) {
        if (!ImPushServiceManager.mConnect) {
            return ResultCode.AUTH_NOT_SUCCESSFUL;
        }

        ImMessage msg = new ImMessage();
        msg.type = 2;
        MessageNano tcpMsg = null;
        try {
            tcpMsg = buildMessage(msg, params);
            if (tcpMsg == null) {
                throw new Exception("build message is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ResultCode.REQUEST_PACKET_ERROR;
        }

        QuillHelper.writeLog("ConnectSender, send PushOneMessage = " + tcpMsg.toString());

        // The buffer is sized from getSerializedSize so toByteArray fills it exactly; an empty
        // serialization is rejected below rather than sent.
        byte[] data = new byte[tcpMsg.getSerializedSize()];
        MessageNano.toByteArray(tcpMsg, data, 0, data.length);

        if (data.length == 0) {
            PushLogger.logDebugWithTag("ConnectSender", "sendMessage data = null");
            return ResultCode.REQUEST_PACKET_ERROR;
        }

        try {
            ConnectorExceptionCode sendDataResult = Connector.INSTANCE.sendData(2, data);

            if (sendDataResult != ConnectorExceptionCode.SUCCESS) {
                QuillHelper.writeLog("[Exception] ConnectSender, sendData result: " + sendDataResult.name());
            }

            // A non-success code is logged and still mapped. Exceptions thrown by sendData end in
            // SOCKET_EXCEPTION at the bottom instead.
            return mapResultCode(sendDataResult);

        } catch (Exception e) {
            PushLogger.logDebugWithTag("ConnectSender", "sendMessage Exception e = " + e);
            e.printStackTrace();
        }
        return ResultCode.SOCKET_EXCEPTION;
    }

    // Maps the connector result by its position in ConnectorExceptionCode.
    private static ResultCode mapResultCode(ConnectorExceptionCode connectorResultCode) {
        ResultCode result;
        // Reordering the ConnectorExceptionCode constants changes this mapping. Ordinals 3, 4 and
        // anything past 6 fall to SOCKET_EXCEPTION; ordinal 5, for example, gives
        // REQUEST_PACKET_ERROR.
        switch (connectorResultCode.ordinal()) {
            case 0:
                result = ResultCode.SUCCESS;
                break;
            case 1:
                result = ResultCode.SOCKET_TIMEOUT;
                break;
            case 2:
                result = ResultCode.SOCKET_UN_INIT;
                break;
            case 5:
                result = ResultCode.REQUEST_PACKET_ERROR;
                break;
            case 6:
                result = ResultCode.REQUEST_PACKET_TOO_LARGE;
                break;
            default:
                result = ResultCode.SOCKET_EXCEPTION;
                break;
        }
        return result;
    }

}
