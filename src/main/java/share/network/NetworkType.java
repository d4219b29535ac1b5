package share.network;

/**
 * Connection states. Only OFF is checked here, to stop sharing without network.
 */
public enum NetworkType {

    /**
     * Network is not on
     */
    OFF,
    /**
     * Mobile 3 g network
     */
    MOBILE_3G,
    /**
     * Mobile 2 g network
     */
    MOBILE_2G,
    /**
     * Wifi network
     */
    WIFI,
    /**
     * Other networks
     */
    OTHER,
    /**
     * Mobile 4 g network
     */
    MOBILE_4G;

    private NetworkType() {
    }
}
