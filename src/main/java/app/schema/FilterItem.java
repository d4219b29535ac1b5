package app.schema;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 过滤项
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FilterItem {
    /**
     * 过滤项 键
     */
    public String key;

    /**
     * 写入 JSON
     *
     * @param stringer 请 JSON
     * @throws JSONException 异常
     */
    public void writeJson(@NonNull JSONStringer stringer) throws JSONException {
        // Writes {"k": key}, the same shape Schema.parse reads from each "nf" entry.
        stringer.object().key("k").value(key).endObject();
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
        if (o == null || FilterItem.class != o.getClass()) return false;

        FilterItem that = (FilterItem) o;

        // Equality uses the key only. Two null keys count as equal.
        return TextUtils.equals(key, that.key);
    }

    /**
     * 哈希值
     *
     * @return 哈希
     */
    @Override
    public int hashCode() {
        // Hashes the key alone to stay consistent with equals. A null key is allowed.
        return Arrays.hashCode(new Object[]{key});
    }
}
