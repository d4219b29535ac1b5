/*
 * Static share settings: app credentials, an OAuth redirect address and a permission scope list
 * that is built once when the class loads. appKey, appSecret and appId stay null until assigned.
 */
package config2;

public class WeiboConfig
{
    /**
     * WeChat OpenSDK app id used by the WeChat share channel.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String appKey;
    public static String appSecret;
    public static String redirectUrl = "https://api.weibo.com/oauth2/default.html";
    public static String scope;

    /**
     * Builds a comma-separated scope string in which the last entry has no trailing comma.
     */
    static 
    {
        StringBuilder stringbuilder = new StringBuilder();
        scope = stringbuilder
                .append("email,")
                .append("direct_messages_read,")
                .append("direct_messages_write,")
                .append("friendships_groups_read,")
                .append("friendships_groups_write,")
                .append("statuses_to_me_read,")
                .append("follow_app_official_microblog,")
                .append("invitation_write")
                .toString();
    }

	public static String appId;
}
