/*
 * A predicate that returns true for a string equal to the callback's music id converted with
 * String.valueOf. On download completion, removeAll uses it to drop that id from the adapter's
 * downloading ids.
 */
package app.music.player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadCompleteNameFilter extends Lambda implements Function1 {
    public final MusicDownloadCallback holder;

    public DownloadCompleteNameFilter(MusicDownloadCallback musicDownloadCallback) {
        super(1);
        this.holder = musicDownloadCallback;
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(Intrinsics.areEqual((String) obj, String.valueOf(this.holder.music.getId())));
    }
}
