/*
 * Receives incoming IM traffic from the Connector and relays it to one registered
 * OnReceiveListener, deciding when to acknowledge each item back to the server. build must run
 * first: it stores the listener and registers this singleton with Connector.INSTANCE, which then
 * calls the onXxxReceived methods. Messages and commands are acknowledged through processAck only
 * when the listener returns true or throws. Signals are acknowledged at once and only then
 * filtered by target device before delivery. Repeated-ack throttling relies on the shared
 * lastSuccessAck/repeatAckNum and lastSuccSignalAck/repeatSignalAckNum fields, which every
 * callback reads and updates.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.BaseSignal;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.QueryCommand;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.entity.SignalMessage;
import com.iqiyi.hcim.entity.UploadCommand;
import com.iqiyi.hcim.manager.MessageFilter;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.L;

import hcim.task.EmptyMessage;
import hcim.task.NullMessage;
import hcim.task.OfflineCommandTask;
import hcim.task.ReceiverThreadFactory;
import hcim.nexus.RawXmlMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收处理类
 */
public enum HCReceiver implements Connector.QimMessageListener {
    INSTANCE;

    /**
     * Set by build; every publish method except publishSignal calls it without a null check, so
     * before build the resulting NullPointerException is caught and printed, and messages and
     * commands are then still acknowledged.
     */
    public OnReceiveListener listener;
    /**
     * Captured once, when the enum constant is created, from whatever HCSDK holds at that moment;
     * later HCSDK.init calls do not refresh it.
     */
    public Context context = HCSDK.getInstance().getSDKContext();
    /**
     * Id of the last message or command ack that was sent without an exception; processAck
     * compares new ids against it to throttle acks for redelivered ids.
     */
    public String lastSuccessAck = "";
    /**
     * How many times the id in lastSuccessAck has arrived again since its ack was sent; reset to 0
     * by every successful sendMessageAck.
     */
    public int repeatAckNum = 0;
    /**
     * Signal counterpart of lastSuccessAck and repeatAckNum, maintained only by processSignalAck.
     */
    public String lastSuccSignalAck = "";
    public int repeatSignalAckNum = 0;
    /**
     * Single worker thread, so tasks such as the one queued by initReceiver run one at a time in
     * submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor(new ReceiverThreadFactory(this));

    /**
     * Upper-layer callbacks. A true result from onMessageReceive or onCommandReceive lets the
     * receiver send a server ack, while the results of onNoticeReceive and onSignalReceive do not
     * affect acknowledgement here.
     */
    public interface OnReceiveListener {
        boolean onMessageReceive(BaseMessage baseMessage);

        void onErrorReceive(BaseError error);

        boolean onNoticeReceive(BaseNotice notice);

        boolean onCommandReceive(BaseCommand command);

        void onMessageACKReceive(String MessageId);

        boolean onSignalReceive(SignalMessage signal);
    }

    HCReceiver() {
    }

    public static HCReceiver getInstance() {
        return HCReceiver.INSTANCE;
    }

    /**
     * 初始化接收器
     */
    public void initReceiver() {
        // Queues offline command handling on the receiver's single thread instead of running it on
        // the caller's thread.
        executor.execute(new OfflineCommandTask(this));
    }

    public void build(OnReceiveListener listener) {
        // The listener is assigned before registering with the Connector, so callbacks that arrive
        // right after registration already find it set.
        this.listener = listener;
        Connector.INSTANCE.setQimMessageListener(this);
    }

    @Override
    public void onMessageReceived(final BaseMessage baseMessage) {
        L.d("HCReceiver, onMessageReceived, baseMessage: " + baseMessage.toString());
        QuillHelper.writeLog("Receiver IM-message-> " + baseMessage.getMessageId());
        // The ack is sent only if the listener accepted the message or threw; a false return
        // leaves the message unacknowledged.
        if (publishMessage(baseMessage)) {
            processAck(baseMessage.getMessageId(), baseMessage.getSessionType());
        }
    }

