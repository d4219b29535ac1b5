package e.k.f.B.feed;

import android.view.View;

import app.eventbus.ViewIds;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.jetbrains.annotations.Nullable;

/**
 * Only prepared() does anything. It looks the view up on every call instead of caching it, and the other
 * three callbacks are empty.
 */
public final class DanmakuViewCallback implements DrawHandler.Callback {

    @Override
    public void drawingFinished() {
    }

    @Override
    public void danmakuShown(@Nullable BaseDanmaku danmaku) {
    }

    @Override
    public void updateTimer(@Nullable DanmakuTimer updateTime) {
    }

    @Override
    public void prepared() {
        ((DanmakuView) itemView.findViewById(ViewIds.dv_danmaku)).start();
    }

    public final View itemView;

    public DanmakuViewCallback(View itemView) {
        this.itemView = itemView;
    }
}
