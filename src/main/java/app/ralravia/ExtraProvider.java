package app.ralravia;

import android.content.Context;

import java.util.Map;

/**
 * The app's common pingback params, implemented by CommonParamsProvider and handed to
 * PluginUtils.setPingBackP1.
 */
public interface ExtraProvider {
    Map<String, String> getExtraParams(Context context);

    String getOpenUdid(Context context);

    String getChannelKey();

    String getDeviceId(Context context);
}
