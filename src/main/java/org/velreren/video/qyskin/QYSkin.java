/*
 * Holds one skin's id, local path, checksum, download URL, validity window and free and theme
 * flags as a plain mutable record, with getters, setters and a debug string.
 */
package org.velreren.video.qyskin;

import android.support.annotation.Keep;

@Keep public class QYSkin {

    /**
     * There is no setter for the id, so after construction it changes only through a direct write
     * to this public field.
     */
    public String mSkinId;
    public String mSkinPath;
    public String mSkinCrc;
    public String mDownloadUrl;
    /**
     * Both times start at -1, which marks a time that was never set; the setters store any value
     * without checks.
     */
    public long mStartTime = -1;
    public long mEndTime = -1;
    public boolean mIsFree;
    public boolean mIsTheme = false;

    /**
     * Only the id, path, URL and theme flag are set here, so the CRC stays null, both times stay
     * -1 and free stays false until their setters run.
     */
    public QYSkin(String mSkinId, String mSkinPath, String mDownloadUrl, boolean isTheme) {
        this.mSkinId = mSkinId;
        this.mSkinPath = mSkinPath;
        this.mDownloadUrl = mDownloadUrl;
        this.mIsTheme = isTheme ;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }


    public long getStartTime() {
        return mStartTime;
    }


    public boolean isFree() {
        return mIsFree;
    }

    public void setSkinCrc(String skinCrc) {
        this.mSkinCrc = skinCrc;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public void setFree(boolean free) {
        this.mIsFree = free;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public void setTheme(boolean isTheme) {
        this.mIsTheme = isTheme;
    }

    public void setSkinPath(String skinPath) {
        this.mSkinPath = skinPath;
    }

    public boolean isTheme() {
        return mIsTheme;
    }

    public String getSkinPath() {

        return mSkinPath;
    }

    public String getSkinId() {
        return mSkinId;
    }

    public String getSkinCrc() {
        return mSkinCrc;
    }

    /**
     * Lists all eight fields in declaration order, with string values in single quotes; a null
     * string prints as 'null'.
     */
    @Override public String toString() {
        return "QYSkin{" +
            "mSkinId='" + mSkinId + '\'' +
            ", mSkinPath='" + mSkinPath + '\'' +
            ", mSkinCrc='" + mSkinCrc + '\'' +
            ", mDownloadUrl='" + mDownloadUrl + '\'' +
            ", mStartTime=" + mStartTime +
            ", mEndTime=" + mEndTime +
            ", mIsFree=" + mIsFree +
            ", mIsTheme=" + mIsTheme +
            '}';
    }
}
