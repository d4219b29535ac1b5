/*
 * Copies the logged-in user's stored profile into the edit-profile screen's widgets and into
 * matching fields on the activity. fillData fills avatar, nickname, birthday, region, education,
 * gender and signature in that order. Avatar, nickname and gender are always set, while the other
 * parts are filled only when the user has a usable value. The gender group is checked before its
 * listener is attached, so that initial selection does not reach SexCheckedListener.
 */
package app.profile.actions

import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.profile.ModifyProfileActivity
import app.pelvibex.LoginManager
import app.common.util.loadRoundImage
import app.util.StringUtils
import app.eventbus.ViewIds
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ProfileFiller(val activity: ModifyProfileActivity, private val scope: CoroutineScope) {
    suspend fun fillData() {
        // Without a profile, fillData returns before touching any widget.
        val user: UserModel = LoginManager.userProfile ?: return
        StringUtils.logConcat("fg.qy: fillData user:", user, scope::class.java)
        // load photo
        activity.findViewById<ImageView>(ViewIds.iv_modify_profile_avatar).loadRoundImage(user.avatar)
        // load nickname
        EditText::class.java
            .cast(activity.findViewById(ViewIds.et_modify_profile_nickname))
            .apply {
                setText(user.nickname)
                // Places the cursor after the last character of the nickname.
                text?.let { setSelection(it.toString().length) }
            }
        // load birthday
        if (user.birthday != null) {
            activity.birthday = user.birthday

            // A fixed pattern produces text such as 1995-03-08.
            val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(
                    Date(
                        user.birthday ?: System.currentTimeMillis()
                    )
                )

            // A Calendar over the same instant gives formatBirthday a Date to go with the
            // formatted string.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = user.birthday ?: System.currentTimeMillis()

            val birthdayTextView =
                activity.findViewById<TextView>(ViewIds.tv_edit_birth)
                birthdayTextView.text = activity.formatBirthday(
                        calendar.time,
                        dateStr
                    )
        }
        // load region
        val province = user.province
        val city = user.city
        // Region is shown only when both province and city are non-empty.
        if (province?.isNotEmpty() == true && city?.isNotEmpty() == true) {
            // For a province listed in municipalities, the province alone is displayed and stored
            // as both province and city.
            if (LoginManager.municipalities.contains(user.province)) {
                activity.findViewById<TextView>(ViewIds.tv_edit_location)
                    .text = user.province.toString()
                activity.province = user.province.toString()
                activity.city = user.province.toString()
            } else {
                // Otherwise profile_city_tag combines province and city for display, and each is
                // stored separately.
                activity.findViewById<TextView>(ViewIds.tv_edit_location)
                    .text = activity.getString(
                    R.string.profile_city_tag,
                    user.province,
                    user.city
                )
                activity.province = user.province.toString()
                activity.city = user.city.toString()
            }
        }
        // load education
        val education = user.education
        // Null or 0 is skipped, and any other value indexes educationArray directly, so it must
        // lie within that array.
        if (education != null && education != 0) {

            activity.findViewById<TextView>(ViewIds.tv_edit_education)
                .text = LoginManager.educationArray[education]
            activity.education = education
        }
        // load gender
        RadioGroup::class.java
            .cast(activity.findViewById(ViewIds.rg_modify_profile_gender))
            .check(activity.mapGenderToRadioId(user.gender))
        RadioGroup::class.java
            .cast(activity.findViewById(ViewIds.rg_modify_profile_gender))
            .setOnCheckedChangeListener(
                SexCheckedListener(this, scope)
            )
        // load motto
        if (user.signature?.isNotEmpty() == true) {
            // A null or empty signature leaves the signature field as it was.
            EditText::class.java
                .cast(activity.findViewById(ViewIds.et_modify_profile_signature))
                .setText(user.signature)
        }
    }
}
