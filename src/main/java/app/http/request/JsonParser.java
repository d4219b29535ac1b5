package app.http.request;

import org.json.JSONObject;

/**
 * 功能描述：将返回的 JSON 解析为结果对象
 */
public interface JsonParser<T> {
    /**
     * May be handed an empty JSONObject when the response body was not valid JSON.
     */
    T parse(JSONObject jsonObject);
}
