/*
 * OkHttp interceptor that rewrites each request before it is sent. It may swap the host through a
 * "domain" map, then switch the scheme and host through the https replacement maps unless the
 * request carries a fallbackToHttp header. It then adds qyid, User-Agent and NetType headers and
 * every string entry of ClientProvider.cache. All of the rewrite lookups read one local map,
 * httpsMap, built inside intercept.
 */
package app.http.client;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor
        implements Interceptor
{
    private static final String TAG = "OkHttpClientFactory";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        Request.Builder requestBuilder = request.newBuilder();
        // The presence of this header, whatever its value, turns off the https rewrite for this
        // request; the header is then stripped so it never reaches the server.
        String fallBack = request.header("fallbackToHttp");
        Map httpsMap = new HashMap<>();
        Map domainMap = (Map)httpsMap.get("domain");
        if ((domainMap != null) && (!domainMap.isEmpty()))
        {
            // The host swap runs before the https step, so the replacement list below is looked up
            // by the new host.
            String newhost = (String)domainMap.get(httpUrl.host());
            if (!TextUtils.isEmpty(newhost))
            {
                ImageLog.warn(TAG, "mobile network, need to replace the origin url host, ori=",
                        httpUrl.host(), ", new=", newhost);

                httpUrl = httpUrl.newBuilder().host(newhost).build();
                requestBuilder.url(httpUrl);
            }
        }
        if (fallBack == null)
        {
            int sel = 1;
            Map httpsList = (Map)httpsMap.get("https_replace_list");
            if ((httpsList != null) && (httpsList.size() > 0))
            {
                String replaceHost = (String)httpsList.get(httpUrl.host());
                if (!TextUtils.isEmpty(replaceHost))
                {
                    HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
                    Map cList = (Map)httpsMap.get("https_replace_ssl_list");


                    if ((cList != null) && (!cList.isEmpty()))
                    {
                        //url的cList不为空
                        Integer sslSelector = (Integer)cList.get(httpUrl.host());
                        //如果配置了https采用所用
                        if (sslSelector != null) {
                            sel = sslSelector.intValue();
                        }
                    }
                    if ((sel == 1) && (httpUrl.scheme().equals("http")))
                    {
                        ImageLog.debug(TAG, new Object[] { "replace to https: ", httpUrl.toString() });
                        httpBuilder.scheme("https");
                    }
                    else if ((sel == 0) && (httpUrl.scheme().equals("https")))
                    {
                        ImageLog.debug(TAG, new Object[] { "replace to http: ", httpUrl.toString() });
                        httpBuilder.scheme("http");
                    }
                    // The host changes only when the mapped value differs, so mapping a host to
                    // itself means a scheme change only.
                    if (!replaceHost.equals(httpUrl.host()))
                    {
                        ImageLog.debug(TAG, new Object[] { "replace host: ", httpUrl.host(), " to ", replaceHost });
                        httpBuilder.host(replaceHost);
                    }
                    httpUrl = httpBuilder.build();
                    requestBuilder.url(httpUrl);
                }
            }


        }
        else
        {
            requestBuilder.removeHeader("fallbackToHttp");
        }
        // The headers below use addHeader, which appends, so a name already present on the request
        // ends up with two values.
        String id = (String)httpsMap.get("aqyid");
        if (!TextUtils.isEmpty(id)) {
            requestBuilder.addHeader("qyid", id);
        }





        String type = (String)httpsMap.get("user_agent");
        if (!TextUtils.isEmpty(type)) {
            requestBuilder.addHeader("User-Agent", type);
        }


        String ori = (String)httpsMap.get("NetType");
        if (!TextUtils.isEmpty(ori)) {
            requestBuilder.addHeader("NetType", ori);
        }
        // Only entries whose key and value are both non-empty Strings are sent; any other value in
        // the cache is skipped.
        for (Map.Entry<String, Object> entry : ClientProvider.cache.entrySet())
        {
            if ((entry != null) &&
                    (!TextUtils.isEmpty((String)entry.getKey())) &&
                    ((entry.getValue() instanceof String)) &&
                    (!TextUtils.isEmpty((String) entry.getValue())))
            {
                requestBuilder.addHeader((String)entry.getKey(), (String) entry.getValue());
            }
        }
        try
        {
            // Runtime exceptions from the rest of the chain are rethrown as IOException so they
            // reach the call's normal failure path instead of escaping as unchecked exceptions.
            return chain.proceed(requestBuilder.build());
        }
        catch (RuntimeException e)
        {
            throw new IOException(e);
        }
    }
}
