/*
 * Computes how much screen width remains after subtracting getResourceInt(374) and the measured
 * width of the member-manager label. The label is measured with a new Paint at the text size that
 * getResourceFloat(30) returns.
 */
package app.goal.member;

import android.graphics.Paint;

import com.iqiyi.flag.R;

import app.passport.helper.PassportUtilsKt;
import app.flag.animation.TimeFormatUtilsKt;
import flag.app.AppContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemindWidthCalculator extends Lambda<Integer> implements Function0<Integer> {

    public final GoalMemberAdapter fragment;

    public RemindWidthCalculator(GoalMemberAdapter fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Integer invoke() {
        Paint paint = new Paint();
        paint.setTextSize(TimeFormatUtilsKt.getResourceFloat(30));

        final float textWidth = paint.measureText(fragment.getString(R.string.goal_member_manager));

        final int screenWidth = PassportUtilsKt.getScreenSize(AppContext.instance).x;

        // Width left on screen beside the fixed 374 part and the member-manager label
        return screenWidth - TimeFormatUtilsKt.getResourceInt(374) - ((int) textWidth);
    }
}
