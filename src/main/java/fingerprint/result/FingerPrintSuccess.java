package fingerprint.result;

/**
 * Success result of a dfp sign request: the device fingerprint, its expiry time and ttl, as the
 * server sends them.
 */
public class FingerPrintSuccess extends FingerPrintOutcome {
    public String dfp;
    public String expireTime;
    public String ttl;

    public FingerPrintSuccess(String dfp, String expireTime, String ttl) {
        this.dfp = dfp;
        this.expireTime = expireTime;
        this.ttl = ttl;
    }
}
