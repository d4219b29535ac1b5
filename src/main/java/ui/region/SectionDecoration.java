/*
 * Item decoration for the region list that draws a divider under each row, a group header above
 * each section, and a pinned header at the top. Position 0 carries no header; position 1 opens the
 * common-regions section, which spans commonRegions.size() rows, and after it a header starts
 * wherever indexLetter changes. getItemOffsets reserves the header space and onDraw paints headers
 * in the same places, so their conditions must stay identical. onDrawOver paints the current
 * section's label over the list and pushes it up as the next section arrives.
 */
package ui.region;

import com.iqiyi.flag.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import config.AreaCode;
import passport.helper.PassportUtils;
import settings.ThemeHolder;

import java.util.List;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int textColor;
    public List<AreaCode> regions;
    public List<AreaCode> commonRegions;
    public Paint paint;
    public Rect textBounds;
    public int headerHeight;
    public int gap;
    public int textSize;
    public Drawable divider;
    public float marginLeft;

    public SectionDecoration(Context context, List<AreaCode> regions, List<AreaCode> commonRegions, int drawableRes) {
        this.context = context;
        this.textColor = PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorTextLight);
        this.regions = regions;
        this.commonRegions = commonRegions;
        this.marginLeft = context.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);
        this.paint = new Paint();
        this.textBounds = new Rect();
        // Header height is a 20 dp gap plus 14 dp of text; at density 2 that is 40 + 28 = 68 px.
        this.gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        this.headerHeight = gap + textSize;
        this.divider = context.getResources().getDrawable(drawableRes);
        this.paint.setTextSize(textSize);
        this.paint.setAntiAlias(true);
    }


    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // commonRegions must be non-null once regions is non-empty, since it is read for every
        // position above 1.
        if (regions != null && !regions.isEmpty() && position <= regions.size() - 1 && position > 0) {
            if (position == 1) {
                rect.set(0, headerHeight, 0, 0);
            } else if (position >= commonRegions.size() + 1) {
                if (position == commonRegions.size() + 1 || (regions.get(position).indexLetter != null && !regions.get(position).indexLetter.equals(regions.get(position - 1).indexLetter))) {
                    rect.set(0, headerHeight, 0, 0);
                }

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent);
        //绘制分割线，类似ListView的divider效果
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the row's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(paddingLeft, top, paddingRight, bottom);
            divider.draw(canvas);

            int position = layoutParams.getViewLayoutPosition();
            // Same conditions as getItemOffsets, so each header lands in the gap reserved for it.
            if (regions != null && !regions.isEmpty() && position <= regions.size() - 1 && position >= 1) {
                if (position == 1) {
                    drawHeader(canvas, paddingLeft, paddingRight, child, layoutParams, position);
                } else if (position >= commonRegions.size() + 1) {
                    if (position == commonRegions.size() + 1 || (regions.get(position).indexLetter != null && !regions.get(position).indexLetter.equals(regions.get(position - 1).indexLetter))) {
                        drawHeader(canvas, paddingLeft, paddingRight, child, layoutParams, position);
                    }

                }

            }
        }

    }

    public final void drawHeader(Canvas canvas, int paddingLeft, int paddingRight, View child,
                            RecyclerView.LayoutParams layoutParams, int position) {
        paint.setColor(textColor);
        String groupStr = regions.get(position).indexLetter;
        // Row 1 is labelled with the common-region string; a null letter draws as an empty label.
        if (position == 1) {
            groupStr = context.getResources().getString(R.string.psdk_phone_register_common_region);
        } else if (groupStr == null) {
            groupStr = "";
        }
        paint.getTextBounds(groupStr, 0, groupStr.length(), textBounds);
        // The baseline sits marginLeft / 4 below the row's top edge less its top margin, e.g. 10
        // px with a 40 px margin, so the glyphs rise into the reserved header space.
        canvas.drawText(groupStr, marginLeft, (float) child.getTop() - layoutParams.topMargin + marginLeft / 4, paint);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Requires a LinearLayoutManager; the first visible row picks which section label is
        // pinned.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        if (regions != null && !regions.isEmpty() && position <= regions.size() - 1 && position >= 1) {
            String tag = regions.get(position).indexLetter;

            View childInContact = parent.findViewHolderForAdapterPosition(position).itemView;
            final boolean restoreNeeded;
            // Pushes the pinned header up when the first visible row ends a lettered group and its
            // bottom is above headerHeight: a row with top -50 and height 100 has bottom 50, so
            // with a 68 px header the canvas shifts by 50 - 68 = -18.
            if ((position + 1 < regions.size()) && (position >= commonRegions.size()) && (!PassportUtils.isEmptyOrNull(tag)) && !tag.equals(regions.get(position + 1).indexLetter) && childInContact.getHeight() + childInContact.getTop() < headerHeight) {
                restoreNeeded = true;
                canvas.save();
                canvas.translate(0, (float) childInContact.getHeight() + childInContact.getTop() - headerHeight);
            } else {
                restoreNeeded = false;
            }

            // Fills the pinned band across the padded width with a fixed color before the label is
            // drawn over it.
            int backgroundColor = 0xF2FFFFFF;
            paint.setColor(backgroundColor);
            float left = parent.getPaddingLeft();
            float top = parent.getPaddingTop();
            float right = (float) parent.getRight() - parent.getPaddingRight();
            float bottom = top + (float) headerHeight;
            canvas.drawRect(left, top, right, bottom, paint);

            paint.setColor(textColor);

            // Positions up to commonRegions.size() show the common-region label instead of a
            // group.
            if (position <= commonRegions.size()) {
                tag = context.getResources().getString(R.string.psdk_phone_register_common_region);
            } else if (tag == null) {
                tag = "";
            }
            paint.getTextBounds(tag, 0, tag.length(), textBounds);
            // The baseline works out to paddingTop + headerHeight / 2 + text height / 2 +
            // marginLeft / 4; with 68, 20 and 40 px that is paddingTop + 34 + 10 + 10 = paddingTop
            // + 54.
            canvas.drawText(tag, marginLeft, parent.getPaddingTop() + headerHeight - ((float) headerHeight / 2 - (float) textBounds.height() / 2) + marginLeft / 4, paint);

            // Undoes the translation only when it was applied, keeping save and restore paired.
            if (restoreNeeded) {
                canvas.restore();
            }

        }
    }

}
