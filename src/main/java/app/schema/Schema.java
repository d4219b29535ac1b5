/*
 * Holds the per-type rule set decoded from the schema JSON described below and writes it back in
 * the same shape. parse builds a Schema from a server response or a cached file, and toJson
 * serialises it for the cache. getRule looks up a rule by pingback type, and merge folds a diff
 * response into an existing instance. Rules are keyed by their type string, so each type maps to
 * at most one rule.
 */
package app.schema;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import pingback.log.PingbackLog;

/**
 * 数据模式
 * <pre>
 *     file format:
 *     {
 *         "code": "E0000", // status code, [E0000, E0001, E9999]
 *         "data": {
 *             "v": "1545891856", // schema version
 *             "e": [
 *                 {
 *                     "t": "21", // pingback type
 *                     "url": "...", // transport url for specific type
 *                     "nf": [ // FILTER: to filter specific fields
 *                         {"k": "ua"}, // name of the field which will be filtered
 *                     ]
 *                 }
 *             ]
 *         },
 *         "ext": {
 *             "bv": "xxx", // bizVersion
 *             "test": true,
 *             "schema_v": "2"
 *         }
 *     }
 * </pre>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Schema {
    /**
     * 数据 code
     */
    public String code;
    /**
     * 当前数据结构 版本。
     */
    public String version;

    /**
     * 规则列表
     */
    public Map<String, SchemaRule> rules;

    /**
     * bizVersion
     */
    public String bizVersion = "";

    /**
     * 测试模式
     */
    public boolean test = false;

    /**
     * schema 版本
     */
    public String schemaVersion = "";

    /**
     * JSON 转换对象
     * <p>
     * 解析接口返回的 结果 。
     *
     * @param obj 接口json结果。
     * @return 对象
     */
    @Nullable
    public static Schema parse(@NonNull JSONObject obj) {
        // optString yields "" when code is absent, so a missing code is kept as "". Only the exact
        // value "E9999" short-circuits to null.
        String resultCode = obj.optString("code");
        if ("E9999".equals(resultCode)) {
            PingbackLog.logInfo(SchemaResponseCallback.TAG, "Parsing ignored data!");
            return null;
        }
        JSONObject dataJson = obj.optJSONObject("data");
        if (dataJson == null) return null;
        JSONArray eList = dataJson.optJSONArray("e");
        // A response without data, or with a missing or empty e array, gives null rather than an
        // empty Schema, so callers treat it like a failed parse.
        if (eList == null || eList.length() <= 0) return null;

        Schema rlt = new Schema();
        rlt.code = resultCode;
        rlt.version = dataJson.optString("v");
        int len = eList.length();
        rlt.rules = new HashMap<>(len);
        // Entries that are not objects or whose t is empty are dropped, and a later entry with the
        // same t replaces an earlier one. For example, e =
        // [{"t":"21","url":"a"},{"t":""},{"t":"21","url":"b"}] yields one rule for 21 with url b.
        for (int i = 0; i < len; i++) {
            JSONObject item = eList.optJSONObject(i);
            SchemaRule rule = null;
            if (item != null) {
                rule = new SchemaRule();
                rule.type = item.optString("t");
                rule.url = item.optString("url");
                JSONArray filterList = item.optJSONArray("nf");
                Map<String, FilterItem> filters = null;
                // filters stays null, not an empty map, when nf is missing or empty.
                if (filterList != null && filterList.length() > 0) {
                    int fLen = filterList.length();
                    filters = new HashMap<>(fLen);
                    for (int j = 0; j < fLen; j++) {
                        JSONObject filterItem = filterList.optJSONObject(j);
                        if (filterItem != null) {
                            FilterItem filter = new FilterItem();
                            // A filter object without k gets the key "", and duplicate k values
                            // collapse to the last one.
                            filter.key = filterItem.optString("k");
                            filters.put(filter.key, filter);
                        }
                    }
                }
                rule.filters = filters;
            }
            if (rule != null && !TextUtils.isEmpty(rule.type)) {
                rlt.rules.put(rule.type, rule);
            }
        }

        // parse ext
        JSONObject ext = obj.optJSONObject("ext");
        // Without ext the defaults apply: empty bizVersion and schemaVersion, and test false.
        // SchemaManager's cache check rejects that because schemaVersion is not "2".
        if (ext != null) {
            rlt.bizVersion = ext.optString("bv", "");
            rlt.test = ext.optBoolean("test", false);
            rlt.schemaVersion = ext.optString("schema_v", "");
        }
        return rlt;
    }

    /**
     * JSON 化
     *
     * @return json 字符串
     */
    public String toJson() {
        try {
            JSONStringer stringer = new JSONStringer();
            // The output mirrors the format that parse reads, so parsing toJson() restores code,
            // version, rules and ext. Rules are written in HashMap iteration order.
            stringer.object().key("code").value(code)
                    .key("data")
                    .object()
                    .key("v").value(version)
                    .key("e").array();
            if (rules != null && !rules.isEmpty()) {
                for (Map.Entry<String, SchemaRule> entry : rules.entrySet()) {
                    SchemaRule rule = entry.getValue();
                    if (rule != null) {
                        rule.writeJson(stringer);
                    }
                }
            }
            // A null bizVersion or schemaVersion is written as "", so ext always holds string
            // values.
            stringer.endArray()
                    .endObject()
                    .key("ext")
                    .object()
                    .key("bv").value(bizVersion == null ? "" : bizVersion)
                    .key("test").value(test)
                    .key("schema_v").value(schemaVersion == null ? "" : schemaVersion)
                    .endObject()
                    .endObject();
            return stringer.toString();
        } catch (JSONException e) {
            // Any JSONException ends in a null return, which SchemaResponseCallback.writeFile
            // stores as "{}".
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 type 对应的 schema 规则
     *
     * @param type 类型
     * @return SchemaRule
     */
    @Nullable
    public SchemaRule getRule(@Nullable String type) {
        if (TextUtils.isEmpty(type)) return null;
        if (rules == null || rules.isEmpty()) return null;
        return rules.get(type);
    }

    /**
     * 合并
     *
     * @param o Schema
     */
    public void merge(Schema o) {
        // A null schema, or one without rules, changes nothing here, not even the version.
        if (o == null || o.rules == null || o.rules.isEmpty()) return;
        // update version
        this.version = o.version;

        // merge
        if (this.rules == null || this.rules.isEmpty()) {
            // With no local rules the other map is adopted by reference, so both schemas then
            // share one map instance.
            this.rules = o.rules;
        } else {
            // putAll lets the diff overwrite rules of the same type and add new ones. Local types
            // absent from the diff are kept, so a diff never removes a rule.
            this.rules.putAll(o.rules);
        }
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
        if (o == null || Schema.class != o.getClass()) return false;

        Schema schema = (Schema) o;

        // Only version and rules take part; code, bizVersion, test and schemaVersion are ignored,
        // which matches hashCode below.
        return TextUtils.equals(version, schema.version) && (this.rules == schema.rules || (this.rules != null && this.rules.equals(schema.rules)));
    }

    /**
     * 哈希值
     *
     * @return 哈希
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{version, rules});
    }
}
