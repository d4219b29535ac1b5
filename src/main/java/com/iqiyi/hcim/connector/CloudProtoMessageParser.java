/*
 * Turns a Base64 string into a BaseMessage marked as coming from the cloud store. An empty input,
 * an unhandled element case or invalid protobuf gives null.
 */
package com.iqiyi.hcim.connector;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.proto.nano.ProtoPackets;

import im.protocol.ProtoPacketConverter;

public class CloudProtoMessageParser {
    public static BaseMessage parse(String encoded, String extra) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            // Flag 1 is Base64.NO_PADDING.
            ProtoPackets.QYOneMessage message = ProtoPackets.QYOneMessage.parseFrom(Base64.decode(encoded, 1));
            int elementCase = message.getElementCase();
            // Element case 2 is converted with getMsg and the extra string. Case 8 is converted as
            // a command with getCmd. Every other case returns null.
            if (elementCase == 2) {
                return ProtoPacketConverter.toBaseMessage(message.getMsg(), extra).setFromCloudStore(true);
            }
            if (elementCase != 8) {
                return null;
            }
            return ProtoPacketConverter.toBaseCommand(message.getCmd()).setFromCloudStore(true);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
    }
}
