/*
 * Base for reported stats that carries a numeric type, serialized by Gson as t.
 */
package app.flag.misc;

import com.google.gson.annotations.SerializedName;

/**
 * The stats base.
 */
public class StatsBase {

    /**
     * Stats type.
     */
    @SerializedName(value="t")
    public final int type;

    public StatsBase(int type) {
        this.type = type;
    }
}
