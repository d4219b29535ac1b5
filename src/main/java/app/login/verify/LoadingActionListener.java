/*
 * On click, shows a wait message on the given activity, then hands the activity and the four
 * stored dialog texts to VerifyHelper.requestCodeWithCredentials.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.view.View;
import account.ui.base.BaseAccountActivity;

/**
 * 选项加载中
 */
public class LoadingActionListener implements View.OnClickListener {
    public final VerifyHelper owner;
    public final BaseAccountActivity dialog;
    public final String titleText;
    public final String bodyText;
    public final String cancelText;
    public final String okText;


    public LoadingActionListener(VerifyHelper callback, BaseAccountActivity activity, String title, String content, String cancel, String ok) {
        this.owner = callback;
        this.dialog = activity;
        this.titleText = title;
        this.bodyText = content;
        this.cancelText = cancel;
        this.okText = ok;
    }

    @Override
    public void onClick(View v) {
        dialog.showLoading(dialog.getString(R.string.psdk_loading_wait));
        // Unlike ActionClickListener, which calls sendCodeForDialog directly, this path shows the
        // loading indicator before requesting.
        owner.requestCodeWithCredentials(dialog, titleText, bodyText, cancelText, okText);
    }
}
