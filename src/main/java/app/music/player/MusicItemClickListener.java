/*
 * Handles a tap on a music item. It sends a use-music event with the music id and context hash,
 * then takes one of three paths. An already downloaded track finishes with that music. A track
 * whose download is in progress shows a toast. Any other track starts a download that reports to
 * MusicDownloadListener.
 */
package app.music.player;

import android.content.Context;
import android.view.View;

import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Music;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MusicItemClickListener implements View.OnClickListener {

    public final MusicAdapter adapter;
    public final Music music;
    public final Context context;
    public final View view;

    public MusicItemClickListener(@NotNull MusicAdapter adapter, @NotNull Music music,
                                  @NotNull Context context, @NotNull View view) {
        this.adapter = adapter;
        this.music = music;
        this.context = context;
        this.view = view;
    }


    @Override
    public final void onClick(View it) {

        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = "musiclist_page";
        pingback.block = "music_reblk";
        pingback.rseat = "use_music";
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta\u2026   .r(item.id.toString())");

        // The id is sent as text, for example id 42 becomes "42".
        pingback.rParam = String.valueOf(music.getId());

        AppUtilsKt.applyContextHash(pingback, context);

        pingback.send();

        // The downloaded check uses the view's own context, while finishing, toasting and
        // downloading use the stored context.
        if (adapter.isMusicDownloaded(music, view.getContext())) {
            adapter.finishWithMusic(music, context);
        } else {
            // Running tasks are matched by comparing their id strings with the music id as text. A
            // match shows the downloading toast and returns, so a track already in the list is not
            // queued again from here.
            for (String taskId : adapter.getDownloadingIds()) {
                if (Intrinsics.areEqual(taskId, String.valueOf(music.getId()))) {
                    PassportUtilsKt.showToastRes(context, R.string.music_downloading, new Object[0], null);
                    return;
                }
            }
            // The download listener receives this click handler, which gives it the adapter,
            // music, context and view fields.
            adapter.downloadMusic(context, music,
                    new MusicDownloadListener(this));
        }
    }
}
