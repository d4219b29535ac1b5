package com.iqiyi.flag.profile

import a.b.j.a.k_2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.iqiyi.flag.R
import com.iqiyi.flag.account.login.LoginManager
import app.ui.base.BaseActivity
import app.pingback.input.MaxLengthInputFilter
import com.iqiyi.flag.app.manager.SoftKeyboardManager
import com.iqiyi.flag.app.pingback.JClickPingbackModel
import app.flag.ui.DialogCallbackListenerFour
import app.flag.ui.DialogCallbackListenerThree
import com.iqiyi.flag.app.ui.filter.TextLengthFilter
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.ProfileEditable
import app.profile.province.CityDataLoadTask
import com.iqiyi.flag.profile.usercenter.ModifyProfileViewModel
import com.iqiyi.flag.profile.viewcontroller.ProfileModifiyViewController
import app.device.util.ConstellationLoader
import app.device.util.FontManager
import app.device.util.TypefaceSpan
import com.iqiyi.kit.ktx.colorCompat
import com.iqiyi.kit.ktx.launchAsync
import com.iqiyi.kit.ktx.launchDefault
import com.iqiyi.kit.ktx.showToastRes
import com.iqiyi.lib.display.dipToPx
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import com.shared.stats.pingback.ext.applyActivityHash
import d.a.a.b.e_2
import d.a.a.b.h_2
import d.a.a.b.o_2
import d.a.a.e.c_2
import kotlinx.android.synthetic.main.activity_modify_profile.*
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Profile edit screen. The save action is enabled only while hasChanges() finds a difference from
 * the logged-in user's stored profile.
 */
