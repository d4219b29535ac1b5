/*
 * Adapts a Callback result to LoginTypeOuterHelper.onLoginAction by casting the result to
 * JSONObject and passing it on with the activity given at construction.
 */
package app.login.helper;

import android.app.Activity;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class ActivityJsonCallback extends Callback {

    public ActivityJsonCallback(LoginTypeOuterHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    public final LoginTypeOuterHelper helper;
    public final Activity activity;

    @Override
    public void onSuccess(Object data) {
        // A result that is not a JSONObject throws ClassCastException here.
        JSONObject object = (JSONObject) data;
        helper.onLoginAction(activity, object);
    }

}
