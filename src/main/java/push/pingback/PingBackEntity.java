/*
 * Mutable, serializable record of one pingback: message id, channel code, full message and report
 * type. PushPingBack sets the type to "1" for receipt or "5" for click just before upload. It does
 * this by writing the public field on the very object passed in.
 */
package push.pingback;

import java.io.Serializable;

public class PingBackEntity implements Serializable {
    public static final long serialVersionUID = -9208639593331854360L;
    /**
     * 消息id
     */
    public String messageId = "";
    /**
     * 通道 1-默认，2-小米，3-华为，4-oppo，5-vivo
     */
    public String sdk = "";
    /**
     * 上报pingback的类型，
     * 1 - 到达客户端
     * 5 - 点击
     */
    public String pingbackType = "0";

    /**
     * 消息错误类型
     */
    public int messageErrorType = 0;

    /**
     * 完整的消息体
     */
    public String wholeMessage = "";

    /**
     * Until a report method runs, pingbackType stays "0" and messageErrorType stays 0. messageId
     * may be null when the receiver could not parse an id, and uploadPingBack then drops the
     * entity.
     */
    public PingBackEntity(String messageId, String sdk, String wholeMessage) {
        this.messageId = messageId;
        this.sdk = sdk;
        this.wholeMessage = wholeMessage;
    }


    public String getPingbackType() {
        return pingbackType;
    }

    public String getSdk() {
        return sdk;
    }


    @Override
    public String toString() {
        return "PingBackEntity{" +
                "messageId='" + messageId + '\'' +
                ", sdk='" + sdk + '\'' +
                ", pingbackType='" + pingbackType + '\'' +
                ", messageErrorType=" + messageErrorType +
                ", wholeMessage='" + wholeMessage + '\'' +
                '}';
    }
}
