/*
 * Holds a typed message with a body and its signature, read from the kepler_ext object of a JSON
 * string and written back out as flat JSON.
 */
package app.kepler.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KeplerExtMessage
{
	/**
	 * 消息的类型
	 */
	public String type;

	/**
	 * 消息体
	 */
	public String body;


	/**
	 * 消息签名
	 */
	public String bodySign;

	/**
	 * 从 JSON 的 kepler_ext 字段解析消息，无法解析或类型为空时返回 null
	 */
	public static KeplerExtMessage parse(String raw)
	{
		JSONObject json = null;
		try
		{
			// Malformed JSON is swallowed here; json stays null and parse returns null below.
			json = new JSONObject(raw);
		} catch (JSONException e)
		{
		}

		if (json == null)
		{
			return null;
		}

		JSONObject profile = json.optJSONObject("kepler_ext");
		if (profile == null)
		{
			return null;
		}

		String type = profile.optString("type");
		if (TextUtils.isEmpty(type))
		{
			return null;
		}

		KeplerExtMessage message = new KeplerExtMessage();
		message.type = type;
		// optString yields an empty string for a missing body or bodysign, so both fields are
		// never null after parse.
		message.body = profile.optString("body");
		message.bodySign = profile.optString("bodysign");
		return message;
	}

	@Override
	public String toString()
	{
		// Writes the fields at top level, not inside kepler_ext, so parse(toString()) returns
		// null. A null field is omitted, because JSONObject.put removes the key for a null value.
		try
		{
			JSONObject json = new JSONObject();
			json.put("type", this.type);
			json.put("body", this.body);
			json.put("bodysign", this.bodySign);
			return json.toString();
		} catch (JSONException e)
		{
			return null;
		}
	}
}
