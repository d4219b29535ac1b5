package app.storage;

/**
 * A plug-in update offer: where to fetch it, its md5 and file name, the SDK range it runs on and
 * whether it may only be fetched on Wi-Fi.
 */
public class UpdateInfo {
    public String url;
    public String md5;
    public String fileName;
    public int minSdk;
    public int maxSdk;
    public boolean wifiOnly;
}
