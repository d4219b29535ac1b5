package com.qualafen.crashreporter.bean;

import com.qualafen.crashreporter.anno.MessageAnnotation;

import crash.util.Constants;

/**
 * Query fields of the frozen-frame report (FrozenFrameReportTask); the counts themselves go in the
 * POST body.
 */
@MessageAnnotation(name = "dragon_qos", requestUrl = "http://msg.example/qos", isEncode = true)
public class FrozenFrameStatistics {
    public final String t = "50318_2";
    public final String tt = "0";
    public String crpo;
    public String crplg;
    public String crplgv;
    public String pchv;
    public String inited;

    public FrozenFrameStatistics(String crpo, String crplg, String crplgv, String pchv) {
        this.crpo = crpo;
        this.crplg = crplg;
        this.crplgv = crplgv;
        this.pchv = pchv;
        this.inited = "0".equals(this.crpo) ? Constants.defaultValue : "1";
    }
}
