/*
 * Hides the last child when the space above it runs short. On each size change, it sums the
 * measured heights and vertical margins of the other non-gone children and compares that sum with
 * the new height minus the last child's height.
 */
package psdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RSL extends PRL {
    public RSL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 高度变化时，操作最后一个子组件，当高度不够显示时隐藏
     */
    @Override
    public void onSizeChanged(int w, int h, int orgW, int orgH) {
        super.onSizeChanged(w, h, orgW, orgH);

        int childCount = getChildCount();

        int totalHeight = 0;
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            totalHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }

        View childAt = getChildAt(childCount - 1);
        // For example, 300 px of other children in a 350 px layout with an 80 px last child gives
        // 300 > 270, so that child becomes INVISIBLE and keeps its space. This needs at least one
        // child and MarginLayoutParams on the others.
        if (totalHeight > h - childAt.getMeasuredHeight()) {
            childAt.setVisibility(INVISIBLE);
        } else {
            childAt.setVisibility(VISIBLE);
        }
    }
}
