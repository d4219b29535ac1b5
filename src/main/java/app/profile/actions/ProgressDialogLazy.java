/*
 * When invoked, builds an AlertDialog for ProfilePhotoShowActivity that shows the dialog_progress
 * layout in the NoDimDialog style.
 */
package app.profile.actions;

import com.iqiyi.flag.R;
import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import android.support.v7.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressDialogLazy extends Lambda implements Function0 {
    public final ProfilePhotoShowActivity activity;

    @Override
    public Object invoke() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.NoDimDialog);
        builder.setView(R.layout.dialog_progress);
        // not cancelable
        builder.setCancelable(false);
        // Each call creates a new dialog and does not show it, so the caller decides when to show
        // and dismiss it.
        return builder.create();
    }

    public ProgressDialogLazy(ProfilePhotoShowActivity profilePhotoShowActivity) {
        super(0);
        this.activity = profilePhotoShowActivity;
    }
}
