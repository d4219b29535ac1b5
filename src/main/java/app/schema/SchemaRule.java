/*
 * Describes the rule for one pingback type: its type, its transport url, and the field names to
 * filter, keyed by name. writeJson emits the t/url/nf object that Schema.parse reads back, and
 * equality compares all three parts.
 */
package app.schema;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 规则 项
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SchemaRule {
    /**
     * 类型
     */
    public String type;

    /**
     * url
     */
    public String url;

    /**
     * 过滤项
     */
    public Map<String, FilterItem> filters;

    /**
     * 写入 JSON
     *
     * @param stringer 请 JSON
     * @throws JSONException 异常
     */
    public void writeJson(@NonNull JSONStringer stringer) throws JSONException {
        stringer.object().key("t").value(type)
                .key("url").value(url)
                .key("nf").array();
        // A null filter map and an empty one both write "nf": []. Schema.parse reads an empty nf
        // back as null, so a rule without filters keeps its equality across the round trip.
        if (filters != null && !filters.isEmpty()) {
            for (Map.Entry<String, FilterItem> entry : filters.entrySet()) {
                FilterItem filter = entry.getValue();
                filter.writeJson(stringer);
            }
        }
        stringer.endArray().endObject();
    }

    /**
     * 比较
     *
     * @param o 参照对象
     * @return 是否相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SchemaRule.class != o.getClass()) return false;

        SchemaRule schemaRule = (SchemaRule) o;

        // A null filter map and an empty one compare unequal here.
        return TextUtils.equals(type, schemaRule.type) && TextUtils.equals(url, schemaRule.url) && (this.filters == schemaRule.filters || (this.filters != null && this.filters.equals(schemaRule.filters)));
    }

    /**
     * 哈希值
     *
     * @return 哈希
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{type, url, filters});
    }
}
