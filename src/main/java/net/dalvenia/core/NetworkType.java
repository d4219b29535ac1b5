package net.dalvenia.core;

/**
 * Only MOBILE_4G lets AddressSorter put IPv6 addresses first.
 */
public enum NetworkType {

    /**
     * Network is off
     */
    OFF,
    MOBILE_3G,
    MOBILE_2G,

    /**
     * Wifi
     */
    WIFI,
    /**
     * Connected by other means
     */
    OTHER,

    /**
     * 4G LTE
     */
    MOBILE_4G

}
