/*
 * Takes a bitmap loaded by a Glide request and gives it to the matching avatar slot of a
 * MultiAvatarView. The bitmap is wrapped as a circular drawable sized to sizePx and padded by the
 * view's padding, and then the view is redrawn.
 */
package app.flag.ui;

import android.graphics.Bitmap;

import app.ui.drawable.CircleBitmapDrawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.iqiyi.flag.app.view.MultiAvatarView;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarBitmapTarget extends SimpleTarget<Bitmap> {
    public final MultiAvatarView.UserAvatar avatarItem;
    public final MultiAvatarView avatarView;
    public final int sizePx;

    public AvatarBitmapTarget(MultiAvatarView.UserAvatar avatarItem, MultiAvatarView avatarView, int sizePx) {
        super();
        this.avatarItem = avatarItem;
        this.avatarView = avatarView;
        this.sizePx = sizePx;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        Object avatar = null;
        // The slot is looked up again by URL in the view's current list, so the first entry with
        // an equal URL gets the image. Intrinsics.areEqual counts two null URLs as equal.
        for (Object obj : avatarView.getAvatars()) {
            MultiAvatarView.UserAvatar avatar2 = (MultiAvatarView.UserAvatar) obj;
            if (Intrinsics.areEqual(avatarItem.getUrl(), avatar2.getUrl())) {
                avatar = obj;
                break;
            }
        }
        MultiAvatarView.UserAvatar avatar2 = (MultiAvatarView.UserAvatar) avatar;
        if (avatar2 != null) {
            avatar2.setDrawable(new CircleBitmapDrawable(bitmap, sizePx, avatarView.getPadding()));
        }
        // The view is redrawn even when no entry matched and nothing changed.
        avatarView.invalidate();
    }
}
