/*
 * Holds no state; TrustAllManager takes it but reads nothing from it.
 */
package app.patch.trust;

public class TrustConfig {


    public TrustConfig() {

    }


}
