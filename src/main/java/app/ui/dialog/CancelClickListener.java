/*
 * Closes the share dialog by cancelling it when the bound view is clicked, so any cancel listener
 * on that dialog also runs.
 */
package app.ui.dialog;

import android.view.View;

/**
 * 点击取消关闭对话框
 */
public final class CancelClickListener implements View.OnClickListener
{
    public final HorizontalShareDialog dialog;

    @Override
    public final void onClick(View it)
    {
        dialog.cancel();
    }

    public CancelClickListener(HorizontalShareDialog dialog)
    {
        this.dialog = dialog;
    }
}
