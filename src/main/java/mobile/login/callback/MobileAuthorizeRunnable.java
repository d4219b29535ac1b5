/*
 * Carries the arguments of MobileLoginManager.authorizeMobile so that fetchMobileNumber can run
 * later through the user store's runInBackground instead of on the calling thread.
 */
package mobile.login.callback;

import android.content.Context;

import passport.thirdparty.webview.SafeCallbackMarker;

import org.velreren.video.module.icommunication.Callback;

public class MobileAuthorizeRunnable implements Runnable {
    public final MobileLoginManager manager;
    public final Context context;
    public final int simType;
    public final String number;
    public final int pageId;
    public final SafeCallbackMarker presenter;
    public final Callback callback;

    public MobileAuthorizeRunnable(MobileLoginManager manager, Context context, int simType, String number, int pageId, SafeCallbackMarker presenter, Callback callback) {
        this.manager = manager;
        this.context = context;
        this.simType = simType;
        this.number = number;
        this.pageId = pageId;
        this.presenter = presenter;
        this.callback = callback;
    }


    @Override
    public void run() {
        // If this runs off the main looper, fetchMobileNumber posts the simType 2 and 3 requests
        // to mainHandler, while simType 1 calls requestCmccToken on this thread.
        manager.fetchMobileNumber(context, simType, number, pageId, presenter, callback);
    }
}
