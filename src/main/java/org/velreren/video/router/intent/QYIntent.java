/*
 * A mutable route request built on BaseIntent: the constructor passes the URL to the parent, and
 * chained calls add a data Uri, Bundle extras, flags, a request code and a type. Each withParams
 * overload puts one typed value into a single shared Bundle. merge folds a second intent into this
 * one, which is the only place flags are combined rather than replaced.
 */
package org.velreren.video.router.intent;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;

import app.core.module.router.marker.BaseIntent;

@Keep public class QYIntent extends BaseIntent {
    /**
     * These are the named values for mType, but setType accepts any int without checking.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTEND = 1;

    public Uri mData;
    public Bundle mExtras = new Bundle();
    /**
     * Zero means no request code, and merge treats zero as unset.
     */
    public int mRequestCode = 0;
    public boolean mStartForResult = false;
    public int mFlags = 0;
    public int mType = TYPE_NORMAL;

    public QYIntent(String url) {
        super(url);
    }

    /**
     * Copies the given entries into the existing extras, overwriting any keys the two share.
     */
    public QYIntent addExtras(Bundle bundle) {
        this.mExtras.putAll(bundle);
        return this;
    }

    public Uri getData() {
        return mData;
    }

    public QYIntent setData(Uri data) {
        this.mData = data;
        return this;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * Replaces the Bundle reference rather than copying into it and does not chain; the value must
     * not be null, because every withParams, addExtras and merge call writes into it.
     */
    public void setExtras(Bundle extras) {
        this.mExtras = extras;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
    }

    public boolean isStartForResult() {
        return mStartForResult;
    }

    public void setStartForResult(boolean startForResult) {
        this.mStartForResult = startForResult;
    }

    public int getFlags() {
        return mFlags;
    }

    /**
     * Replaces the flags rather than adding to them, so withFlags(0x4) followed by withFlags(0x2)
     * leaves 0x2.
     */
    public QYIntent withFlags(int flags) {
        this.mFlags = flags;
        return this;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    // with params

    public QYIntent withParams(String key, char value) {
        mExtras.putChar(key, value);
        return this;
    }

    public QYIntent withParams(String key, boolean value) {
        mExtras.putBoolean(key, value);
        return this;
    }

    public QYIntent withParams(String key, int value) {
        mExtras.putInt(key, value);
        return this;
    }

    public QYIntent withParams(String key, float value) {
        mExtras.putFloat(key, value);
        return this;
    }

    public QYIntent withParams(String key, double value) {
        mExtras.putDouble(key, value);
        return this;
    }

    public QYIntent withParams(String key, long value) {
        mExtras.putLong(key, value);
        return this;
    }

    /**
     * All overloads share one Bundle, so a later put under the same key replaces the earlier value
     * even when its type differs.
     */
    public QYIntent withParams(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public QYIntent withParams(String key, CharSequence value) {
        mExtras.putCharSequence(key, value);
        return this;
    }

    public QYIntent withParams(String key, Parcelable value) {
        mExtras.putParcelable(key, value);
        return this;
    }

    /**
     * A String argument binds to the String overload, because Java picks the most specific match,
     * even though String is also Serializable.
     */
    public QYIntent withParams(String key, Serializable value) {
        mExtras.putSerializable(key, value);
        return this;
    }

    /**
     * merge current intent with new intent<br/>
     * extras of the new intent are merged in, flags are combined,<br/>
     * requestCode and data are taken from the new intent when it has them set<br/>
     *
     * @param newIntent intent to merge in, may be null
     * @return merged intent
     */
    public QYIntent merge(QYIntent newIntent) {
        // For example, if this intent has flags 0x1 and request code 5, and the new one has flags
        // 0x2, request code 0 and null data, the result has flags 0x3, request code 5 and the old
        // data; mType and mStartForResult are never taken from the new intent.
        if (newIntent != null) {
            mExtras.putAll(newIntent.getExtras());
            if (newIntent.getRequestCode() != 0) {
                this.mRequestCode = newIntent.getRequestCode();
            }
            // Because the flags are ORed, merge can add flags but never clear one.
            this.mFlags |= newIntent.getFlags();
            if (newIntent.getData() != null) {
                this.mData = newIntent.getData();
            }
        }
        return this;
    }
}