class ModifyProfileActivity : BaseActivity<ModifyProfileViewModel>(),
        View.OnClickListener, SoftKeyboardManager.SoftKeyboardListener {

    var avatarUrl: String? = null
    var iconFileId: String? = null
    //时间
    var birthday: Long? = null
    var education: Int = 0
    var province: String? = null
    var city: String? = null

    val viewController: ProfileModifiyViewController by lazy(ModifyProfileViewModelLazy(this))
    val softKeyboardManager: SoftKeyboardManager by lazy(ModifyProfileLayoutLazy(this))

    override val viewModelClass: Class<ModifyProfileViewModel> = ModifyProfileViewModel::class.java
    override val pageStats = PageStats("myinfo_page", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.activity_modify_profile)
        StatusBarUtil.setTransparentStatusBar(this, true)
        tb_modify_profile.inflateMenu(R.menu.menu_single_action)
        tb_modify_profile.setNavigationOnClickListener(BackClickListener(this))
        tb_modify_profile.setOnMenuItemClickListener(SaveMenuItemListener(this))
        val menuItem = tb_modify_profile.menu.getItem(0)
        // Save starts disabled and is switched on by refreshSaveButton() once an edit differs from
        // the stored profile.
        menuItem.isEnabled = false

        et_modify_profile_nickname.filters = arrayOf(MaxLengthInputFilter(resources.getInteger(R.integer.nickname_max_length), {
            (it as? Int)?.let { length ->
                tv_len_hint2.visibility = View.VISIBLE

                val typeface = FontManager.getDinBoldTypeFace2()

                val remaining = length.toString()

                val sString = SpannableString(remaining)

                sString.setSpan(TypefaceSpan(typeface), 0, sString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_len_hint2.text = sString

                // The hint is activated once the reported length reaches nickname_max_length.
                tv_len_hint2.isActivated = length >= resources.getInteger(R.integer.nickname_max_length)
            }
        }))

        // Every nickname edit re-checks whether there is anything to save.
        et_modify_profile_nickname.addTextChangedListener(TextChangeWatcher({ refreshSaveButton() }, R.integer.nickname_max_length, R.integer.nickname_max_length))

        val signatureMaxLength = resources.getInteger(R.integer.signature_max_length)
        val signatureFilter = MaxLengthInputFilter(signatureMaxLength, {
            (it as? Int)?.let { length ->
                tv_signature_length.visibility = View.VISIBLE

                val typeface = FontManager.getDinBoldTypeFace2()

                val remaining = length.toString()

                val sString = SpannableString(remaining)

                sString.setSpan(TypefaceSpan(typeface), 0, sString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_signature_length.text = sString

                tv_signature_length.isActivated = length >= resources.getInteger(R.integer.signature_max_length)
            }
        })

        // show the maximum signature length in the bold number font
        val maxLengthText = signatureMaxLength.toString()
        val maxLengthTypeface = FontManager.getDinBoldTypeFace2()
        val maxLengthString = SpannableString(maxLengthText)
        maxLengthString.setSpan(TypefaceSpan(maxLengthTypeface), 0, maxLengthString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Before any input the counter shows the maximum signature length. The filter callback
        // replaces it once the filter reports a length.
        tv_signature_length.text = maxLengthString

        // Android applies input filters in array order, so signatureFilter only sees text that has
        // already passed TextLengthFilter.
        et_modify_profile_signature.filters = arrayOf(TextLengthFilter(), signatureFilter)

        et_modify_profile_signature.addTextChangedListener(TextChangeWatcher({ refreshSaveButton() }, signatureMaxLength, signatureMaxLength))
        et_modify_profile_signature.onFocusChangeListener = SignatureFocusListener(this)
        et_modify_profile_signature.setOnEditorActionListener(EnterKeyListener)

        et_modify_profile_nickname.setOnClickListener({ tv_len_hint2.visibility = View.VISIBLE })
        et_modify_profile_signature.setOnClickListener({ tv_signature_length.visibility = View.VISIBLE })

        iv_modify_profile_avatar.setOnClickListener(this)
        iv_avatar_next.setOnClickListener(this)
        tv_edit_birth.setOnClickListener(this)

        tv_edit_location.setOnClickListener(this)
        tv_edit_education.setOnClickListener(this)
        // Registered here and removed in onDestroy, so the keyboard manager holds no listener for
        // a destroyed activity.
        softKeyboardManager.listeners.add(this)
        launchDefault(coroutine = ProfileFiller(this))
        viewController.nicknameResult.observe(this, ToastObserver(this))
        viewController.editableResult.observe(this, PostResultObserver(this))
        viewController.fetchProfile()
        viewController.fetchProvinces()

    }

    /**
     * Builds the values to save. Avatar and birthday fall back to the stored profile when nothing
     * new was picked. Province and city are taken from this screen only.
     */
    fun collectEditable(): ProfileEditable {
        val editable = ProfileEditable()
        editable.avatar = avatarUrl ?: LoginManager.getUserProfile()?.avatar
        editable.iconFileId = iconFileId
        editable.nickname = et_modify_profile_nickname.text.toString()
        editable.signature = et_modify_profile_signature.text.toString()
        editable.birthday = birthday ?: LoginManager.getUserProfile()?.birthday
        editable.province = province
        editable.city = city
        // Gender codes are female 0, male 1 and 2 for anything else, including no checked button
        // (-1). mapGenderToRadioId maps them back.
        editable.gender = when (rg_modify_profile_gender.checkedRadioButtonId) {
            R.id.rb_female -> 0
            R.id.rb_male -> 1
            else -> 2
        }
        val timeStamp = editable.birthday ?: System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp

        //学历
        education?.let {
            editable.education = it
        }
        return editable
    }

    /**
     * Suspends until ConstellationLoader finishes. A blank result returns timeFormat unchanged.
     * Otherwise profile_edit_format_birth receives timeFormat first and the constellation second.
     */
    suspend fun formatBirthday(date: Date, timeFormat: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val constellationText = launchAsync(
                coroutine = ConstellationLoader(calendar)
        ).await()
                .takeIf { it.isNotBlank() }
        return if (constellationText == null) {
            timeFormat
        } else {
            val format = getString(R.string.profile_edit_format_birth)
            String.format(format, timeFormat, constellationText)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.debug(ModifyProfileActivity::class.java, "fg.qy: onActivityResult request:$requestCode, result:$resultCode")
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 4 is the request code passed to ProfilePhotoShowActivity.launch in onClick. A result
            // with no Intent changes nothing.
            4 -> {
                data?.also {
                    avatarUrl = it.getStringExtra("extra_image_url")
                    iconFileId = it.getStringExtra("extra_image_file_id")
                    launchDefault(coroutine = LoadAvatarCoroutine(this))
                    // The new avatar can differ from the stored one, so the save state is
                    // re-checked.
                    refreshSaveButton()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        softKeyboardManager.listeners.remove(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_modify_profile_avatar, R.id.iv_avatar_next -> {
                val pingback = JClickPingbackModel.obtain()
                applyActivityHash(pingback, this)
                pingback.page = "myinfo_page"
                pingback.block = "default_blk"
                pingback.rseat = "avatar_btn"
                pingback.send()

                val url = avatarUrl ?: LoginManager.getUserProfile()?.avatar
                // An empty string is passed when neither a newly picked nor a stored avatar
                // exists.
                ProfilePhotoShowActivity.launch(this, url.orEmpty(), 4)
            }
            R.id.tv_edit_birth -> {
                // The date picker opens only while no birthday has been chosen on this screen.
                // Otherwise a toast is shown instead.
                if (birthday == null) {
                    val timeStamp = birthday ?: System.currentTimeMillis()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()

                    val callback2 = ProfileFieldUpdater(this)

                    val builder = h_2(this, 0,
                            resources.getDrawable(R.drawable.sp_music_fragment_background))
                    builder.a(Gravity.CENTER or Gravity.BOTTOM)
                    builder.a(builder.b, 0)
                    // Offset is dipToPx(272), i.e. 72 + 200 dp.
                    builder.a(0, dipToPx(72 + 200))
                    builder.va = resources.getString(R.string.profile_date_label_year) ?: ""
                    builder.wa = resources.getString(R.string.profile_date_label_month) ?: ""
                    builder.xa = resources.getString(R.string.profile_date_label_day) ?: ""
                    // earliest selectable date
                    if (builder.ha == -1) {
                        throw IllegalArgumentException("Date mode invalid")
                    }
                    // Earliest selectable date is 1900-01-01.
                    builder.ja = 1900
                    builder.ka = 1
                    builder.la = 1
                    builder.j()
                    // latest selectable date is today
                    val endYear = calendar.get(Calendar.YEAR)
                    // Calendar.MONTH is zero-based, so +1 gives 1..12. In January it yields 0 + 1
                    // = 1.
                    val endMonth = calendar.get(Calendar.MONTH) + 1
                    val endDay = calendar.get(Calendar.DATE)
                    if (builder.ha == -1) {
                        throw IllegalArgumentException("Date mode invalid")
                    }
                    builder.ma = endYear
                    builder.na = endMonth
                    builder.oa = endDay
                    builder.j()
                    // Default selection 1995-06-01, stored as ((1995, 6), 1).
                    val selectedDate = 1995 to 6 to 1

                    if (birthday != null) {
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val birthString = format.format(Date(timeStamp))
                        val splitDate = birthString.split("-")
                        if (splitDate.size == 3) {
                            val year = splitDate[0].toInt()
                            val month = splitDate[1].toInt()
                            val date = splitDate[2].toInt()

                            builder.a(year, month, date)
                        } else {
                            builder.a(selectedDate.first.first, selectedDate.first.second, selectedDate.second)
                        }
                    } else {
                        builder.a(selectedDate.first.first, selectedDate.first.second, selectedDate.second)
                    }

                    builder.j = 58
                    builder.k = 27
                    builder.b(resources.getColor(R.color.JTextMajor))
                    builder.v = 18
                    builder.c(resources.getColor(R.color.colorAccentGreen))
                    builder.w = 18
                    builder.f = false
                    builder.l = 72
                    builder.m = 5
                    val styleBuilder = c_2.a_2()
                    styleBuilder.h = 0.5f
                    styleBuilder.f = 255
                    builder.F = 3f
                    styleBuilder.c = resources.getColor(R.color.JTextMinor)
                    styleBuilder.g = 0f
                    builder.a(styleBuilder)

                    builder.N = true
                    val backgroundColor = colorCompat(R.color.colorPageBackground)
                    val maskColor = colorCompat(R.color.colorPageBackground30)
                    builder.K = backgroundColor
                    builder.J = maskColor

                    builder.W = ""
                    builder.X = ""
                    builder.Y = ""
                    builder.Z = ""
                    builder.aa = ""

                    // The picked date is delivered to ProfileFieldUpdater through this wrapper.
                    builder.ga = e_2(builder, callback2)
                    builder.b()
                } else {
                    showToastRes(R.string.profile_birthday_chose)
                }
            }
            R.id.tv_edit_location -> {
                val pickTask = CityDataLoadTask(this)
                pickTask.listener = LocationPickListener(this)
                pickTask.execute("北京", "东城")
            }
            R.id.tv_edit_education -> {
                val callback = ModifyProfileHelper(this)

                val builder = o_2(this, LoginManager.educationArray2)

                builder.a(Gravity.CENTER or Gravity.BOTTOM)
                builder.a(builder.b, 0)
                builder.a(0, dipToPx(72 + 200))
                builder.j = 58
                builder.k = 27
                builder.b(resources.getColor(R.color.JTextMajor))
                builder.v = 18
                builder.c(resources.getColor(R.color.colorAccentGreen))
                builder.w = 18
                builder.f = false
                builder.l = 72
                builder.m = 5
                val styleBuilder = c_2.a_2()
                styleBuilder.h = 0.5f
                styleBuilder.f = 255
                builder.F = 3f
                styleBuilder.c = resources.getColor(R.color.JTextMinor)
                styleBuilder.g = 0f
                builder.a(styleBuilder)

                builder.N = true
                val backgroundColor = colorCompat(R.color.colorPageBackground)
                val maskColor = colorCompat(R.color.colorPageBackground30)
                builder.K = backgroundColor
                builder.J = maskColor

                builder.U = callback

                val eduIndex = education
                // Education is preselected only when it is a valid index into the picker's items.
                // Out of range keeps the picker's own default.
                if (eduIndex >= 0 && eduIndex < builder.R.size) {
                    builder.V = eduIndex
                }

                builder.b()
            }
        }
    }

    /**
     * Item 0 is the single action inflated from menu_single_action in onCreate.
     */
    fun refreshSaveButton() {
        val menuItem = tb_modify_profile.menu.getItem(0)
        menuItem.isEnabled = hasChanges()
    }

    /**
     * Throws if there is no logged-in profile. onBackPressed checks for that before calling here.
     */
    fun hasChanges(): Boolean {
        val editable = collectEditable()
        val user = LoginManager.getUserProfile()!!
        // String fields compare through isEqual, so null and "" count as unchanged. Education
        // counts as changed when the edited value is null.
        val hasChanges = !(editable.avatar.isEqual(user.avatar)
                && editable.gender == user.gender
                && editable.signature.isEqual(user.signature)
                && editable.nickname.isEqual(user.nickname)
                && editable.birthday == user.birthday
                && editable.province.isEqual(user.province)
                && editable.city.isEqual(user.city)
                && editable.education?.equals(user.education) ?: false)
        AppLog.debug(ModifyProfileActivity::class.java, "fg.qy: onBackPressed changed:$hasChanges, user:$user, edit:$editable")
        return hasChanges
    }

    /**
     * Inverse of the gender mapping in collectEditable. Null and any other code select the secret
     * button.
     */
    fun mapGenderToRadioId(gender: Int?): Int {
        return when (gender) {
            0 -> R.id.rb_female
            1 -> R.id.rb_male
            else -> R.id.rb_modify_profile_secret
        }
    }

    /**
     * The returned Job lets callers track the save. The back dialog ignores it.
     */
    fun launchProfileUpdate(): Job {
        return launchDefault(coroutine = SaveProfileCoroutine(this))
    }

    /**
     * Null and empty are treated as equal. For example, null vs "" is true, "a" vs null is false,
     * and "a" vs "b" is false.
     */
    fun String?.isEqual(another: String?): Boolean {
        if (this.isNullOrEmpty() and another.isNullOrEmpty()) return true
        if (this.isNullOrEmpty().not() and another.isNullOrEmpty().not()) return this == another
        return false
    }

    override fun onBackPressed() {
        // Without a profile there is nothing to compare against, and hasChanges() would throw.
        if (LoginManager.getUserProfile() == null) {
            super.onBackPressed()
            return
        }

        // With unsaved edits, back asks first. The positive button saves through
        // launchProfileUpdate() and the negative one finishes without saving. With no edits, back
        // behaves normally.
        if (hasChanges()) {
            reportBackClick()
            val title = resources.getString(R.string.profile_modify_abandon)
            val positiveText = resources.getString(R.string.profile_picker_finish)
            val negativeText = resources.getString(R.string.profile_picker_cancel)
            val yes: () -> Unit = { launchProfileUpdate() }
            val no: () -> Unit = { finish() }
            val builder = k_2.a_2(this)
            if (title != null) {
                builder.a_5.h = title
            }
            if (positiveText != null) {
                val positiveListener = DialogCallbackListenerThree(builder, yes)
                val params = builder.a_5
                params.i = positiveText
                params.k = positiveListener
            }
            if (negativeText != null) {
                val negativeListener = DialogCallbackListenerFour(builder, no)
                val params = builder.a_5
                params.l = negativeText
                params.n = negativeListener
            }
            val dialog = builder.a()
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyboardShown(height: Int) {
        // Only for the signature field. ScrollView clamps the target, so scrolling by its own
        // height reaches the bottom and keeps the field above the keyboard.
        if(et_modify_profile_signature.hasFocus()) {
            sv_modify_profile.smoothScrollTo(0, sv_modify_profile.height)
        }
    }

    override fun onKeyboardHidden() {
        // Dropping focus when the keyboard closes means neither field stays focused. The signature
        // case also scrolls back to the top.
        if (et_modify_profile_signature.hasFocus()) {
            et_modify_profile_signature.clearFocus()
            sv_modify_profile.smoothScrollTo(0, 0)
        }
        if(et_modify_profile_nickname.hasFocus()) {
            et_modify_profile_nickname.clearFocus()
        }
    }
}
