/*
 * An editable text whose context-menu actions go to the lite account service's hasPermission
 * check; that result is returned and the superclass handling is not called.
 */
package psdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import passport.lite.facade.LiteAccountServiceImpl;

/**
 * 上下文菜单项交由统一的服务处理
 */
public class SET extends PET {
    public SET(Context context) {
        super(context);
    }

    public SET(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return LiteAccountServiceImpl.Holder.instance.hasPermission(id, getContext());
    }
}
