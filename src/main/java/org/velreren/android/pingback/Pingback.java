/*
 * Models one event to be sent to a collector url: its params, HTTP verb, timing, merge and retry
 * settings, plus bookkeeping for storage and pooling. Instances come from a constructor or from
 * obtain, which reuses objects from a shared pool, and send hands the event to the PingbackService
 * picked by channel. Before sending, applyCommonParams layers url-specific, default and global
 * params onto the caller's own, running each of its first three stages at most once. parseUrl
 * lazily splits the url into path and decoded query, which getSignature reads. Retry and delay
 * state work together: tryRetry raises retryCount, switches timing to delayed and stamps
 * retry_times, while initDefaults clears per-send state.
 */
package org.velreren.android.pingback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pools;
import android.text.TextUtils;

import app.util.StringUtils;
import app.pingback2.BatchMode;
import app.pingback2.HttpMethod2;
import app.pingback2.PingbackInitializer;
import app.pingback2.PingbackManagerFactory;
import app.pingback2.PingbackRouter;
import app.pingback2.PingbackService;
import app.pingback2.PingbackTarget;
import app.pingback2.SendStrategy;
import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;
import app.plugin.util.PluginUtils;
import app.pingback.core.PingbackHandler;
import app.pingback.core.SenderRegistry;
import app.pingback.core.StringSupplier;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Pingback implements Serializable, PingbackTarget {

    public static final long serialVersionUID = 20181224110000L;

    /**
     * Shared pool of up to ten instances; objects enter it only through recycle, and only when
     * obtain marked them pooled.
     */
    public static final Pools.Pool<Pingback> pool = new Pools.SimplePool<>(10);

    //region PUBLIC_FIELDS
    public int method;
    public String url;
    public Map<String, String> params;
    /**
     * Set to the current millis by initialize; reset leaves it at -1, and applyCommonParams sends
     * it as stime.
     */
    public long createTime;
    public UUID uuid;
    // <editor-fold desc="===== deprecated configurations, do not use anymore =====">
    @Deprecated
    public SendStrategy timing = null;
    /**
     * 0 means delayed (see isDelayed and setDelay), 1 is set by setDelay for delays under a
     * second, and 2 is the default.
     */
    public int timingPolicy = 2;
    @Deprecated
    public BatchMode sendMethod = null;
    /**
     * 2 means merge mode (isMergeMode) and 1 means no merge; obtain and reset use 2, while this
     * initializer gives 0.
     */
    public int mergePolicy = 0;
    @Deprecated
    public HttpMethod2 reqMethod = null;
    // </editor-fold> ===== deprecated configurations, do not use anymore =====
    public boolean addDefaultParams;
    //endregion

    //region INTERNAL_FIELDS
    public String uuidString;

    /**
     * Signature built from {@link #signatureKeys} in {@link #getSignature()}
     */
    public String signature;
    public boolean merged;
    public boolean guaranteed;
    public boolean instant;
    public long delayMillis;
    public long delayTargetTime = 0L;
    /**
     * Stays -1 until a storage id is assigned; isSaved counts only positive ids.
     */
    public long dbId = -1L;
    public int maxRetry;
    /**
     * -1 means no retry limit has been configured, which is the only state in which setMaxRetry
     * takes effect; setGuaranteed(true) makes it 0.
     */
    public int retryCount;
    public int sendCount = 0;
    public boolean persistent;
    /**
     * Transient, like pooled, signatureKeys, sender and appender, so these come back as default
     * values after deserialization.
     */
    public transient String channel;
    public transient boolean pooled = false;
    /**
     * Cleared by initialize and reset; when true, applyCommonParams also runs the router's default
     * handler.
     */
    public boolean paramsPending;
    public transient String[] signatureKeys;
    /**
     * Guard the three stages of applyCommonParams so repeated calls do not reapply a stage;
     * initDefaults clears them.
     */
    public boolean urlParamsApplied, defaultParamsApplied, globalParamsApplied;
    //endregion

    //region PUBLIC API
    public Pingback asGet() {
        // 0 is GET; isPost and toString treat 1 as POST.
        method = 0;
        return this;
    }

    public Pingback asPost() {
        method = 1;
        return this;
    }

    @NonNull
    public final PingbackService getSender() {
        // An empty channel falls back to the initializer's default key, and that key is written
        // back to channel.
        if (TextUtils.isEmpty(channel)) {
            channel = PingbackInitializer.defaultBizKey;
        }
        // The sender is cached after the first lookup, so a later setChannel does not change where
        // this event goes until initDefaults clears sender.
        if (sender == null) {
            sender = PingbackManagerFactory.getOrEmpty(channel);
        }
        return sender;
    }

    /**
     * Splits the url into path and decoded query params, once.
     */
    public final void parseUrl() {
        // path doubles as the parsed flag; initDefaults resets it to null so a reused instance
        // parses again.
        if (path == null) {
            String fullUrl = getUrlOrDefault();
            String query;
            if (fullUrl.indexOf('?') >= 0) {
                String[] parts = fullUrl.split("\\?", 2);
                path = parts[0];
                query = parts[1];
            } else {
                path = fullUrl;
                query = null;
            }
            Map<String, String> result;
            if (!TextUtils.isEmpty(query)) {
                int equalsIndex = query.indexOf('=');
                // Example: query x?a=1 has '?' at 1 and '=' at 3, so parsing starts at a=1; when
                // '=' comes first, the whole query is used.
                int questionIndex = query.indexOf('?');
                // A second '?' before the first '=' starts the real query
                String[] pairs = (questionIndex >= 0 && equalsIndex > questionIndex ? query.substring(questionIndex + 1) : query).split("&");
                if (pairs.length > 0) {
                    Map<String, String> parsed = new HashMap<>(pairs.length);
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("=", 2);
                        // Pairs without '=' or with an empty key are dropped; a repeated key keeps
                        // its last value.
                        if (keyValue.length == 2 && !TextUtils.isEmpty(keyValue[0])) {
                            String key = keyValue[0];
                            String value = keyValue[1];
                            try {
                                // A value that fails to decode, such as a lone '%', is kept in its
                                // raw form.
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                            }
                            parsed.put(key, value);
                        }
                    }
                    // Read-only, so callers of getQueryParams cannot alter the parsed result.
                    result = Collections.unmodifiableMap(parsed);
                } else {
                    result = Collections.emptyMap();
                }
            } else {
                result = Collections.emptyMap();
            }
            queryParams = result;
        }
    }

    /**
     * Applies url specific, default and global params, then the create time.
     */
    public final void applyCommonParams() {
        // Stage one runs only for events that want default params: first the event's own appender,
        // then the handler the router picks for this url. The stage is marked done even when no
        // handler matches.
        if (addDefaultParams && !urlParamsApplied) {
            PingbackHandler customHandler = appender;
            if (customHandler != null) {
                customHandler.send(this);
            }

            PingbackHandler handler = PingbackRouter.getInstance().findHandler(getUrlOrDefault());
            if (handler != null) {
                handler.send(this);
            } else {
                PingbackLog.logWarn("PingbackManager.PingbackClass", "No common parameters registered for url: ", getUrlOrDefault());
            }
            urlParamsApplied = true;
        }

        // Stage two makes sure a params map exists before the router's default handler writes into
        // it.
        if (paramsPending && !defaultParamsApplied) {
            ensureParams();
            PingbackHandler defaultParamBuilder = PingbackRouter.getInstance().defaultHandler;
            if (defaultParamBuilder != null) {
                defaultParamBuilder.send(this);
            }
            defaultParamsApplied = true;
        }

        if (!globalParamsApplied) {
            // The unlocked check is a fast path; the maps are read again under the shared read
            // lock.
            if (!SenderRegistry.headers.isEmpty() || !SenderRegistry.handlers.isEmpty()) {
                SenderRegistry.lock.readLock().lock();
                try {
                    if (!SenderRegistry.headers.isEmpty()) {
                        for (Map.Entry<String, String> entry : SenderRegistry.headers.entrySet()) {
                            // Global headers and supplier values never overwrite a param the event
                            // already has.
                            addParamIfAbsent(entry.getKey(), entry.getValue());
                        }
                    }
                    // Handlers
                    if (!SenderRegistry.handlers.isEmpty()) {
                        for (Map.Entry<String, StringSupplier> entry : SenderRegistry.handlers.entrySet()) {
                            addParamIfAbsent(entry.getKey(), entry.getValue().get());
                        }
                    }
                } finally {
                    SenderRegistry.lock.readLock().unlock();
                }
            }
            globalParamsApplied = true;
        }

        // stime carries the creation time and is skipped when the url is empty or already holds
        // it. It has no applied flag, but addParamIfAbsent keeps a second call from changing it.
        if (!TextUtils.isEmpty(url) && !url.contains("stime=")) {
            addParamIfAbsent("stime", String.valueOf(createTime));
        }
    }

    /**
     * Generate signature for pingback, based on signatureKeys
     */
    public String getSignature() {
        // Computed once and cached; setSignature replaces the cached value and initDefaults clears
        // it.
        if (signature == null) {
            if (signatureKeys == null) {
                signature = "";
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                Map<String, String> params = getParams();
                Map<String, String> paramsFromUrl = getQueryParams();
                // Add signature value following signature keys sequence
                for (int i = 0; i < signatureKeys.length; i++) {
                    String sigkey = signatureKeys[i];
                    // A key whose value in params is empty falls back to the url's query value; a
                    // missing value still adds its separator, so positions stay fixed.
                    String value = params.get(sigkey);
                    if (TextUtils.isEmpty(value)) {
                        value = paramsFromUrl.get(sigkey);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        stringBuilder.append(value);
                    }
                    stringBuilder.append("||");
                }
                // Drop the trailing separator
                int len = stringBuilder.length();
                // Example: keys a,b with a=1 and b absent build 1|||| and end as 1||; len > 1
                // holds whenever at least one key was processed.
                signature = (len > 1 ? stringBuilder.delete(len - 2, len) : stringBuilder).toString();
            }
        }
        return signature;
    }
    //endregion

    //region Helper methods
    public final String getPath() {
        parseUrl();
        return path;
    }

    @NonNull
    public final Map<String, String> getParams() {
        // Never returns null: a missing map is first created as an empty LinkedHashMap.
        ensureParams();
        return params;
    }

    public final Map<String, String> getQueryParams() {
        parseUrl();
        return queryParams;
    }
    //endregion

    public final String getUrlOrDefault() {
        // Fills url from the router's default when it is unset and writes it back, so later calls
        // and applyCommonParams see the same url.
        if (PluginUtils.isNullString(url)) {
            PingbackRouter router = PingbackRouter.getInstance();
            if (TextUtils.isEmpty(router.defaultUrl)) {
                // With logging enabled, a missing default is an error; otherwise a fixed fallback
                // is stored on the router and used by all later events.
                if (PingbackLog.isEnabled()) {
                    throw new PingbackException("Pingback Default url not set!");
                }
                router.defaultUrl = "http://pingback-collector.example/v5/alt/act";
            }
            url = router.defaultUrl;
        }
        return url;
    }

    public Pingback(String url, @Nullable Map<String, String> params, int timing, int mergePolicy, int method, boolean addDefaultParam) {
        initialize(url, params, timing, mergePolicy, method, addDefaultParam);
    }

    @VisibleForTesting
    public Pingback() {
        // reset leaves createTime at -1 and no uuid, unlike the other constructor.
        reset();
        initDefaults();
    }

    public boolean isDelayed() {
        return timingPolicy == 0;
    }

    public boolean isMerged() {
        return merged;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }

    public boolean isInstant() {
        return instant;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Overwrites every setting for reuse: a new creation time and uuid, then initDefaults wipes
     * retry, delay, parse and flag state, including pooled.
     */
    public final void initialize(String url, @Nullable Map<String, String> params, int timing, int mergePolicy, int method, boolean addDefaultParam) {
        this.url = url;
        this.params = params;
        this.timingPolicy = timing;
        this.mergePolicy = mergePolicy;
        this.method = method;
        this.addDefaultParams = addDefaultParam;
        paramsPending = false;
        createTime = System.currentTimeMillis();
        uuid = UUID.randomUUID();
        initDefaults();

        // Sanity check
        if (PingbackLog.isEnabled()) {
            if (!TextUtils.isEmpty(this.url) && this.url.indexOf('?') >= 0) {
                if (this.method == 0) {
                    PingbackLog.logInfo("PingbackManager.PingbackClass", "Passing pingback parameters in Url query string! -- ", this.url);
                } else {
                    PingbackLog.logWarn("PingbackManager.PingbackClass", "Passing pingback parameters in Url query string while Posting -- ", this.url);
                }
            }
            if (delayMillis > 0L && this.timingPolicy != 0) {
                PingbackLog.logError("PingbackManager.PingbackClass", new RuntimeException("Invalid Pingback config: Set a delay time but mSendPolicy is not DELAY!"));
            }
        }
    }

    /**
     * Obtains a pooled Pingback with the given timing policy.
     */
    public static Pingback obtain(int policy) {
        // acquire returns null when the pool is empty, so a new instance is built. Either way the
        // url is unset, merge policy is 2, the method is GET and default params are on.
        Pingback pingback = pool.acquire();
        if (pingback == null) {
            pingback = new Pingback(null, null, policy, 2, 0, true);
        } else {
            pingback.initialize(null, null, policy, 2, 0, true);
        }
        // Must come after initialize, because initDefaults clears pooled; recycle returns only
        // objects that carry this flag.
        pingback.pooled = true;
        return pingback;
    }

    /**
     * Restores the public settings to the same defaults obtain uses, then clears internal state
     * through initDefaults.
     */
    public final void reset() {
        url = null;
        params = null;
        timingPolicy = 2;
        mergePolicy = 2;
        method = 0;
        addDefaultParams = true;
        paramsPending = false;
        createTime = -1L;
        uuid = null;
        uuidString = null;
        timing = null;
        sendMethod = null;
        reqMethod = null;
        initDefaults();
    }

    /**
     * Runs after deserialization: any deprecated enum field that is set overrides its int field,
     * so reqMethod POST gives method 1 and sendMethod BATCH gives mergePolicy 2.
     */
    private Object readResolve() {
        if (timing != null && timingPolicy != timing.ordinal()) {
            // timingPolicy takes the enum's ordinal as its value.
            timingPolicy = timing.ordinal();
        }

        if (reqMethod != null) {
            method = (reqMethod == HttpMethod2.POST) ? 1 : 0;
        }

        if (sendMethod != null) {
            mergePolicy = (sendMethod == BatchMode.BATCH) ? 2 : 1;
        }
        return this;
    }

    public void recycle() {
        // Instances that are not pooled are left alone. reset clears pooled before release, so a
        // second recycle of the same object does nothing.
        if (pooled) {
            reset();
            try {
                // SimplePool throws IllegalStateException when the instance is already in the
                // pool, and that is ignored; a full pool simply does not keep the object.
                pool.release(this);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public boolean isRetryable() {
        // Only a maxRetry of exactly zero without guaranteed delivery counts as not retryable.
        return maxRetry != 0 || guaranteed;
    }

    public boolean isPost() {
        return method == 1;
    }

    public void resetDbId() {
        dbId = -1L;
    }

    public final void send() {
        // Hands the event to the sender resolved from channel.
        getSender().addPingback(this);
    }

    public void onRetry() {
        // Unlike tryRetry, this counts without checking limits or changing the delay; starting
        // from the initial -1, the first call records 0.
        retryCount += 1;
        addParam("retry_times", String.valueOf(retryCount));
    }

    public long updateDelayTarget() {
        // Only delayed events get a target, now plus delayMillis; all others get 0.
        if (timingPolicy == 0) {
            delayTargetTime = System.currentTimeMillis() + delayMillis;
            PingbackLog.logVerbose("PingbackManager.PingbackClass", "Delay target time updated: ", delayTargetTime);
        } else {
            delayTargetTime = 0L;
        }
        return delayTargetTime;
    }

    public boolean isSaved() {
        // dbId starts at -1, so only positive ids count as saved, and zero does not.
        return dbId > 0L;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isMergeMode() {
        return mergePolicy == 2;
    }

    public void setDbId(long id) {
        this.dbId = id;
    }

    public Pingback setNoOp(String pingbackEvent) {
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public String getName() {
        return name;
    }

    public long getDbId() {
        return dbId;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getDelayTargetTime() {
        return delayTargetTime;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getTimingPolicy() {
        return timingPolicy;
    }

    public UUID getUuid() {
        return uuid;
    }

    @NonNull
    public String getUuidString() {
        // Returns empty text when there is no uuid; otherwise caches the uuid's text form, which
        // setUuidString can also preset.
        UUID currentUuid = uuid;
        if (currentUuid == null) {
            return "";
        }
        if (uuidString == null) {
            uuidString = currentUuid.toString();
        }
        return uuidString;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.concatBuilder("Pingback{", "uuid=");
        sb.append(getUuidString())
            .append(", id=").append(dbId)
            .append(", createAt=").append(createTime)
            .append(", mTimingPolicy=").append(timingPolicy)
            .append(", mMergePolicy=").append(isMergeMode() ? "MERGE" : "NONE")
            .append(", mReqMethod=").append(method == 0 ? "GET" : "POST")
            .append(", mAddDefaultParams=").append(addDefaultParams)
            .append(", mSignature=").append(signature);

        // Retry summary: a limit of 10 or more, or guaranteed delivery, prints as guaranteed; zero
        // or less prints as disabled; anything else prints progress such as 2/5.
        if (maxRetry >= 10 || isGuaranteed()) {
            sb.append(", Retry=[Guaranteed], Requested=").append(maxRetry);
        } else if (maxRetry <= 0) {
            sb.append(", Retry=[DISABLED]");
        } else {
            sb.append(", Retry=").append(retryCount).append('/').append(maxRetry);
        }

        sb.append(", mParams=").append(params)
            .append(", mUrl=").append(url);
        return sb.append('}').toString();
    }

    /**
     * Advances the retry counter and schedules the next attempt, 10 seconds per retry up to 300 seconds.
     */
    public boolean tryRetry() {
        // Negative counts start at zero, so the first retry is 1. Example: retryCount 2 gives
        // retry 3 and a 30 s delay; retry 31 would give 310 s, capped to 300 s.
        int nextRetry = Math.max(retryCount, 0) + 1;
        // Guaranteed events retry without limit; others stop once the next retry would exceed
        // maxRetry, and their state is left unchanged.
        if (!isGuaranteed() && nextRetry > maxRetry) {
            return false;
        }
        retryCount = nextRetry;
        long delaySeconds = nextRetry * 10L;
        // Every delay here is at least 10 s, so setDelay switches the event to delayed timing
        // (policy 0).
        setDelaySeconds(delaySeconds > 300L ? 300L : delaySeconds);
        addParam("retry_times", String.valueOf(nextRetry));
        return true;
    }

    public final void ensureParams() {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
    }

    public boolean isAddDefaultParams() {
        return addDefaultParams;
    }

    public boolean isParamsPending() {
        return paramsPending;
    }

    //region Setters
    public Pingback setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Replaces the url with an http one, keeping the original query string.
     */
    public void replaceUrl(String newUrl) {
        // Only non-empty replacements that start with http are accepted; anything else leaves the
        // url alone and is logged when logging is on.
        if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http")) {
            // Saves the current url in originalUrl; this also fills url from the default if it was
            // unset.
            originalUrl = getUrlOrDefault();
            int queryIndex = originalUrl.indexOf("?");
            if (queryIndex > 0) {
                this.url = StringUtils.newBuilder(newUrl).append(this.url.substring(queryIndex)).toString();
            } else if (queryIndex < 0) {
                this.url = newUrl;
            }
            // An already parsed path is replaced by the new url, while queryParams stays as parsed
            // because the query is kept.
            if (path != null) {
                path = newUrl;
            }
            return;
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logWarn("PingbackManager.PingbackClass", "Did not replace url, replacement is: ", newUrl);
        }
    }

    public Pingback setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Pingback setName(String name) {
        this.name = name;
        return this;
    }

    public Pingback setMaxRetry(int maxRetry) {
        // Works only while retryCount is negative: it caps the limit at 10 and sets retryCount to
        // 0, so a second call, or a call after setGuaranteed(true), is ignored.
        if (retryCount < 0) {
            this.maxRetry = Math.min(maxRetry, 10);
            this.retryCount = 0;
        }
        return this;
    }

    public Pingback retryTimes(int times) {
        return setMaxRetry(times);
    }

    public Pingback setGuaranteed(boolean guaranteed) {
        this.guaranteed = guaranteed;
        // Guaranteed delivery sets retryCount to 0, which blocks setMaxRetry; clearing it restores
        // -1 so a limit can be set again.
        this.retryCount = guaranteed ? 0 : -1;
        return this;
    }

    public Pingback setInstant(boolean instant) {
        this.instant = instant;
        return this;
    }

    public Pingback setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public Pingback setBlocked(boolean blocked) {
        this.blocked = blocked;
        return this;
    }

    public Pingback setAddDefaultParams(boolean addDefaultParams) {
        this.addDefaultParams = addDefaultParams;
        return this;
    }

    /**
     * Same as {@link #setAddDefaultParams(boolean)} with false
     */
    public Pingback disableDefaultParams() {
        addDefaultParams = false;
        return this;
    }

    public Pingback setNoMerge() {
        // 1 is the no-merge value; isMergeMode is true only for 2.
        mergePolicy = 1;
        return this;
    }

    /**
     * Set string signature of this Pingback
     */
    public Pingback setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setUuidString(String uuidString) {
        this.uuidString = uuidString;
        // UUID.fromString throws IllegalArgumentException on malformed text, and uuidString has
        // already been stored by then.
        this.uuid = UUID.fromString(uuidString);
    }

    public Pingback addParams(Map<String, String> newParams) {
        // Null or empty input changes nothing; keys in newParams overwrite existing ones, and a
        // newly created map keeps insertion order.
        if (newParams != null && !newParams.isEmpty()) {
            if (this.params == null) {
                this.params = new LinkedHashMap<>(newParams.size());
            }
            this.params.putAll(newParams);
        }
        return this;
    }

    public final void applyHandler(PingbackHandler handler, boolean markApplied) {
        if (handler != null) {
            handler.send(this);
            // markApplied lets a caller apply url params itself, so applyCommonParams skips its
            // first stage.
            if (markApplied) {
                urlParamsApplied = true;
            }
        }
    }

    /**
     * Clears per-send state, cached parse and signature results, channel, sender and the applied
     * flags; url, params, timing, merge policy and method are left untouched.
     */
    public final void initDefaults() {
        delayMillis = 0L;
        retryCount = -1;
        guaranteed = false;
        instant = false;
        maxRetry = 0;
        delayTargetTime = 0L;
        persistent = false;
        queryParams = null;
        path = null;
        originalUrl = null;
        name = null;
        signature = null;
        signatureKeys = null;
        merged = false;
        blocked = false;
        channel = null;
        sender = null;
        appender = null;
        pooled = false;
        dbId = -1L;
        urlParamsApplied = defaultParamsApplied = globalParamsApplied = false;
        sendCount = 0;
    }

    public Pingback addParam(@NonNull String key, @Nullable String value) {
        ensureParams();
        // Null values are dropped rather than stored, though the map is still created.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Pingback addParamIfAbsent(@NonNull String key, @Nullable String value) {
        Map<String, String> currentParams = this.params;
        // Only the presence of the key matters, so an existing key blocks the new value whatever
        // it maps to.
        if (currentParams != null && currentParams.containsKey(key)) {
            return this;
        }
        return addParam(key, value);
    }

    public Pingback setDelaySeconds(long delaySeconds) {
        // Seconds are converted to millis, so 5 becomes 5000.
        return setDelay(delaySeconds * 1000L);
    }

    public Pingback setDelay(long delayMillis) {
        // Anything under a second counts as no delay: the target is cleared and timing policy
        // becomes 1, so isDelayed returns false.
        if (delayMillis < 1000L) {
            this.delayMillis = 0L;
            this.delayTargetTime = 0L;
            this.timingPolicy = 1;
            return this;
        }

        this.delayMillis = delayMillis;
        this.timingPolicy = 0;
        PingbackLog.logInfo("PingbackManager.PingbackClass", "Set delay: ", delayMillis, " ms");
        return this;
    }
    //endregion

    public transient PingbackService sender;
    /**
     * Optional per-event handler that runs before the router's url handler in applyCommonParams;
     * cleared by initDefaults.
     */
    public transient PingbackHandler appender;

    /**
     * Set by parseUrl and replaceUrl; null means the url has not been parsed yet.
     */
    public String path;
    public Map<String, String> queryParams;
    public String originalUrl;

    public String name;

    public boolean blocked;
}