    @Override
    public void onMessageResponseReceived(String messageId) {
        L.d("HCReceiver, onMessageResponseReceived, messageId: " + messageId);
        // The sender's ack cache is updated before the listener is told, so that cache already
        // holds this id when the listener reacts.
        HCSender.INSTANCE.updateCacheAckId(messageId);
        publishMessageResponse(messageId);
    }

    @Override
    public void onErrorReceived(BaseError error) {
        L.d("HCReceiver, onErrorReceived, error: " + error.toString());
        QuillHelper.write("Receiver error -> " + error.getErrorInfo());
        // A ConflictError switches ConnState to 6000 before the listener is notified, so the
        // listener runs after the state change.
        checkSpecialError(error);
        publishError(error);
    }

    @Override
    public void onNoticeReceived(BaseNotice baseNotice) {
        L.d("HCReceiver, onNoticeReceived, notice: " + baseNotice.toString());
        QuillHelper.write("Receiver notice -> " + baseNotice.getMessageId());
        // Notices are never acknowledged here, and the listener's boolean result is discarded.
        publishNotice(baseNotice);
    }

    @Override
    public void onCommandReceived(BaseCommand baseCommand) {
        L.d("HCReceiver, onCommandReceived, command: " + baseCommand);
        QuillHelper.write("Receiver command -> " + baseCommand.getMessageId());
        // Upload and query commands stop here: they reach neither the listener nor processAck.
        if (isInternalCommand(baseCommand)) {
            return;
        }

        if (publishCommand(baseCommand)) {
            processAck(baseCommand.getMessageId(), baseCommand.getSessionType());
        }
    }

    @Override
    public void onSignalReceived(BaseSignal baseSignal) {
        L.d("HCReceiver, onSignalReceived, signal: " + baseSignal);
        QuillHelper.writeLog("Receiver uid-signal -> " + baseSignal.getMessageId());

        // The signal ack goes out first, with zero delay, so it is sent even when the config or
        // device-id checks below abort delivery.
        processSignalAck(baseSignal.getMessageId(), 0L);
        if (HCSDK.getInstance().getConfig() == null) {
            L.e("[onSignalReceived] HCConfig has not been initialed.");
            return;
        }

        String deviceId = HCSDK.getInstance().getConfig().getUniqueId();
        if (TextUtils.isEmpty(deviceId)) {
            L.e("[onSignalReceived] deviceId is empty.");
            return;
        }

        boolean isDeviceInclude = false;
        // A missing or empty device list targets every device; otherwise this device's unique id
        // must match a list entry exactly. Example: devices {"x","y"} with id "y" sets the flag,
        // while id "z" drops the signal even though it was already acked.
        if (baseSignal.getDevices() == null || baseSignal.getDevices().length == 0) {
            isDeviceInclude = true;
        } else {
            String[] deviceList = baseSignal.getDevices();
            for (String device : deviceList) {
                if (TextUtils.equals(deviceId, device)) {
                    isDeviceInclude = true;
                    break;
                }
            }
        }

        // Delivery also needs the sender to request a callback and MessageFilter.filterMessage to
        // return false for this id.
        if (isDeviceInclude && baseSignal.isNeedCallback()) {
            if (!MessageFilter.filterMessage(HCSDK.getInstance().getSDKContext(), baseSignal.getMessageId())) {
                L.d("[publicSignal] signal: " + baseSignal.getMessageId());
                // Only bid, content, create time, domain, id, ttl and user are copied into the
                // listener-facing SignalMessage; the device list and callback flag are not carried
                // over.
                SignalMessage signalMessage = new SignalMessage();
                signalMessage.setBid(baseSignal.getBid());
                signalMessage.setContent(baseSignal.getContent());
                signalMessage.setCreateTime(baseSignal.getCreateTime());
                signalMessage.setDomain(baseSignal.getDomain());
                signalMessage.setMessageId(baseSignal.getMessageId());
                signalMessage.setTtl(baseSignal.getTtl());
                signalMessage.setUser(baseSignal.getUser());
                publishSignal(signalMessage);
            }
        }
    }

