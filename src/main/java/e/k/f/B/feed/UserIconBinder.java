/*
 * Binding function for one avatar cell: given the item view, a UserModel and its position, it
 * loads the avatar URL, scaled for the W300_H300 image size, into the round iv_user_icon view with
 * ic_head as the placeholder.
 */
package e.k.f.B.feed;

import android.view.View;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.data.model.UserModel;

import app.eventbus.ViewIds;
import app.flag.misc.ImageUrlUtil;
import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Binds a user's avatar to an icon view.
 */
public final class UserIconBinder extends Lambda implements Function3 {
    /**
     * Stateless, so the single instance is shared by every adapter that RankEndViewHolder builds.
     */
    public static final UserIconBinder INSTANCE = new UserIconBinder();

    @Override
    public Object invoke(Object iconView, Object item, Object position) {
        View view = (View) iconView;
        UserModel model = (UserModel) item;
        ((Number) position).intValue();

        RoundImageView userIcon = (RoundImageView) view.findViewById(ViewIds.iv_user_icon);
        AppUtilsKt.loadRoundImageWithPlaceholder(userIcon, AppUtilsKt.scaleText(model.getAvatar(), ImageUrlUtil.ImageSize.W300_H300), com.iqiyi.flag.R.drawable.ic_head);
        return Unit.INSTANCE;
    }

    public UserIconBinder() {
        super(3);
    }
}
