/*
 * Adds 27 dp of spacing on the right of each item while the RecyclerView holds fewer child views
 * than the adapter has items; otherwise no offset is set.
 */
package app.account.lite;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import passport.helper.PassportUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        if(parent.getChildCount() == count) {
            return;
        }
        outRect.right = PassportUtils.dpToPx(27.0F);
    }
}
