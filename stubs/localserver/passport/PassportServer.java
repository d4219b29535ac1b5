/*
 * Plain stand-in for the sign-in (passport) service that the passport SDK calls (IPBAPI, IPassportApi,
 * the extra API and the URLs built in PassportSignHelper), written from those callers. Not the real
 * service: a small HTTP server on this machine that answers by path alone, whatever host the SDK
 * names, in the {code, msg, data} envelope with A00000 for success. It keeps the users it is sent
 * (no canned users), issues an authcookie per login and returns that user from info. It "sends" each
 * SMS code by printing it, in place of a phone. Values the SDK RSA-encrypts (passwords, some phone
 * numbers) are accepted as given and never decrypted. The request signatures (qd_sc, pass-sign) are
 * not checked. It also signs device fingerprints (security/dfp/sign), for DfpRequester, and stands in
 * for the Xiaomi account service's user/openidV2 (an open id per access token), for the Xiaomi login.
 * Account switching on one device is in MultiAccountRoutes. Another app's sign-in through this one
 * takes a one-time key (user/generate_opt, user/opt_login).
 * Start: PassportServer.start(port).baseUrl(), or main(port).
 */
package localserver.passport;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class PassportServer {
    static final Gson GSON = new Gson();
    /** How long an SMS code may be used, in ms. */
    static final long CODE_TTL = 10 * 60 * 1000L;
    /** How long a device fingerprint (dfp) stays valid, in ms. */
    static final long DFP_TTL = 24 * 60 * 60 * 1000L;

    /** Dialling areas: name, region code, dialling code. */
    static final String[][] AREAS = {{"China", "CN", "86"}, {"Hong Kong", "HK", "852"}, {"Macao", "MO", "853"}, {"Taiwan", "TW", "886"},
        {"Australia", "AU", "61"}, {"Canada", "CA", "1"}, {"France", "FR", "33"}, {"Germany", "DE", "49"}, {"Japan", "JP", "81"},
        {"Korea", "KR", "82"}, {"Singapore", "SG", "65"}, {"United Kingdom", "GB", "44"}, {"United States", "US", "1"}};

    /** A passport account. */
    static final class User {
        long uid;
        String phone, areaCode = "86", email, nickname, icon = "", passwd, source, province = "", city = "";
        final Set<String> trustedDevices = new HashSet<>();
        Map<String, Object> vip;
        int wrongPasswords;
        /** Profile fields that the ones above do not hold (self_intro, gender, birthday, province, city; the pendant's), set by AccountRoutes. */
        final Map<String, String> profile = new HashMap<>();
    }

    /** An SMS code "sent" to a number; number is null when the SDK sent it encrypted. */
    static final class Sms {
        String deviceId, number, areaCode, code;
        long time;
    }

    /** A QR login token: made on one device, confirmed by a logged-in user on another. */
    static final class Qr {
        String deviceId;
        long uid;
        boolean cancelled;
    }

    static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Req {
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getPath().trim();
            path = raw.replaceAll("\\.action\\s*$", "").replaceAll("^/+", "").trim();
            parse(ex.getRequestURI().getRawQuery(), p);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else parse(new String(body, StandardCharsets.UTF_8).trim(), p);
            // a web page's cookies, as its script's requests send them (the new-device check page's token and device)
            parse(headers.getOrDefault("cookie", "").replace("; ", "&"), p);
        }

        /** A multipart/form-data body: its fields go to p, its file parts to files. */
        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.endsWith("\r\n")) continue;
                String name = part.substring(0, head).replaceAll("(?s)^.*?\\bname=\"([^\"]*)\".*$", "$1");
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, head).contains("filename=")) files.put(name, value);
                else p.putIfAbsent(name, new String(value, StandardCharsets.UTF_8));
            }
        }

        static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                into.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    interface Route {
        Object handle(Req r);
    }

    private final HttpServer http;
    private final LenientFront front;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The key pair whose public modulus the app encrypts numbers with, when the start points its setting here. */
    private final KeyPair rsa = rsaKeyPair();
    /** Verify-center tokens whose SMS went to a new number to be bound (a phone change): token to number. */
    private final Map<String, String> newNumbers = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> cookies = new HashMap<>();
    /** Every authcookie issued, revoked ones included. */
    private final Set<String> issued = new HashSet<>();
    private final List<Sms> sms = new ArrayList<>();
    /** Numbers whose SMS code was checked by verify_mobile_authcode, per device. */
    private final Set<String> verified = new HashSet<>();
    /** Follow-up tokens of P00801 (bind phone) and P00803 (verify this device): token to uid. */
    private final Map<String, Long> followUps = new HashMap<>();
    private final Map<String, Qr> qrTokens = new HashMap<>();
    /** Xiaomi open ids by access token. */
    private final Map<String, String> xiaomiOpenIds = new HashMap<>();
    /** Env-check tokens whose SMS code the verify center has checked. */
    private final Set<String> passedChecks = new HashSet<>();
    private long nextUid = 1000001;
    private String lastSmsCode;
    private String lastQrToken;
    private String lastDfp = "";
    private String switches = "{}";
    private final Map<String, Integer> hits = new HashMap<>();
    /** Uploaded avatars by path ("headpic/<n>.jpg"), and the pendants' packages and samples ("pendant/<id>.zip", ".png"). */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** The pendant (avatar frame) catalogue that ext/icon/pendant_list answers. */
    private final List<Map<String, Object>> pendants = new ArrayList<>();
    private final DeviceRoutes devices = new DeviceRoutes(this, cookies, users);

    private PassportServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String host = http.getAddress().getAddress().getHostAddress();
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "passport-server");
            t.setDaemon(true);
            return t;
        });
        front = new LenientFront(port, http.getAddress().getPort(), executor);
        baseUrl = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + front.port();
        routes();
        http.createContext("/", this::handle).getFilters().add(localserver.RequestLog.of("passport"));
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on localhost; port 0 takes any free port. */
    public static PassportServer start(int port) throws IOException {
        return new PassportServer(port);
    }

    /** For example http://127.0.0.1:8081, with no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    /** The modulus of this server's key pair, for the app's setting passport.rsa.modulus (PassportConfig.getPublicKey). */
    public String rsaModulus() {
        return ((RSAPublicKey) rsa.getPublic()).getModulus().toString();
    }

    /** Keeps the accounts, their sessions and avatars in dir between runs (save), or puts back what dir kept (localserver.Kept). */
    public void keep(java.nio.file.Path dir, boolean save) throws IOException {
        localserver.Kept.keep(save, this, dir.resolve("passport.json"), "users", "cookies", "issued", "nextUid", "pictures");
        localserver.Kept.keep(save, devices, dir.resolve("passport-devices.json"), "sessions", "primary", "locked");
    }

    /** The passport uid that an authcookie belongs to, or null; for the app's API server (ApiServer.uidOfCookie). */
    public synchronized Long uidOfCookie(String cookie) {
        return cookie == null ? null : cookies.get(cookie);
    }

    /** The last SMS code "sent", as the phone would show it. */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** The last QR login token made, as the code on the screen carries it. */
    public synchronized String lastQrToken() {
        return lastQrToken;
    }

    /** The device fingerprint (dfp) that the last passport call carried, "" for none. */
    public synchronized String lastDfp() {
        return lastDfp;
    }

    /** Sets the passport switch file that the app downloads (JSON, "{}" at start: every switch off). */
    public synchronized void switches(String json) {
        switches = json;
    }

    /** Gives the user a membership of the given type and status (a vip_list entry of info); no user has one until a test sets it. */
    public synchronized void vip(long uid, String vipType, String status) {
        users.get(uid).vip = map("vipType", vipType, "status", status);
    }

    /** Gives the user an e-mail address (as a bound mail); no user has one until a test sets it or logs in with one. */
    public synchronized void email(long uid, String email) {
        users.get(uid).email = email;
    }

    /** Adds a pendant (avatar frame) to the catalogue, with its package (zip) and sample picture served here; it is empty until a test adds one. */
    public synchronized void pendant(String id, byte[] zip, byte[] sample) {
        pictures.put("pendant/" + id + ".zip", zip);
        pictures.put("pendant/" + id + ".png", sample);
        pendants.add(map("id", id, "zip_url", baseUrl + "/pendant/" + id + ".zip", "sample_url", baseUrl + "/pendant/" + id + ".png", "seq", pendants.size() + 1));
    }

    /** A plain square picture of that colour, served under headpic/ (a third-party account's avatar); answers its URL. */
    synchronized String picture(String name, int rgb) {
        String path = "headpic/" + name + ".png";
        if (!pictures.containsKey(path)) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            pictures.put(path, png.toByteArray());
        }
        return baseUrl + "/" + path;
    }

    /** How many requests came for a path (without the leading slash), answered or not. */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        try {
            front.stop();
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /** Argument: port (0 = any free port). Prints the base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Req r = new Req(ex);
            synchronized (this) {
                hits.merge(r.path, 1, Integer::sum);
            }
            if (r.path.startsWith("sdks/")) {
                // The passport switch file (AuthHelper.checkIosSwitch downloads it).
                byte[] body;
                synchronized (this) {
                    body = switches.getBytes(StandardCharsets.UTF_8);
                }
                send(ex, "application/json; charset=utf-8", body);
                return;
            }
            if (r.path.startsWith("headpic/") || r.path.startsWith("pendant/")) {
                // An uploaded avatar (passport_headpic_upload's picurl), or a pendant's package or sample.
                byte[] pic;
                synchronized (this) {
                    pic = pictures.get(r.path);
                }
                send(ex, r.path.endsWith(".zip") ? "application/zip" : r.path.endsWith(".png") ? "image/png" : "image/jpeg", pic);
                return;
            }
            if (r.path.endsWith("security/verifyMail.html")) {
                newDevicePage(ex, r);
                return;
            }
            if (r.path.endsWith("qrcode/gen_qrcode_img")) {
                qrImage(ex, r);
                return;
            }
            Route route = routes.get(r.path);
            if (route == null) {
                // Match on the last two path segments, e.g. "reglogin/mobile_login".
                String[] seg = r.path.split("/");
                route = seg.length >= 2 ? routes.get(seg[seg.length - 2] + "/" + seg[seg.length - 1]) : null;
            }
            if (route == null) {
                send(ex, null, null);
                return;
            }
            Object data;
            synchronized (this) {
                // the config fetches and the error pingback are not passport calls
                if (!r.path.endsWith("dfp/sign") && !r.path.endsWith("kestrel/fetch") && !r.path.endsWith("yhy/stderr")) lastDfp = r.s("dfp");
                devices.seen(r);
                data = route.handle(r);
            }
            if (r.path.endsWith("dfp/sign")) {
                // The fingerprint service's own envelope: {code "0", result}.
                out.put("code", "0");
                out.put("result", data);
            } else if (r.path.endsWith("user/openidV2")) {
                // The Xiaomi account service's own envelope: {code 0, data}.
                out.put("code", 0);
                out.put("data", data);
            } else {
                out.put("code", "A00000");
                out.put("msg", "");
                if (data != null) out.put("data", data);
            }
        } catch (Failure f) {
            out.put("code", f.code);
            out.put("msg", f.getMessage());
            if (f instanceof FollowUp) out.put("data", ((FollowUp) f).data);
        } catch (RuntimeException e) {
            out.put("code", "P00001");
            out.put("msg", String.valueOf(e.getMessage()));
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers 200 with the body and its type, or 404 when there is no body. */
    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /**
     * The account site's page that checks a device new to an account (verifyMail.html with f=NEWDEVICE_VIAMAIL, which
     * BindPhoneWebView opens after P00803): a code goes to the phone of the account whose P00803 token the page names, and
     * the page keeps that token and the device in its cookies, so that its script's login with the code (phone/token_login)
     * passes the check; the script hands that login's answer to the app (newDevice.bindResult).
     */
    private void newDevicePage(HttpExchange ex, Req r) throws IOException {
        String title = "This link has expired";
        synchronized (this) {
            Long uid = followUps.get(r.s("token"));
            if ("NEWDEVICE_VIAMAIL".equals(r.s("f")) && uid != null) {
                r.p.put("device_id", r.s("deviceID"));
                sendCode(r, users.get(uid).phone, users.get(uid).areaCode);
                ex.getResponseHeaders().add("Set-Cookie", "token=" + r.s("token") + "; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "device_id=" + r.s("deviceID") + "; Path=/");
                title = "Verify this device";
            }
        }
        send(ex, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><p>" + title
                + "</p><form><input name=\"authCode\"><button>OK</button></form></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The QR code of the "data" parameter as a PNG of width x height (the login QR that the app shows). */
    private static void qrImage(HttpExchange ex, Req r) throws IOException {
        int w = Integer.parseInt(r.p.getOrDefault("width", "300")), h = Integer.parseInt(r.p.getOrDefault("height", "300"));
        try {
            BitMatrix m = new QRCodeWriter().encode(r.p.getOrDefault("data", ""), BarcodeFormat.QR_CODE, w, h);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
        } catch (WriterException e) {
            ex.sendResponseHeaders(400, -1);
        }
        ex.close();
    }

    /** A failure code that carries data for the client's next step. */
    static final class FollowUp extends Failure {
        final Object data;

        FollowUp(String code, String msg, Object data) {
            super(code, msg);
            this.data = data;
        }
    }

    private void routes() {
        routes.put("user/check_account", r -> findByAccount(r.s("account")) != null);
        routes.put("phone/secure_send_cellphone_authcode", r -> {
            sendCode(r, r.s("cellphoneNumber"), r.s("area_code"));
            return null;
        });
        routes.put("phone/verify_mobile_authcode", r -> {
            useCode(r, r.s("cellphoneNumber"), r.s("authCode"));
            verified.add(r.s("device_id") + "/" + r.s("cellphoneNumber"));
            return null;
        });
        routes.put("reglogin/cellphone_authcode_login", r -> {
            String phone = r.s("cellphoneNumber");
            useCode(r, phone, r.s("authCode"));
            User u = findByAccount(phone);
            boolean isNew = u == null;
            if (isNew) u = newUser(phone, r.s("area_code"), null);
            u.trustedDevices.add(r.s("device_id"));
            return map("authcookie", issueCookie(u), "isNewUser", isNew, "token", "");
        });
        routes.put("reglogin/mobile_login", this::passwordLogin);
        routes.put("phone/verify", r -> {
            if ("4".equals(r.s("requestType")) && !r.s("authcookie").isEmpty()) return changePhone(r);
            // The verification page's number (sent plain as hiddenPhone): an account's number typed on a device
            // that the account hasn't seen first passes the verify center's SMS check (G00000, level 2, auth_type 1).
            User u = findByAccount(r.s("hiddenPhone"));
            if (u != null && !u.trustedDevices.contains(r.s("device_id")) && !passedChecks.contains(r.s("env_token"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                followUps.put(token, u.uid);
                throw new FollowUp("P00223", "verify this device", map("code", "G00000", "data", map("level", 2, "auth_type", 1, "token", token)));
            }
            return map("verifyPhoneResult", map("newUser", u == null ? 1 : 0, "toBind", 0));
        });
        routes.put("eye/env_check", r -> {
            // The safety inspection's number comes RSA-encrypted, and the same for the same number: the account whose
            // own number encrypts alike is checked by an SMS code through the verify center (level 2, auth_type 1).
            User u = users.values().stream().filter(o -> o.phone != null && encrypted(o.phone).equals(r.s("cellphoneNumber")))
                    .findFirst().orElseThrow(() -> new Failure("P00404", "no account has this phone"));
            String token = UUID.randomUUID().toString().replace("-", "");
            followUps.put(token, u.uid);
            return map("level", 2, "auth_type", 1, "token", token);
        });
        routes.put("verifycenter/initpage", r -> map("availableCaptchaList", List.of("sms"), "initData", map("token", r.s("token"), "secondToken", r.s("token"))));
        routes.put("verifycenter/sendSmsV2", r -> {
            // The SMS goes to the phone of the account whose env-check token this is.
            Long uid = followUps.get(r.s("token"));
            if (uid == null) throw new Failure("P00101", "token is invalid");
            // A phone change sends the new number (extend, RSA-encrypted), and the SMS goes to that number.
            String number = plain(r.s("extend").replaceAll("^.*\"cellphoneNumber\":\"([^\"]*)\".*$", "$1").replace("\\/", "/"));
            if (number != null && !number.equals(users.get(uid).phone)) {
                newNumbers.put(r.s("token"), number);
                sendCode(r, number, users.get(uid).areaCode);
                return null;
            }
            sendCode(r, users.get(uid).phone, users.get(uid).areaCode);
            return null;
        });
        routes.put("verifycenter/verify", r -> {
            // The code typed for an env-check token: it must be the one sent to that account's phone.
            Long uid = followUps.get(r.s("token"));
            if (uid == null) throw new Failure("P00101", "token is invalid");
            String number = newNumbers.remove(r.s("token"));
            useCode(r, number != null ? number : users.get(uid).phone, r.s("staticVerifyValue"));
            if (number != null) verified.add(r.s("device_id") + "/" + number);
            passedChecks.add(r.s("token"));
            return null;
        });
        routes.put("phone/verify_account", r -> {
            // The verify-phone page's account check. After the verify center's check: the account of that check,
            // with its own number, logs in on this device. Else the number's account, which already trusts this
            // device (phone/verify asks for the env check otherwise), logs in.
            if (!passedChecks.contains(r.s("env_token"))) {
                User u = findByAccount(r.s("cellphoneNumber"));
                if (u == null || !u.trustedDevices.contains(r.s("device_id"))) throw new Failure("P00101", "verify the phone first");
                return info(u, issueCookie(u));
            }
            passedChecks.remove(r.s("env_token"));
            User u = users.get(followUps.remove(r.s("env_token")));
            if (u == null) throw new Failure("P00101", "token is invalid");
            if (!r.s("cellphoneNumber").equals(u.phone)) throw new Failure("P00108", "not this account's phone");
            u.trustedDevices.add(r.s("device_id"));
            return info(u, issueCookie(u));
        });
        routes.put("phone/token_login", r -> {
            // P00803 follow-up: the SMS code sent to the account's phone proves this device.
            User u = followUp(r.s("token"));
            useCode(r, u.phone, r.s("authCode"));
            u.trustedDevices.add(r.s("device_id"));
            // the client reads this reply's user under login_userinfo (UserInfoParser of login type 1)
            return map("login_userinfo", info(u, issueCookie(u)));
        });
        // P00801 follow-up: binds the phone whose SMS code this device has checked.
        routes.put("reglogin/bind_login", r -> {
            User u = bindPhone(r, followUp(r.s("token")));
            return info(u, issueCookie(u));
        });
        // The same from the bind page, for the logged-in user or the P00801 token's account: answers a new authcookie.
        routes.put("phone/direct_bind_phone", r -> map("authcookie", issueCookie(bindPhone(r, r.s("authcookie").isEmpty() ? followUp(r.s("token")) : user(r)))));
        routes.put("password/set_pwd", r -> {
            // The logged-in user's password (kept in the form sent, as at login).
            if (r.s("password").isEmpty()) throw new Failure("P00101", "no password");
            user(r).passwd = r.s("password");
            return null;
        });
        routes.put("password/find_passwd", r -> {
            // A password change after the verify center's SMS check (env_token, that check's token): the new password
            // of the check's account, kept in the form sent, as at login.
            if (r.s("newpass").isEmpty() || !passedChecks.remove(r.s("env_token"))) throw new Failure("P00101", "verify the phone first");
            users.get(followUps.remove(r.s("env_token"))).passwd = r.s("newpass");
            return null;
        });
        routes.put("user/info", r -> info(user(r), r.s("authcookie")));
        routes.put("user/logout", r -> {
            cookies.remove(r.s("authcookie"));
            return null;
        });
        routes.put("reglogin/renew_authcookie", r -> {
            User u = user(r);
            cookies.remove(r.s("authcookie"));
            return issueCookie(u);
        });
        routes.put("reglogin/upgrade_authcookie", r -> {
            User u = user(r);
            Long other = cookies.get(r.s("tauthcookie"));
            if (other == null || other != u.uid) throw new Failure("P00101", "bad tauthcookie");
            return map("authcookie", r.s("authcookie"));
        });
        routes.put("reglogin/generate_tauthcookie", r -> {
            User u = user(r);
            return map("tauthcookie", issueCookie(u), "cb_url", r.s("cb_url"));
        });
        routes.put("sso/gen_auth", r -> map("authcookie", issueCookie(user(r))));
        // Cross-app sign-in (IZalvofenApi): a one-time key for the logged-in user, which logs that user in once.
        Map<String, Long> optKeys = new HashMap<>();
        routes.put("user/generate_opt", r -> {
            String key = UUID.randomUUID().toString().replace("-", "");
            optKeys.put(key, user(r).uid);
            return map("opt_key", key, "expire", "300");
        });
        routes.put("user/opt_login", r -> {
            Long uid = optKeys.remove(r.s("opt_key"));
            if (uid == null) throw new Failure("P00101", "opt_key is invalid");
            User u = users.get(uid);
            return info(u, issueCookie(u));
        });
        routes.put("qrcode/gen_login_token", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            Qr qr = new Qr();
            qr.deviceId = r.s("device_id");
            qrTokens.put(token, qr);
            lastQrToken = token;
            return map("token", token);
        });
        routes.put("qrcode/is_token_login", r -> {
            Qr qr = qr(r.s("token"));
            if (qr.cancelled) throw new Failure("P01002", "cancelled");
            if (qr.uid == 0) throw new Failure("P00501", "waiting for the scan");
            qrTokens.remove(r.s("token"));
            User u = users.get(qr.uid);
            u.trustedDevices.add(qr.deviceId);
            return map("authcookie", issueCookie(u));
        });
        Route confirm = r -> {
            Qr qr = qr(r.s("token"));
            qr.uid = user(r).uid;
            return null;
        };
        routes.put("qrcode/token_login_confirm", confirm);
        routes.put("qrcode/token_login", confirm);
        routes.put("qrcode/token_login_cancel", r -> {
            qr(r.s("token")).cancelled = true;
            return null;
        });
        routes.put("thirdparty/cmcc_silent_login", r -> map("authcookie", issueCookie(thirdParty("CMCC", r.s("atoken"), r))));
        routes.put("thirdparty/silent_login", r -> map("authcookie", issueCookie(thirdParty(r.s("operator"), r.s("atoken"), r))));
        routes.put("thirdparty/save_auth_token", r -> {
            User u = thirdParty("sns" + r.s("source"), r.s("ouid"), r);
            if (u.nickname.startsWith("user") && !r.s("ouname").isEmpty()) u.nickname = r.s("ouname");
            return info(u, issueCookie(u));
        });
        // WeChat sign-in with the SDK's auth code; with no WeChat server behind it, the code stands for the WeChat account.
        routes.put("thirdparty/weixin_info", r -> {
            User u = thirdParty("sns29", r.s("code"), r);
            return info(u, issueCookie(u));
        });
        routes.put("user/openidV2", r -> {
            if (r.s("token").isEmpty()) throw new Failure("P00101", "no token");
            return map("openId", xiaomiOpenIds.computeIfAbsent(r.s("token"), t -> UUID.randomUUID().toString().replace("-", "")));
        });
        routes.put("thirdparty/xm_sso", r -> {
            User u = thirdParty("xiaomi", r.s("openid"), r);
            return info(u, issueCookie(u));
        });
        routes.put("dfp/sign", r -> {
            // The device fingerprint: kept per device while it is valid, so a device keeps its dfp.
            String dfp = r.s("dfp");
            if (dfp.isEmpty()) dfp = "dfp" + UUID.randomUUID().toString().replace("-", "");
            return map("dfp", dfp, "expireAt", String.valueOf(System.currentTimeMillis() + DFP_TTL), "ttl", String.valueOf(DFP_TTL));
        });
        routes.put("phone/get_support_areacode", r -> {
            // All areas grouped by their index letter; the first four are the hot ones, the first is local (asked with local=1).
            List<Object> hot = new ArrayList<>(), areas = new ArrayList<>();
            java.util.TreeMap<String, List<Object>> groups = new java.util.TreeMap<>();
            for (String[] a : AREAS) {
                Map<String, Object> area = map("name", a[0], "rcode", a[1], "acode", a[2], "init", a[0].substring(0, 1));
                if (hot.size() < 4) hot.add(area);
                groups.computeIfAbsent(a[0].substring(0, 1), k -> new ArrayList<>()).add(area);
            }
            groups.forEach((k, v) -> areas.add(map("key", k, "value", v)));
            return map("hotareas", hot, "local", "1".equals(r.s("local")) ? hot.get(0) : null, "areas", areas);
        });
        routes.put("passport_headpic_upload", r -> {
            // The avatar upload (AvatarUploader.postAvatarUpload): keeps the picture and answers where it is served.
            user(r);
            byte[] icon = r.files.get("icon");
            if (icon == null || icon.length == 0) throw new Failure("P00001", "no picture");
            String path = "headpic/" + (pictures.size() + 1) + ".jpg";
            pictures.put(path, icon);
            return map("picurl", baseUrl + "/" + path);
        });
        routes.put("ext/icon/pendant_list", r -> new ArrayList<>(pendants));
        routes.put("kestrel/fetch", this::passportConfig);
        // The passport error pingback (PassportPingback, FingerPrintUtils): taken, and counted by hits.
        routes.put("yhy/stderr", r -> null);
        AccountRoutes.add(routes, this, users, this::user);
        MultiAccountRoutes.add(routes, this, users, this::user);
        FingerRoutes.add(routes, this, users, this::user);
        devices.add(routes);
        bindOrSwitchRoutes();
        regConfirmRoutes();
        PasswordRoutes.add(routes, users, this::user);
    }

    // --- Bind or switch after phone/verify: an account logged in with no phone (a third-party sign-in) types a number.
    /** Numbers that phone/verify offered to bind, as "authcookie/number". */
    private final Set<String> toBind = new HashSet<>();

    private void bindOrSwitchRoutes() {
        Route verify = routes.get("phone/verify"), bind = routes.get("reglogin/bind_login");
        routes.put("phone/verify", r -> {
            Object plain = verify.handle(r), bindOrSwitch = bindOrSwitch(r, findByAccount(r.s("hiddenPhone")));
            return bindOrSwitch != null ? bindOrSwitch : plain;
        });
        routes.put("reglogin/bind_login", r -> r.s("authcookie").isEmpty() ? bind.handle(r) : bindLogin(r));
        routes.put("reglogin/switch_login", this::switchLogin);
    }

    /** phone/verify's answer for a logged-in account without a phone, else null: a number with no account is to be
     * bound to it (newUser 1, toBind 1); another account's number (that account has passed the device check) offers
     * to log in with that account instead (toBind 0); the stand-in moves no number between accounts (notAllowBindOld). */
    private Object bindOrSwitch(Req r, User owner) {
        Long uid = cookies.get(r.s("authcookie"));
        String number = r.s("hiddenPhone");
        if (uid == null || users.get(uid).phone != null || !number.matches("[0-9]{5,15}")) return null;
        if (owner == null) toBind.add(r.s("authcookie") + "/" + number);
        return map("verifyPhoneResult", map("newUser", 1, "toBind", owner == null ? 1 : 0, "name", masked(number),
                "accoutType", owner == null ? "" : owner.nickname, "notAllowBindOld", 1));
    }

    /** bind_login for the logged-in account: the number that phone/verify offered it becomes its phone. */
    private Object bindLogin(Req r) {
        if (!toBind.remove(r.s("authcookie") + "/" + r.s("cellphoneNumber"))) throw new Failure("P00107", "verify the phone first");
        User u = setPhone(r, user(r));
        return info(u, issueCookie(u));
    }

    /** switch_login: the number's own account logs in in place of the one logged in, if it trusts this device or passed the check. */
    private Object switchLogin(Req r) {
        User u = findByAccount(r.s("cellphoneNumber"));
        Long checked = passedChecks.remove(r.s("env_token")) ? followUps.remove(r.s("env_token")) : null;
        if (u == null || !(u.trustedDevices.contains(r.s("device_id")) || Long.valueOf(u.uid).equals(checked))) throw new Failure("P00101", "verify the phone first");
        u.trustedDevices.add(r.s("device_id"));
        return info(u, issueCookie(u));
    }
    // --- end bind or switch

    private User bindPhone(Req r, User u) {
        if (!verified.remove(r.s("device_id") + "/" + r.s("cellphoneNumber"))) throw new Failure("P00107", "verify the phone first");
        return setPhone(r, u);
    }

    /** The verified number becomes the account's phone, unless another account has it; this device is then trusted. */
    private User setPhone(Req r, User u) {
        String phone = r.s("cellphoneNumber");
        if (findByAccount(phone) != null) throw new Failure("P00404", "phone already bound");
        u.phone = phone;
        if (!r.s("area_code").isEmpty()) u.areaCode = r.s("area_code");
        u.trustedDevices.add(r.s("device_id"));
        return u;
    }

    /** The passport config of a key, as data: passport-{strategy-[all]} is the switch file (its callers apply it with the
     * same parser), {authlist-[android]} its auth_white_list, {resolve-[all]} this host's address, {msg-[all]} no message. */
    private Object passportConfig(Req r) {
        Map<?, ?> switchFile = GSON.fromJson(switches, Map.class);
        switch (r.s("key").replaceAll("^passport-\\{(\\w+)-.*$", "$1")) {
            case "strategy": return switchFile;
            case "authlist": return map("auth_white_list", switchFile.containsKey("auth_white_list") ? switchFile.get("auth_white_list") : List.of());
            case "resolve": return map("ip", http.getAddress().getAddress().getHostAddress());
            case "msg": return map();
            default: throw new Failure("P00001", "no config " + r.s("key"));
        }
    }

    private Object passwordLogin(Req r) {
        // The client sends the account in "email" (a phone or an e-mail) and the password encrypted;
        // the stand-in keeps the encrypted form and compares it as given.
        // An unknown account is P00108 (the client offers SMS sign-up; a password login makes no account). A wrong
        // password is P00117, and from the third wrong one in a row P00119 (the client offers a reset). An account
        // made by SMS has no password until one is set, so every password is wrong for it.
        String account = r.s("email"), passwd = r.s("passwd");
        User u = account.isEmpty() ? null : findByAccount(account);
        if (u == null) throw new Failure("P00108", "This account is not registered");
        if (!passwd.equals(u.passwd)) {
            throw ++u.wrongPasswords >= 3 ? new Failure("P00119", "Wrong password") : new Failure("P00117", "Wrong password");
        }
        u.wrongPasswords = 0;
        String token = UUID.randomUUID().toString().replace("-", "");
        if (u.phone == null) {
            followUps.put(token, u.uid);
            throw new FollowUp("P00801", "bind a phone first", map("token", token, "phone", "", "area_code", u.areaCode));
        }
        if (!u.trustedDevices.contains(r.s("device_id"))) {
            followUps.put(token, u.uid);
            throw new FollowUp("P00803", "verify this device", map("token", token, "email", masked(u.phone)));
        }
        return info(u, issueCookie(u));
    }

    void sendCode(Req r, String number, String areaCode) {
        // An empty number, or a plain one that is no phone number, is refused as a service refuses it.
        if (number.isEmpty() || number.matches("[-+ 0-9]*") && !number.matches("\\+?[0-9]{5,15}")) throw new Failure("P00101", "Enter a valid phone number");
        Sms s = new Sms();
        s.deviceId = r.s("device_id");
        // An encrypted number (not digits) can't be read here: the code then serves any number
        // that this device logs in with.
        s.number = number.matches("\\+?[0-9]{5,15}") ? number : null;
        s.areaCode = areaCode;
        s.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        s.time = System.currentTimeMillis();
        sms.removeIf(o -> o.deviceId.equals(s.deviceId) && (o.number == null ? s.number == null : o.number.equals(s.number)));
        sms.add(s);
        lastSmsCode = s.code;
        System.out.println("[passport] SMS to " + (s.number != null ? s.number : "(encrypted number)") + ": code " + s.code);
    }

    void useCode(Req r, String number, String code) {
        long now = System.currentTimeMillis();
        Sms hit = null;
        for (Sms s : sms) {
            if (s.deviceId.equals(r.s("device_id")) && s.code.equals(code) && now - s.time < CODE_TTL
                    && (s.number == null || s.number.equals(number))) hit = s;
        }
        if (hit == null) throw new Failure("P00106", "wrong or expired code");
        sms.remove(hit);
    }

    private User newUser(String phone, String areaCode, String email) {
        User u = new User();
        u.uid = nextUid++;
        u.phone = phone;
        u.email = email;
        if (areaCode != null && !areaCode.isEmpty()) u.areaCode = areaCode;
        u.nickname = "user" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    private User thirdParty(String source, String openId, Req r) {
        if (openId.isEmpty()) throw new Failure("P00101", "no token");
        for (User u : users.values()) {
            if ((source + ":" + openId).equals(u.source)) return u;
        }
        askToRegister(source + ":" + openId, r);
        return newThirdParty(source + ":" + openId, r.s("device_id"));
    }

    private User newThirdParty(String source, String deviceId) {
        User u = newUser(null, null, null);
        u.source = source;
        u.trustedDevices.add(deviceId);
        return u;
    }

    // --- Register confirmation (P01118): the client sends is_reg_confirm=1 on every carrier and third-party sign-in,
    // so the request can't tell; whether a new member must first agree to the terms is the service's own rule.
    private boolean regConfirm;
    /** Sign-ins waiting for the new member's consent: reg_confirm_token to "source:openid" and device. */
    private final Map<String, String[]> toRegister = new HashMap<>();

    /** Turns the rule on: a carrier or third-party sign-in that would make a new account is asked to confirm first (off at start). */
    public synchronized void regConfirm(boolean on) {
        regConfirm = on;
    }

    private void askToRegister(String source, Req r) {
        if (!regConfirm || !"1".equals(r.s("is_reg_confirm"))) return;
        String token = UUID.randomUUID().toString().replace("-", "");
        toRegister.put(token, new String[] {source, r.s("device_id")});
        throw new FollowUp("P01118", "agree to the terms to register", map("token", token));
    }

    private void regConfirmRoutes() {
        // Only the consent creates the account; its authcookie then logs in.
        routes.put("reglogin/user_reg_confirm", r -> {
            String[] p = toRegister.remove(r.s("reg_confirm_token"));
            if (p == null) throw new Failure("P00101", "token is invalid");
            return map("authcookie", issueCookie(newThirdParty(p[0], p[1])));
        });
    }
    // --- end register confirmation

    /** phone/verify of a phone change (requestType 4): the new number, once its SMS code is checked, replaces the
     * account's phone; before that it asks for the verify center's SMS check (G00000, level 2, auth_type 1). */
    private Object changePhone(Req r) {
        User u = user(r);
        if (r.s("cellphoneNumber").isEmpty()) throw new Failure("P00101", "Enter a valid phone number");
        String number = plain(r.s("cellphoneNumber"));
        if (number == null || !verified.remove(r.s("device_id") + "/" + number)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            followUps.put(token, u.uid);
            throw new FollowUp("P00223", "verify the new phone", map("code", "G00000", "data", map("level", 2, "auth_type", 1, "token", token)));
        }
        if (findByAccount(number) != null) throw new Failure("P00404", "phone already bound");
        u.phone = number;
        System.out.println("[passport] phone of " + u.uid + " replaced by " + number);
        return map("verifyPhoneResult", map("newUser", 0, "toBind", 0));
    }

    private static KeyPair rsaKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A number that the app encrypted with this server's modulus (raw RSA, base64), or null if it reads as none. */
    private String plain(String value) {
        try {
            RSAPrivateKey key = (RSAPrivateKey) rsa.getPrivate();
            byte[] bytes = new BigInteger(1, Base64.getDecoder().decode(value)).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
            String number = new String(bytes, StandardCharsets.UTF_8).replace("\0", "");
            return number.matches("\\+?[0-9]{5,15}") ? number : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A value as the SDK encrypts it: raw RSA with its public modulus (PassportConfig.getPublicKey) and e=65537, base64. */
    private static String encrypted(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(new app.sync.PassportConfig().getPublicKey()), BigInteger.valueOf(65537))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private User findByAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.phone) || account.equalsIgnoreCase(String.valueOf(u.email))) return u;
        }
        return null;
    }

    private User user(Req r) {
        Long uid = cookies.get(r.s("authcookie"));
        // An authcookie this server issued and later revoked (logout, kicked from another device) has expired.
        if (uid == null && issued.contains(r.s("authcookie"))) throw new Failure("A00001", "You were logged out of this device. Log in again.");
        if (uid == null) throw new Failure("P00001", "authcookie is invalid");
        return users.get(uid);
    }

    private User followUp(String token) {
        Long uid = followUps.remove(token);
        if (uid == null) throw new Failure("P00101", "token is invalid");
        return users.get(uid);
    }

    private Qr qr(String token) {
        Qr qr = qrTokens.get(token);
        if (qr == null) throw new Failure("P01001", "token is invalid");
        return qr;
    }

    String issueCookie(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        cookies.put(sb.toString(), u.uid);
        issued.add(sb.toString());
        return sb.toString();
    }

    /** The info reply, as UserInfoParser reads it; update_items says which fields the user has filled in (a false one is offered for
     * filling by the profile pages): the given nickname, "user" and the uid, is one still to fill in. */
    private static Map<String, Object> info(User u, String cookie) {
        return map("authcookie", cookie == null ? "" : cookie, "phone", u.phone == null ? "" : masked(u.phone), "area_code", u.areaCode,
                "userinfo", map("uid", String.valueOf(u.uid), "nickname", u.nickname, "phone", u.phone == null ? "" : u.phone,
                        "area_code", u.areaCode, "email", u.email == null ? "" : u.email, "icon", u.icon, "accountType", "1",
                        "activated", "1", "province", u.province, "city", u.city, "gender", u.profile.getOrDefault("gender", ""),
                        "birthday", u.profile.getOrDefault("birthday", ""), "self_intro", u.profile.getOrDefault("self_intro", "")),
                "vip_list", u.vip == null ? List.of() : List.of(u.vip), "update_items", map("NICK", u.nickname != null && !u.nickname.isEmpty()
                        && !u.nickname.equals("user" + u.uid), "ICON", !u.icon.isEmpty(), "GENDER", u.profile.containsKey("gender"),
                        "BIRTHDAY", u.profile.containsKey("birthday"), "SELF_INTRO", u.profile.containsKey("self_intro")), "reginfo", map("ptid", "", "agenttype", ""));
    }

    private static String masked(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
