package fingerprint.result;

/**
 * Success result: the device fingerprint with its expiry time and time to live, as the server sent
 * them.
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
