package app.login.qr;

/**
 * Repeats the QR account check; posted with a 2-second delay.
 */
public class QrAccountRetryTask implements Runnable
{
    public final QrLoginUI owner;
    public final String     key;

    public QrAccountRetryTask(QrLoginUI owner, String key)
    {
        this.owner = owner;
        this.key   = key;
    }

    /**
     * Each run sends one check. AccountCheckCallback.onError posts the next one.
     */
    @Override
    public void run()
    {
        QrLoginUI.requestAccountCheck(owner, key);
    }
}
