package start;

import java.io.File;

/** Starts the local stand-in servers from stubs/localserver on this machine and points the app's settings at them. */
public final class Servers {
    /** The sign-in stand-in that the start runs (the `elsewhere` and `scan` commands sign in through it as another device). */
    static localserver.passport.PassportServer passport;

    private Servers() { }

    static void startAll(String musicDir, String patchDir) {
        try {
            passport = kept("passport", localserver.passport.PassportServer::start, p -> java.net.URI.create(p.baseUrl()).getPort());
            localserver.api.ApiServer api = kept("api", port -> localserver.api.ApiServer.start(port, musicDir == null ? null : new File(musicDir)),
                    a -> java.net.URI.create(a.baseUrl()).getPort());
            api.uidOfCookie(passport::uidOfCookie);
            // PASSPORT_SWITCHES=FILE: the switch file that the sign-in stand-in hands out in place of the shipped one
            passport.switches(java.nio.file.Files.readString(java.nio.file.Path.of(System.getenv().getOrDefault("PASSPORT_SWITCHES", "stubs/localserver/passport/switches.json"))));
            // PENDANTS=DIR: the avatar pendant catalogue (ext/icon/pendant_list), each ID.zip package with its sample ID.png
            File[] pendants = System.getenv("PENDANTS") == null ? new File[0] : new File(System.getenv("PENDANTS")).listFiles((d, n) -> n.endsWith(".zip"));
            java.util.Arrays.sort(pendants);
            for (File zip : pendants) {
                String id = zip.getName().substring(0, zip.getName().length() - 4);
                passport.pendant(id, java.nio.file.Files.readAllBytes(zip.toPath()), java.nio.file.Files.readAllBytes(new File(zip.getParentFile(), id + ".png").toPath()));
            }
            // upload parameters name the store that UPLOAD_TARGET chooses: oven (the default), bos or s3
            localserver.oven.OvenServer ovenServer = kept("oven", localserver.oven.OvenServer::start, localserver.oven.OvenServer::port);
            String oven = ovenServer.baseUrl(), bos = localserver.bos.BosServer.start(0).baseUrl();
            localserver.s3.S3Server s3 = localserver.s3.S3Server.start(0);
            s3.secretKeys = api.issuedS3Keys();
            String target = System.getenv().getOrDefault("UPLOAD_TARGET", "oven");
            switch (target) {
                case "bos": api.uploadTarget(0, bos); break;
                case "s3": api.uploadTarget(2, "s3.example"); break;
                default: api.uploadTarget(1, oven); target = "oven";
            }
            System.out.println("upload target (UPLOAD_TARGET oven, bos or s3): " + target + ", BOS stand-in " + bos);
            set("flag.oven.url", oven);
            set("flag.s3.url", s3.baseUrl());
            localserver.collector.CollectorServer collectorServer = kept("collector", localserver.collector.CollectorServer::start, localserver.collector.CollectorServer::port);
            String collector = collectorServer.baseUrl();
            set("passport.server", passport.baseUrl());
            set("passport.rsa.modulus", passport.rsaModulus());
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
            set("flag.auth.url", collector);
            // the domain check's pings (ServerDomain) go to this machine
            set("flag.domain.host", "127.0.0.1");
            set("flag.im.url", localserver.im.ImServer.start(0).baseUrl());
            set("flag.patch.url", localserver.patch.PatchServer.start(0, patchDir == null ? null : new File(patchDir)).baseUrl());
            set("flag.httpdns.host", localserver.dns.HttpDnsServer.start(0).hostPort());
            localserver.bsms.BsmsServer bsms = localserver.bsms.BsmsServer.start();
            set("flag.bsmslookup.host", bsms.hostPort());
            trustBsms(bsms);
            localserver.proxy.ProxyServer proxy = localserver.proxy.ProxyServer.start(bsms.trustStore());
            // the AR log host (qyar/log/ArLogger) that no resolver knows is the collector's, as the proxy resolves it
            proxy.hosts.put("log.example", "127.0.0.1:" + collectorServer.port());
            set("flag.proxy.host", proxy.hostPort());
            keep(api, ovenServer, false);
            if (System.getenv("PHONE_DATA") != null) Runtime.getRuntime().addShutdownHook(new Thread(() -> keep(api, ovenServer, true)));
        } catch (Exception e) {
            throw new IllegalStateException("servers did not start", e);
        }
    }

