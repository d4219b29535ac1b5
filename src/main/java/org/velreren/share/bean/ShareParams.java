/*
 * Carries the content and options of one share action: titles and descriptions per platform, media
 * references, dialog text, a platform order and three callbacks. Callers fill a Builder through
 * chained setters and call build(), which copies the builder's fields into a new ShareParams. The
 * image bytes and the four channel fields have no Builder counterpart and are set afterwards with
 * setters. The object can pass through a Parcel: writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and the listener fields are not written, so an
 * unparcelled copy has none.
 */
package org.velreren.share.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields are public and also have getters and setters, so callers may read or change them either
 * way. No value is validated, and none gets a default beyond Java's own except orderPlatfroms,
 * which starts as an empty list.
 */
public class ShareParams implements Parcelable {
    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<ShareParams> CREATOR = new Parcelable.Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            // Returns an array filled with nulls, which is what the Parcelable contract expects
            // when arrays of this type are unparcelled.
            return new ShareParams[size];
        }
    };

    //分类
    public static final String TEXT = "text";//文字
    public static final String IMAGE = "image";//图片
    public static final String GIF = "gif";//图片
    public static final String VIDEO = "video"; //视频
    public static final String WEBPAGE = "webpage"; //网页
    /**
     * Identifiers from QQ down to PAOPAO are plain strings, so code comparing them must use equals
     * rather than ==.
     */
    public static final String QQ = "qq";
    public static final String QQZONE = "qqzone";
    public static final String SINA = "sina";
    public static final String WECHAT = "wechat";
    public static final String WECHAT_PYQ = "wechat_pyq";
    public static final String COPYLINK = "copylink";   //复制链接
    public static final String PAOPAO = "paopao";
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public static final String CANCEL = "cancel";

    /**
     * Key names whose prefix ties them to mini-app data; this class itself never reads or writes
     * them.
     */
    public static final String MINIAPP_KEY_USERNAME = "mini_app_username";
    public static final String MINIAPP_KEY_PATH = "mini_app_path";
    public static final String MINIAPP_IMAGE_URL = "mini_app_img_url";
    public static final String MINIAPP_SHARE_TYPE = "mini_app_share_type";

    //分享渠道
    @Retention(RetentionPolicy.SOURCE)
    public @interface SharePlatfrom {
    }

    //分享类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    //分享结果回调
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareResult {
    }

    /**
     * Callback taking a platform string and a result string. Like the other two listener types, an
     * instance stored here is never written to a Parcel.
     */
    public interface IOnShareResultListener {
        void onShareResult(String platfrom, String shareResult);
    }

    public interface IOnShareItemClickListener {
        void onShareItemClick(String platfrom);
    }

    public interface IOnDismissListener {
        void onDismiss();
    }

    //共享数据
    public String title;
    public String description;
    public String url;
    public String imgUrl;
    public String gifImgPath;
    /**
     * Only setImageDatas or the Parcel constructor fill this field; the Builder never touches it,
     * so a freshly built object has null here.
     */
    public byte[] imageDatas;// 图片数据
    public String shareType;
    public String sinaDes;
    public String qqTitle;
    public String qqDes;
    public String qqZoneTitle;
    public String qqZoneDes;
    public String weChatTitle;
    public String weChatDes;
    public String weChatPYQTitle;//朋友圈不需要description
    public String platfrom;
    public String dialogTitle;
    public IOnDismissListener dismissListener;
    public IOnShareItemClickListener shareItemClickListener;
    public String dialogSubTitle;
    /**
     * Written whole as a Bundle, so every value inside must be a type a Parcel can hold, or
     * writeToParcel fails.
     */
    public Bundle statistics;
    public IOnShareResultListener shareResultListener;
    public String logoUrl;
    /**
     * Initialised here so that the Parcel constructor has a list to fill with readStringList. The
     * Builder constructor replaces it with the builder's own list.
     */
    public List<String> orderPlatfroms = new ArrayList<>();
    // 频道商用的自定义数据
    public String channelTitle;
    public String channelDes;
    public String channelUrl;
    public String channel;
    /**
     * Travels through a Parcel as the int 1 or 0, as does isCheckWechat.
     */
    public boolean isShowPaopao;
    public boolean isCheckWechat; // 是否支持微信分享

    public Bundle miniAppBundle;

    /**
     * Mutable collector whose public fields mirror those of ShareParams. Each setter stores its
     * argument and returns this for chaining, and nothing is checked, not even in build().
     */
    public static final class Builder {
        public String title;
        public String description;
        public String url;
        public String imgUrl;
        public String gifImgPath;
        public String shareType;
        public String sinaDes;
        public String qqTitle;
        public String qqDes;
        public String qqZoneTitle;
        public String qqZoneDes;
        public String weChatTitle;
        public String weChatDes;
        public String weChatPYQTitle;
        public String platfrom;
        public String dialogTitle;
        public IOnDismissListener dismissListener;
        public IOnShareItemClickListener shareItemClickListener;
        public String dialogSubTitle;
        public Bundle statistics;
        public IOnShareResultListener shareResultListener;
        public String logoUrl;
        public List<String> orderPlatfroms = new ArrayList<>();
        public boolean isShowPaopao;
        public boolean isCheckWechat;
        public Bundle miniAppBundle;

        public Builder() {
        }

        /**
         * May be called more than once. Each result gets the field values held at that moment,
         * except orderPlatfroms, whose list all results share with the builder.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }

        public Builder checkWechat(boolean isCheckWechat) {
            this.isCheckWechat = isCheckWechat;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder dialogSubTitle(String dialogSubTitle) {
            this.dialogSubTitle = dialogSubTitle;
            return this;
        }

        public Builder dialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder dismissListener(IOnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder gifImgPath(String gifImgPath) {
            this.gifImgPath = gifImgPath;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder logoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public Builder miniAppBundle(Bundle miniAppBundle) {
            this.miniAppBundle = miniAppBundle;
            return this;
        }

        /**
         * Appends in the given order and keeps duplicates: calling it with (QQ, SINA) and then
         * with (WECHAT) leaves [qq, sina, wechat]. A call with no arguments adds nothing, while
         * passing an explicit null array throws from Arrays.asList.
         */
        public Builder orderPlatfroms(String... orderPlatfroms) {
            this.orderPlatfroms.addAll(Arrays.asList(orderPlatfroms));
            return this;
        }

        public Builder platfrom(String platfrom) {
            this.platfrom = platfrom;
            return this;
        }

        public Builder qqDes(String qqDes) {
            this.qqDes = qqDes;
            return this;
        }

        public Builder qqTitle(String qqTitle) {
            this.qqTitle = qqTitle;
            return this;
        }

        public Builder qqZoneDes(String qqZoneDes) {
            this.qqZoneDes = qqZoneDes;
            return this;
        }

        public Builder qqZoneTitle(String qqZoneTitle) {
            this.qqZoneTitle = qqZoneTitle;
            return this;
        }

        public Builder shareItemClickListener(IOnShareItemClickListener shareItemClickListener) {
            this.shareItemClickListener = shareItemClickListener;
            return this;
        }

        public Builder shareResultListener(IOnShareResultListener shareResultListener) {
            this.shareResultListener = shareResultListener;
            return this;
        }

        public Builder shareType(@ShareParams.ShareType String shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder showPaopao(boolean isShowPaopao) {
            this.isShowPaopao = isShowPaopao;
            return this;
        }

        public Builder sinaDes(String sinaDes) {
            this.sinaDes = sinaDes;
            return this;
        }

        public Builder statistics(Bundle statistics) {
            this.statistics = statistics;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder weChatDes(String weChatDes) {
            this.weChatDes = weChatDes;
            return this;
        }

        public Builder weChatPYQTitle(String weChatPYQTitle) {
            this.weChatPYQTitle = weChatPYQTitle;
            return this;
        }

        public Builder weChatTitle(String weChatTitle) {
            this.weChatTitle = weChatTitle;
            return this;
        }

    }

    @SuppressWarnings("unused")
    public ShareParams(Parcel source) {
        title = source.readString();
        description = source.readString();
        url = source.readString();
        imgUrl = source.readString();
        gifImgPath = source.readString();
        shareType = source.readString();
        sinaDes = source.readString();
        qqTitle = source.readString();
        qqDes = source.readString();
        qqZoneTitle = source.readString();
        qqZoneDes = source.readString();
        weChatTitle = source.readString();
        weChatDes = source.readString();
        weChatPYQTitle = source.readString();
        platfrom = source.readString();
        dialogTitle = source.readString();
        dialogSubTitle = source.readString();
        // Passing this class's loader lets the Bundle resolve any Parcelable values it holds when
        // they are read.
        statistics = source.readBundle(ShareParams.class.getClassLoader());
        // Gives null when null was written, so imageDatas stays null rather than becoming an empty
        // array.
        imageDatas = source.createByteArray();
        logoUrl = source.readString();
        // Fills the list made by the field initializer, which Java runs before this constructor
        // body, so the list is not null here.
        source.readStringList(orderPlatfroms);


        channelTitle = source.readString();
        channelDes = source.readString();
        channelUrl = source.readString();
        channel = source.readString();

        // Any int other than 1 reads as false; writeToParcel only ever writes 1 or 0.
        isShowPaopao = source.readInt() == 1;
        isCheckWechat = source.readInt() == 1;

        miniAppBundle = source.readBundle(ShareParams.class.getClassLoader());
    }


    @SuppressWarnings("WeakerAccess")
    public ShareParams(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.url = builder.url;
        this.imgUrl = builder.imgUrl;
        this.gifImgPath = builder.gifImgPath;
        this.shareType = builder.shareType;
        this.sinaDes = builder.sinaDes;
        this.qqTitle = builder.qqTitle;
        this.qqDes = builder.qqDes;
        this.qqZoneTitle = builder.qqZoneTitle;
        this.qqZoneDes = builder.qqZoneDes;
        this.weChatTitle = builder.weChatTitle;
        this.weChatDes = builder.weChatDes;
        this.weChatPYQTitle = builder.weChatPYQTitle;
        this.logoUrl = builder.logoUrl;
        // The list is shared, not copied, so later orderPlatfroms calls on the same builder also
        // change every object it has already built.
        this.orderPlatfroms = builder.orderPlatfroms;
        this.dismissListener = builder.dismissListener;
        this.shareItemClickListener = builder.shareItemClickListener;
        this.shareResultListener = builder.shareResultListener;
        this.dialogTitle = builder.dialogTitle;
        this.dialogSubTitle = builder.dialogSubTitle;
        this.statistics = builder.statistics;
        this.platfrom = builder.platfrom;
        this.isShowPaopao = builder.isShowPaopao;
        this.isCheckWechat = builder.isCheckWechat;
        this.miniAppBundle = builder.miniAppBundle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public IOnDismissListener getDismissListener() {
        return dismissListener;
    }

    public String getDialogSubTitle() {
        return dialogSubTitle;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getGifImagPath() {
        return gifImgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlatfrom() {
        return platfrom;
    }

    public String getQqDes() {
        return qqDes;
    }

    public String getQqTitle() {
        return qqTitle;
    }

    public String getQqZoneDes() {
        return qqZoneDes;
    }

    public String getQqZoneTitle() {
        return qqZoneTitle;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * Returns the live list, so a caller's changes alter this object and, for built objects, the
     * builder's list as well.
     */
    public List<String> getOrderPlatfroms() {
        return orderPlatfroms;
    }

    public IOnShareItemClickListener getShareItemClickListener() {
        return shareItemClickListener;
    }

    public IOnShareResultListener getShareResultListener() {
        return shareResultListener;
    }

    public String getSinaDes() {
        return sinaDes;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWeChatDes() {
        return weChatDes;
    }

    public String getWeChatPYQTitle() {
        return weChatPYQTitle;
    }

    public String getWeChatTitle() {
        return weChatTitle;
    }

    /**
     * Returns the stored array itself; writing into it changes this object's data.
     */
    public byte[] getImageDatas() {
        return imageDatas;
    }

    public boolean isCheckWechat() {
        return isCheckWechat;
    }

    public boolean isShowPaopao() {
        return isShowPaopao;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public Bundle getMiniAppBundle() {
        return miniAppBundle;
    }

    public void setDismissListener(IOnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setCheckWechat(boolean checkWechat) {
        isCheckWechat = checkWechat;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show up here and in any
     * later writeToParcel.
     */
    public void setImageDatas(byte[] imageDatas) {
        this.imageDatas = imageDatas;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMiniAppBundle(Bundle miniAppBundle) {
        this.miniAppBundle = miniAppBundle;
    }

    public void setPlatfrom(String platfrom) {
        this.platfrom = platfrom;
    }

    public void setQqDes(String qqDes) {
        this.qqDes = qqDes;
    }

    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public void setQqZoneDes(String qqZoneDes) {
        this.qqZoneDes = qqZoneDes;
    }

    public void setQqZoneTitle(String qqZoneTitle) {
        this.qqZoneTitle = qqZoneTitle;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShowPaopao(boolean showPaopao) {
        isShowPaopao = showPaopao;
    }

    public void setShareItemClickListener(IOnShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    public void setShareResultListener(IOnShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    public void setSinaDes(String sinaDes) {
        this.sinaDes = sinaDes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeChatDes(String weChatDes) {
        this.weChatDes = weChatDes;
    }

    public void setWeChatPYQTitle(String weChatPYQTitle) {
        this.weChatPYQTitle = weChatPYQTitle;
    }

    public void setWeChatTitle(String weChatTitle) {
        this.weChatTitle = weChatTitle;
    }

    @Override
    public String toString() {
        // Shows only five fields, printing null values as the text null. Bytes, listeners, Bundles
        // and the platform list are left out.
        return String.format("ShareParams---->: title: %s, description: %s, ShareType: %s, url:%s, " +
                "imgUrl:%s", title, description, shareType, url, imgUrl);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes below is the wire format that the Parcel constructor reads back.
        // A new field has to be added at the same position in both methods, and the three
        // listeners are deliberately absent from this sequence.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imgUrl);
        dest.writeString(gifImgPath);
        dest.writeString(shareType);
        dest.writeString(sinaDes);
        dest.writeString(qqTitle);
        dest.writeString(qqDes);
        dest.writeString(qqZoneTitle);
        dest.writeString(qqZoneDes);
        dest.writeString(weChatTitle);
        dest.writeString(weChatDes);
        dest.writeString(weChatPYQTitle);
        dest.writeString(platfrom);
        dest.writeString(dialogTitle);
        dest.writeString(dialogSubTitle);
        // A null Bundle is written as such and comes back as null from readBundle.
        dest.writeBundle(statistics);
        // same order as the Parcel constructor reads them
        dest.writeByteArray(imageDatas);
        dest.writeString(logoUrl);
        dest.writeStringList(orderPlatfroms);

        // The channel fields go after the platform list, matching where the Parcel constructor
        // reads them.
        dest.writeString(channelTitle);
        dest.writeString(channelDes);
        dest.writeString(channelUrl);
        dest.writeString(channel);

        // Booleans are written as ints: true becomes 1 and false becomes 0.
        dest.writeInt(isShowPaopao ? 1 : 0);
        dest.writeInt(isCheckWechat ? 1 : 0);

        // Written last, so it must also be read last.
        dest.writeBundle(miniAppBundle);
    }

    @Override
    public int describeContents() {
        // Zero declares that the written values include no file descriptors needing special
        // handling.
        return 0;
    }

}
