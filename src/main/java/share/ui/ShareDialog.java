/*
 * Bottom-anchored dialog that shows a grid of share platforms and routes its events to
 * SharePresenter. show first lets the presenter try a direct share. Only when none was requested
 * does it build the views and window in initDialog and show them on a live activity, using
 * CommonUtils.activityClosed as the showing marker. The cancel button, back key and grid report
 * through CommonUtils and the presenter's flags, and DismissListener uses those flags to tell how
 * the dialog closed. The context, params and presenter fields must be set before show, since
 * initDialog and the presenter read them.
 */
package share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.util.CommonUtils;
import app.sdk.share.R;
import cynetec.CyneTecHelper;
import callback.ShareImageCallback;
import callback.ShareResultCallback;
import share.ShareSession;
import share.presenter.SharePresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.velreren.share.bean.ShareParams;

public class ShareDialog implements ShareImageCallback, View.OnClickListener {

    /**
     * Backing list of the adapter. SharePresenter.show clears and refills it, and the adapter and
     * click listener index into it by position.
     */
    public ArrayList<PlatformItem> platforms;
    public ShareParams params;

    public ShareResultCallback presenter;

    public Context context;
    public View contentView;
    public Dialog dialogWindow;
    public GridView grid;
    public ArrayAdapter<PlatformItem> adapter;
    public ImageView cancelView;
    public TextView titleView;
    public TextView subtitleView;
    public CyneTecHelper gridHelper;


    /**
     * A grid entry: the key passed to shareToPlatform, plus string and drawable resources for its
     * label and icon. It is an inner class, so SharePresenter creates it with dialog.new.
     */
    public class PlatformItem {
        public String platformKey;
        public int titleRes;
        public int iconRes;

       public PlatformItem(String platformKey, int titleRes, int iconRes) {
            this.platformKey = platformKey;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    @Override
    public void show(Context context, ShareParams params) {
        if (context == null || params == null) {
            return;
        }
        try {
            final String platform = params.getPlatfrom();
            if (!((SharePresenter) presenter).shareIfInstalled(this.context, this.params, platform)) {
                if (dialogWindow == null) {
                    initDialog();
                }
                // Cleared before the attempt and set true only after the window is shown, so a
                // finishing or destroyed activity leaves it false and tryShow can try again.
                CommonUtils.activityClosed = false;

                if (dialogWindow != null) {
                    // only show on a living activity
                    Activity activity;
                    if (this.context instanceof Activity) {
                        activity = (Activity) this.context;
                    } else {
                        activity = null;
                    }
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        dialogWindow.show();
                        CommonUtils.activityClosed = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building or showing is logged and swallowed, leaving the dialog
            // unshown.
            e.printStackTrace();
            String log = "initDialog exception: " + e.getMessage();
            CommonUtils.checkInit();
        }
    }


    @Override
    public void close() {
        if (dialogWindow != null && dialogWindow.isShowing()) {
            dialogWindow.dismiss();
        }
    }

    /**
     * Each half runs only once per instance: the content view and grid are built on the first
     * call, and so is the Dialog window; both are kept for later shows.
     */
    public final void initDialog() {
        // prepare content view
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.main_player_share_entry, null);

            grid = (GridView) contentView.findViewById(R.id.gv_share);
            platforms = new ArrayList<>();
            adapter = new PlatformAdapter(this, context, 0, platforms);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new PlatformClickListener(this));

            // chain anim
            gridHelper = new CyneTecHelper(grid);

            cancelView = (ImageView) contentView.findViewById(R.id.dialog_cancel);
            titleView = (TextView) contentView.findViewById(R.id.tex_left_title);
            subtitleView = (TextView) contentView.findViewById(R.id.dialog_sub_title);
            // Title and subtitle are applied only when the params give non-empty text; otherwise
            // the layout's own text and visibility stay.
            if (titleView != null && !TextUtils.isEmpty(params.getDialogTitle())) {
                titleView.setText(params.getDialogTitle());
            }

            if (subtitleView != null && !TextUtils.isEmpty(params.getDialogSubTitle())) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(params.getDialogSubTitle());
            }

            cancelView.setOnClickListener(this);

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
        }


        // create the dialog with its dismiss and key listeners
        if (dialogWindow == null) {
            dialogWindow = new Dialog(context, R.style.AreaChooseDialog);
            dialogWindow.setContentView(contentView);

            android.view.WindowManager.LayoutParams mLayoutParams = dialogWindow.getWindow().getAttributes();

            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The listener captures gridHelper, presenter and params as they are now, so later
            // changes to these fields are not seen on dismissal.
            dialogWindow.setOnDismissListener(new DismissListener(context, gridHelper, presenter, params));
            dialogWindow.setOnKeyListener(new ShareDialogKeyListener(this));
        }
    }


    /**
     * Runs on every dismissal of the window, whatever caused it, and decides from the presenter's
     * flags what else to do.
     */
    static class DismissListener implements DialogInterface.OnDismissListener {

        public SoftReference<Context> contextRef;
        public CyneTecHelper gridHelper;
        public ShareResultCallback presenter;
        public ShareParams params;

        public DismissListener(Context context, CyneTecHelper gridHelper, ShareResultCallback presenter, ShareParams params) {
            // Holds the context softly, so get may return null in onDismiss once the reference is
            // cleared.
            this.contextRef = new SoftReference<>(context);
            this.gridHelper = gridHelper;
            this.presenter = presenter;
            this.params = params;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (gridHelper != null) {
                gridHelper.stop();
            }
            Context context = contextRef.get();
            SharePresenter sharePresenter = (SharePresenter) presenter;
            // dismissed without back key, cancel button or item click
            if (!sharePresenter.dismissed && !sharePresenter.cancelled && !sharePresenter.itemClicked) {
                // Only in this case is code 4 reported and the activity finished here, since the
                // cancel, back and item paths finish it themselves.
                CommonUtils.notifyErrorCode(4, null);
                CommonUtils.finishActivity(context);
            }
            CommonUtils.activityClosed = false;
            ShareSession session = ShareSession.instance;
            // The session's dismiss listener is called once and then cleared.
            if (session.getDismissListener() != null) {
                session.getDismissListener().onDismiss();
                session.setDismissListener(null);
            }
            // After an item click the result listener is kept for the share just started; every
            // other exit clears both listeners.
            if (!sharePresenter.itemClicked) {
                session.setShareResultListener(null);
                session.itemClickListener = null;
            }
            // Reset so the next show starts with no flags set.
            sharePresenter.cancelled = false;
            sharePresenter.dismissed = false;
            sharePresenter.itemClicked = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_cancel) {
            final ShareResultCallback mpresenter = presenter;
            final Context mContext = context;
            final SharePresenter sharePresenter = (SharePresenter) mpresenter;
            sharePresenter.cancelled = true;
            CommonUtils.notifyErrorCode(2, null);
            ((ShareDialog) sharePresenter.view).close();
            CommonUtils.finishActivity(mContext);
        }
    }
}
