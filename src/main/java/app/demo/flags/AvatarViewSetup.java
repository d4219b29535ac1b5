/*
 * Stateless Function1 that prepares a MultiAvatarView for ProgressFragment's column. It paints an
 * opaque black background and gives the view a fixed list of three image addresses, kept in the
 * order written.
 */
package app.demo.flags;

import com.iqiyi.flag.app.view.MultiAvatarView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AvatarViewSetup extends Lambda implements Function1 {
    /**
     * It holds no state, so this one shared instance serves every call, including each
     * ProgressFragment that builds an avatar view.
     */
    public static final AvatarViewSetup INSTANCE = new AvatarViewSetup();

    public AvatarViewSetup() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        MultiAvatarView multiAvatarView = (MultiAvatarView) obj;
        if (multiAvatarView != null) {
            // -16777216 is the ARGB int 0xFF000000, which is opaque black.
            multiAvatarView.setBackgroundColor(-16777216);
            multiAvatarView.setUrlList(CollectionsKt.listOf(new String[]{"https://img2.woyaogexing.com/2018/09/25/a7ecc2686e6e43698d1cebfdce8eb237!400x400.jpeg", "https://pic.feizl.com/upload/allimg/190809/gxtxl14tghm2se4.jpg", "https://img2.woyaogexing.com/2018/09/25/13cc406102944406a3b8f37270d98161!400x400.jpeg"}));
        } else {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
