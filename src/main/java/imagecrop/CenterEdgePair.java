/*
 * Moves the whole crop box for the center anchor: all four shared CropEdge positions shift
 * together so the box keeps its size, and then the box is pulled back inside the image on each
 * axis.
 */
package imagecrop;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CenterEdgePair extends EdgePair {
    @Override
    public void adjustToRect(float cropMaxWidth, float cropMaxHeight, @NotNull RectF imageRect) {
        if (imageRect == null) {
            Intrinsics.checkNotNullParameter(null, "imageRect");
            throw null;
        }
        float centerX = (CropEdge.LEFT.position + CropEdge.RIGHT.position) / 2;
        float centerY = (CropEdge.TOP.position + CropEdge.BOTTOM.position) / 2;
        // The first two arguments act as the new center point: with left 100 and right 300 the
        // center is 200, so a target x of 250 gives a shift of 50 and a box from 150 to 350.
        float diffX = cropMaxWidth - centerX;
        float diffY = cropMaxHeight - centerY;
        CropEdge.LEFT.move(diffX);
        CropEdge.TOP.move(diffY);
        CropEdge.RIGHT.move(diffX);
        CropEdge.BOTTOM.move(diffY);
        // Resetting one side to the image edge and moving the opposite side by the same delta
        // keeps the width: a left of -10 against an image left of 20 becomes 20, and a right of
        // 190 becomes 220.
        if (CropEdge.LEFT.isBeyond(imageRect)) {
            float preLeft = CropEdge.LEFT.position;
            CropEdge.LEFT.position = imageRect.left;
            CropEdge.RIGHT.move(CropEdge.LEFT.position - preLeft);
        } else if (CropEdge.RIGHT.isBeyond(imageRect)) {
            float preRight = CropEdge.RIGHT.position;
            CropEdge.RIGHT.position = imageRect.right;
            CropEdge.LEFT.move(CropEdge.RIGHT.position - preRight);
        }

        float preTop;
        float preBottom;
        if (CropEdge.TOP.isBeyond(imageRect)) {
            preTop = CropEdge.TOP.position;
            CropEdge.TOP.position = imageRect.top;
            CropEdge.BOTTOM.move(CropEdge.TOP.position - preTop);
        } else if (CropEdge.BOTTOM.isBeyond(imageRect)) {
            preBottom = CropEdge.BOTTOM.position;
            CropEdge.BOTTOM.position = imageRect.bottom;
            CropEdge.TOP.move(CropEdge.BOTTOM.position - preBottom);
        }
    }
    // 锚点
    public CenterEdgePair() {
        // No edges are passed because adjustToRect here moves all four CropEdges directly.
        super(null, null);
    }
}
