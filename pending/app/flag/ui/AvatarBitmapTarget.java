package app.flag.ui;

import android.graphics.Bitmap;

import app.ui.drawable.CircleBitmapDrawable;

import com.iqiyi.flag.app.view.MultiAvatarView;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarBitmapTarget extends e.f.a.g.a.f_2 {
    public final MultiAvatarView.UserAvatar avatarItem;
    public final MultiAvatarView avatarView;
    public final int sizePx;

    public AvatarBitmapTarget(MultiAvatarView.UserAvatar avatarItem, MultiAvatarView avatarView, int sizePx) {
        super();
        this.avatarItem = avatarItem;
        this.avatarView = avatarView;
        this.sizePx = sizePx;
    }

    /**
     * Matches by url, not identity, so the bitmap reaches the avatar currently in the list.
     */
    @Override
    public void a(Object resource, e.f.a.g.b.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        Object avatar = null;
        for (Object obj : MultiAvatarView.getAvatars(avatarView)) {
            MultiAvatarView.UserAvatar avatar2 = (MultiAvatarView.UserAvatar) obj;
            // Only the first avatar with an equal url gets the drawable. Two null urls count as
            // equal.
            if (Intrinsics.areEqual((Object) avatarItem.url, (Object) avatar2.url)) {
                avatar = obj;
                break;
            }
        }
        MultiAvatarView.UserAvatar avatar2 = (MultiAvatarView.UserAvatar) avatar;
        if (avatar2 != null) {
            avatar2.drawable = new CircleBitmapDrawable(bitmap, sizePx, MultiAvatarView.getPadding(avatarView));
        }
        // Redraws even when no avatar matched.
        avatarView.invalidate();
    }
}
