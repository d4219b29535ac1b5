/*
 * Draw-handler callback that ignores preparation, shown items and timer updates. When drawing
 * finishes, it finds dv_danmaku inside the stored view and restarts it, so the danmaku run starts
 * over.
 */
package e.k.f.B.feed;

import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuView;

import app.eventbus.ViewIds;

import org.jetbrains.annotations.Nullable;

public final class DanmakuPresenter implements DrawHandler.Callback {
    public final View view;

    public DanmakuPresenter(View view) {
        this.view = view;
    }

    @Override
    public void prepared() {
    }

    @Override
    public void danmakuShown(@Nullable BaseDanmaku danmaku) {
    }

    @Override
    public void updateTimer(@Nullable DanmakuTimer timer) {
    }

    @Override
    public void drawingFinished() {
        ((DanmakuView)this.view.findViewById(ViewIds.dv_danmaku)).restart();
    }
}
