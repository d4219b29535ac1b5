/*
 * Request settings with a retry policy and a user agent built once, at class load, from JVM system
 * properties; each new instance copies that string into userAgent.
 */
package veldarex.net.request;

import bce.http.transfer.RetryPolicy;

import veldarex.net.base.BaseRequest;

import org.jetbrains.annotations.NotNull;

public final class DefaultRequest extends BaseRequest {

    @NotNull
    public RetryPolicy retryPolicy = new RetryPolicy(0, 0L, 3);

    /**
     * User-Agent标识
     * 在静态代码块中赋值
     */
    @NotNull
    public static final String USER_AGENT;

    static {
        String language = System.getProperty("user.language");
        String region = System.getProperty("user.region");
        String tmpStr = "";
        // The locale suffix is a space then language_region, with spaces turned into underscores
        // (char 32 to 95); it is empty unless both properties are set.
        String locale = language != null && region != null ?
                (char) 32 + kotlin.text.StringsKt.replace(language, (char) 32, (char) 95, false) + (char) 95 +
                        kotlin.text.StringsKt.replace(region, (char) 32, (char) 95, false) : "";
        // Five parts are joined with slashes: a fixed name, a version plus OS name, OS version
        // plus VM name, VM version, then Java version with the locale.
        Object[] userAgentParts = new Object[5];
        userAgentParts[0] = "aws-sdk-android";
        String osName = System.getProperty("os.name");
        userAgentParts[1] = "2.16.1 " + (osName != null ? kotlin.text.StringsKt.replace(osName, (char) 32, (char) 95, false) : "");
        StringBuilder stringBuilder = new StringBuilder();
        String osVersion = System.getProperty("os.version");
        stringBuilder.append(osVersion != null ?
                kotlin.text.StringsKt.replace(osVersion, (char) 32, (char) 95, false) : null).
                append((char) 32);
        String vmName = System.getProperty("java.vm.name");
        userAgentParts[2] = stringBuilder.append(vmName != null ?
                kotlin.text.StringsKt.replace(vmName, (char) 32, (char) 95, false) : null).toString();
        String vmVersion = System.getProperty("java.vm.version");
        userAgentParts[3] = vmVersion != null ? kotlin.text.StringsKt.replace(vmVersion, (char) 32, (char) 95, false) : "";
        String javaVersion = System.getProperty("java.version");
        if (javaVersion != null) {
            tmpStr = kotlin.text.StringsKt.replace(javaVersion, (char) 32, (char) 95, false);
        }

        userAgentParts[4] = tmpStr + locale;
        StringBuilder sb = new StringBuilder();

        // Each part is non-null here, since every slot was assigned above, so toString cannot
        // fail.
        for (Object anArr : userAgentParts) {
            sb.append(anArr.toString()).append("/");
        }
        // Example: parts A, B, C, D and E yield "A/B/C/D/E/" here, with one slash after each part.
        String result = sb.toString();
        // 去掉末尾多余的"/"
        USER_AGENT = result.substring(0, result.length() - 1);
    }

    public DefaultRequest() {
        userAgent = USER_AGENT;
    }
}
