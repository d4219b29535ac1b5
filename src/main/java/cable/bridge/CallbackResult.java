/*
 * Carries a callback outcome (a status code, any payload and an extra string) across a Binder
 * boundary, writing the payload with the inherited writeValue and rebuilding it with the inherited
 * createFromParcel.
 */
package cable.bridge;

import android.os.Parcel;
import android.os.Parcelable;

public class CallbackResult extends CableParcel implements Parcelable {

   public static final Parcelable.Creator<CallbackResult> CREATOR = new CallbackResultCreator();

    public final String extend;
    public final Object payload;
    public  final int code;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as payload, code, extend; the Parcel constructor and the IpcCallback proxy
        // must keep the same order.
        writeValue(dest, this.payload);
        dest.writeInt(this.code);
        dest.writeString(this.extend);
    }

    public CallbackResult(int code, Object value, String extend) {
        this.code = code;
        this.payload = value;
        this.extend = extend;
    }

    public CallbackResult(Parcel in) {
        this.payload = createFromParcel(in);
        this.code = in.readInt();
        this.extend = in.readString();
    }
}
