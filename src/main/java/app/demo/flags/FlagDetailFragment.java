/*
 * Shows five buttons, each sending one pingback filled with fixed page, block and seat strings.
 * The constructor builds a sample IMAGE feed that holds a placeholder video and the profile from
 * LoginManager; sendDynaDetailPingback and sendUserPingback read that feed's id and user.
 * ButtonGroupSetup makes the buttons, and their click handlers call the static access$ forwarders
 * at the end.
 */
package app.demo.flags;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.util.AppUtilsKt;
import app.pingback.ActPingback;
import app.pingback.ClickPingback;
import app.pingback.DetailPingback;
import app.pingback.EventPingback;
import app.pingback.PlayerClickPingback;
import app.pelvibex.LoginManager;
import app.passport.helper.PassportUtilsKt;
import app.ui.job.FileUtilsKt;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.model.VideoFeed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlagDetailFragment extends Fragment {
    public HashMap viewCache;
    /**
     * Field initializers run before the constructor body, so this video already exists when the
     * constructor puts it in the feed's list.
     */
    public final VideoFeed placeholderVideo = new VideoFeed("", 0, 0, null, null, null, null, null, null, null, 5000L);
    public final Feed feed;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public FlagDetailFragment() {
        Feed.FeedType imageFeed = Feed.FeedType.IMAGE;
        // The feed stores its type as the enum ordinal, so reordering Feed.FeedType would change
        // the stored value.
        Integer valueOf = Integer.valueOf(imageFeed.ordinal());
        // LoginManager is asked for the profile once, here, when the fragment is built; the feed
        // keeps whatever that call returned.
        this.feed = new Feed(Long.valueOf(123), valueOf.intValue(), null, null, null, null, null, false, null, CollectionsKt.listOf(this.placeholderVideo), LoginManager.INSTANCE.getUserProfile(), System.currentTimeMillis(), null, 0, null, null, null, null, null);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            LinearLayout linearLayout = PassportUtilsKt.linearLayout(this, LinearLayout.VERTICAL, new ButtonGroupSetup(this));
            linearLayout.setClickable(true);
            return linearLayout;
        }
        // A null inflater makes checkNotNullParameter throw, so no view is built.
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    public final void sendBubblePingback() {
        ClickPingback obtain = ClickPingback.obtain();
        // The act type is the md5 helper's result for this fragment's hashCode written as a
        // decimal string.
        obtain.actType = FileUtilsKt.md5(String.valueOf(hashCode()));
        obtain.s4 = "msg_btn";
        obtain.block2 = "bubble_blk";
        obtain.rpage = "default_page";
        obtain.position = "";
        obtain.send();
    }

    public final void sendAddPicPingback() {
        EventPingback obtain = EventPingback.obtain();
        obtain.rpage = "album_page";
        obtain.block3 = "addcard_blk";
        obtain.rseat = "addpic_click";
        Intrinsics.checkNotNullExpressionValue(obtain, "JClickPingbackModel.obta…onsts.RSeat.ADDPIC_CLICK)");
        // The hosting activity is applied just before the send; getActivity() returns null while
        // the fragment is detached.
        AppUtilsKt.applyActivityHash(obtain, getActivity());
        obtain.send();
    }

    public final void sendFlagDetailPingback() {
        ActPingback obtain = ActPingback.obtain();
        // Unlike the two feed-based pingbacks below, ce here is derived from the fragment's
        // hashCode rather than from the pingback object's.
        obtain.setCe(FileUtilsKt.md5(String.valueOf(hashCode())));
        obtain.s4 = "msg_btn";
        obtain.s3 = "bubble_blk";
        obtain.s2 = "default_page";
        obtain.rpage = "flagdetail_page";
        obtain.send();
    }

    public final void sendDynaDetailPingback() {
        PlayerClickPingback obtain = PlayerClickPingback.obtain();
        Long feedId = this.feed.getFeedId();
        // If the feed has no id, rpage stays as obtain returned it at this step.
        if (feedId != null) {
            obtain.rpage = String.valueOf(feedId.longValue());
        }
        // ce and extra are both computed from this pingback object's own hashCode, so both come
        // from one input.
        obtain.setCe(FileUtilsKt.md5(String.valueOf(obtain.hashCode())));
        obtain.type = "3000";
        obtain.setRpage("3000");
        obtain.extra = FileUtilsKt.md5(String.valueOf(obtain.hashCode()));
        obtain.rpage = "flagdetail_page";
        obtain.setS3("flagcover_blk");
        obtain.rseat = "cover_pic";
        obtain.setCe("4");
        obtain.send();
    }

    public final void sendUserPingback() {
        DetailPingback obtain = DetailPingback.obtain();
        Long feedId = this.feed.getFeedId();
        if (feedId != null) {
            obtain.rpage = String.valueOf(feedId.longValue());
        }
        obtain.setCe(FileUtilsKt.md5(String.valueOf(obtain.hashCode())));
        obtain.eventType = "1000";
        obtain.referrerPage = "dynadetail_page";
        // clickEvent is computed from the same input as ce just above.
        obtain.clickEvent = FileUtilsKt.md5(String.valueOf(obtain.hashCode()));
        obtain.rpage = "flagdetail_page";
        obtain.setS3("flagcover_blk");
        obtain.rseat = "cover_pic";
        UserModel userProfile = this.feed.getUserProfile();
        // upId is filled only when the feed carries a profile; otherwise it keeps whatever obtain
        // gave.
        if (userProfile != null) {
            obtain.upId = String.valueOf(userProfile.getUid());
        }
        obtain.send();
    }

    /**
     * Static forwarders used by the button setups: block show calls sendBubblePingback, location
     * calls sendAddPicPingback, page show calls sendFlagDetailPingback, play calls
     * sendUserPingback and stop calls sendDynaDetailPingback.
     */
    public static final void access$sendBubblePingback(FlagDetailFragment flagDetailFragment) {
        flagDetailFragment.sendBubblePingback();
    }

    public static final void access$sendAddPicPingback(FlagDetailFragment flagDetailFragment) {
        flagDetailFragment.sendAddPicPingback();
    }

    public static final void access$sendFlagDetailPingback(FlagDetailFragment flagDetailFragment) {
        flagDetailFragment.sendFlagDetailPingback();
    }

    public static final void access$sendDynaDetailPingback(FlagDetailFragment flagDetailFragment) {
        flagDetailFragment.sendDynaDetailPingback();
    }

    public static final void access$sendUserPingback(FlagDetailFragment flagDetailFragment) {
        flagDetailFragment.sendUserPingback();
    }
}
