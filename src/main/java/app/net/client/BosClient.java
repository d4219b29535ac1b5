package app.net.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;

import app.net.client.error.ClientException;
import app.net.client.error.ServiceException;
import app.net.client.response.ErrorResponseHandler;
import app.net.client.response.MultipartResponseHandler;
import app.net.client.response.ResponseHeaderParser;
import app.publish.log.DateFormatter;
import app.publish.log.HashUtil;
import app.publish.log.HttpUtils;
import app.upload.net.client.error.BosNeedWholeRetryException;
import app.upload.net.client.error.BosUnknownHostException;
import bce.client.config.BceErrorCodes;
import bce.client.config.DefaultClientConfig;
import bce.http.transfer.InternalRequest;
import bce.http.transfer.ProgressListener;
import bce.http.transfer.ProgressRequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;
import veldarex.net.base.Credentials;
import veldarex.net.base.ObjectResult;
import veldarex.net.base.RepeatableStream;
import veldarex.net.base.ResponseHandler;

/**
 * Sends one prepared BOS request: signs it (bce-auth-v1), sends it on the shared client, retries
 * as the config's RetryPolicy allows, and reads the reply into the response type.
 * The request's contentType field carries the HTTP method (see BosRepo.buildRequest).
 */
public final class BosClient {

    public static final Executor executor = new Executor();
    public static final Companion Companion = new Companion();

    /** Seconds a signature stays valid. */
    private static final int EXPIRATION_SECONDS = 1800;

    /** Local clock offset learned from a RequestTimeTooSkewed reply. */
    private static volatile long clockSkewMillis = 0;

    public final InternalRequest request;
    public final DefaultClientConfig config;

    private final ResponseHandler[] handlers = {
            new ResponseHeaderParser(), new ErrorResponseHandler(), new MultipartResponseHandler()
    };

    public BosClient(InternalRequest request, DefaultClientConfig config) {
        this.request = request;
        this.config = config;
    }

    /** Makes the client for one request. */
    public static final class Executor {
        public BosClient prepare(InternalRequest request, DefaultClientConfig config) {
            return new BosClient(request, config);
        }
    }

    /** The shared OkHttpClient and the host addresses it remembers. */
    public static final class Companion {
        private final Map<String, InetAddress> hosts = Collections.synchronizedMap(new LinkedHashMap<String, InetAddress>());
        private volatile OkHttpClient client;

        public Map<String, InetAddress> dnsResolver() {
            return hosts;
        }

        public OkHttpClient getOkHttpClient() {
            if (client == null) {
                synchronized (this) {
                    if (client == null) {
                        client = (OkHttpClient) HttpClientFactory.INSTANCE.invoke();
                    }
                }
            }
            return client;
        }
    }

    /** execute with its default (no listener) when bit 2 of mask is set. */
    public static <T extends ObjectResult> T execute(BosClient client, Class<T> responseType, ProgressListener listener, int mask) {
        if ((mask & 2) != 0) {
            listener = null;
        }
        return client.execute(responseType, listener);
    }

