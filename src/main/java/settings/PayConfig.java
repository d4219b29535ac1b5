/*
 * Holds app, merchant and key settings for a third-party service as mutable public fields with
 * preset default strings; sandbox starts false.
 */
package settings;

/**
 * 描述:第三方服务的应用配置
 */
public class PayConfig {

    public String appId = "YOUR_APP_ID";

    public String appSecret = "YOUR_APP_SECRET";

    public String merchantId = "YOUR_MERCHANT_ID";

    public String signKey = "YOUR_SIGN_KEY";

    public String accountId = "YOUR_ACCOUNT_ID";

    public String apiKey = "YOUR_API_KEY";

    public boolean sandbox = false;
}
