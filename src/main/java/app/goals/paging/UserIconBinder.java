/*
 * Binds a user avatar into a list cell. A shared instance takes the cell view, the user and a
 * position, finds the round image view and loads the user's icon at the 300 by 300 size, with the
 * default head drawable as placeholder.
 */
package app.goals.paging;

import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.data.model.SimpleUser;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.flag.misc.ImageUrlUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserIconBinder extends Lambda implements Function3 {
    public static final UserIconBinder instance;

    public UserIconBinder() {
        super(3);
    }
    
    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        View iconView = (View) o;
        SimpleUser item = (SimpleUser) o1;
        ((Number) o2).intValue();
        // A null view or user fails here through the Kotlin parameter check.
        if (iconView == null) {
            Intrinsics.checkNotNullParameter(null, "iconView");
        }

        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
        }

        RoundImageView userIcon = (RoundImageView) iconView.findViewById(ViewIds.iv_user_icon);
        Intrinsics.checkExpressionValueIsNotNull(userIcon, "iconView.iv_user_icon");
        String icon = item.getIcon();
        // A user without an icon passes a null URL instead of a scaled one.
        AppUtilsKt.loadRoundImageWithPlaceholder(userIcon, icon != null ? AppUtilsKt.scaleText(icon, ImageUrlUtil.ImageSize.W300_H300) : null, R.drawable.ic_head);
        return Unit.INSTANCE;
    }

    static {
        instance = new UserIconBinder();
    }
}