    public <T extends ObjectResult> T execute(Class<T> responseType, ProgressListener listener) {
        int attempt = 0;
        while (true) {
            veldarex.net.base.ClientException error;
            String serverDate = null;
            long now = System.currentTimeMillis();
            try {
                Date timestamp = new Date(now + clockSkewMillis);
                request.setTimestamp(timestamp);
                request.addHeader("x-bce-date", DateFormatter.formatIso8601(timestamp));
                if (request.credentials == null) {
                    request.credentials = config.credentials;
                }
                request.addHeader("Authorization", sign(timestamp));
                Response response = Companion.getOkHttpClient().newCall(buildRequest(listener)).execute();
                serverDate = response.header("Date");
                try {
                    T result = responseType.newInstance();
                    for (ResponseHandler handler : handlers) {
                        if (handler.shouldRetry(response, result)) {
                            break;
                        }
                    }
                    return result;
                } finally {
                    response.close();
                }
            } catch (ServiceException e) {
                error = e;
                if (BceErrorCodes.REQUEST_TIME_TOO_SKEWED.code.equals(e.errorCode) && serverDate != null) {
                    Date date = HttpDate.parse(serverDate);
                    if (date != null) {
                        clockSkewMillis = date.getTime() - now;
                    }
                }
            } catch (UnknownHostException e) {
                error = new BosUnknownHostException("Unable to resolve host " + request.uri.getHost() + ": " + e.getMessage(), e);
            } catch (IOException e) {
                error = new BosNeedWholeRetryException("Unable to execute HTTP request: " + e.getMessage(), e);
            } catch (veldarex.net.base.ClientException e) {
                error = e;
            } catch (Exception e) {
                error = new ClientException("Unable to execute HTTP request: " + e.getMessage(), e);
            }
            long delay = attempt >= config.retryPolicy.maxErrorRetries ? 0
                    : Math.min(config.retryPolicy.maxDelayMillis, config.retryPolicy.computeBackoffDelay(error, attempt));
            if (delay <= 0) {
                throw error;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                throw new ClientException("Delay interrupted", e);
            }
            if (request.content instanceof RepeatableStream) {
                ((RepeatableStream) request.content).rewind();
            }
            attempt++;
        }
    }

    /** bce-auth-v1/{ak}/{timestamp}/{expiration}/{signedHeaders}/{signature} */
    private String sign(Date timestamp) {
        Credentials credentials = request.credentials;
        String accessKey = credentials == null || credentials.accessKey == null ? "" : credentials.accessKey;
        String secretKey = credentials == null || credentials.secretKey == null ? "" : credentials.secretKey;
        String authPrefix = "bce-auth-v1/" + accessKey + "/" + DateFormatter.formatIso8601(timestamp) + "/" + EXPIRATION_SECONDS;
        String signingKey = HashUtil.hmacSha256Hex(secretKey, authPrefix);
        SortedMap<String, String> headersToSign = HttpUtils.INSTANCE.filterHeadersToSign(request.headers, null);
        String canonicalRequest = method() + "\n"
                + HttpUtils.INSTANCE.normalizePath(request.uri.getPath()) + "\n"
                + HttpUtils.INSTANCE.buildCanonicalQueryString(request.parameters, true) + "\n"
                + HttpUtils.INSTANCE.buildCanonicalHeaders(headersToSign);
        StringBuilder signedHeaders = new StringBuilder();
        for (String name : headersToSign.keySet()) {
            if (signedHeaders.length() > 0) {
                signedHeaders.append(';');
            }
            signedHeaders.append(HttpUtils.INSTANCE.urlEncode(name.trim().toLowerCase()));
        }
        String signature = HashUtil.hmacSha256Hex(signingKey, canonicalRequest);
        return authPrefix + "/" + signedHeaders + "/" + signature;
    }

    private String method() {
        return request.contentType == null ? "GET" : request.contentType;
    }

    private Request buildRequest(ProgressListener listener) {
        String url = request.uri.toASCIIString();
        String query = HttpUtils.INSTANCE.buildCanonicalQueryString(request.parameters, true);
        if (!query.isEmpty()) {
            url = url + "?" + query;
        }
        Request.Builder builder = new Request.Builder().url(url);
        String method = method();
        RequestBody body = null;
        if ("PUT".equals(method) || "POST".equals(method)) {
            InputStream content = request.content;
            if (content != null) {
                String type = request.headers.get("Content-Type");
                String length = request.headers.get("Content-Length");
                body = new ProgressRequestBody(type == null ? null : MediaType.parse(type),
                        length == null ? -1L : Long.parseLong(length), listener, content);
            } else {
                body = RequestBody.create(null, new byte[0]);
            }
        }
        builder.method(method, body);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            // OkHttp sets these itself from the body and the client.
            if ("Content-Length".equalsIgnoreCase(header.getKey()) || "Host".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
