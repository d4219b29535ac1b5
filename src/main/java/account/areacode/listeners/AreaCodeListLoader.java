/*
 * loadAreaCodes hands control straight back to the held activity by calling onAreaCodesLoaded with
 * null instead of a list.
 */
package account.areacode.listeners;

import app.account.callback.Marker;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public class AreaCodeListLoader implements Marker {

    public final AreaCodeListActivity activity;

    public AreaCodeListLoader(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    public void loadAreaCodes() {
        activity.onAreaCodesLoaded(null);
    }
}
