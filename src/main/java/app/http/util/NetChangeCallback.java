/*
 * A network callback that, when the requested network becomes available, records it in
 * NetworkSwitcher, binds the whole process to it so later sockets use that network, and then
 * raises NetworkSwitcher.switchToGprsFlag, the last step after binding.
 */
package app.http.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.util.Log;

/**
 * 数据网络可用时将当前进程绑定到该网络
 */
public final class NetChangeCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public void onAvailable(Network network) {
        NetworkSwitcher.network = network;
        NetworkSwitcher.network = network;
        Log.d("NetChangeUtil", "onAvailable: ");
        // API 23+ uses bindProcessToNetwork; API 21–22 uses the older static
        // setProcessDefaultNetwork; below 21 nothing is bound, but the flag is still set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("NetChangeUtil", "network" + network);
            Log.d("NetChangeUtil", "//6.0以上使用bindProcessToNetwork来指定当前进程使用的网卡");
            NetworkSwitcher.connectivityManager.bindProcessToNetwork(NetworkSwitcher.network);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager.setProcessDefaultNetwork(NetworkSwitcher.network);
        }
        NetworkSwitcher.switchToGprsFlag = true;
        Log.d("NetChangeUtil", "set switchToGprsFlag to true.");
    }

}
