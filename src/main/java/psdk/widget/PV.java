/*
 * Recolors a view's plain color background when apply() is called through ApplyCallback: a
 * ColorDrawable background whose color equals one of three fixed values is swapped for the
 * matching color string from the ThemeConfig in the account cache.
 */
package psdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.sync.ThemeConfig;
import app.device.util2.SessionHelper;
import app.ui.dialog2.ApplyCallback;
import passport.helper.PassportUtils;

@Deprecated
public class PV extends View implements ApplyCallback {
    public PV(Context context) {
        super(context);
    }

    public PV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        Drawable background = getBackground();
        // Only a ColorDrawable carries a single color to compare, so any other background, or
        // none, is left as it is.
        if (!(background instanceof ColorDrawable)) {
            return;
        }
        //按默认背景色替换为配置中的对应颜色
        ColorDrawable backgroundDrawable = (ColorDrawable) background;
        int color = backgroundDrawable.getColor();
        String appBg = ((ThemeConfig) SessionHelper.getAccountCache()).getColorF1();
        String header = ((ThemeConfig) SessionHelper.getAccountCache()).getColorE3();
        String button = ((ThemeConfig) SessionHelper.getAccountCache()).getColorF0();

        // The checks run in order and the first match wins. A pair is skipped when its configured
        // string is empty or null, and the background then keeps its color. For example, a #e3e3e3
        // background with a non-empty getColorE3() value takes that value.
        if (!PassportUtils.isEmptyOrNull(appBg) && color == PassportUtils.parseColorOrZero("#f1f1f1")) {
            backgroundDrawable.setColor(PassportUtils.parseColorOrZero(appBg));
        } else if (!PassportUtils.isEmptyOrNull(header) && color == PassportUtils.parseColorOrZero("#e3e3e3")) {
            backgroundDrawable.setColor(PassportUtils.parseColorOrZero(header));
        } else if (!PassportUtils.isEmptyOrNull(button) && color == PassportUtils.parseColorOrZero("#f0f0f0")) {
            backgroundDrawable.setColor(PassportUtils.parseColorOrZero(button));
        } else {
            return;
        }
    }
}
