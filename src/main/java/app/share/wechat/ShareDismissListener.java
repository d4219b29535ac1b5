/*
 * Finishes the activity held in context when the dialog this listener watches is dismissed. The
 * channel argument given to the constructor is not stored.
 */
package app.share.wechat;

import android.content.Context;
import android.content.DialogInterface;

import app.net.util.CommonUtils;

public class ShareDismissListener
    implements DialogInterface.OnDismissListener
{

    public void onDismiss(DialogInterface dialoginterface)
    {
        CommonUtils.finishActivity(context);
    }

    public final Context context;

    public ShareDismissListener(WeChatShareChannel weiboshareaction, Context context1)
    {
        context = context1;
    }
}
