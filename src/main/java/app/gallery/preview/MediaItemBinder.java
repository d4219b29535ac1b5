/*
 * Row binder for the strip of picked items in SelectedPreviewFragment, where each item is a Pair
 * of a VideoEditModel and a Boolean. The row at the companion's selected position gets a green
 * stroke, and a cover filter appears when the Boolean is false. The binder then loads the cover
 * image and routes its taps to ThumbnailClickListener, which receives this binder and the pair.
 * The delete icon is hidden on every row.
 */
package app.gallery.preview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import app.ui.drawable.GreenStrokeDrawable;
import app.common.util.AppUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaItemBinder extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {

    /**
     * The owning fragment, whose companion supplies the selected position read for every row.
     */
    public final SelectedPreviewFragment fragment;

    public final LinearLayoutManager layoutManager;

    public MediaItemBinder(SelectedPreviewFragment fragment, LinearLayoutManager layoutManager) {
        super(3);
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public Unit invoke(Object viewArg, Object itemArg, Object positionArg) {
        View view = (View) viewArg;
        Pair pair = (Pair) itemArg;
        // The boxed position is unboxed so it can be compared with the companion's selected
        // position.
        int intValue = ((Number) positionArg).intValue();
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (pair != null) {
            // For example, with selected position 2, row 2 shows its select box with a newly built
            // GreenStrokeDrawable, while rows 0, 1 and 3 take the other branch.
            if (intValue == SelectedPreviewFragment.Companion.getSelectedPosition()) {
                ImageView selectBox = (ImageView) view.findViewById(ViewIds.iv_select_box);
                Intrinsics.checkNotNullExpressionValue(selectBox, "view.iv_select_box");
                PassportUtilsKt.setVisible(selectBox, true);
                ImageView selectBoxImage = (ImageView) view.findViewById(ViewIds.iv_select_box);
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                selectBoxImage.setImageDrawable(new GreenStrokeDrawable(context));
            } else {
                // Hiding the box here matters because rows are reused: a row that showed the
                // stroke earlier would otherwise keep it.
                ImageView selectBox = (ImageView) view.findViewById(ViewIds.iv_select_box);
                Intrinsics.checkNotNullExpressionValue(selectBox, "view.iv_select_box");
                PassportUtilsKt.setVisible(selectBox, false);
            }
            // The pair's Boolean decides the filter: false shows iv_image_cover_filter over the
            // cover, and true hides it.
            if (!((Boolean) pair.getSecond()).booleanValue()) {
                RoundImageView coverFilter = (RoundImageView) view.findViewById(ViewIds.iv_image_cover_filter);
                Intrinsics.checkNotNullExpressionValue(coverFilter, "view.iv_image_cover_filter");
                PassportUtilsKt.setVisibleOrGone(coverFilter, true);
            } else {
                RoundImageView coverFilter = (RoundImageView) view.findViewById(ViewIds.iv_image_cover_filter);
                Intrinsics.checkNotNullExpressionValue(coverFilter, "view.iv_image_cover_filter");
                PassportUtilsKt.setVisibleOrGone(coverFilter, false);
            }
            RoundImageView cover = (RoundImageView) view.findViewById(ViewIds.iv_image_cover);
            Intrinsics.checkNotNullExpressionValue(cover, "view.iv_image_cover");
            // The cover is loaded from the path of the pair's VideoEditModel.
            AppUtilsKt.loadImage(cover, ((VideoEditModel) pair.getFirst()).getPath());
            ((RoundImageView) view.findViewById(ViewIds.iv_image_cover)).setOnClickListener(new ThumbnailClickListener(this, pair));
            // The delete icon is hidden for every row, so no row in this strip shows it.
            ImageView deleteIcon = (ImageView) view.findViewById(ViewIds.iv_del_pic);
            Intrinsics.checkNotNullExpressionValue(deleteIcon, "view.iv_del_pic");
            PassportUtilsKt.setVisible(deleteIcon, false);
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
    }
}
