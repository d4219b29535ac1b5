/*
 * Carries one parsed gateway reply: request id, status code, body text and headers, copied from a
 * Builder that ResponseDispatcher fills. toString gives a debug dump that leaves the body out.
 */
package net.norvolix;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端响应。
 *  
 *
 */

public class Response {
    public String requestId;
    public int statusCode;
    public String body;
    public Headers headers;

    /**
     * Copies the builder's fields as they are, so headers is the same Headers object the builder
     * held.
     */
    public Response(Builder builder) {
        this.requestId = builder.requestId;
        this.statusCode = builder.statusCode;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(StringUtils.newBuilder("requestId: ").append(requestId).append("\n").toString());

        sb.append("StatusCode: " + statusCode + "\n");

        // Stays empty when the header map is null or empty, so the dump then reads "header: " with
        // nothing after it.
        String headerJson = "";
        HashMap<String, List<String>> raw = headers.headers;
        if (raw != null && !raw.isEmpty()) {
            JSONObject jo = new JSONObject();
            for (String name : headers.headers.keySet()) {
                try {
                    // Each name maps to a JSON array of its values; a name whose put fails is
                    // printed and left out of the dump.
                    jo.put(name, new JSONArray(headers.headers.get(name)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            headerJson = jo.toString();
        }

        sb.append("header: " + headerJson +"\n");

        return sb.toString();
    }

    /**
     * 回包构造器。
     *  
     *
     */
    public static class Builder {
        public String requestId;
        public int statusCode;
        /**
         * Non-null by default, so a response built without headers still has an empty Headers.
         */
        public Headers headers=new Headers();
        public String body;

        public Builder() {

        }
    }
}
