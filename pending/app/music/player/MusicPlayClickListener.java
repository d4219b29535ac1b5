package app.music.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Music;

import app.main.common.ext.ExtensionsKt;
import app.eventbus.ViewIds;
import app.main.ui.base.pingback.JClickPingbackModel;
import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Play/pause toggle for one music row. The icon's tag_music_state decides the action, and any
 * value other than "play" or "pause" does nothing.
 */
public final class MusicPlayClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final Context context;
    public final View itemView;
    public final Music music;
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
        // On "play" the row swaps its play icon for the loading animation before asking the view
        // model to play this item.
        if (Intrinsics.a(((ImageView) this.itemView.findViewById(ViewIds.iv_music_play)).getTag(R.id.tag_music_state), (Object) "play")) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) this.itemView.findViewById(ViewIds.music_loading);
            Intrinsics.a((Object) lottieAnimationView, "view.music_loading");
            ExtensionsKt.setVisibleOrGone(lottieAnimationView, true);
            ((LottieAnimationView) this.itemView.findViewById(ViewIds.music_loading)).h();
            ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.iv_music_play);
            Intrinsics.a((Object) imageView, "view.iv_music_play");
            ExtensionsKt.setVisibleOrGone(imageView, false);
            MusicAdapter musicAdapter = this.adapter;
            Context itemContext = this.context;
            Intrinsics.a((Object) itemContext, "context");
            MusicListViewModel viewModel = musicAdapter.getViewModel(itemContext);
            if (viewModel != null) {
                Music clickedMusic = this.music;
                int categoryIndex = this.adapter.categoryIndex;
                int itemPosition = this.position;
                // A null music throws, but only when a view model was found.
                if (clickedMusic != null) {
                    MusicListViewModel.MusicPlayItem currentItem = viewModel.currentItem;
                    // The previous current item, if any, is sent in a PlayQueueEntry with 5 before
                    // it is replaced.
                    if (currentItem != null) {
                        k.a.a.d_2.b().b(new MusicListViewModel.PlayQueueEntry(currentItem, 5));
                    }
                    // The new item keeps the music, the adapter's category index and the row
                    // position, then is published on playItemEvent.
                    viewModel.currentItem = new MusicListViewModel.MusicPlayItem(clickedMusic, categoryIndex, itemPosition);
                    viewModel.playItemEvent.a(viewModel.currentItem);
                } else {
                    Intrinsics.a("music");
                    throw null;
                }
            }
            // The click report is sent whether or not a view model was found. r carries the music
            // id.
            JClickPingbackModel pingback = JClickPingbackModel.obtain();
            pingback.rpage = "musiclist_page";
            pingback.block = "music_reblk";
            pingback.rseat = "music_item";
            pingback.r = String.valueOf(this.music.getId());
            Intrinsics.a((Object) pingback, "JClickPingbackModel.obta\u2026   .r(item.id.toString())");
            AppUtilsKt.applyContextHash(pingback, this.context);
            pingback.send();
        } else if (Intrinsics.a(((ImageView) this.itemView.findViewById(ViewIds.iv_music_play)).getTag(R.id.tag_music_state), (Object) "pause")) {
            MusicAdapter musicAdapter2 = this.adapter;
            Context itemContext2 = this.context;
            Intrinsics.a((Object) itemContext2, "context");
            MusicListViewModel viewModel2 = musicAdapter2.getViewModel(itemContext2);
            if (viewModel2 != null) {
                viewModel2.completeEvent.a(Unit.INSTANCE);
            }
        }
    }
}
