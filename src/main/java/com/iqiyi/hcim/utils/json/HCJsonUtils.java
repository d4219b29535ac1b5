/*
 * Static helpers that turn a server response string into JSON values. One reads the "t" field of
 * an object as a number of seconds and returns it in milliseconds. The other picks a JSONObject or
 * a JSONArray from the first character of the text.
 */
package com.iqiyi.hcim.utils.json;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.NumUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCJsonUtils {

    public static long getStandardTime(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String t = obj.optString("t");
            // The parsed seconds are multiplied by 1000, so a "t" of "12" gives 12000.
            return NumUtils.parseLong(t) * 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            throw new NullPointerException();
        }
        return 0;
    }

    public static Object parseJson(String json) {
        if(TextUtils.isEmpty(json)){
            return null;
        }

        Object result = null;
        try {
            // Only a leading '{' or '[' is recognised, so leading whitespace or any other first
            // character leaves the result null, as does a parse failure.
            if(json.startsWith("{")){
                result = new JSONObject(json);
            } else if(json.startsWith("[")){
                result = new JSONArray(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }
}
