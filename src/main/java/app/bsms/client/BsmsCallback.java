package app.bsms.client;

import android.content.Context;

/**
 * 回调
 */
public interface BsmsCallback {

    /**
     * Implementations need a public no-argument constructor, since BsmsClient creates them by
     * reflection.
     */
    void onInit(Context context);

    /**
     * 成功获取到Token
     *
     * @param context Context
     * @param token   认证标识
     */
    void onToken(Context context, String token);

    /**
     * 发生错误时回调
     */
    void onError(String desc);

}
