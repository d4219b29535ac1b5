/*
 * Holds the state of one back popup: the action to launch, its text, its source and package, its
 * screen offset and which close controls show. Setters ignore blank input, so a later empty value
 * never erases an earlier one, and setContent is what marks the popup as worth showing. The string
 * fields and three flags travel through a Parcel in a fixed order shared by the parcel constructor
 * and writeToParcel, while the position, drawables and shouldShow are not parceled. getPosY
 * computes a default vertical offset lazily the first time it is read.
 */
package app.taldenex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.velreren.context.EltaRio;

import app.cache.NumberUtils;
import app.ui.compat.DensityUtils;
import app.ui.compat.DisplayHelper;

public class BackPopupInfo implements Parcelable {
    /**
     * Only setContent sets this true here; a fresh or parceled instance starts false.
     */
    public boolean shouldShow = false;

    public String action = "";
    public String content = "";
    public String sourceId = "";
    public String pageId = "";
    public int posX;
    /**
     * -9999 marks the vertical offset as not yet computed; getPosY replaces it on first read.
     */
    public int posY = -9999;
    public String packageName = "";
    public Drawable background = null;
    public Drawable closeIcon = null;
    public String extraData = "";
    public boolean showClose = true;
    public boolean showSlideClose = true;
    public boolean displayAll = false;
    public BackPopupInfo() {

    }

    public static final Creator<BackPopupInfo> CREATOR = new PopupInfoCreator();

    /**
     * Read order must match writeToParcel exactly; reordering either side would put values into
     * the wrong fields.
     */
    public BackPopupInfo(Parcel in) {
        sourceId = in.readString();
        pageId = in.readString();
        packageName = in.readString();
        action = in.readString();
        content = in.readString();
        extraData = in.readString();
        showClose = in.readByte() > 0;
        showSlideClose = in.readByte() > 0;
        displayAll = in.readByte() > 0;
    }

    public void setAction(String action) {
        if (!NumberUtils.isNullText(action)) {
            this.action = action;
        }
    }

    public void setContent(String content) {
        if (!NumberUtils.isNullText(content)) {
            this.content = content;
            this.shouldShow = true;
        }
    }

    /**
     * The default offset is the part of the real screen height that the app display metrics
     * exclude, plus a 73 dp margin. For example a real height of 2400 px and an app height of 2280
     * px, with 73 dp at 3x density being 219 px, gives 120 + 219 = 339. Once set, whether computed
     * here or assigned elsewhere, the value is returned as is.
     */
    public int getPosY() {
        if (posY == -9999) {
            final int bottomMargin = DensityUtils.dpToPx(73.0f);
            final Context context = EltaRio.getAppContext();
            final DisplayMetrics metrics = new DisplayMetrics();

            int top = 0;
            Display display = null;
            boolean displayFound;
            // A RuntimeException from the window service lookup is caught and leaves top at 0.
            try {
                final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
                displayFound = true;
            } catch (RuntimeException e) {
                displayFound = false;
            }
            if (displayFound) {
                // getRawXX值会包含虚拟按建的高度
                display.getRealMetrics(metrics);
                top = metrics.heightPixels;
            }
            final DisplayMetrics appMetrics = new DisplayMetrics();
            DisplayHelper.getDefaultDisplayMetrics(context, appMetrics);
            // top包含虚拟按键，去掉虚拟按键高度
            top = top - appMetrics.heightPixels;
            // 加上距离底部的高度
            posY = top + bottomMargin;
        }
        return posY;
    }

    /**
     * A popup is usable when it has an action and at least one of a source id or a package name.
     */
    public boolean isValid() {
        return ((!NumberUtils.isNullText(sourceId) || !NumberUtils.isNullText(packageName)))
                && !NumberUtils.isNullText(action);
    }
    /**
     * If no source id is set yet, the package name doubles as one; a later non-empty setSourceId
     * still replaces it.
     */
    public void setPackageName(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
            if (TextUtils.isEmpty(sourceId)) {
                sourceId = packageName;
            }
        }
    }

    public void setSourceId(String sourceId) {
        if (!TextUtils.isEmpty(sourceId)) {
            this.sourceId = sourceId;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeString(pageId);
        dest.writeString(packageName);
        dest.writeString(action);
        dest.writeString(content);
        dest.writeString(extraData);
        dest.writeByte((byte) (showClose ? 1 : 0));
        dest.writeByte((byte) (showSlideClose ? 1 : 0));
        dest.writeByte((byte) (displayAll ? 1 : 0));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BackPopupInfo = ");
        sb.append("mShouldShow:").append(shouldShow).append("; ");
        sb.append("mAction:").append(action).append("; ");
        sb.append("mContent:").append(content).append("; ");
        sb.append("mSourceId: ").append(sourceId).append("; ");
        sb.append("mPackageName: ").append(packageName).append("; ");
        sb.append("mShowClose: ").append(showClose).append(": ");
        sb.append("mShowSlideClose: ").append(showSlideClose).append("; ");
        sb.append("mDisplayAll: ").append(displayAll);
        return sb.toString();
    }
}
