/*
 * Resolves the device's advertising identifier. getAdvertisingId first checks that the
 * com.google.android.gms package is installed. It then finds
 * AdvertisingIdClient.getAdvertisingIdInfo by reflection and calls getId on the object it returns.
 * If reflection fails, useReflection is cleared for the rest of the process, and fetchStoredId
 * supplies the value last saved in IqidStore instead. cachedId and useReflection are static and
 * shared by all callers without synchronization, and any non-empty result is written back to
 * IqidStore.
 */
package app.ids.gms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.elvemex.IqidStore;

import java.lang.reflect.Method;

/**
 * Advertising-identifier provider that calls
 * {@code AdvertisingIdClient.getAdvertisingIdInfo} via reflection.
 */
public class AdIdProvider {
    /**
     * Last non-empty identifier seen from reflection or from the store; null until one is found,
     * and never overwritten with an empty value.
     */
    public static String cachedId;
    /**
     * Once cleared, later calls that pass the package check skip reflection and read the stored
     * value; nothing sets it back to true.
     */
    public static boolean useReflection = true;

    /** Returns the identifier last stored in {@link IqidStore}, or an empty string. */
    public static String fetchStoredId(Context context) {
        // Any exception from the store yields an empty string and
        // leaves cachedId unchanged.
        String stored;
        try {
            stored = IqidStore.getGoogleGaid(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (!TextUtils.isEmpty(stored)) {
            cachedId = stored;
        }
        // A null from the store becomes an empty string; an empty stored value is returned as is
        // but does not replace cachedId.
        return stored != null ? stored : "";
    }

    /**
     * Resolves the advertising identifier, caching it and storing the
     * result on success.
     */
    public static String getAdvertisingId(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean gmsAvailable = false;
        try {
            // getPackageInfo throws when the package is absent, which lands in the catch and
            // leaves gmsAvailable false, so the method returns an empty string without reading or
            // writing the store.
            if (pm.getPackageInfo("com.google.android.gms", 0) != null) {
                gmsAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!gmsAvailable) {
            return "";
        }

        String advertisingId = "";

        if (useReflection) {
            try {
                Class clientClass = Class.forName(
                        "com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Method getInfo = clientClass.getDeclaredMethod(
                        "getAdvertisingIdInfo", Context.class);
                getInfo.setAccessible(true);

                // getAdvertisingIdInfo is static, so invoke gets a null receiver.
                Object info = getInfo.invoke(null, context);
                String idOut = "";
                if (info != null) {
                    Method getId = info.getClass().getDeclaredMethod("getId");
                    getId.setAccessible(true);
                    idOut = (String) getId.invoke(info);
                }
                if (!TextUtils.isEmpty(idOut)) {
                    cachedId = idOut;
                }
                advertisingId = idOut != null ? idOut : "";
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                useReflection = false;
                advertisingId = fetchStoredId(context);
            } catch (Throwable e) {
                e.printStackTrace();
                useReflection = false;
                advertisingId = fetchStoredId(context);
            }
        } else {
            advertisingId = fetchStoredId(context);
        }

        // This write-back also runs on the fallback path, so a value read from the store is saved
        // again unchanged.
        if (!TextUtils.isEmpty(advertisingId)) {
            IqidStore.setGoogleGaid(context, advertisingId);
        }
        return advertisingId;
    }
}
