/*
 * Fixed set of three constants: UNKNOWN plus two named values.
 */
package app.passport.helper;

public enum DeviceType {
    UNKNOWN,
    SAMSUNG,
    HUAWEI
}
