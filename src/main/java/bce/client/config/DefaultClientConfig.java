/*
 * Builds one user agent string when the class loads and gives it to every instance through the
 * inherited userAgent field. The string joins the SDK name and version with the operating system,
 * virtual machine, Java and locale system properties. The retry policy passes mask 3, so both
 * defaults apply and the 0 arguments are ignored: 3 retries and a maximum delay of 30000
 * milliseconds.
 */
package bce.client.config;

import bce.http.transfer.RetryPolicy;

import veldarex.net.base.BaseRequest;

/**
 * The default client configuration: user agent and retry policy.
 */
public final class DefaultClientConfig extends BaseRequest {
    
    /**
     * The default retry policy, including maximum number of retries and computing strategy.
     */
    public RetryPolicy retryPolicy = new RetryPolicy(0, 0L, 3);
    
    /**
     * The user agent string.
     */
    public static final String userAgent2;
    static {
        final String NAME = "bce-sdk-android";
        final String VERSION = "1.0.7";
        // A missing property becomes an empty string, so its slot remains as an empty segment
        // between two slashes.
        String uname = System.getProperty("os.name");
        if (uname == null)
            uname = "";
        String uversion = System.getProperty("os.version");
        if (uversion == null)
            uversion = "";
        String vmname = System.getProperty("java.vm.name");
        if (vmname == null)
            vmname = "";
        String vmversion = System.getProperty("java.vm.version");
        if (vmversion == null)
            vmversion = "";
        String jversion = System.getProperty("java.version");
        if (jversion == null)
            jversion = "";
        String locLanguage = System.getProperty("user.language");
        if (locLanguage == null)
            locLanguage = "";
        String locRegion = System.getProperty("user.region");
        if (locRegion == null)
            locRegion = "";
        // All parts joined with '/', spaces replaced by '_'
        Object[] contents = {NAME,VERSION,uname,uversion,vmname,vmversion,jversion,locLanguage,locRegion};
        // Each part gets a trailing '/', and the final one is cut off below; for example, an
        // os.name of "Mac OS X" appears as "Mac_OS_X".
        StringBuilder sb = new StringBuilder();
        for (Object obj : contents)
            sb.append(obj.toString() + "/");
        userAgent2 = sb.toString().substring(0, sb.length() - 1).replace(' ', '_');
    }

    {
        // Runs after the BaseRequest constructor, so it replaces any userAgent value set there.
        this.userAgent = userAgent2;
    }
}
