/*
 * Handles taps on a music row's play button according to the state string stored as a tag on the
 * button's image. In the "play" state it swaps the icon for a running loading animation, makes the
 * tapped track the view model's current item, and sends a click pingback. In the "pause" state it
 * posts Unit to the view model's completion event. Any other tag value, including none, does
 * nothing. The adapter, row view, context, track and position are all fixed when the listener is
 * built.
 */
package app.music.player;

import app.pingback.EventPingback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Music;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MusicPlayClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final Context context;
    public final View itemView;
    public final Music music;
    /**
     * Row position captured at bind time. It is stored in the play item together with the
     * adapter's category index.
     */
    public final int position;

    public MusicPlayClickListener(MusicAdapter musicAdapter, View view, Context context2, Music music2, int i) {
        this.adapter = musicAdapter;
        this.itemView = view;
        this.context = context2;
        this.music = music2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // areEqual compares with equals, so a tag that is missing or not "play" falls through to
        // the "pause" check.
        if (Intrinsics.areEqual(((ImageView) this.itemView.findViewById(ViewIds.iv_music_play)).getTag(R.id.tag_music_state), "play")) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) this.itemView.findViewById(ViewIds.music_loading);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "view.music_loading");
            // The loading animation is shown and started, and the play icon is set to gone rather
            // than just hidden.
            PassportUtilsKt.setVisibleOrGone(lottieAnimationView, true);
            ((LottieAnimationView) this.itemView.findViewById(ViewIds.music_loading)).playAnimation();
            ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.iv_music_play);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.iv_music_play");
            PassportUtilsKt.setVisibleOrGone(imageView, false);
            MusicAdapter musicAdapter = this.adapter;
            Context itemContext = this.context;
            Intrinsics.checkNotNullExpressionValue(itemContext, "context");
            // The view model is resolved from the row's context. A null result skips the play
            // request, but the pingback below is still sent.
            MusicPlayViewModel viewModel = musicAdapter.getViewModel(itemContext);
            if (viewModel != null) {
                Music clickedMusic = this.music;
                int categoryIndex = this.adapter.getCategoryIndex();
                int itemPosition = this.position;
                if (clickedMusic != null) {
                    MusicPlayViewModel.MusicPlayItem currentItem = viewModel.getCurrentItem();
                    // Any previous current item is posted on the default event bus, wrapped with
                    // the code 5, before it is replaced.
                    if (currentItem != null) {
                        event.dispatch.EventBus.getDefault().post(new MusicPlayViewModel.PlayQueueEntry(currentItem, 5));
                    }
                    // The new item pairs the track with the adapter's category index and this
                    // row's position. Setting it on playItemEvent then hands it to that event's
                    // observers.
                    viewModel.setCurrentItem(new MusicPlayViewModel.MusicPlayItem(clickedMusic, categoryIndex, itemPosition));
                    viewModel.getPlayItemEvent().setValue(viewModel.getCurrentItem());
                } else {
                    Intrinsics.checkNotNullParameter(null, "music");
                    throw null;
                }
            }
            // The pingback carries fixed page, block and seat names and the track id as its
            // parameter. applyContextHash adds data from the context before send().
            EventPingback pingback = EventPingback.obtain();
            pingback.rpage = "musiclist_page";
            pingback.block = "music_reblk";
            pingback.rseat = "music_item";
            pingback.rParam = String.valueOf(this.music.getId());
            Intrinsics.checkNotNullExpressionValue(pingback, "EventPingback.obta\u2026   .r(item.id.toString())");
            AppUtilsKt.applyContextHash(pingback, this.context);
            pingback.send();
        } else if (Intrinsics.areEqual(((ImageView) this.itemView.findViewById(ViewIds.iv_music_play)).getTag(R.id.tag_music_state), "pause")) {
            MusicAdapter musicAdapter2 = this.adapter;
            Context itemContext2 = this.context;
            Intrinsics.checkNotNullExpressionValue(itemContext2, "context");
            MusicPlayViewModel viewModel2 = musicAdapter2.getViewModel(itemContext2);
            if (viewModel2 != null) {
                // A tap in the paused state is reported as a completion event with Unit as its
                // value, not as a play request.
                viewModel2.getCompleteEvent().setValue(Unit.INSTANCE);
            }
        }
    }
}
