package flag.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.flag.misc.ImageUrlUtil;
import app.passport.helper.PassportUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.FlagCover;
import com.iqiyi.flag.data.model.FlagCoverItem;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import android.support.v4.view.PagerAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pager over cover items; each page shows the cover image of one FlagCoverItem.
 */
public final class FlagCoverPagerAdapter extends PagerAdapter {
    @NotNull
    public final Context context;
    public final ArrayList<FlagCoverItem> dataList;
    /**
     * Pages inflated earlier, indexed by position. It is emptied whenever the data is replaced.
     */
    public final ArrayList<View> viewCache;

    /**
     * Replaces all items and drops cached pages. A null list throws.
     */
    public final void setData(@NotNull List<FlagCoverItem> list) {
        if (list != null) {
            this.dataList.clear();
            this.dataList.addAll(list);
            this.viewCache.clear();
            notifyDataSetChanged();
            return;
        }
        Intrinsics.checkNotNullParameter(null, "list");
        throw null;
    }

    @Override
    public final boolean isViewFromObject(@NotNull View p0, @NotNull Object p1) {
        if (p0 == null) {
            Intrinsics.checkNotNullParameter(null, "p0");
            throw null;
        } else if (p1 != null) {
            return Intrinsics.areEqual(p0, p1);
        } else {
            Intrinsics.checkNotNullParameter(null, "p1");
            throw null;
        }
    }

    @Override
    public final int getCount() {
        // Page count equals the number of items, so an empty list gives no pages.
        return this.dataList.size();
    }

    @Override
    public final void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, "container");
            throw null;
        } else if (object == null) {
            Intrinsics.checkNotNullParameter(null, "object");
            throw null;
        } else {
            // When the page object is the page view itself, it is removed from the container
            // directly.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    @Override
    @NotNull
    public final Object instantiateItem(@NotNull ViewGroup container, int position) {
        if (container == null) {
            Intrinsics.checkNotNullParameter(null, "container");
            throw null;
        } else if (!PassportUtilsKt.isVisible(container)) {
            // no page view is built for this container; the position stands in as the page key
            return Integer.valueOf(position);
        } else {
            View view;
            // Reuses a cached page when the index falls inside the cache; otherwise a fresh page
            // is inflated.
            if (position < this.viewCache.size()) {
                view = this.viewCache.get(position);
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.item_flag_cover_pager, null);
            }
            if (position < this.viewCache.size()) {
                this.viewCache.add(position, view);
            }
            // Position must be below dataList.size(), or get throws IndexOutOfBoundsException.
            Object flagCoverItem = this.dataList.get(position);
            Intrinsics.checkExpressionValueIsNotNull(flagCoverItem, "dataList.get(position)");
            FlagCoverItem flagData = (FlagCoverItem) flagCoverItem;
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            FlagCover flagCover = flagData.getFlagCover();
            // With no cover or no URL, the page is still added but no image is loaded.
            if (flagCover != null) {
                String it = flagCover.getUrl();
                if (it != null) {
                    ImageView imageView = (ImageView) view.findViewById(ViewIds.iv_image_cover);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "view.iv_image_cover");
                    // The URL is rewritten for the W1053_H900 size before loading.
                    AppUtilsKt.loadImage(imageView, AppUtilsKt.scaleText(it, ImageUrlUtil.ImageSize.W1053_H900));
                }
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * The context is kept for inflating pages; a null context throws at construction.
     */
    public FlagCoverPagerAdapter(@NotNull Context context) {
        if (context != null) {
            this.context = context;
            this.dataList = new ArrayList<>();
            this.viewCache = new ArrayList<>();
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }
}
