/*
 * Builds one shared OkHttp client that resolves hosts through an IPv6-aware resolver, then uses it
 * to post request bodies and return the response text. init must run first because it sets both
 * static fields; until then postForString logs and returns an empty string. The resolver's config
 * supplies the client's connect timeout and event listener, and IPv4 fallback is turned on.
 */
package push.http;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Random;

import net.dalvenia.IPv6Dns;
import net.dalvenia.core.ConfigFetcher;
import net.dalvenia.core.ConfigManager;
import net.dalvenia.core.SharedPrefsStorage;

import app.log2.PushLogger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Ipv6HttpUtils {
    public static IPv6Dns dnsResolver;
    public static OkHttpClient okHttpClient;

    static {
        MediaType.parse("application/json; charset=utf-8");
    }

    public static void init(Context context) {
        dnsResolver = new IPv6Dns(context,new SharedPrefsStorage(context),new PushHttpListener());
        ConfigManager configManager = dnsResolver.config;
        ConfigFetcher configFetcher = configManager.fetcher;
        // Remote config is requested only when the manager has a fetcher; the client below is
        // built either way.
        if(configFetcher != null){
            configFetcher.fetchConfig("https://config.example/fusion/3.0/https/ipv6",configManager);
        }
        if (dnsResolver != null) {
            dnsResolver = dnsResolver;
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder
                    .dns(dnsResolver)
                    .ipv6ConnectTimeout(dnsResolver.config.connectTimeout)
                    .ipv6FallbackToIpv4(true)
                    .eventListener(dnsResolver.listener);
            okHttpClient = okHttpClientBuilder.build();
        }
    }
    /**
     * Sends a synchronous POST, blocking the calling thread until a response or an IOException
     * arrives. It returns an empty string for an empty url, a null body, a missing client, a
     * non-2xx status or an I/O failure, and also for a successful empty body, so callers cannot
     * tell these cases apart.
     */
    public static String postForString(String url, RequestBody params){
        if(TextUtils.isEmpty(url)||params == null){
            return "";
        }
        if(okHttpClient==null){
            PushLogger.logDebugWithTag("KPushHttpIpv6","okhttpclient not init.");
            return "";
        }
        PushLogger.logInfo("ipv6HttpUtils doPostRequestForString, Url: " +
                 url +
                "\nPARAMS: " +
                 params.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(params)
                .build();
        int beseId = 999999;
        int tag =  beseId + new Random(100).nextInt();
        // Tags socket traffic from this thread so Android's network statistics can attribute it.
        TrafficStats.setThreadStatsTag(tag);
        try {

            Response response = okHttpClient.newCall(request).execute();
            // The body is read before the status check, so failed responses are logged with their
            // text as well.
            String strResponse = response.body().string();

            if(response.isSuccessful()){
                PushLogger.logInfo("ipv6HttpUtils doPostRequestForString, Res: " + strResponse );
                return strResponse;
            }else{
                PushLogger.logInfo("ipv6HttpUtils response faiLogUtils.logd, Res: " + strResponse );
                return "";
            }
        } catch (IOException e) {
            PushLogger.logDebugWithTag("KPushHttpIpv6","okhttp exception: "+e);
            e.printStackTrace();
            return "";
        }
    }
}