    private boolean isInternalCommand(BaseCommand command) {
        if (command instanceof UploadCommand) {
            return true;
        }
        if (command instanceof QueryCommand) {
            return true;
        }
        return false;
    }

    /**
     * Returns the listener's verdict. Any exception, including a NullPointerException when build
     * has not set the listener, is printed and counted as accepted, so the message is still acked.
     */
    private boolean publishMessage(BaseMessage baseMessage) {
        try {
            return listener.onMessageReceive(baseMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the first ack for a new id at once; when the same id arrives again, acks are held back
     * until repeatAckNum exceeds 2. Trace for id a: the first arrival acks and sets the count to
     * 0, arrivals two and three raise it to 1 and 2 with no ack, and the fourth raises it to 3,
     * acks and resets it. If the send throws, lastSuccessAck keeps its old value, so the next
     * delivery of that id is acked again.
     */
    private void processAck(String messageId, BaseMessage.SessionType sessionType) {
        if (TextUtils.equals(lastSuccessAck, messageId)) {
            repeatAckNum++;
            if (repeatAckNum > 2) {
                sendMessageAck(messageId, sessionType);
            }
        } else {
            sendMessageAck(messageId, sessionType);
        }
    }

    /**
     * Unlike processAck, this records the id itself after sending. The first two repeats of the
     * last acked id are suppressed and the third repeat is sent, after which the count resets to
     * 0. If sendSignalResponse throws, the exception leaves this method and the id and count stay
     * unchanged.
     */
    private void processSignalAck(String messageId, long delay) {
        if (TextUtils.equals(lastSuccSignalAck, messageId)) {
            repeatSignalAckNum++;
            if (repeatSignalAckNum < 3) {
                return;
            }
        }

        Connector.INSTANCE.sendSignalResponse(messageId, delay);
        repeatSignalAckNum = 0;
        lastSuccSignalAck = messageId;
    }

    private void checkSpecialError(BaseError error) {
        if (error instanceof ConflictError) {
            ConnState.INSTANCE.setConnState(6000);
        }
    }

    private void publishError(BaseError baseError) {
        try {
            listener.onErrorReceive(baseError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same policy as publishMessage: a listener exception, or a missing listener, is printed and
     * reported as true.
     */
    private boolean publishNotice(BaseNotice baseNotice) {
        try {
            return listener.onNoticeReceive(baseNotice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same policy as publishMessage, so a command whose listener throws is still acknowledged by
     * onCommandReceived.
     */
    private boolean publishCommand(BaseCommand baseCommand) {
        try {
            return listener.onCommandReceive(baseCommand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void publishSignal(SignalMessage signal) {
        try {
            // Unlike the other publish methods, this checks for a null listener and logs, rather
            // than relying on the catch block.
            if(listener != null) {
                listener.onSignalReceive(signal);
            } else {
                L.e("[publishSignal] listener is null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ack state is updated only after sendMessageResponse returns, so a failed send leaves the
     * previous id in lastSuccessAck and the repeat count untouched.
     */
    private void sendMessageAck(String messageId, BaseMessage.SessionType type) {
        try {
            Connector.INSTANCE.sendMessageResponse(messageId, type);
            lastSuccessAck = messageId;
            repeatAckNum = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void publishMessageResponse(String messageId) {
        try {
            listener.onMessageACKReceive(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void convertAckMessage(String messageId) {
        HCSender.INSTANCE.updateCacheAckId(messageId);
        OnReceiveListener listener = this.listener;
        if (listener != null) {
            listener.onMessageACKReceive(messageId);
        }
    }

    /**
     * 转换xml消息, 并使用回调推送到上层.
     */
    public void processMessage(RawXmlMessage xmlMessage){
        boolean ackFlag = false;
        BaseMessage baseMessage = parseXmlMessage(xmlMessage, false);
        if (baseMessage instanceof NullMessage) {
            ackFlag = false;
        } else if (baseMessage instanceof EmptyMessage) {
            ackFlag = true;
        } else if (baseMessage instanceof BaseCommand) {
            ackFlag = publishCommand((BaseCommand) baseMessage);
        } else {
            ackFlag = publishMessage(baseMessage);
        }
        if (ackFlag) {
            throw null;
        }
    }

    public void processMessage(RawXmlMessage xmlMessage, boolean historical) {
        BaseMessage baseMessage = parseXmlMessage(xmlMessage, historical);
        boolean ackFlag = false;
        if (baseMessage instanceof NullMessage) {
            ackFlag = false;
        } else if (baseMessage instanceof EmptyMessage) {
            ackFlag = true;
        } else if (baseMessage instanceof BaseCommand) {
            ackFlag = publishCommand((BaseCommand) baseMessage);
        } else {
            ackFlag = publishMessage(baseMessage);
        }
        if (ackFlag && !historical) {
            throw null;
        }
    }

    public BaseMessage parseXmlMessage(
            RawXmlMessage xmlMessage, boolean historical) {
        BaseMessage baseMessage = convertMessage(xmlMessage, historical);
        return baseMessage;
    }

    /**
     * 将xml消息转为通用的BaseMessage
     */
    private BaseMessage convertMessage(RawXmlMessage xmlMessage, boolean historical) {
        RawXmlMessage.XmlMessageType messageType = RawXmlMessage.XmlMessageType.chat;
        // 总是以NullPointerException结束
        throw null;
    }

    /**
     * 转换私聊消息
     */
    private BaseMessage convertPrivateMessage(RawXmlMessage root, boolean historical) {
        // 非空消息在此直接抛出NullPointerException
        if (root != null) {
            throw null;
        }
        return new EmptyMessage();
    }

    /**
     * 转换群消息
     */
    private BaseMessage convertGroupMessage(RawXmlMessage json, boolean historical) {
        if (json != null) {
            throw null;
        }
        return new EmptyMessage();
    }

    /**
     * 转换接受消息
     */
    private BaseMessage convertReceiptMessage(RawXmlMessage jsonObject) {
        if (jsonObject != null) {
            throw null;
        }
        return new EmptyMessage();
    }

    /**
     * 转换错误消息
     */
    private BaseMessage convertErrorMessage(RawXmlMessage jsonObject) {
        if (jsonObject != null) {
            throw null;
        }
        return new EmptyMessage();
    }

    /**
     * 转换同步消息
     */
    private BaseMessage convertSyncMessage(RawXmlMessage jsonObject, boolean historical) {
        if (jsonObject != null) {
            throw null;
        }
        return new EmptyMessage();
    }

    /**
     * 从消息正文中解析出撤回命令
     * @param message baseMessage
     * @return 撤回命令
     */
    private RevokeCommand parseRevokeCommand(BaseMessage message) {
        String json = message.getBody();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String itype = jsonObject.optString("itype");
            if ("revoke".equals(itype)) {
                JSONObject revokeObject = jsonObject.optJSONObject("revoke");
                String operator = revokeObject.optString("from");
                String messageId = revokeObject.optString("messageId");
                if (TextUtils.isEmpty(messageId)) {
                    return null;
                }

                if (TextUtils.isEmpty(operator)) {
                    operator = message.getFrom();
                }
                String groupId = "";
                String to = "";
                if (!revokeObject.isNull("groupId")) {
                    to = String.valueOf(revokeObject.optLong("groupId"));
                    groupId = to;
                } else if (!revokeObject.isNull("userId")) {
                    to = String.valueOf(revokeObject.optLong("userId"));
                }
                RevokeCommand revokeCommand = new RevokeCommand(messageId);
                revokeCommand.setEncryptType(message.getEncryptType())
                        .setFrom(String.valueOf(operator))
                        .setTo(to).setGroupId(groupId)
                        .setDate(message.getDate())
                        .setMessageId(message.getMessageId())
                        .setAtList(message.getAtList())
                        .setStoreId(message.getStoreId());
                return revokeCommand;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


}
