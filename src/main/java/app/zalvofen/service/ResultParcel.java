package app.zalvofen.service;

/**
 * One authorized caller of the zalvofen service, as SignChecker keeps it per package name: the
 * caller's signature digest and its icon.
 */
public class ResultParcel {
    public String apkSign;
    public String appIcon;
}
