/*
 * Base type for share targets. canShare checks the params and may fill them in, and doShare then
 * sends them.
 */
package app.share.wechat;

import android.content.Context;

import org.velreren.share.bean.ShareParams;

public abstract class ShareChannel
{
    public ShareChannel()
    {
    }

    public abstract boolean canShare(Context context, ShareParams shareparams);

    public abstract void doShare(Context context, ShareParams shareparams);
}
