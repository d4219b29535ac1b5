/*
 * Parcelable description of a local image by url, path and file id.
 */
package app.crop.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LocalImage(
    val url: String,
    val path: String,
    val fileId: String
) : Parcelable
