package start;

import java.io.File;

/** Starts the local stand-in servers from stubs/localserver on this machine and points the app's settings at them. */
public final class Servers {
    private Servers() { }

    static void startAll(String musicDir, String patchDir) {
        try {
            localserver.passport.PassportServer passport = localserver.passport.PassportServer.start(0);
            localserver.api.ApiServer api = localserver.api.ApiServer.start(0, musicDir == null ? null : new File(musicDir));
            api.uidOfCookie(passport::uidOfCookie);
            passport.switches(java.nio.file.Files.readString(java.nio.file.Path.of("stubs/localserver/passport/switches.json")));
            // upload parameters name the oven server (the API server's default upload type)
            String oven = localserver.oven.OvenServer.start(0).baseUrl();
            api.uploadTarget(1, oven);
            set("flag.oven.url", oven);
            String collector = localserver.collector.CollectorServer.start(0).baseUrl();
            set("passport.server", passport.baseUrl());
            set("flag.api.url", api.baseUrl());
            set("flag.qos.url", collector);
            set("flag.bi.url", collector);
            set("flag.push.url", collector);
            set("flag.ab.url", collector);
            set("flag.bsms.url", collector);
            set("flag.time.url", collector);
            set("flag.iqid.url", collector);
            set("flag.schema.url", collector);
            set("flag.stats.url", collector);
            set("flag.im.url", localserver.im.ImServer.start(0).baseUrl());
            set("flag.patch.url", localserver.patch.PatchServer.start(0, patchDir == null ? null : new File(patchDir)).baseUrl());
            set("flag.httpdns.host", localserver.dns.HttpDnsServer.start(0).hostPort());
            localserver.bsms.BsmsServer bsms = localserver.bsms.BsmsServer.start();
            set("flag.bsmslookup.host", bsms.hostPort());
            trustBsms(bsms);
            set("flag.proxy.host", localserver.proxy.ProxyServer.start(bsms.trustStore()).hostPort());
        } catch (Exception e) {
            throw new IllegalStateException("servers did not start", e);
        }
    }

    /** Makes the JVM's default SSL trust the BSMS stand-in's certificate, as BsmsClient's token request uses it. */
    public static void trustBsms(localserver.bsms.BsmsServer bsms) {
        System.setProperty("javax.net.ssl.trustStore", bsms.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "bsmsstub");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void set(String key, String url) {
        System.setProperty(key, url);
        System.out.println(key + " = " + url);
    }
}
