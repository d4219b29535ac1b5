/*
 * Forces this app's traffic onto the cellular data network while WiFi is also up, and later
 * restores the default route. getNetworkType classifies the active connection and refreshes
 * mobileDataEnabled, which switchToGprs and resetNetwork check before doing anything. From API 21
 * the process is bound to a cellular Network through ConnectivityManager. Below 21 the HIPRI
 * mobile feature is enabled by reflection and a route to one host is requested, with extractHost
 * and resolveHostToInt turning a URL into the int address that call takes. State lives in static
 * fields shared by every call, and resetNetwork's unbind uses the connectivityManager that
 * switchDataNetwork or switchToGprs assigns.
 */
package app.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkSwitcher {

    // 中国移动的SIM卡类型
    public static int simTypeChinaMobile = 11;

    // 中国联通的SIM卡类型
    public static int simTypeChinaUnicom = 12;

    // 中国电信的SIM卡类型
    public static int simTypeChinaTelecom = 13;

    /**
     * Cellular network that switchToGprs binds to directly when non-null, skipping the new network
     * request and the wait.
     */
    public static Network network;

    /**
     * Shared manager, assigned by switchDataNetwork and switchToGprs; resetNetwork reads it
     * without assigning it, so it stays null until one of those has run.
     */
    public static ConnectivityManager connectivityManager;

    /**
     * 通过数据网络请求得到的结果
     */
    public static String host = "";

    /**
     * Set only by getNetworkType. It is true only when WiFi is active, mobile data is reported on
     * and CHANGE_NETWORK_STATE is granted. switchToGprs acts only while it is true; resetNetwork
     * also acts after a completed switch.
     */
    public static boolean mobileDataEnabled;

    /**
     * 是否已经从WiFi环境切换到GPRS环境
     */
    public static volatile boolean switchToGprsFlag = false;

    /**
     * Fetches urlString over cellular data and hands the result to handler. From API 21 it only
     * files a cellular request whose NetFetchCallback gets the start time, URL, phone number, sign
     * and handler, and then it returns at once; without CHANGE_NETWORK_STATE it only logs. Below
     * 21 it blocks the calling thread: it enables HIPRI, polls for up to about 30 seconds, routes
     * the URL's host over HIPRI and, on success, stores the fetched body in host and sends it to
     * handler as message what 1.
     */
    public static void switchDataNetwork(Context context, final String urlString, final String phoneNum, final String sign,
                                         final Handler handler) {

        // Kept in the static field so that resetNetwork can later unbind through the same manager.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= 21) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest request = builder.build();
            final long startTime = System.currentTimeMillis();
            NetFetchCallback netFetchCallback = new NetFetchCallback(startTime, urlString, phoneNum, sign, handler);

            // 动态判断网络变更权限
            if (HttpHelper.checkPermissions(context, new String[]{"android.permission.CHANGE_NETWORK_STATE"})) {
                connectivityManager.requestNetwork(request, netFetchCallback);
            } else {
                // 没有权限，跳过
                Log.d("NetChangeUtil", "android 6.0 bug: no CHANGE_NETWORK_STATE permission,skip");
            }
        } else {
            // 5.0以下使用
            try{
                // Ensure that mobile data is enabled
                Class<?> conmanClass = Class.forName("android.net.ConnectivityManager");
                // startUsingNetworkFeature and requestRouteToHost are looked up by reflection and
                // invoked on the manager; any lookup or invocation failure drops to the outer
                // catch, and then nothing is sent to handler.
                Method startUsingNetworkFeature = conmanClass.getMethod("startUsingNetworkFeature", int.class, String.class);
                startUsingNetworkFeature.invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE, "enableHIPRI");

                // Wait some time for the connection to open
                try {
                    // Checks the HIPRI state once a second, up to 30 times; if it never reaches
                    // CONNECTED the loop simply ends and the route request below is still tried.
                    int waitTime = 30;
                    while (waitTime > 0) {
                        if(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                            Thread.sleep(1000);
                        } else {
                            // 已经联网，执行后面代码
                            break;
                        }
                        waitTime--;
                    }
                } catch (InterruptedException e) {
                    // An interrupt stops the polling, but execution still continues to the route
                    // request.
                    Log.e("NetChangeUtil", "check hipri failed");
                }

                String hostname = extractHost(urlString);
                // requestRouteToHost takes the IPv4 address as an int in the byte order
                // resolveHostToInt builds; a failed lookup passes -1.
                int hostAddress = resolveHostToInt(hostname);
                Method method = conmanClass.getMethod("requestRouteToHost", int.class, int.class);
                boolean result = (Boolean) method.invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress);
                Log.e("NetChangeUtil", "切换数据网络结果 >>> " + result);
                if ( result ) {
                    Log.d("NetChangeUtil", "result >> 切换成功");
                    // httpGetPlain runs on this thread; its result becomes both the shared host
                    // field and the message payload.
                    host = HttpHelper.httpGetPlain(urlString);
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = host;
                    handler.sendMessage(message);
                } else {
                    Log.d("NetChangeUtil", "切换网络失败or无数据网络");
                }
            }  catch(Exception e1) {
                Log.d("NetChangeUtil", "check hipri failed");
            }
        }
    }

    /**
     * Unbinds the process from any network so traffic follows the system default again, then
     * clears switchToGprsFlag. getNetworkType runs first and refreshes mobileDataEnabled, so the
     * unbind depends on the current network state or an earlier switch. Below API 21 only the flag
     * is cleared.
     */
    public static void resetNetwork(Context context){
        Log.d("NetChangeUtil", "resetNetwork.");
        int networkType = getNetworkType(context);
        // simType and the brand are only logged; neither changes what this method does.
        int simType = getSimType(context);
        String deviceBrand = Build.BRAND;
        Log.e("NetChangeUtil", "brand=" + deviceBrand);

        Log.d("NetChangeUtil", "networkType=" + networkType);
        Log.d("NetChangeUtil", "simType=" + simType);

        "OPPO".equalsIgnoreCase(deviceBrand);

        if(mobileDataEnabled || switchToGprsFlag){
            // 5.0以上
            if (Build.VERSION.SDK_INT >= 21) {
                // API 23 and later use bindProcessToNetwork, while 21 and 22 use the older static
                // setProcessDefaultNetwork; passing null removes the binding.
                if(Build.VERSION.SDK_INT >= 23){
                    connectivityManager.bindProcessToNetwork(null);
                }else if(Build.VERSION.SDK_INT >= 21){
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            }
        }

        switchToGprsFlag = false;
    }

    /**
     * 网络类型
     */
    public static int getNetworkType(Context context) {
        // Returns -1 for no or unavailable network, for a type other than WiFi or mobile, and on
        // any exception; 2 for WiFi alone; 4 for WiFi with mobile data on and CHANGE_NETWORK_STATE
        // granted; 3 for mobile. On every -1 path mobileDataEnabled keeps its previous value.
        try {
            // Uses the application context and a local manager, leaving the static
            // connectivityManager untouched.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = connectivityManager.getActiveNetworkInfo();
            if (net == null || !net.isAvailable()) {
                return -1;
            } else {
                int nwType = net.getType();
                if (nwType == ConnectivityManager.TYPE_WIFI) {
                    // 明确界定wifi、数据网络同时打开
                    boolean enable = false;
                    try{
                        Class ownerClass = ConnectivityManager.class;
                        Class[] argsClass = null;
                        // getMobileDataEnabled is reached by reflection; if the lookup or call
                        // fails, the trace is printed and enable stays false, so WiFi reports as
                        // 2.
                        Method method = ownerClass.getDeclaredMethod("getMobileDataEnabled", argsClass);
                        method.setAccessible(true);
                        enable = (boolean) method.invoke(connectivityManager);

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if ( enable && HttpHelper.checkPermissions(context, new String[]{"android.permission.CHANGE_NETWORK_STATE"}) ) {
                        mobileDataEnabled = true;
                        return 4;
                    } else {
                        mobileDataEnabled = false;
                        return 2;
                    }
                } else if (nwType == ConnectivityManager.TYPE_MOBILE) {
                    mobileDataEnabled = false;
                    return 3;
                }
            }
        } catch (Exception e) {
            Log.e("NetChangeUtil",e.toString());
        }
        return -1;
    }

    /**
     * 网络切换为GPRS
     */
    public static void switchToGprs(Context context){
        Log.d("NetChangeUtil", "switchToGprs.");
        // Called first to refresh mobileDataEnabled; the returned type itself is only logged.
        int networkType = getNetworkType(context);
        int simType = getSimType(context);
        String deviceBrand = Build.BRAND;
        Log.d("NetChangeUtil", "brand=" + deviceBrand);

        Log.d("NetChangeUtil", "networkType=" + networkType);
        Log.d("NetChangeUtil", "simType=" + simType);

        "OPPO".equalsIgnoreCase(deviceBrand);

        // Stops here unless the getNetworkType call above saw WiFi active, mobile data on and the
        // permission granted.
        if(!mobileDataEnabled){ Log.d("NetChangeUtil", "PhoneUtil.isDataWiFiOn() is false."); return; }

        Log.d("NetChangeUtil", "PhoneUtil.isDataWiFiOn() is true.");

        boolean lessthanAndroid5 = false;
        // 5.0以上
        if (Build.VERSION.SDK_INT >= 21) {
            Log.d("NetChangeUtil", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP");

            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Binding covers the whole process: connections opened afterwards use this network
            // until resetNetwork unbinds it.
            if(network != null){
                Log.d("NetChangeUtil", "doRequest 222.");
                if(Build.VERSION.SDK_INT >= 23){
                    Log.d("NetChangeUtil", "network" + network);
                    connectivityManager.bindProcessToNetwork(network);
                }else if(Build.VERSION.SDK_INT >= 21){
                    Log.d("NetChangeUtil", "network" + network);
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }
                switchToGprsFlag = true;
                return;
            }else{
                Log.d("NetChangeUtil", "doRequest 111.");

                NetChangeCallback netChangeCallback = new NetChangeCallback();

                if(Build.VERSION.SDK_INT >= 21){
                    try{
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                        NetworkRequest request = builder.build();
                        connectivityManager.requestNetwork(request, netChangeCallback);
                    }catch (Exception e){
                        netChangeCallback.onAvailable(null);
                    }
                }

                // 最多等待3秒，直到回调完成切换
                final long startTime = System.currentTimeMillis();
                // Spins without sleeping until switchToGprsFlag turns true or more than 3000 ms
                // pass; the flag is volatile, so a write from another thread becomes visible here.
                // On timeout the method returns with the flag still false.
                while( true ){
                    if( switchToGprsFlag ){
                        break;
                    }
                    if(System.currentTimeMillis() - startTime > 3000){
                        break;
                    }
                }
                Log.d("NetChangeUtil", "continue processing, switchToGprsFlag is " + (switchToGprsFlag ? "true" : "false"));
            }
        }else{
            lessthanAndroid5 = true;
        }

        // 5.0 以下
        if(lessthanAndroid5){
            Log.d("NetChangeUtil", "5.0以下使用！");
            // 旧版本机型
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try{
                // Ensure that mobile data is enabled
                Class<?> conmanClass = Class.forName("android.net.ConnectivityManager");
                Method startUsingNetworkFeature = conmanClass.getMethod("startUsingNetworkFeature", int.class, String.class);
                startUsingNetworkFeature.invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE, "enableHIPRI");

                // Wait some time for the connection to open
                int waitTime = 30;
                // Unlike switchDataNetwork, the sleep shares the outer try here, so an interrupt
                // skips the route request and only logs.
                while (waitTime > 0) {
                    if(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                        Thread.sleep(1000);
                    } else {
                        // 已经联网，执行后面代码
                        break;
                    }
                    waitTime--;
                }

                String hostname = extractHost("http://www.cmpassport.com/NumberAbility/h5/getMobile.htm");
                // A -1 from a failed lookup is still passed to requestRouteToHost.
                int hostAddress = resolveHostToInt(hostname);
                Method method = conmanClass.getMethod("requestRouteToHost", int.class, int.class);
                boolean result = (Boolean) method.invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE_HIPRI, hostAddress);
                Log.d("NetChangeUtil","切换数据网络结果 >>> " + result);
                if(result){
                    Log.d("NetChangeUtil","切换网络成功.");
                    switchToGprsFlag = true;
                }else{
                    Log.d("NetChangeUtil","切换网络失败or无数据网络");
                }
            }  catch(Exception e1) {
                Log.d("NetChangeUtil","check hipri failed");
            }
        }

    }

    public static String extractHost(String urlString) {
        int start = urlString.indexOf("://");
        if (start > 0) {
            start += 3;
            urlString = urlString.substring(start);
        }
        int end = urlString.indexOf(':');
        if (end >= 0) {
            urlString = urlString.substring(0, end);
        }
        end = urlString.indexOf('/');
        if (end >= 0) {
            urlString = urlString.substring(0, end);
        }
        end = urlString.indexOf('?');
        if (end >= 0) {
            urlString = urlString.substring(0, end);
        }
        return urlString;
    }

    /**
     * 获得SIM卡的类型：移动、联通、电信，或者无SIM卡
     */
    public static int getSimType(Context context) {
        // Starts at 0, so a null operator and any code other than the four listed both give 0.
        int simType = 0;
        String simOperator = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simOperator = telephonyManager.getSimOperator();
        if (simOperator == null) {
            // 无sim卡
            simType = 0;
        } else if (simOperator.equals("46000") || simOperator.equals("46002")) {
            // 中国移动
            simType = simTypeChinaMobile;
        } else if (simOperator.equals("46001")) {
            // 中国联通
            simType = simTypeChinaUnicom;
        } else if (simOperator.equals("46003")) {
            // 中国电信
            simType = simTypeChinaTelecom;
        }
        return simType;
    }

    /**
     * 将域名转换为int值（第一个字节在最低位），解析失败返回-1
     */
    public static int resolveHostToInt(String host) {
        int intValue = -1;
        try {
            // getByName may block on a DNS lookup, while a literal IP string is parsed without
            // one.
            InetAddress inetAddress = InetAddress.getByName(host);
            byte[] byteValue = inetAddress.getAddress();
            intValue = (byteValue[3] & 0xFF) << 24;
            intValue = intValue | ((byteValue[2] & 0xFF) << 16);
            intValue = intValue | ((byteValue[1] & 0xFF) << 8);
            intValue = intValue | (byteValue[0] & 0xFF);
        } catch (UnknownHostException e) {
        }
        return intValue;
    }
}
