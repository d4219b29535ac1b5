/*
 * Holds the listeners and platform name of the current share in one static instance. notifyResult
 * forwards a result to the result listener once, then clears the listener and platform.
 */
package share;

import android.text.TextUtils;

import app.util.StringUtils;
import app.net.util.CommonUtils;

import org.velreren.share.bean.ShareParams;

public class ShareSession
{
    public static ShareSession instance = new ShareSession();
    public ShareParams.IOnShareItemClickListener itemClickListener;
    public ShareParams.IOnShareResultListener resultListener;
    public ShareParams.IOnDismissListener dismissListener;
    public String platform;

    public ShareSession()
    {
    }

    public void notifyResult(String transResult)
    {
        // the built message is not used any further
        StringBuilder stringbuilder = StringUtils.newBuilder("shareResultListener : ").append(resultListener).append(" transResult : ");
        stringbuilder.append(transResult).append(" sharePlstform is :").append(platform);
        stringbuilder.toString();
        CommonUtils.checkInit();

        // With no platform recorded the result is dropped, and the listener stays set for a later
        // call.
        if (TextUtils.isEmpty(platform))
        {
            CommonUtils.checkInit();
            return;
        }
        // Clearing both fields makes the report one-shot: a second call finds the platform empty
        // and returns early.
        if (resultListener != null)
        {
            resultListener.onShareResult(transResult, platform);
            resultListener = null;
            platform = null;
        }
    }

    /**
     * Leaves the params untouched.
     */
    public void prepareParams(ShareParams params)
    {
    }

    public ShareParams.IOnDismissListener getDismissListener()
    {
        return dismissListener;
    }

    public ShareParams.IOnShareItemClickListener getItemClickListener()
    {
        return itemClickListener;
    }

    public void setDismissListener(ShareParams.IOnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    public void setShareResultListener(ShareParams.IOnShareResultListener resultListener)
    {
        this.resultListener = resultListener;
    }
}