    interface Start<T> {
        T on(int port) throws java.io.IOException;
    }

    /**
     * A server on a new port; with PHONE_DATA (the phone keeps its storage between runs, start.Device) on the port it had
     * in the last run, as a server keeps its address: what the phone kept names it (an ANR report the collector, a goal's
     * cover the oven server).
     */
    private static <T> T kept(String name, Start<T> start, java.util.function.ToIntFunction<T> portOf) throws java.io.IOException {
        String kept = System.getenv("PHONE_DATA");
        java.nio.file.Path port = kept == null ? null : java.nio.file.Path.of(kept, name + "-port");
        T server;
        try {
            server = start.on(port != null && port.toFile().exists() ? Integer.parseInt(java.nio.file.Files.readString(port).trim()) : 0);
        } catch (java.io.IOException taken) {
            server = start.on(0);
        }
        if (port != null) java.nio.file.Files.writeString(java.nio.file.Files.createDirectories(port.getParent()).resolve(name + "-port"), String.valueOf(portOf.applyAsInt(server)));
        return server;
    }

    /** With PHONE_DATA the servers keep their data in its folder servers/, as servers keep it: save at the end of a run, put back at its start. */
    private static void keep(localserver.api.ApiServer api, localserver.oven.OvenServer oven, boolean save) {
        String kept = System.getenv("PHONE_DATA");
        if (kept == null) return;
        java.nio.file.Path dir = java.nio.file.Path.of(kept, "servers");
        try {
            passport.keep(dir, save);
            api.keep(dir.resolve("api.json"), save);
            localserver.Kept.keep(save, oven, dir.resolve("oven.json"), "files");
        } catch (java.io.IOException | RuntimeException e) {
            System.out.println("servers: their data was not " + (save ? "kept" : "read") + ": " + e);
        }
    }

    /** `elsewhere PHONE NAME`: the user of that number signs in by SMS on another device of that name, as that device's app would. */
    static void elsewhere(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        signInElsewhere(w);
        System.out.println("elsewhere: " + w[2] + " signed in as " + w[1]);
    }

    /** Words `COMMAND PHONE NAME`: the user of PHONE signs in by SMS on the device NAME; answers its authcookie. */
    private static String signInElsewhere(String[] w) throws Exception {
        account.settings.AccountTestSupport.server = passport;
        return account.settings.AccountTestSupport.logInElsewhere(w[1], w[2].toLowerCase().replaceAll("\\W+", "-"), w[2]);
    }

    /**
     * `scan PHONE NAME`: the user of that number, signed in on another phone of that name, points it at this screen (its
     * pixels, width by height): that phone reads the QR code and confirms the login that the code's token asks for.
     */
    static void scan(String line, int[] pixels, int width, int height) throws Exception {
        String[] w = line.split("\\s+", 3);
        String token;
        try {
            token = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(width, height, pixels))), java.util.Map.of(com.google.zxing.DecodeHintType.TRY_HARDER, true)).getText();
        } catch (com.google.zxing.NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException unread) {
            System.out.println("scan: " + w[2] + " finds no QR code on the screen");
            return;
        }
        String answer = account.settings.AccountTestSupport.post("apis/qrcode/token_login_confirm.action", "token=" + token + "&authcookie=" + signInElsewhere(w));
        System.out.println("scan: " + w[2] + " (" + w[1] + ") read the screen's QR code and confirmed its login, token " + token + ": " + new org.json.JSONObject(answer).optString("code"));
    }

    /** The asking app of a cross-app sign-in signs its user in with the one-time key it was handed (user/opt_login), as its passport SDK would; answers the code and uid. */
    static String optLogin(String key) throws Exception {
        account.settings.AccountTestSupport.server = passport;
        org.json.JSONObject answer = new org.json.JSONObject(account.settings.AccountTestSupport.post("apis/user/opt_login.action", "opt_key=" + key));
        return answer.optString("code") + (answer.has("data") ? " uid " + answer.getJSONObject("data").optJSONObject("userinfo").optString("uid") : "");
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
