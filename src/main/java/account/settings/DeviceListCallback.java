/*
 * Handles the device-list response for SafetyPage. A non-empty list is stored in the static
 * ToggleItem.items, and then the page's third-party bind section is shown and refreshed using the
 * two flags kept from the constructor.
 */
package account.settings;

import config.ToggleItem;
import app.http.request.HttpCallback;

import java.util.List;

public class DeviceListCallback implements HttpCallback {
    public final SafetyPage activity;
    public final boolean refreshFlag;
    public final boolean showEmptyFlag;

    @Override
    public void onSuccess(Object object) {
        List list = (List) object;
        // If the page is gone or the list is null or empty, nothing happens. Errors are also
        // ignored, so earlier items stay in place.
        if (activity.isPageAlive() && list != null && !list.isEmpty()) {
            ToggleItem.items = list;
            SafetyPage.showThirdPartyBindLayout(activity, refreshFlag, showEmptyFlag);
            activity.refreshThirdPartyBinds();
        }
    }

    @Override
    public void onError(Object object) {}

    public DeviceListCallback(SafetyPage activity, boolean refreshFlag, boolean showEmptyFlag) {
        this.activity = activity;
        this.refreshFlag = refreshFlag;
        this.showEmptyFlag = showEmptyFlag;
    }
}
