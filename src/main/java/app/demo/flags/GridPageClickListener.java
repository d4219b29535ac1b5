/*
 * Click listener that advances the demo grid's page, then shows that many leading URLs from
 * DemoGridActivity's list in the cached PictureGrid.
 */
package app.demo.flags;

import android.view.View;

import app.eventbus.ViewIds;

import com.iqiyi.flag.demo.DemoGridActivity;
import com.iqiyi.flag.feed.widget.PictureGrid;

import kotlin.collections.CollectionsKt;

public final class GridPageClickListener implements View.OnClickListener {
    public final DemoGridActivity activity;

    public GridPageClickListener(DemoGridActivity demoGridActivity) {
        this.activity = demoGridActivity;
    }

    @Override
    public final void onClick(View view) {
        // The page cycles through 0 to 9. From page 9, (9 + 1) % 10 gives 0, and take of 0 items
        // hands the grid an empty list.
        this.activity.setPage((this.activity.getPage() + 1) % 10);
        ((PictureGrid) this.activity.findCachedView(ViewIds.pg_demo)).setUrls(CollectionsKt.take(DemoGridActivity.getUrls(), this.activity.getPage()));
    }
}
