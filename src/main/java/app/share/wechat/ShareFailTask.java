/*
 * A runnable that shows the share-failed message through CommonUtils.notifyListener, reading the
 * text from the held activity's resources. The channel argument is not kept.
 */
package app.share.wechat;

import android.app.Activity;

import app.net.util.CommonUtils;
import e.q.res.StringIds;

public class ShareFailTask
    implements Runnable
{

    public void run()
    {
        CommonUtils.notifyListener(activity.getResources().getString(StringIds.sns_share_fail));
    }

    public final Activity activity;

    public ShareFailTask(WeChatShareChannel weiboshareaction, Activity activity1)
    {
        activity = activity1;
    }
}
