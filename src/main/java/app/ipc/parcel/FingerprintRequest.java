package app.ipc.parcel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.module.ModuleBean;

/**
 * A request to the "fingerprint" module (FingerprintModule): the action code (101 read the dfp,
 * 104 fetch it, ...) under the module's flag 46137344 (0x2C00000), the context to work in and the
 * listener that hears an asynchronous result. Context and listener are not parcelled.
 */
public class FingerprintRequest extends ModuleBean {
    public static final Parcelable.Creator CREATOR = new ParcelBeanCreator();

    public Context context;
    public Object listener;

    public FingerprintRequest(int action) {
        // Adds the module flag unless a bit above 0x3fffff is already set.
        this.action = (action & ~0x3fffff) != 0 ? action : action | 46137344;
    }

    public FingerprintRequest(Parcel in) {
        super(in);
    }
}
