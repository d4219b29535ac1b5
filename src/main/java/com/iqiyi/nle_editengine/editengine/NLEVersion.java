/*
 * Exposes one fixed version string as a public compile-time constant.
 */
package com.iqiyi.nle_editengine.editengine;

public class NLEVersion {
    public static final String version = "1.1.12.174";
}
