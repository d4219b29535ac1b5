/*
 * Holds the one or two CropEdges that a drag anchor moves and, after a move, clamps each edge
 * present against the crop limits and the image rectangle; CenterEdgePair overrides this to shift
 * all four edges.
 */
package imagecrop;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EdgePair {
    /**
     * 水平边缘
     */
    public final CropEdge horizontalEdge;
    /**
     * 垂直边缘
     */
    public final CropEdge verticalEdge;

    /**
     * The argument order is vertical then horizontal, and CropAnchor passes its TOP or BOTTOM edge
     * first and its LEFT or RIGHT edge second.
     */
    public EdgePair(@Nullable CropEdge verticalEdge, @Nullable CropEdge horizontalEdge) {
        this.verticalEdge = verticalEdge;
        this.horizontalEdge = horizontalEdge;
    }

    public void adjustToRect(float cropMaxWidth, float cropMaxHeight, @NotNull RectF imageRect) {
        if (imageRect == null) {
            Intrinsics.checkNotNullParameter(null, "imageRect");
            throw null;
        }
        if (verticalEdge != null) {
            verticalEdge.clampToBounds(cropMaxWidth, cropMaxHeight, imageRect);
        }
        if (horizontalEdge != null) {
            horizontalEdge.clampToBounds(cropMaxWidth, cropMaxHeight, imageRect);
        }
    }
}
