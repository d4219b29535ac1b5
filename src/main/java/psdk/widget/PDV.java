/*
 * Subclass of the drawee view from the base core widget package that adds no behavior of its own:
 * each of its five constructors passes its arguments unchanged to the matching superclass
 * constructor, one of them taking a prebuilt GenericDraweeHierarchy.
 */
package psdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import org.velreren.basecore.widget.QiyiDraweeView;

public class PDV extends QiyiDraweeView {
    public PDV(Context context) {
        super(context);
    }

    public PDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PDV(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
    }

    public PDV(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }
}
