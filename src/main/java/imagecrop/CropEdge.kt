/*
 * Models the four sides of a crop rectangle as enum singletons, each holding one shared mutable
 * coordinate, so there is one crop rectangle's state per process. Edges move freely with move or
 * are constrained by clampToBounds, which keeps each edge inside the image and at least minSize
 * from its opposite edge.
 */
package imagecrop

import android.graphics.RectF
import app.ui.job.FormatUtilsKt

enum class CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    @JvmField
    var position: Float = 0f

    /**
     * True when the edge lies outside the image rectangle, for example LEFT at 5 with an image
     * left of 10.
     */
    fun isBeyond(imageRect: RectF): Boolean = when (this) {
        LEFT -> position - imageRect.left < 0
        TOP -> position - imageRect.top < 0
        RIGHT -> imageRect.right - position < 0
        BOTTOM -> imageRect.bottom - position < 0
    }

    /**
     * dx and dy go straight to the clamp functions as proposed new coordinates, not offsets:
     * vertical edges use dx and horizontal edges use dy.
     */
    fun clampToBounds(dx: Float, dy: Float, imageRect: RectF) {
        position = when (this) {
            LEFT -> clampLeft(dx, imageRect)
            TOP -> clampTop(dy, imageRect)
            RIGHT -> clampRight(dx, imageRect)
            BOTTOM -> clampBottom(dy, imageRect)
        }
    }

    /**
     * Applies no image or minimum-size check, unlike clampToBounds.
     */
    fun move(delta: Float) {
        position += delta
    }

    companion object {
        var minSize = FormatUtilsKt.dip2Pix(60)

        //每条水平线都被上下边界所限制
        //bottom的有效移动区间是从[top+最小距离, Image.bottom]
        //top的有效移动区间是从[Image.top, Bottom-最小距离]
        fun clampBottom(bottom: Float, imageRect: RectF): Float {
            return if (imageRect.bottom - bottom < 0) {
                imageRect.bottom
            } else if (bottom - minSize <= TOP.position) {
                TOP.position + minSize
            } else {
                bottom
            }
        }

        fun clampTop(top: Float, imageRect: RectF): Float {
            return if (top - imageRect.top < 0) {
                imageRect.top
            } else if (top + minSize >= BOTTOM.position) {
                BOTTOM.position - minSize
            } else {
                top
            }
        }

        /**
         * The image bound is checked before the gap to RIGHT: with image left 0, RIGHT at 500 and
         * minSize 180, a left of -10 gives 0, 400 gives 320, and 100 stays 100.
         */
        fun clampLeft(left: Float, imageRect: RectF): Float {
            return if (left - imageRect.left < 0) {
                imageRect.left
            } else if (left + minSize >= RIGHT.position) {
                RIGHT.position - minSize
            } else {
                left
            }
        }

        fun clampRight(right: Float, imageRect: RectF): Float {
            return if (imageRect.right - right < 0) {
                imageRect.right
            } else if (right - minSize <= LEFT.position) {
                LEFT.position + minSize
            } else {
                right
            }
        }

        val width: Float
            get() {
                return RIGHT.position - LEFT.position
            }
        val height: Float
            get() {
                return BOTTOM.position - TOP.position
            }
    }
}
