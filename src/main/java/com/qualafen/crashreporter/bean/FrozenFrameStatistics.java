package com.qualafen.crashreporter.bean;

import com.qualafen.crashreporter.anno.MessageAnnotation;

/**
 * The frozen-frame report's common fields (FrozenFrameReportTask adds ffc, tfc and aff); each
 * public field becomes a query parameter of the QoS URL.
 */
@MessageAnnotation(name = "dragon_qos", requestUrl = "http://msg.example/qos", isEncode = true)
public class FrozenFrameStatistics {
    public String u;
    public String tag;
    public String othdt;
    public String rtag;

    public FrozenFrameStatistics(String userId, String tag, String otherData, String reportTag) {
        this.u = userId;
        this.tag = tag;
        this.othdt = otherData;
        this.rtag = reportTag;
    }
}
