/*
 * Loads the profile cover image for a user on the calling thread and stores it in the fragment's
 * coverDrawable. A user with uid 0 gets a flat color; any other user gets the user's cover scaled
 * to 1080×1080. If loading fails and no cover is set yet, the default cover resource is used
 * instead. Every path ends by scheduling updateTopBg.
 */
package app.flag.goallist

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.UserModel
import app.passport.helper.getColorCompat
import app.passport.helper.launchDefault
import app.flag.misc.ImageUrlUtil
import app.common.util.scaleText

class ProfileCoverCoroutine(val fragment: ProfileFragment, val mUser : UserModel) : Runnable {
    override fun run() {
        try {
            // A uid of 0 skips the network load and uses the profile background filter color. A
            // detached fragment throws here and lands in the catch.
            if (mUser.uid==0L) {
                fragment.coverDrawable =
                    ColorDrawable(fragment.activity?.let { getColorCompat(it, R.color.colorProfileBgFilter) } ?: throw NullPointerException())
            } else {
                // submit().get() blocks until Glide finishes, so run must be called off the main
                // thread.
                val bitmap : Drawable? = Glide.with(fragment.context?:throw NullPointerException()).asDrawable().load(mUser.cover?.scaleText(
                    ImageUrlUtil.ImageSize.W1080_H1080)).apply(
                    RequestOptions().override(1080, 1080).centerCrop()
                ).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                fragment.coverDrawable = bitmap
            }
        } catch (th : Exception){
            // Fall back to the default cover when loading failed and nothing is shown yet
            if (fragment.coverDrawable == null
                && fragment.activity!=null
                && fragment.activity?.isFinishing==false
            ){
                fragment.coverDrawable = Glide.with(fragment.context?:throw NullPointerException()).asDrawable().load(R.drawable.bg_profile_cover_default)
                    .apply(RequestOptions().override(1080, 1080).centerCrop()).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            }

        } finally {
            // The finally block runs even if the fallback load in the catch throws, so the top
            // background is refreshed on every path.
            launchDefault { updateTopBg() }
        }
    }
}
