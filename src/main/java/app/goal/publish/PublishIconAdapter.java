/*
 * Shows the publish screen's media strip from the shared view state. The pick mode decides the
 * layout. Mode 1 is a single video cell. Mode 2 is one cell per picture plus a trailing add cell
 * while fewer than 9 are chosen. Any other mode, or null, is a single add cell. getItemViewType
 * and getItemCount apply the same rules, and each bind hands the view, type, position and model to
 * the click callback.
 */
package app.goal.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.eventbus.ViewIds;
import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PublishIconAdapter extends RecyclerView.Adapter<PublishIconViewHolder> {
    /**
     * Read on every count, type and bind call, so changes to it appear once the adapter is
     * notified.
     */
    public PublishViewState viewController;
    /**
     * May be null; when set, it must be a PicItemClickAction, because onBindViewHolder casts it to
     * that type.
     */
    public Function4<? super View, ? super Integer, ? super Integer, ? super VideoEditModel, Unit> clickListener;

    public PublishIconAdapter(@NotNull PublishViewState viewController,
            @Nullable Function4<? super View, ? super Integer, ? super Integer, ? super VideoEditModel, Unit> clickListener) {
        super();
        this.viewController = viewController;
        this.clickListener = clickListener;
    }

    @Override
    public PublishIconViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new PublishIconViewHolder(PassportUtilsKt.inflateLayoutDefault(parent, R.layout.item_publish_icon, false));
    }

    // item types: 1 = video, 2 = picture, 3 = add button
    @Override
    public int getItemViewType(int position) {
        Integer pickMode = viewController.pickMode;
        if (pickMode != null) {
            int mode = pickMode;
            if (mode == 1) {
                return 1;
            }
            if (mode == 2) {
                // Example: with 4 pictures, positions 0 to 3 are type 2 and position 4 is the add
                // cell; with 9, every position is a picture.
                if (viewController.media.size() < 9) {
                    if (position < viewController.media.size()) {
                        return 2;
                    }
                    return 3;
                }
                return 2;
            }
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        Integer pickMode = viewController.pickMode;
        if (pickMode != null) {
            int mode = pickMode;
            if (mode == 1) {
                return 1;
            }
            if (mode == 2) {
                // Example: 4 pictures give 5 items (4 plus the add cell), and 9 pictures give 9
                // items with no add cell.
                if (viewController.media.size() < 9) {
                    return viewController.media.size() + 1;
                }
                return 9;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NotNull PublishIconViewHolder viewHolder, int position) {
        // The type decides which model is passed on: the video model for type 1, the picture at
        // this position for type 2, and null for the add cell.
        int currentImageType = getItemViewType(position);
        VideoEditModel currentVideoModel = null;
        if (currentImageType == 1) {
            View itemView = viewHolder.itemView;
            AppUtilsKt.loadImage((RoundImageView) itemView.findViewById(ViewIds.iv_icon_pic), viewController.coverPath);
            PassportUtilsKt.setVisible(itemView.findViewById(ViewIds.iv_video_play), true);
            PassportUtilsKt.setVisible(itemView.findViewById(ViewIds.iv_del_pic), true);
            currentVideoModel = viewController.videoModel;
        } else if (currentImageType == 2) {
            View itemView = viewHolder.itemView;
            AppUtilsKt.loadImage((RoundImageView) itemView.findViewById(ViewIds.iv_icon_pic),
                    viewController.media.get(position).getPath());
            PassportUtilsKt.setVisible(itemView.findViewById(ViewIds.iv_video_play), false);
            PassportUtilsKt.setVisible(itemView.findViewById(ViewIds.iv_del_pic), true);
            currentVideoModel = viewController.media.get(position);
        } else if (currentImageType == 3) {
            View itemView = viewHolder.itemView;
            AppUtilsKt.loadImage((RoundImageView) itemView.findViewById(ViewIds.iv_icon_pic), R.drawable.ic_add_media);
            PassportUtilsKt.setVisible(itemView.findViewById(ViewIds.iv_video_play), false);
            PassportUtilsKt.setVisible(itemView.findViewById(ViewIds.iv_del_pic), false);
        }

        if (clickListener != null) {
            View itemView = viewHolder.itemView;
            ((PicItemClickAction) clickListener).invoke(itemView, currentImageType, position, currentVideoModel);
        }
    }
}
