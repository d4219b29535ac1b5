/*
 * Handles the cancel tap on the music category screen. It fills a click event with the page, block
 * and seat strings and tags it with the activity's context hash. It sends the event and then
 * finishes the activity, so the report goes out before the screen closes.
 */
package app.music.player;

import android.view.View;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import com.iqiyi.flag.media.music.MusicCategoryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {


        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = "musiclist_page";
        pingback.block = "music_reblk";
        pingback.rseat = "cancel_click";
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta…onsts.RSeat.CANCEL_CLICK)");


        // The event is tied to the activity that this listener was built with.
        AppUtilsKt.applyContextHash(pingback, activity);

        pingback.send();

        activity.finish();
    }

    public CancelClickListener(MusicCategoryActivity activity) {
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
