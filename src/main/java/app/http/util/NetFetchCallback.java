/*
 * A network callback that, once the requested network is up, fetches one URL over it through
 * HttpHelper.fetchViaNetwork, keeps the result in NetworkSwitcher.host and reports it to the
 * supplied Handler. startTime lets it log how long the network took to come up.
 */
package app.http.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

/**
 * 访问网络任务callback
 */
public final class NetFetchCallback extends ConnectivityManager.NetworkCallback {

    public final Handler handler;
    public final long startTime;
    public final String url;
    public final String referer;
    public final String origin;

    public NetFetchCallback(long startTime, String url, String referer, String origin, Handler handler) {
        this.startTime = startTime;
        this.url = url;
        this.referer = referer;
        this.origin = origin;
        this.handler =  handler;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onAvailable(Network network) {
        long endTime = System.currentTimeMillis();
        Log.d("NetChangeUtil", "经过时间(毫秒):" + (endTime - startTime));
        Log.d("NetChangeUtil", "onAvailable: 开始使用数据网络");
        // The request runs on the callback's thread and can block up to the three-second connect
        // and read timeouts; the result is null on a non-200 status or an error.
        NetworkSwitcher.host = HttpHelper.fetchViaNetwork(url, network, referer, origin);
        Log.d("NetChangeUtil", "result >> " + NetworkSwitcher.host);
        Message msg = Message.obtain();
        // what = 1 marks a fetch result; obj carries the body text or null, delivered on the
        // handler's looper thread.
        msg.what = 1;
        msg.obj = NetworkSwitcher.host;
        handler.sendMessage(msg);
        super.onAvailable(network);
    }
}
