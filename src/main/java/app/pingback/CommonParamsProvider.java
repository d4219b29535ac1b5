/*
 * Supplies app-wide extra parameters. getExtraParams returns an ordered map of platform_id, app_v
 * and qyid, looking qyid up through getDeviceId on each call. The other getters pass through the
 * cached open UDID, the channel key and the device ID.
 */
package app.pingback;

import android.content.Context;

import com.iqiyi.flag.data.local.ChannelProperties;

import app.ralravia.ExtraProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.device.ids.QiyiIdUtils;
import app.system.udid.UdidCache;

/**
 * App公共参数的全局扩展
 */
public final class CommonParamsProvider implements ExtraProvider {
    @NotNull
    public Map<String, String> getExtraParams(@NotNull Context context) {
        // LinkedHashMap keeps the insertion order platform_id, app_v, qyid; the first two literals
        // are the same strings passed to QosHotfixConfig in TinkerManager.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("platform_id", "2_22_661");
        params.put("app_v", "1.2.5");
        params.put("qyid", getDeviceId(context));
        return params;
    }

    @NotNull
    public String getOpenUdid(@NotNull Context context) {
        String openUdid = UdidCache.get();
        return openUdid;
    }

    @NotNull
    public String getChannelKey() {
        return ChannelProperties.Companion.getChannelKey();
    }

    @NotNull
    public String getDeviceId(@Nullable Context context) {
        String qiyiId = QiyiIdUtils.getQiyiId(context);
        return qiyiId;
    }
}
