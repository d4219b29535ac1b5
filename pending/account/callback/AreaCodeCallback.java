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
        // onLoadFailed instead.
        if (response != null && listener != null) {
            AreaCodeListActivity.deliverAreaCodes(((AreaCodeListLoader) listener).activity, response);
        } else if (listener != null) {
            ((AreaCodeListLoader) listener).onLoadFailed();
        }
    }

    @Override
    public void onError(Object object) {
        if (listener != null) {
            // Request errors deliver null to the activity rather than calling onLoadFailed.
            AreaCodeListActivity.deliverAreaCodes(((AreaCodeListLoader) listener).activity, null);
        }
    }
}
