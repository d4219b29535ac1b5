/*
 * Report payload filled in by a single constructor call. Seven arguments go into public fields,
 * while t, tt and crashtp are fixed constants. inited is derived from crpo.
 */
package com.qualafen.crashreporter.bean;

import com.qualafen.crashreporter.anno.MessageAnnotation;

import crash.util.Constants;

@MessageAnnotation(name = "dragon_qos", requestUrl = "http://msg.example/qos", isEncode = true)
public class JsWarningStatistics {
    public String crshid;
    public final String t = "61109";
    public String po;
    public final String tt = "2";
    public String crpo;
    public final String crashtp = "4";
    public String crplg;
    public String othdt;
    public String crplgv;
    public String pchv;
    public String inited;


    public JsWarningStatistics(String crshid, String po, String crpo, String crplg, String othdt, String crplgv, String pchv) {
        this.crshid = crshid;
        this.po = po;
        this.crpo = crpo;
        this.crplg = crplg;
        this.othdt = othdt;
        this.crplgv = crplgv;
        this.pchv = pchv;
        // inited is Constants.defaultValue only when crpo equals "0"; any other value, including
        // null, gives "1".
        this.inited = "0".equals(this.crpo) ? Constants.defaultValue : "1";
    }
}
