package account.callback;

import app.account.callback.Marker;
import app.http.request.HttpCallback;
import account.areacode.listeners.AreaCodeListLoader;

import java.util.Map;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public final class AreaCodeCallback implements HttpCallback {

    public final Marker listener;

    public AreaCodeCallback(Marker listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        Map response = (Map) obj;
        // The listener must be an AreaCodeListLoader or the cast throws; a null response goes to
        // loadAreaCodes instead.
        if (response != null && listener != null) {
            ((AreaCodeListLoader) listener).activity.onAreaCodesLoaded(response);
        } else if (listener != null) {
            ((AreaCodeListLoader) listener).loadAreaCodes();
        }
    }

    @Override
    public void onError(Object object) {
        if (listener != null) {
            // Request errors deliver null to the activity rather than calling loadAreaCodes.
            ((AreaCodeListLoader) listener).activity.onAreaCodesLoaded(null);
        }
    }
}
