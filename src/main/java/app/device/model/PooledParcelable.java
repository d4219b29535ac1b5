/*
 * Holds a poolable, parcelable set of display and request fields on top of the action value
 * inherited from ModuleBean. obtain takes an instance from a synchronized pool of up to five, or
 * builds a new one when the pool is empty. recycle clears every field and hands the instance back.
 * The Parcel constructor and writeToParcel must keep the same field order, with the superclass
 * part first.
 */
package app.device.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.util.Pools;
import app.http.request.HttpRequest;
import app.module.ModuleBean;
import navigation.LoginEventDispatcher;
import navigation.Screen;

public class PooledParcelable extends ModuleBean implements Parcelable {
    public static final Parcelable.Creator<PooledParcelable> CREATOR = new PooledParcelableCreator();
    /**
     * acquire returns null when no released instance is waiting, which is the case obtain handles
     * by constructing.
     */
    public static final Pools.SynchronizedPool<PooledParcelable> POOL = new Pools.SynchronizedPool<>(5);

    public boolean enabled = true;
    public String title;
    public int kind;
    public UserInfo2.LoginResponse actionInfo;
    public String label;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String description;
    public UserInfo2 target;
    public String extraText;
    public String tag;
    /**
     * context, accountInfo, deviceInfo and userInfo are never written to a parcel, so they come
     * back null after a round trip; recycle also clears them.
     */
    public Context context;
    public Bundle extras2;
    public HttpRequest accountInfo;
    public LoginEventDispatcher deviceInfo;
    public Screen userInfo;

    public PooledParcelable() {

    }

    public PooledParcelable(int action) {
        // Adds the 0x800000 flag unless a bit above 0x3fffff is already set
        if ((action & ~0x3fffff) > 0) {
            this.action = action;
        } else {
            this.action = action | 0x800000;
        }
    }

    public PooledParcelable(Parcel in) {
        // The superclass reads its part first, and then each field is read in the exact order
        // writeToParcel writes it; any other order would shift every later value.
        super(in);
        this.enabled = in.readByte() != 0;
        this.title = in.readString();
        this.kind = in.readInt();
        this.actionInfo = in.readParcelable(UserInfo2.LoginResponse.class.getClassLoader());
        this.label = in.readString();
        this.subtitle = in.readString();
        this.iconUrl = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.target = in.readParcelable(UserInfo2.class.getClassLoader());
        this.extraText = in.readString();
        this.tag = in.readString();
        this.extras2 = in.readBundle(PooledParcelable.class.getClassLoader());
    }

    /**
     * Applies the same flag rule as the int constructor; a pooled instance gets only its action
     * set here and keeps the cleared fields left by recycle.
     */
    public static PooledParcelable obtain(int action) {
        PooledParcelable instance = POOL.acquire();
        if (instance != null) {
            if ((action & ~0x3fffff) > 0) {
                instance.action = action;
            } else {
                instance.action = action | 0x800000;
            }
        } else {
            instance = new PooledParcelable(action);
        }
        return instance;
    }

    /**
     * The instance must not be used after this call. Pools.SynchronizedPool.release throws
     * IllegalStateException if the same instance is already in the pool, and drops it when five
     * are already held.
     */
    public static void recycle(PooledParcelable instance) {
        instance.action = 0;
        instance.enabled = true;
        instance.title = null;
        instance.kind = 0;
        instance.actionInfo = null;
        instance.label = null;
        instance.subtitle = null;
        instance.iconUrl = null;
        instance.url = null;
        instance.description = null;
        instance.target = null;
        instance.extraText = null;
        instance.tag = null;
        instance.context = null;
        instance.extras2 = null;
        instance.accountInfo = null;
        instance.deviceInfo = null;
        instance.userInfo = null;
        POOL.release(instance);
    }

    public static PooledParcelable obtainEmpty() {
        // Through the flag rule this yields action 0x800000.
        return obtain(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first so that the super(in) read in the Parcel constructor lines up.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.kind);
        dest.writeParcelable(this.actionInfo, flags);
        dest.writeString(this.label);
        dest.writeString(this.subtitle);
        dest.writeString(this.iconUrl);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeParcelable(this.target, flags);
        dest.writeString(this.extraText);
        dest.writeString(this.tag);
        dest.writeBundle(this.extras2);
    }
}
