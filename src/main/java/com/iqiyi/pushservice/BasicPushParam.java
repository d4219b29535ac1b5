/*
 * Holds the five values that describe an app to the push service, built either directly through
 * the constructor or with the nested Builder. The Builder's setters return the builder for
 * chaining, and build copies whatever has been set into a new BasicPushParam; fields never set
 * stay 0 or null.
 */
package com.iqiyi.pushservice;

import android.content.Context;

public class BasicPushParam {
    public int appId;
    public String appVer;
    public String packageName;
    public int platform;
    public String signKey;

    public int getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSignKey() {
        return signKey;
    }

    /**
     * Stores each argument as given, with no checks.
     */
    public BasicPushParam(int appId, String appVer, String packageName, int platform, String signKey) {
        this.appId = appId;
        this.appVer = appVer;
        this.packageName = packageName;
        this.platform = platform;
        this.signKey = signKey;
    }

    public static class Builder {
        public int appId;
        public String appVer;
        public String packageName;
        public int platform;
        public String signKey;
        /**
         * Kept by the Builder but not passed into the built object.
         */
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Can be called more than once; each call makes a new instance from the builder's current
         * values.
         */
        public BasicPushParam build() {
            return new BasicPushParam(appId, appVer, packageName, platform, signKey);
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVer(String appVer) {
            this.appVer = appVer;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSignKey(String signKey) {
            this.signKey = signKey;
            return this;
        }

    }
}
