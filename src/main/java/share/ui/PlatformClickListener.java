/*
 * Handles a tap on a platform in the share grid. It marks the click on the presenter and shares
 * through it unless the network is off. It then closes the dialog and passes the key once to the
 * session's item-click listener.
 */
package share.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.net.util.CommonUtils;
import app.sdk.share.R;
import callback.ShareResultCallback;
import share.network.NetworkType;
import share.ShareSession;
import share.presenter.SharePresenter;

import org.velreren.share.bean.ShareParams;

public class PlatformClickListener implements AdapterView.OnItemClickListener {

    public final ShareDialog dialog;


    public PlatformClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String platformKey = dialog.platforms.get(i).platformKey;   //item platform
        final ShareResultCallback presenter = dialog.presenter;
        final Context context = dialog.context;
        final  ShareParams params=dialog.params;
        SharePresenter sharePresenter = (SharePresenter) presenter;
        // Set before close so the dismiss listener skips its other-dismissal path and keeps the
        // session's result listener.
        sharePresenter.itemClicked = true;
        if (CommonUtils.getNetworkType3(context) == NetworkType.OFF) {
            CommonUtils.notifyListener(context.getString(R.string.sns_net_error));
            ((ShareDialog) sharePresenter.view).close();
        } else {
            sharePresenter.shareToPlatform(context, params, platformKey);
            ((ShareDialog) sharePresenter.view).close();
            ShareSession session = ShareSession.instance;
            if (session.getItemClickListener() != null) {
                session.getItemClickListener().onShareItemClick(platformKey);
                // Cleared after one call so the listener fires only once per shown dialog.
                ShareSession.instance.itemClickListener = null;
            }
        }
    }
}
