/*
 * Handles taps on the punch button. It logs a punch_click pingback for the task detail page, then
 * hands OpenPublishAction to the login manager with an empty string. Opening the publish screen
 * therefore happens only through the login manager's callback.
 */
package app.dailytask.album.coroutine;

import app.pingback.EventPingback;

import android.view.View;

import app.pelvibex.LoginManager;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PunchClickListener implements View.OnClickListener {
    public final TaskAlbumActivity activity;

    @Override
    public final void onClick(View v) {
        EventPingback build = EventPingback.obtain();
        Intrinsics.checkExpressionValueIsNotNull(build, "EventPingback.obtain()");
        AppUtilsKt.applyActivityHash(build, this.activity);
        build.rpage = "task_detail_page";
        build.block3 = "task_detail_blk";
        build.rseat = "punch_click";
        build.send();
        LoginManager.INSTANCE.loginWithCallback(this.activity, "", new OpenPublishAction(this));
    }

    public PunchClickListener(TaskAlbumActivity taskAlbumActivity) {
        this.activity = taskAlbumActivity;
    }
}
