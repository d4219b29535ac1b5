/*
 * Link parameters read by Gson from the named JSON keys and passed as a Parcelable.
 */
package app.link

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkParams(
    @SerializedName("from")
    val from: String?,
    @SerializedName("to")
    val to: Int?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("login")
    val login: Int?
) : Parcelable {

    /**
     * It lies outside the constructor, so Parcelize skips it and it is false again after
     * unparceling.
     */
    var inner: Boolean? = false
}
