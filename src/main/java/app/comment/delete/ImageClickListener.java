/*
 * Click handler for one image in a feed image list that opens a full-screen viewer. It reads the
 * image list and feed id from the holder's outer adapter and finds this image's position in the
 * list. It then starts ImageFullScreenActivity with the list, index and feed id as extras and no
 * transition animation.
 */
package app.comment.delete;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.iqiyi.flag.app.view.ImageFullScreenActivity;
import com.iqiyi.flag.jimagezoom.ui.ImagePagerActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ImageClickListener implements View.OnClickListener {

    public ImageClickListener(@NotNull FeedImageAdapter.ImageViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    public final FeedImageAdapter.ImageViewHolder holder;
    public final String url;

    @Override
    public final void onClick(View it) {
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        String url = this.url;
        FeedImageAdapter adapter = holder.outer;
        List<String> urls = adapter.getUrls();
        Long feedId = adapter.getFeedId();

        // A null url or a null list throws before the launch attempt, outside the try block.
        if (url == null) {
            Intrinsics.throwNpe("url");
            throw null;
        }

        if (urls == null) {
            Intrinsics.throwNpe("list");
            throw null;
        }

        try {
            // A url missing from the list gives index -1, which is passed to the viewer unchanged.
            int index = urls.indexOf(url);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, 0, 0);
            Intent intent = new Intent(context, ImageFullScreenActivity.class);

            boolean isActivity = context instanceof Activity;
            // The flag is added only for a non-Activity context; an Activity context instead has
            // its pending transition cleared after the start.
            if (!isActivity) {
                intent.addFlags(268435456);
            }

            // The cast requires the adapter's list to be an ArrayList; any failure inside the try
            // block is caught and only logged.
            intent.putStringArrayListExtra(ImagePagerActivity.getImageUrlsKey(), (ArrayList) urls);
            intent.putExtra(ImagePagerActivity.getImageIndexKey(), index);
            intent.putExtra("feed_id", feedId);
            context.startActivity(intent, options.toBundle());
            if (isActivity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }

        } catch (Exception e) {
            Log.e("imagezoom", e.getMessage());
        }
    }

}
