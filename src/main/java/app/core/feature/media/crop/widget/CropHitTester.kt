package app.core.feature.media.crop.widget

import kotlin.math.abs
import kotlin.math.hypot

/**
 * Tells where a touch lands on a crop frame: how far it is from a corner, and whether it is within
 * the slop of one of the frame's edges.
 */
object CropHitTester {
    fun distance(x: Float, y: Float, cornerX: Float, cornerY: Float): Float = hypot(x - cornerX, y - cornerY)

    /** Near the horizontal edge at [edgeY] that runs from [left] to [right]. */
    fun isNearHorizontalEdge(x: Float, y: Float, left: Float, right: Float, edgeY: Float, slop: Float): Boolean =
        x > left && x < right && abs(y - edgeY) <= slop

    /** Near the vertical edge at [edgeX] that runs from [top] to [bottom]. */
    fun isNearVerticalEdge(x: Float, y: Float, edgeX: Float, top: Float, bottom: Float, slop: Float): Boolean =
        y > top && y < bottom && abs(x - edgeX) <= slop
}
