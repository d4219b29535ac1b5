/*
 * Builds the list of share targets for the horizontal share dialog once, when the class is first
 * loaded.
 */
package app.flag.goal;

import android.content.pm.PackageManager;

import app.common.util.AppUtilsKt;
import kotlin.collections.ArraysKt;
import flag.app.AppContext;
import app.ui.dialog.HorizontalShareDialog;

import com.iqiyi.flag.R;

import java.util.List;

public final class ShareItems {
    public static final List<HorizontalShareDialog.HorizontalItem> items;

    public static final List getItems() {
        return items;
    }

    static {
        // Slots keep a fixed order: WeChat, QQ, QR code, copy link. WeChat and QQ are filled only
        // if their package is installed at class load, while the QR and link slots are always
        // filled.
        HorizontalShareDialog.HorizontalItem[] shareItems = new HorizontalShareDialog.HorizontalItem[4];
        HorizontalShareDialog.HorizontalItem wechatItem = new HorizontalShareDialog.HorizontalItem
                (R.string.share_item_wechat, R.drawable.ic_share_wechat);
        PackageManager packageManager = AppContext.instance.getPackageManager();
        // apps that are not installed leave a null slot, dropped below
        shareItems[0] = !AppUtilsKt.isAppInstalled(packageManager, "com.tencent.mm") ? null : wechatItem;

        HorizontalShareDialog.HorizontalItem qqItem = new HorizontalShareDialog.HorizontalItem
                (R.string.share_item_qq, R.drawable.ic_share_qq);
        PackageManager qqPackageManager = AppContext.instance.getPackageManager();
        shareItems[1] = !AppUtilsKt.isAppInstalled(qqPackageManager, "com.tencent.mobileqq") ? null : qqItem;

        shareItems[2] = new HorizontalShareDialog.HorizontalItem(R.string.share_item_qr, R.drawable.ic_share_qr);
        shareItems[3] = new HorizontalShareDialog.HorizontalItem(R.string.share_item_copy_link, R.drawable.ic_share_link);
        // Dropping the nulls keeps the order, so with only QQ installed the list holds three
        // items: QQ, QR, copy link. An app installed later appears only after the class is loaded
        // again in a new process.
        items = ArraysKt.filterNotNull(shareItems);
    }
}
