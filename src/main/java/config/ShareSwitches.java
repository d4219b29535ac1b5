/*
 * Reads share-channel settings from a JSON object into ActionConfig entries and stores them on the
 * login session's shareSwitches instance. Both load and the is...Shown checks go through
 * LoginSession.LoginSessionHolder.instance rather than any instance they are called on, so a load
 * changes what later checks return. A channel with no stored config counts as shown.
 */
package config;

import passport.login.core.LoginSession;

import org.json.JSONObject;

/**
 * 描述:分享开关
 */
public class ShareSwitches {

    public ActionConfig qqWeb;

    public ActionConfig qqSdk;

    public ActionConfig wechat;

    public ActionConfig weiboWeb;

    public ActionConfig weiboSdk;

    /**
     * share must not be null. Each present sub-object replaces the matching config on the login
     * session's shareSwitches, and an absent one leaves the earlier config in place.
     */
    public static void load(JSONObject share) {

        // optInt gives 0 and optString an empty string for a missing key, so a sub-object without
        // show stores show 0, which the checks below treat as hidden.
        JSONObject objQqWeb = share.optJSONObject("qqweb");
        if (objQqWeb != null) {
            ActionConfig action = new ActionConfig();
            action.show = objQqWeb.optInt("show");
            action.action = objQqWeb.optInt("action");
            action.message = objQqWeb.optString("msg");
            action.message1 = objQqWeb.optString("msg1");
            action.message2 = objQqWeb.optString("msg2");
            LoginSession.LoginSessionHolder.instance.shareSwitches.qqWeb = action;
        }

        // The SDK channels read only msg, so message1 and message2 stay null for them.
        JSONObject objQqSdk = share.optJSONObject("qqsdk");
        if (objQqSdk != null) {
            ActionConfig action = new ActionConfig();
            action.show = objQqSdk.optInt("show");
            action.action = objQqSdk.optInt("action");
            action.message = objQqSdk.optString("msg");
            LoginSession.LoginSessionHolder.instance.shareSwitches.qqSdk = action;
        }

        JSONObject objWechat = share.optJSONObject("wx");
        if (objWechat != null) {
            ActionConfig action = new ActionConfig();
            action.show = objWechat.optInt("show");
            action.action = objWechat.optInt("action");
            action.message = objWechat.optString("msg");
            LoginSession.LoginSessionHolder.instance.shareSwitches.wechat = action;
        }

        // Weibo web, like QQ web, also reads msg1 and msg2.
        JSONObject objWbWeb = share.optJSONObject("wbweb");
        if (objWbWeb != null) {
            ActionConfig action = new ActionConfig();
            action.show = objWbWeb.optInt("show");
            action.action = objWbWeb.optInt("action");
            action.message = objWbWeb.optString("msg");
            action.message1 = objWbWeb.optString("msg1");
            action.message2 = objWbWeb.optString("msg2");
            LoginSession.LoginSessionHolder.instance.shareSwitches.weiboWeb = action;
        }

        JSONObject objWbSdk = share.optJSONObject("wbsdk");
        if (objWbSdk != null) {
            ActionConfig action = new ActionConfig();
            action.show = objWbSdk.optInt("show");
            action.action = objWbSdk.optInt("action");
            action.message = objWbSdk.optString("msg");
            LoginSession.LoginSessionHolder.instance.shareSwitches.weiboSdk = action;
        }
    }

    /**
     * 是否展示qq web分享，未配置时展示
     */
    public static boolean isQqWebShown() {
        // Returns true when no config was loaded or show equals 1; for example a config loaded
        // from an empty qqweb object has show 0 and returns false.
        ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.qqWeb;
        return config == null || config.show == 1;
    }

    /**
     * 是否展示qq sdk分享，未配置时展示
     */
    public static boolean isQqSdkShown() {
        ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.qqSdk;
        return config == null || config.show == 1;
    }

    /**
     * 是否展示weibo sdk分享，未配置时展示
     */
    public static boolean isWeiboSdkShown() {
        ActionConfig config = LoginSession.LoginSessionHolder.instance.shareSwitches.weiboSdk;
        return config == null || config.show == 1;
    }

    /**
     * 描述:动作配置
     */
    public static class ActionConfig {

        /**
         * Show flag; once a config exists only the value 1 counts as shown.
         */
        public int show;

        /**
         * Action code copied from the JSON action key; nothing in this file reads it.
         */
        public int action;

        public String message;

        public String message1;

        public String message2;
    }

}
