/*
 * Rebuilds an object from a byte array with Java serialization and returns null instead of
 * throwing when reading fails. Both streams are closed in the finally block whether or not reading
 * succeeds.
 */
package app.pingback.util;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import pingback.log.PingbackLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Deserialization
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SerializationUtils
{
    /**
     * Deserialize
     *
     * @param data input data
     * @return de-serialized object
     */
    @Nullable
    public static <T extends Serializable> T deserialize(byte[] data) {
        ByteArrayInputStream baos = null;
        ObjectInputStream ois = null;
        T t = null;
        try {
            // data must be non-null; the ByteArrayInputStream constructor throws
            // NullPointerException for null, and none of the catches below handle it.
            baos = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(baos);
            t = (T) ois.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException ex) {
            // Read failures and unknown classes are logged, and t stays null, so callers must
            // handle a null result.
            PingbackLog.logError("byteArray2Object", ex);
        } finally {
            // Closing a ByteArrayInputStream has no effect, so the order of the two closes does
            // not matter.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ex) {
                    // ignored
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ex) {
                    // ignored
                }
            }
        }
        return t;
    }
}
