/*
 * Builds and sends passport analytics pingbacks and signs request URLs. Login and verify events
 * read shared state from TraceBuffer.instance and LoginInfo.instance and turn it into a parameter
 * map through sendLoginPingback and sendPingback. That state is reset or cleared afterwards. Every
 * alt pingback goes through sendBasePingback, which assembles a query string and hands it to the
 * data store's openUrl. signUrl adds qd_sg, then qd_sc from signQuery, then qd_sf from buildQdsf,
 * so each signature is computed over the text that already holds the earlier ones.
 */
package passport.pingback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.velreren.Protect;

import app.http.request.HttpRequest;
import app.device.model.UserInfo2;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;
import app.device.util2.SessionHelper;
import passport.login.LoginSession;
import passport.helper.FingerPrintCallback;
import passport.helper.JsonCallback;
import passport.helper.LogUtil;
import passport.helper.LoginInfo;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import app.http.HttpException;
import app.ipc.parcel.FingerprintRequest;
import app.log.debug.DebugLog;
import k.b.a.d.exception.PingbackException;
import k.b.a.d.contract.QosReport;
import app.plugin.util.PluginUtils;
import pingback.log.PingbackLog;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;
import org.velreren.context.EltaRio;
import org.velreren.video.module.icommunication.ModuleManager;

