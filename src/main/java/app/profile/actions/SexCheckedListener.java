/*
 * On every checked change, refreshes the host activity's save button and sends an EventPingback
 * tagged myinfo_page, default_blk and sex_click.
 */
package app.profile.actions;

import android.widget.RadioGroup;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ProfileFiller host;

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        this.host.getActivity().refreshSaveButton();
        EventPingback obtain = EventPingback.obtain();
        Intrinsics.checkNotNullExpressionValue(obtain, "EventPingback.obtain()");
        // The activity hash is applied before the page and seat fields are set and the event is
        // sent.
        AppUtilsKt.applyActivityHash(obtain, this.host.getActivity());
        obtain.rpage = "myinfo_page";
        obtain.block3 = "default_blk";
        obtain.rseat = "sex_click";
        obtain.rParam = "0";
        obtain.send();
    }

    /**
     * The coroutine scope argument is accepted but not kept.
     */
    public SexCheckedListener(ProfileFiller profileFiller, CoroutineScope coroutineScope) {
        this.host = profileFiller;
    }
}
