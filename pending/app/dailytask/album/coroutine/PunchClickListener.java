package app.dailytask.album.coroutine;

import android.view.View;

import app.core.main.common.pingback.JClickPingbackModel;
import app.core.main.data.repository.LoginManager;
import app.stats.sdk.core.util.PUtils;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the punch button: sends a click pingback, then calls login with OpenPublishAction as the
 * callback.
 */
public final class PunchClickListener implements View.OnClickListener {
    public final TaskAlbumActivity activity;

    @Override
    public final void onClick(View v) {
        JClickPingbackModel build = JClickPingbackModel.obtain();
        Intrinsics.checkExpressionValueIsNotNull(build, "JClickPingbackModel.obtain()");
        PUtils.applyActivityHash(build, this.activity);
        build.rpage = "task_detail_page";
        build.block = "task_detail_blk";
        build.rseat = "punch_click";
        // The pingback is sent before the login step, so every tap is counted even if login is
        // never completed.
        build.send();
        LoginManager.loginWithCallback$default(LoginManager.INSTANCE, this.activity, null, new OpenPublishAction(this), 2);
    }

    public PunchClickListener(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
