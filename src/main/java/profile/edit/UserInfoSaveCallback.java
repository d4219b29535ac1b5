/*
 * Callback for the province and city request: a non-null reply is passed to Province.load and
 * City.load. On success and on error alike, ProfileLoadCallback.loadProfile runs next with the
 * same LoginResponse, so profile loading goes on even without the region data.
 */
package profile.edit;

import org.json.JSONObject;

import config.City;
import config.Province;
import app.http.request.HttpCallback;
import app.device.model.UserInfo2;

/**
 * 省市数据请求回调，结束后继续加载用户资料
 */
public class UserInfoSaveCallback implements HttpCallback<JSONObject> {
    public final ProfileLoadCallback page;
    public final UserInfo2.LoginResponse callback;

    public UserInfoSaveCallback(ProfileLoadCallback page, UserInfo2.LoginResponse callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onError(Object entity) {
        ProfileLoadCallback.loadProfile(page, callback);
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data != null) {
            Province.load(data);
            City.load(data);
        }

        ProfileLoadCallback.loadProfile(page, callback);
    }
}
