/*
 * Turns the back key release on the share dialog into a recorded dismissal, setting the flag that
 * keeps onDismiss from reporting code 4.
 */
package share.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.net.util.CommonUtils;
import callback.ShareResultCallback;
import share.presenter.SharePresenter;

/**
 * The dialog key listener class, including the back button event
 */
public class ShareDialogKeyListener implements DialogInterface.OnKeyListener {

    public final ShareDialog dialog;

    public ShareDialogKeyListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
        // Acting on ACTION_UP alone keeps one press from being handled twice, once for down and
        // once for up.
        if ((i == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {  //back button released
            final ShareResultCallback mpresenter = dialog.presenter;
            final Context mContext = dialog.context;
            ((SharePresenter) mpresenter).dismissed = true;
            CommonUtils.notifyErrorCode(3, null);
            CommonUtils.finishActivity(mContext);
        }

        // Returning false leaves the key to the dialog's default handling, which cancels the
        // dialog when it is cancelable.
        return false;
    }
}
