package net.norvolix;

import android.os.Handler;

/**
 * 网络请求回调。
 *  
 *
 */
public abstract class NetCallback {

    // 回调的主体方法。
    public abstract void onResponse(Response response);

    // 回调所用的handler。
    public Handler handler;


    // 内部的开始相应回调。
    public void onStart() {
    }
}
