/*
 * Builds an identity for a Pingback from its path, its isAddDefaultParams flag and its
 * isPersistent flag, so that pingbacks with all three equal map to equal keys. Equality and
 * hashing both rely solely on the combined string key.
 */
package app.pingback.post;

import org.velreren.android.pingback.Pingback;

/**
 * 用于区别pingback的key，由url、realtime、offline组成
 */
public class PingbackKey
{

    public PingbackKey(Pingback pingback)
    {
        this.url = pingback.getPath();
        this.realtime = pingback.isAddDefaultParams();
        this.offline = pingback.isPersistent();
        // String concatenation turns path "/p" with true and false into "/p-true_false", and a
        // null path into "null-true_false".
        this.key = url + "-" + realtime + "_" + offline;
    }

    public final String url;
    public final boolean realtime;
    public final boolean offline;
    public final String key;

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PingbackKey)) {
            return false;
        }
        PingbackKey pingbackKey = (PingbackKey) obj;
        if (pingbackKey.key.equals(key)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }
}
