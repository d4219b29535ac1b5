/*
 * Parses the constructor string as JSON to pull out a file name and the l value of the first
 * spd_urls entry.
 */
package app.player.coroutines;

import app.device.DeliverUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class SpdFileInfo {
    @NotNull
    public final String originFileName;
    @Nullable
    public String fileName;
    @Nullable
    public String spdUrl;

    public SpdFileInfo(@NotNull String originFileName) {
        super();
        this.originFileName = originFileName;

        try {
            JSONObject parsed = new JSONObject(this.originFileName);
            JSONObject json = parsed;
            this.fileName = json.optString("filename");
            this.spdUrl = json.optJSONArray("spd_urls").optJSONObject(0).optString("l");
        } catch (Throwable error) {
            DeliverUtils.failure(error);
        }

    }
}