public class PassportPingback {
    /**
     * Reports an error event to the stderr endpoint as a query string. Most values pass through
     * encodeUrl, but operator, oprr and sys are appended exactly as given, so callers must pass
     * values that are already valid in a query string.
     */
    public static void sendAbnormalPingback(String uri, String fc, String sc, String errcode, String msg, String operator, String oprr, String sys) {
        LogUtil.log("PBPingback--->", "abnormalPingback");
        StringBuilder sb = new StringBuilder();

        sb.append("http://stats.example/v5/yhy/stderr?").append("p1=")
                .append(PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig())
                        .getPingbackVersion())).append("&").append("u=")
                .append(PassportUtils.encodeUrl(PassportUtils.getEltaRioId()))
                .append("&").append("pu=");
        // pu carries the account only for a logged-in session; otherwise it is the encoding of an
        // empty string.
        if (SessionHelper.isLoggedIn()) {
            sb.append(PassportUtils.encodeUrl(SessionHelper.getUserAccount()));
        } else {
            sb.append(PassportUtils.encodeUrl(""));
        }
        sb.append("&").append("os=")
                .append(PassportUtils.encodeUrl(PassportUtils.getRomVersion()))
                .append("&").append("v=")
                .append(PassportUtils.encodeUrl(PassportUtils.getVersionName(SessionHelper.getContext())))
                .append("&").append("net_work=")
                .append(PassportUtils.encodeUrl(PassportUtils.getNetworkType(SessionHelper.getContext()) + ""))
                .append("&").append("ua_model=")
                .append(PassportUtils.encodeUrl(PassportUtils.getDeviceModel())).append("&")
                .append("ptid=")
                .append(PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getSdkCode()))
                .append("&").append("agenttype=")
                .append(PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getPlatformId()))
                .append("&").append("md=");
        // md is always reported as false
        ((PassportUiHandler) SessionHelper.getDataStore()).isDebugMode();
        ((PassportUiHandler) SessionHelper.getDataStore()).isSwitchEnabled();
        sb.append(PassportUtils.encodeUrl(String.valueOf(false))).append("&")

                .append("uri=").append(PassportUtils.encodeUrl(uri)).append("&")
                .append("fc=").append(PassportUtils.encodeUrl(fc)).append("&")
                .append("sc=").append(PassportUtils.encodeUrl(sc)).append("&")
                .append("ec=").append(PassportUtils.encodeUrl(errcode)).append("&")
                .append("emsg=").append(PassportUtils.encodeUrl(msg))
                .append("&operator=").append(operator)
                .append("&oprr=").append(oprr).append("&sys=").append(sys);

        // The request is handed to the shared network executor with a JsonCallback, and this
        // method does not read the response itself.
        HttpRequest<JSONObject> request = HttpRequest.newRequest(JSONObject.class);
        request.method = 0;
        request.url = sb.toString();
        request.callback = new JsonCallback();
        SessionHelper.getNetworkExecutor().send(request);
    }

    /**
     * Returns the Base64 (NO_WRAP) form of a raw RSA operation on the UTF-8 bytes of content.
     * Empty input and every caught failure give an empty string, so null is never returned.
     */
    public static String encryptWithRsa(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // raw RSA: the configured modulus with the public exponent
        BigInteger modulus = new BigInteger(((PassportConfig) SessionHelper.getConfig()).getPublicKey());
        BigInteger exponent = new BigInteger("65537");
        String encryptedContent = null;
        try {
            byte[] data = content.getBytes("UTF-8");
            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(modulus, exponent);
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(rsaPrivateKeySpec);
            // NoPadding adds no padding, so the UTF-8 bytes must form a value that fits below the
            // modulus; larger input makes the cipher throw, which ends in the empty-string result.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] encode = cipher.doFinal(data);
            encryptedContent = new String(Base64.encode(encode,
                    Base64.NO_WRAP), "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            // Each caught failure is only logged, which leaves encryptedContent null so the check
            // below turns it into an empty string.
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (InvalidKeyException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (NoSuchPaddingException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (BadPaddingException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (InvalidKeySpecException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (IllegalBlockSizeException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.log("PBEncrypt--->", e.getMessage());
        }
        if (TextUtils.isEmpty(encryptedContent)) {
            return "";
        }
        return encryptedContent;
    }

    /**
     * Joins the id, app version, current time in milliseconds and the logged-in uid with dashes,
     * as <id>-<version>-<millis>-<uid>. The uid part is empty when there is no login response,
     * which leaves a trailing dash.
     */
    public static String buildUniqueId() {
        return String.format("%s-%s-%s-%s", PassportUtils.getQiyiId(),
                PassportUtils.getVersionName(SessionHelper.getContext()),
                "" + System.currentTimeMillis(),
                SessionHelper.getCurrentUserInfo().loginResponse != null
                        ? SessionHelper.getCurrentUserInfo().loginResponse.uid : "");
    }

    /**
     * Returns an empty string for empty input without calling Protect. Otherwise it passes the
     * text, a zero second argument and the current time in milliseconds to Protect.getQdsf; the
     * time is read on each call.
     */
    public static String buildQdsf(String qd_sc) {
        if (PassportUtils.isEmptyOrNull(qd_sc)) {
            return "";
        }
        long time = System.currentTimeMillis();
        Context appContext = SessionHelper.getContext();
        // Falls back to the application context from EltaRio when the session has none yet.
        if (appContext == null) {
            appContext = EltaRio.getAppContext();
        }
        return Protect.getQdsf(appContext, 0L, qd_sc, time);
    }

    /**
     * Reports a cancelled login as a begin event followed by a cancel event, then resets the
     * trace. While the trace title is pverify, nothing is sent or reset.
     */
    public static void sendLoginCancel(String rpage) {
        TraceBuffer instance = TraceBuffer.instance;
        String title = instance.title;
        if ("pverify".equals(title)) {
            return;
        }
        // rpage is added before the trace values are read. extra is passed as btype, so when it is
        // empty sendLoginPingback drops both events.
        instance.addPath(rpage);
        String extra = instance.extra;
        String details = instance.getDetails();
        sendLoginPingback(rpage, "plogin", extra, "psdk_begin", "", "", "");
        // The cancel event uses the current title as biz, while the begin event always uses
        // plogin.
        sendLoginPingback(rpage, title, extra, "psdk_cancel", instance.getTags(), instance.getMessages(), details);
        // Reset comes last because every value sent above is read from this shared instance.
        instance.reset();
    }

    /**
     * Unlike sendLoginCancel, this sends whatever the title is. It uses the whole recorded path,
     * through String.valueOf, as rpage for both events instead of the given page.
     */
    public static void sendLoginFailed(String rpage) {
        TraceBuffer instance = TraceBuffer.instance;
        instance.addPath(rpage);
        String extra = instance.extra;
        String details = instance.getDetails();
        String tags = instance.getTags();
        String messages = instance.getMessages();
        String paths = String.valueOf(instance.paths);
        sendLoginPingback(paths, "plogin", extra, "psdk_begin", "", "", "");
        sendLoginPingback(paths, "plogin", extra, "psdk_failed", tags, messages, details);
        instance.reset();
    }

    /**
     * userName is passed as btype, so with no stored user name the verify event is dropped by
     * sendLoginPingback.
     */
    public static void sendVerifyBegin(String rpage) {
        LoginInfo instance = LoginInfo.instance;
        sendLoginPingback(rpage, "pverify", instance.userName, "psdk_verify_begin", "", "", instance.token);
    }

    public static void sendVerifySuccess(String rpage) {
        LoginInfo instance = LoginInfo.instance;
        String userName = instance.userName;
        String token = instance.token;
        // uid and secret travel in the errcode and errinfo fields and the token in purl. The
        // shared login info is cleared only after sending.
        sendLoginPingback(rpage, "pverify", userName, "psdk_verify_success", instance.uid, instance.secret, token);
        instance.clear();
    }

    public static void sendVerifyFailed(String rpage, String e, String msg) {
        LoginInfo instance = LoginInfo.instance;
        // Explicit error values win; a null or empty e or msg falls back to the stored uid or
        // secret.
        String uid = PassportUtils.isEmptyOrNull(e) ? instance.uid : e;
        String secret = PassportUtils.isEmptyOrNull(msg) ? instance.secret : msg;
        sendLoginPingback(rpage, "pverify", instance.userName, "psdk_verify_failed", uid, secret, instance.token);
        instance.clear();
    }

    public static void sendProviderVerifyFailed(String e, String msg) {
        LoginInfo instance = LoginInfo.instance;
        // btype is the fixed psdk_provider, so this event is never dropped for an empty btype, and
        // no page or token is attached. The shared login info is still cleared.
        sendLoginPingback("", "pverify", "psdk_provider", "psdk_verify_failed", e, msg, "");
        instance.clear();
    }

    /**
     * Starts a new login trace: it clears earlier state and titles the trace plogin, so a later
     * cancel is reported. It also stores extra for later use as btype and records the first page.
     */
    public static void initLogin(String rpage, String extra) {
        TraceBuffer instance = TraceBuffer.instance;
        instance.reset();
        instance.reset();
        instance.setTitle("plogin");
        instance.extra = extra;
        instance.addPath(rpage);
    }

    /**
     * Fills a pooled QosReport, or a new one when the pool returns null, copies params into it and
     * sends it. type becomes the report type, and name is stored in clientTime.
     */
    public static void sendPingback(String type, String name,
                                    Map<String, String> params) {
        QosReport qos = QosReport.pool.acquire();
        if (qos == null) {
            qos = new QosReport();
        }
        qos.saveLocal = true;
        qos.enabled = true;
        qos.compressed = false;
        qos.sequence = 3;
        qos.timestamp = 0L;
        qos.sent = false;
        qos.cleared = false;
        qos.type = type;
        qos.clientTime = name;
        // A null or empty params map sends the report with no copied parameters. A map already
        // held by a pooled report is reused rather than replaced.
        if (params != null && !params.isEmpty()) {
            if (qos.params == null) {
                qos.params = new HashMap<String, String>(params.size());
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                String key = e.getKey();
                // Entries with a null or empty key are skipped.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object value = e.getValue();
                String valueStr = "";
                // A null value is stored as an empty string. A non-String value can only arrive
                // through unchecked or raw map use; it throws PingbackException when pingback
                // logging is enabled and is skipped otherwise.
                if (value instanceof String) {
                    valueStr = (String) value;
                } else if (value != null) {
                    if (PingbackLog.isEnabled()) {
                        throw new PingbackException("Expecting String value, found: " + value.getClass().getCanonicalName());
                    }
                    continue;
                }
                qos.params.put(key, valueStr);
            }
        }

        qos.sent = true;
        qos.send();
        DebugLog.infoObject("deliveToQos", "pingback send");
    }

    /**
     * rpage of the last page pingback (sendBasePingback); the passport module answers action 247
     * with it.
     */
    public static volatile String lastPage;

    public static String getLastPage() {
        return lastPage;
    }

    /**
     * Appends an alt pingback query onto url and delivers it through the data store's openUrl. url
     * must already end in ? or &, since t= is appended directly.
     */
    public static void sendBasePingback(String url, String rpage, String rseat, String block, String mcnt, boolean isEmbed) {
        // lastPage is updated before the data store check, so it changes even when nothing is
        // sent.
        if (!PassportUtils.isEmptyOrNull(rpage)) {
            lastPage = rpage;
        }
        if (SessionHelper.getDataStore() == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(url);
        UserInfo2 userInfos = SessionHelper.getCurrentUserInfo();
        String t;
        // t is chosen by what is present: 20 when rseat is set, 21 when only block is set, 22 when
        // neither is. For example, rseat null and block b1 give 21.
        if (!PassportUtils.isEmptyOrNull(rseat)) {
            t = "20";
        } else if (!PassportUtils.isEmptyOrNull(block)) {
            t = "21";
        } else {
            t = "22";
        }
        String bstp = "0";
        long now = System.currentTimeMillis();
        sb.append("t=").append(t).append("&bstp=").append(bstp).append("&p1=").append(((PassportConfig) SessionHelper.getConfig()).getPingbackVersion())
                .append("&u=").append(PassportUtils.encodeUrl(PassportUtils.getQiyiId())).append("&pu=").append(userInfos.loginResponse == null
                ? "" : userInfos.loginResponse.uid).append("&v=").append(PassportUtils.getVersionName(SessionHelper.getContext()))
                .append("&stime=").append(now).append("&rn=").append(now).append("&hu=");
        UserInfo2 mUser = SessionHelper.getCurrentUserInfo();
        // membership level from VIP type, end time and status
        int mVip = -1, vipType = 0, vipDueDate = 0, vipStatus = 0;
        // mVip stays -1 unless a VIP record exists. A parse failure stops at the failing field, so
        // later fields keep 0; a non-numeric vType leaves all three at 0 and the result at -1.
        if (mUser != null && mUser.loginResponse != null && mUser.loginResponse.vip != null) {
            try {
                if (mUser.loginResponse.vip.vType != null && !PassportUtils.isEmptyOrNull(mUser.loginResponse.vip.vType)) {
                    vipType = Integer.parseInt(mUser.loginResponse.vip.vType);
                }
                if (mUser.loginResponse.vip.endTime != null && !PassportUtils.isEmptyOrNull(mUser.loginResponse.vip.endTime)) {
                    vipDueDate = Integer.parseInt(mUser.loginResponse.vip.endTime);
                }
                if (mUser.loginResponse.vip.status != null && !PassportUtils.isEmptyOrNull(mUser.loginResponse.vip.status)) {
                    vipStatus = Integer.parseInt(mUser.loginResponse.vip.status);
                }
            } catch (NumberFormatException e) {
                LogUtil.log("PassportPingback", e.toString());
            }

            // Branches are tried in order. A positive type with a positive end time and status 0
            // or 2 gives 0. Status 1 with type 1, 3 or 4 gives 3, 2 or 4 when the end time is
            // positive or exactly 0. For example, vType 3, endTime 0, status 1 gives 2, while a
            // negative end time falls through to -1.
            if (vipType > 0 && vipDueDate > 0 && (vipStatus == 2 || vipStatus == 0)) {
                mVip = 0;
            } else if ((vipType == 1 && vipDueDate > 0 && vipStatus == 1) || (vipType == 1 && vipStatus == 1 && vipDueDate == 0)) {
                mVip = 3;
            } else if ((vipType == 3 && vipDueDate > 0 && vipStatus == 1) || (vipType == 3 && vipStatus == 1 && vipDueDate == 0)) {
                mVip = 2;
            } else if ((vipType == 4 && vipDueDate > 0 && vipStatus == 1) || (vipType == 4 && vipStatus == 1 && vipDueDate == 0)) {
                mVip = 4;
            } else {
                mVip = -1;
            }
        }
        sb.append(mVip).append("&mcnt=")
                .append(mcnt).append("&qyidv2=").append(PassportUtils.getEltaRioId()).append("&mod=");
        // tw with zh_CN gives tw_s and tw with zh_TW gives tw_t, and likewise cn_s and cn_t for
        // cn. Any other combination leaves mod null, which StringBuilder appends as the text null.
        String mod;
        if ("tw".equals(((PassportConfig) SessionHelper.getConfig()).getRegion())) {
            if ("zh_CN".equals(((PassportConfig) SessionHelper.getConfig()).getLanguage())) {
                mod = "tw_s";
            } else if ("zh_TW".equals(((PassportConfig) SessionHelper.getConfig()).getLanguage())) {
                mod = "tw_t";
            } else {
                mod = null;
            }
        } else if ("cn".equals(((PassportConfig) SessionHelper.getConfig()).getRegion())) {
            if ("zh_CN".equals(((PassportConfig) SessionHelper.getConfig()).getLanguage())) {
                mod = "cn_s";
            } else if ("zh_TW".equals(((PassportConfig) SessionHelper.getConfig()).getLanguage())) {
                mod = "cn_t";
            } else {
                mod = null;
            }
        } else {
            mod = null;
        }
        // s2, s3 and s4 come from the shared LoginSession and are URL-encoded, while rpage, rseat
        // and block below are appended raw.
        sb.append(mod).append("&s2=").append(PassportUtils.encodeUrl(LoginSession.InstanceHolder.instance.getRpage())).append("&s3=")
                .append(PassportUtils.encodeUrl(LoginSession.InstanceHolder.instance.getNickname())).append("&s4=").append(PassportUtils.encodeUrl(LoginSession.InstanceHolder.instance.getRseat()));
        if (!PassportUtils.isEmptyOrNull(rpage)) {
            sb.append("&rpage=").append(rpage);
        }
        if (!PassportUtils.isEmptyOrNull(rseat)) {
            sb.append("&rseat=").append(rseat);
        }
        if (!PassportUtils.isEmptyOrNull(block)) {
            sb.append("&block=").append(block);
        }
        // An embedded pingback appends a second mcnt parameter, login_embed, after the one added
        // earlier.
        if (isEmbed) {
            sb.append("&mcnt=").append("login_embed");
        }
        ((PassportUiHandler) SessionHelper.getDataStore()).openUrl(sb.toString());
    }

    /**
     * Turns a login failure result into a trace entry of code, message and sc, then reports it
     * through sendLoginFailed. An HttpException gives its code and message; any other Exception
     * gives its message and toString. A String is used as both code and message, and anything
     * else, null included, gives -1 and otherError.
     */
    public static void sendLoginResultPingback(String rpage, Object result, String sc) {
        TraceBuffer instance = TraceBuffer.instance;
        String fc;
        String msg;
        if (result instanceof HttpException) {
            HttpException error = (HttpException) result;
            fc = String.valueOf(error.code);
            msg = error.message;
            instance.addEntry(fc, msg, sc);
        } else if (result instanceof Exception) {
            Exception exception = (Exception) result;
            fc = exception.getMessage();
            msg = String.valueOf(exception);
            instance.addEntry(fc, msg, sc);
        } else if (result instanceof String) {
            msg = (String) result;
            instance.addEntry(msg, msg, sc);
        } else {
            instance.addEntry("-1", "otherError", sc);
        }
        sendLoginFailed(rpage);
    }

    /**
     * Sends flfr and sc with a fixed p1 value as a type 11 pingback named flfr.
     */
    public static void sendQosPingback(int flfr, String sc) {
        LogUtil.log("PBPingback--->", "sendQosPingback");
        String flfrStr = String.valueOf(flfr);
        LogUtil.log("PBLoginStatistics--->", "sendFingerPingback");
        Map<String, String> params = new HashMap<>(2);
        params.put("flfr", flfrStr);
        params.put("sc", sc);
        params.put("p1", "8_84_840");
        PassportPingback.sendPingback("11", "flfr", params);
    }

    /**
     * Asks the fingerprint module directly with request code 101 and casts its answer to String,
     * so a non-String answer throws ClassCastException.
     */
    public static String getFingerprint() {
        FingerprintRequest req = new FingerprintRequest(101);
        req.context = SessionHelper.getContext();
        return (String) ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(req);
    }

    /**
     * Moves the query after the first ? into a HashMap, adds qd_sg (the encoded unique id) and
     * rejoins the pairs in HashMap order. qd_sc is signQuery over that text, and qd_sf is
     * buildQdsf over the text including qd_sc. The base up to ? is put back in front.
     */
    public static String signUrl(String url) {
        String qdSg = PassportUtils.encodeUrl(PassportPingback.buildUniqueId());
        // Without a ?, indexOf gives -1, so epIndex is 0, base is empty and the whole string is
        // treated as the query.
        int epIndex = url.indexOf('?') + 1;
        String base = url.substring(0, epIndex);
        url = url.substring(epIndex);
        Map<String, String> pairs = new HashMap<>();
        String[] ses = url.split("&");
        int len = ses.length;
        for (int i = 0; i < len; i++) {
            String pair = ses[i];
            // Pairs without = are dropped, and a repeated key keeps its last value. A pair such as
            // a= yields an empty value.
            int eqIndex = pair.indexOf("=");
            if (eqIndex == -1) {
                continue;
            }
            String k = pair.substring(0, eqIndex);
            eqIndex++;
            if (eqIndex > pair.length()) {
                continue;
            }
            String value = pair.substring(eqIndex, pair.length());
            pairs.put(k, value);
        }
        pairs.put("qd_sg", qdSg);
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            q.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Removes the trailing & left by the loop; the map is never empty here because qd_sg was
        // just added.
        url = q.deleteCharAt(q.length() - 1).toString();
        url = url + "&qd_sc=" + signQuery(url);
        String qdSf = buildQdsf(url);
        q.setLength(0);
        return q.append(base).append(url).append("&qd_sf=").append(qdSf).toString();
    }

    /**
     * Optionally decodes value with decodeUrl, then signs it with the config's signParams. An
     * empty or null signature is still returned, after an alt pingback with rpage sc_np records
     * it.
     */
    public static String encodeParam(String value, boolean shouldDecode) {
        if (shouldDecode) {
            value = PassportUtils.decodeUrl(value);
        }
        String signed = ((PassportConfig) SessionHelper.getConfig()).signParams(value);
        if (PassportUtils.isEmptyOrNull(signed)) {
            sendAltPingback("", "sc_np");
        }
        return signed;
    }

    public static void logException(String tag, Exception e) {
        PluginUtils.logExceptionWithTag(tag, e);
    }

    public static void sendResultPingback(String rpage, Object result) {
        if (result instanceof HttpException) {
            HttpException e = (HttpException) result;
            sendVerifyFailed(rpage, String.valueOf(e.code), e.message);
        } else if (result instanceof Exception) {
            Exception e = (Exception) result;
            sendVerifyFailed(rpage, e.getMessage(), String.valueOf(e));
        } else if (result instanceof String) {
            String content = (String) result;
            sendVerifyFailed(rpage, content, content);
        } else {
            sendVerifyFailed(rpage, "-1", "otherError");
        }
    }

    /**
     * Seat-only alt pingback: no block, empty mcnt, not embedded.
     */
    public static void sendAltPingback(String rseat, String rpage) {
        String url = "http://stats.example/v5/alt/act?";
        sendBasePingback(url, rpage, rseat, null, "", false);
    }

    /**
     * Embedded variant that also reports block, so t becomes 21 only when rseat is empty.
     */
    public static void sendEmbedAltPingbackWithBlock(String rseat, String block, String rpage) {
        String url = "http://stats.example/v5/alt/act?";
        sendBasePingback(url, rpage, rseat, block, "", true);
    }

    /**
     * Non-embedded variant where the caller also supplies block and mcnt.
     */
    public static void sendAltPingbackFull(String rseat, final String block, String rpage, String mcnt) {
        String url = "http://stats.example/v5/alt/act?";
        sendBasePingback(url, rpage, rseat, block, mcnt, false);
    }

    /**
     * Sends the seven fields as a type 11 pingback named paspserv. It returns without sending when
     * btype is null or empty, a gate that every login and verify event above passes through. Null
     * fields become empty strings in sendPingback.
     */
    public static void sendLoginPingback(String rpage, String biz, String btype, String bresult, String errcode, String errinfo, String purl) {
        if (PassportUtils.isEmptyOrNull(btype)) {
            return;
        }
        LogUtil.log("PBLoginStatistics--->", "sendLoginPingback");
        Map<String, String> params = new HashMap<>(8);
        params.put("rpage", rpage);
        params.put("biz", biz);
        params.put("btype", btype);
        params.put("bresult", bresult);
        params.put("errcode", errcode);
        params.put("errinfo", errinfo);
        params.put("purl", purl);
        PassportPingback.sendPingback("11", "paspserv", params);
    }

    /**
     * Joins psprt and each non-null extra with underscores, drops the trailing underscore and
     * sends the result as the rseat of an embedded alt pingback. For example, extras a, null, b
     * give psprt_a_b, and no extras give psprt.
     */
    public static void sendPsprtPingback(String rpage, String... extras) {
        StringBuilder bd = new StringBuilder(1000 / 10);
        bd.append("psprt").append("_");
        for (String extra : extras) {
            if (extra != null) {
                bd.append(extra).append("_");
            }
        }
        bd.deleteCharAt(bd.length() - 1);
        sendEmbedAltPingback(bd.toString(), rpage);
    }

    /**
     * Unlike getFingerprint, registers a FingerPrintCallback listener on request code 104 and
     * ignores the direct return value.
     */
    public static void requestFingerprint() {
        FingerprintRequest r = new FingerprintRequest(104);
        r.context = SessionHelper.getContext();
        r.listener = new FingerPrintCallback();
        ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(r);
    }

    /**
     * Embedded seat-only alt pingback, also used by sendPsprtPingback.
     */
    public static void sendEmbedAltPingback(String rseat, String rpage) {
        String url = "http://stats.example/v5/alt/act?";
        sendBasePingback(url, rpage, rseat, null, "", true);
    }

    /**
     * Returns null or empty input unchanged. Otherwise it puts key=value pairs into a TreeMap, so
     * keys come out sorted and a repeated key keeps its last value. Each value passes through
     * decodeUrl, and the rejoined text is signed by encodeParam without a second decode. For
     * example, b=2&a=1 is signed as a=1&b=2.
     */
    public static String signQuery(String query) {
        if (PassportUtils.isEmptyOrNull(query)) {
            return query;
        }
        Map<String, String> pairs = new TreeMap<>();
        String[] ses = query.split("&");
        int len = ses.length;
        for (int i = 0; i < len; i++) {
            String s = ses[i];
            int eqIndex = s.indexOf("=");
            if (eqIndex == -1) {
                continue;
            }
            String k = s.substring(0, eqIndex);
            eqIndex++;
            if (eqIndex > s.length()) {
                continue;
            }
            String v = s.substring(eqIndex, s.length());
            pairs.put(k, PassportUtils.decodeUrl(v));
        }
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            q.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        query = q.deleteCharAt(q.length() - 1).toString();
        return PassportPingback.encodeParam(query, false);
    }

    /**
     * Page-only alt pingback, so t is 22 and nothing is embedded.
     */
    public static void sendSimpleAltPingback(String rpage) {
        String url = "http://stats.example/v5/alt/act?";
        sendBasePingback(url, rpage, null, null, "", false);
    }

    /**
     * Embedded page-only alt pingback, so mcnt=login_embed is appended.
     */
    public static void sendEmbedSimpleAltPingback(String rpage) {
        String url = "http://stats.example/v5/alt/act?";
        sendBasePingback(url, rpage, null, null, "", true);
    }
}
