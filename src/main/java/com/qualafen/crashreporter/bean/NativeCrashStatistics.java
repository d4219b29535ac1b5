/*
 * Report payload shaped like JsWarningStatistics, except that the caller supplies crashtp. t and
 * tt stay fixed, and inited is derived from crpo.
 */
package com.qualafen.crashreporter.bean;

import com.qualafen.crashreporter.anno.MessageAnnotation;

import crash.util.Constants;

@MessageAnnotation(name = "dragon_qos", requestUrl = "http://msg.example/qos", isEncode = true)
public class NativeCrashStatistics {
    public String crshid;
    public final String t = "50318_2";
    public String po;
    public final String tt = "0";
    public String crpo;
    public String crashtp;
    public String crplg;
    public String othdt;
    public String crplgv;
    public String pchv;
    public String inited;


    public NativeCrashStatistics(String crshid, String po, String crpo, String crashtp, String crplg, String othdt, String crplgv, String pchv) {
        this.crshid = crshid;
        this.po = po;
        this.crpo = crpo;
        this.crashtp = crashtp;
        this.crplg = crplg;
        this.othdt = othdt;
        this.crplgv = crplgv;
        this.pchv = pchv;
        // Calling equals on the literal needs no null check: a null crpo gives "1", as does any
        // value other than "0".
        this.inited = "0".equals(this.crpo) ? Constants.defaultValue : "1";
    }
}
