/*
 * Parcelable record of one crop: source and output paths, rotation angle, scale, translation and
 * the clip rectangle.
 */
package app.crop.model

import android.graphics.RectF
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CropInfo(var originPath: String,
               var cropPath: String,
               var angle: Int,
               var scaleX: Float,
               var scaleY: Float,
               var transitionX: Float,
               var transitionY: Float,
               var clipRectF: RectF) : Parcelable
