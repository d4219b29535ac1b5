package callback;

import android.content.Context;

import org.velreren.share.bean.ShareParams;

/**
 * The share view that SharePresenter drives: show the platforms for params, then close.
 */
public interface ShareImageCallback
{
    void show(Context context, ShareParams params);

    void close();
}
