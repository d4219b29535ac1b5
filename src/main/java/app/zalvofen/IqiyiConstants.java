/*
 * Holds the target package name used by the launcher's intents and checks.
 */
package app.zalvofen;

/**
 * Class: app.zalvofen.IqiyiConstants
 * 常量
 */
public class IqiyiConstants {

    public static final String IQIYI_PACKAGE = "com|qiyi|video".replace('|', '.');
}
