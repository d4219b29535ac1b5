/*
 * Fills a pingback with the shared common parameters before it is handed on. send first runs
 * PingbackInitializer.preInit and requires DeliverUtils.context. It then pulls user, version and
 * device fields from the sender's PingbackContext and from DeviceUtils. Finally it adds a
 * normalised Wi-Fi MAC and the network, session-time, hu and gps fields. DefaultPingback adds
 * qyidv2 before delegating to this send.
 */
package app.pingback.legacy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.device.DeliverUtils;
import app.pingback2.PingbackInitializer;
import k.b.a.d.context.PingbackContext;
import app.pingback.core.PingbackSender;
import app.pingback.device.DeviceInfoProvider;
import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;
import app.pingback.util.DeviceInfo;
import app.pingback.util2.DeviceUtils;

import org.velreren.android.pingback.Pingback;

/**
 * 公共参数
 */
@SuppressWarnings("deprecation")
@Deprecated
public class BasePingback extends PingbackSender {

    @Override
    public boolean send(@NonNull Pingback p) {
        PingbackInitializer.preInit();

        Context ctx = DeliverUtils.context;
        // Without a context nothing can be filled in. With logging enabled this fails loudly by
        // throwing; otherwise it logs and returns false.
        if (ctx == null) {
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("PingbackManager has NOT bean INITIALIZED!");
            } else {
                PingbackLog.logError("PingbackManager", new PingbackException("PingbackManager has NOT bean INITIALIZED!"));
                return false;
            }
        }

        // paramsShouldAppend
        PingbackContext bizCtx = p.getSender().getContext();
        String qylt = bizCtx.getDeviceCode();

        // Calls are chained on the Pingback that each addParamIfAbsent returns. sid comes from
        // appendSessionSeq, which also makes sure session data exists; for example, device code X
        // with session seq 2 gives "X.2".
        Pingback params = p.addParamIfAbsent("u", bizCtx.getUserName())
                .addParamIfAbsent("pu", bizCtx.getPingbackUserId())
                .addParamIfAbsent("p1", bizCtx.getP1())
                .addParamIfAbsent("v", bizCtx.getVersion())
                .addParamIfAbsent("dfp", bizCtx.getDfp())
                .addParamIfAbsent("de", qylt)
                .addParamIfAbsent("sid", DeviceUtils.appendSessionSeq(qylt))
                .addParamIfAbsent("stime", String.valueOf(p.getCreateTime()))
                .addParamIfAbsent("mod", bizCtx.getModel())
                .addParamIfAbsent("mac_address", bizCtx.getMacAddress())
                .addParamIfAbsent("android_id", bizCtx.getAndroidId())
                .addParamIfAbsent("imei", bizCtx.getImei())
                .addParamIfAbsent("iqid", DeviceUtils.getIqid(ctx))
                .addParamIfAbsent("biqid", DeviceUtils.getUdid(ctx))
                .addParamIfAbsent("oaid", DeviceUtils.getOaid(ctx))
                .addParamIfAbsent("mkey", bizCtx.getMkey())
                .addParamIfAbsent("model", DeviceUtils.getDeviceModel())
                .addParamIfAbsent("osv", DeviceUtils.getOsVersion());

        // MAC 地址转大写，并以 'Z' 替换 ':'
        DeviceInfoProvider provider = DeviceInfo.provider;
        String wifiMac;
        if (provider == null) {
            wifiMac = "";
        } else {
            wifiMac = provider.getWifiMac(ctx);
            if (!TextUtils.isEmpty(wifiMac)) {
                // For example, "aa:bb:cc:dd:ee:ff" becomes "AAZBBZCCZDDZEEZFF". An empty value, or
                // a missing provider, leaves "".
                wifiMac = wifiMac.toUpperCase().replace(':', 'Z');
            }
        }

        params.addParamIfAbsent("wifimac", wifiMac)
                .addParamIfAbsent("ntwk", DeviceInfo.getDeviceInfo(ctx))
                .addParamIfAbsent("citime", String.valueOf(DeviceUtils.getSessionTime()))
                .addParamIfAbsent("hu", bizCtx.getHu())
                .addParamIfAbsent("gps", bizCtx.getGps());

        // Once a context is present, the result is always true.
        return true;
    }


}
