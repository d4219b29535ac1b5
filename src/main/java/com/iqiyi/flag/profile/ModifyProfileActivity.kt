/*
 * Runs the screen where the signed-in user edits their profile: nickname, signature, gender,
 * avatar, birthday, location and education. The fields hold values picked in dialogs or returned
 * from the avatar screen, and `collectEditable` merges them with the text fields, the gender radio
 * group and values from `LoginManager.userProfile` into one `ProfileEditable`. `hasChanges`
 * compares that snapshot with the stored profile, and the result enables the save menu item and
 * decides whether back press asks before leaving. Saving goes through `launchProfileUpdate`, and
 * loading and filling the form run in coroutines started from `onCreate`.
 */
package com.iqiyi.flag.profile

import app.profile.actions.BackClickListener
import app.profile.actions.ToastObserver

import app.profile.actions.EnterKeyListener
import app.profile.actions.LocationPickListener
import app.profile.actions.ModifyProfileHelper
import app.profile.actions.ModifyProfileLayoutLazy
import app.profile.actions.ModifyProfileViewModelLazy
import app.profile.actions.PostResultObserver
import app.profile.actions.ProfileFieldUpdater
import app.profile.actions.ProfileFiller
import app.profile.actions.SaveMenuItemListener
import app.profile.actions.SignatureFocusListener
import app.profile.actions.TextChangeWatcher
import app.ui.job.dipToPx

import app.pingback.EventPingback

import android.support.v7.app.AlertDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.iqiyi.flag.R
import app.pelvibex.LoginManager
import app.ui.base.BaseActivity
import app.pingback.input.MaxLengthInputFilter
import app.flag.misc.SoftKeyboardStateHelper
import app.flag.ui.DialogCallbackListenerFour
import app.flag.ui.DialogCallbackListenerThree
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.ProfileEditable
import app.profile.province.CityDataLoadTask
import com.iqiyi.flag.profile.usercenter.ModifyProfileViewModel
import app.profile.viewmodel.ProfileEditViewModel
import app.profile.actions.loadAvatarCoroutine
import app.profile.actions.saveProfileCoroutine
import app.device.util.ConstellationLoader
import app.device.util.FontManager
import app.device.util.TypefaceSpan
import app.passport.helper.getColorCompat
import app.passport.helper.launchAsync
import app.passport.helper.launchDefault
import app.passport.helper.showToast
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import app.common.util.applyActivityHash
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.OptionPicker
import cn.qqtheme.framework.widget.WheelView
import kotlinx.android.synthetic.main.activity_modify_profile.*
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ModifyProfileActivity : BaseActivity<ModifyProfileViewModel>(),
        View.OnClickListener, SoftKeyboardStateHelper.SoftKeyboardListener {

    /**
     * Set only by a successful avatar result (request code 4); while null, `collectEditable` and
     * the avatar click fall back to the stored profile avatar.
     */
    var avatarUrl: String? = null
    /**
     * Comes from the same avatar result as `avatarUrl` and is copied into the snapshot with no
     * fallback.
     */
    var iconFileId: String? = null
    //时间
    var birthday: Long? = null
    /**
     * Index into `LoginManager.educationArray`, starting at 0; the education picker preselects it
     * only when it is inside the list bounds.
     */
    var education: Int = 0
    /**
     * Unlike avatar and birthday, province and city have no fallback in `collectEditable`, so a
     * null here is compared as-is against the stored profile.
     */
    var province: String? = null
    var city: String? = null

    /**
     * Both lazies are first touched in `onCreate` after `setContentView`, which their helpers may
     * need; the keyboard helper's listener list gets this activity there and loses it in
     * `onDestroy`.
     */
    val viewController: ProfileEditViewModel by lazy { ModifyProfileViewModelLazy(this).invoke() as ProfileEditViewModel }
    val softKeyboardManager: SoftKeyboardStateHelper by lazy { ModifyProfileLayoutLazy(this).invoke() as SoftKeyboardStateHelper }

    override val viewModelClass: Class<ModifyProfileViewModel> = ModifyProfileViewModel::class.java
    /**
     * The page name matches the `rpage` sent by the avatar click pingback in `onClick`.
     */
    override val pageStats = PageStats("myinfo_page", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens, even though the form has text
        // fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.activity_modify_profile)
        StatusBarUtil.INSTANCE.setTransparentStatusBar(this, true)
        // The save action is item 0 of this menu; it starts disabled and only `refreshSaveButton`
        // turns it on once `hasChanges` reports a difference.
        tb_modify_profile.inflateMenu(R.menu.menu_single_action)
        tb_modify_profile.setNavigationOnClickListener(BackClickListener(this))
        tb_modify_profile.setOnMenuItemClickListener(SaveMenuItemListener(this))
        val menuItem = tb_modify_profile.menu.getItem(0)
        menuItem.isEnabled = false

        // The filter calls back with a value that is shown only when it is an `Int`; the hint is
        // shown in the bold number font and marked activated once that number reaches the nickname
        // maximum, so the layout can style it as the limit.
        et_modify_profile_nickname.filters = arrayOf(MaxLengthInputFilter(resources.getInteger(R.integer.nickname_max_length), {
            (it as? Int)?.let { length ->
                tv_len_hint2.visibility = View.VISIBLE

                val typeface = FontManager.INSTANCE.dinBoldTypeFace

                val remaining = length.toString()

                val sString = SpannableString(remaining)

                sString.setSpan(TypefaceSpan(typeface), 0, sString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_len_hint2.text = sString

                tv_len_hint2.isActivated = length >= resources.getInteger(R.integer.nickname_max_length)
            }
        }))

        // Every text change re-runs the full `hasChanges` comparison, so the save item tracks
        // edits key by key.
        et_modify_profile_nickname.addTextChangedListener(TextChangeWatcher({ refreshSaveButton() }, resources.getInteger(R.integer.nickname_max_length), resources.getInteger(R.integer.nickname_max_length)))

        val signatureMaxLength = resources.getInteger(R.integer.signature_max_length)
        // Same display logic as the nickname filter, but writing to the signature counter and
        // checked against the signature maximum.
        val signatureFilter = MaxLengthInputFilter(signatureMaxLength, {
            (it as? Int)?.let { length ->
                tv_signature_length.visibility = View.VISIBLE

                val typeface = FontManager.INSTANCE.dinBoldTypeFace

                val remaining = length.toString()

                val sString = SpannableString(remaining)

                sString.setSpan(TypefaceSpan(typeface), 0, sString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_signature_length.text = sString

                tv_signature_length.isActivated = length >= resources.getInteger(R.integer.signature_max_length)
            }
        })

        // show the maximum signature length in the bold number font
        val maxLengthText = signatureMaxLength.toString()
        val maxLengthTypeface = FontManager.INSTANCE.dinBoldTypeFace
        val maxLengthString = SpannableString(maxLengthText)
        maxLengthString.setSpan(TypefaceSpan(maxLengthTypeface), 0, maxLengthString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_signature_length.text = maxLengthString

        // Android applies input filters in array order, so signatureFilter only sees text that has
        // already passed MaxLengthInputFilter().
        et_modify_profile_signature.filters = arrayOf(MaxLengthInputFilter(), signatureFilter)

        // `SignatureFocusListener` and `EnterKeyListener` give the signature field its focus and
        // Enter-key handling; `onKeyboardShown` and `onKeyboardHidden` below react to this field's
        // focus as well.
        et_modify_profile_signature.addTextChangedListener(TextChangeWatcher({ refreshSaveButton() }, signatureMaxLength, signatureMaxLength))
        et_modify_profile_signature.onFocusChangeListener = SignatureFocusListener(this)
        et_modify_profile_signature.setOnEditorActionListener(EnterKeyListener.INSTANCE)

        // Tapping either field reveals its counter even before any text has been typed.
        et_modify_profile_nickname.setOnClickListener({ tv_len_hint2.visibility = View.VISIBLE })
        et_modify_profile_signature.setOnClickListener({ tv_signature_length.visibility = View.VISIBLE })

        iv_modify_profile_avatar.setOnClickListener(this)
        iv_avatar_next.setOnClickListener(this)
        tv_edit_birth.setOnClickListener(this)

        tv_edit_location.setOnClickListener(this)
        tv_edit_education.setOnClickListener(this)
        softKeyboardManager.listeners.add(this)
        // Filling the form runs in a coroutine; observers are registered before the fetch calls
        // below, so results posted by those fetches reach them.
        launchDefault { ProfileFiller(this@ModifyProfileActivity, this).fillData() }
        viewController.nicknameResult.observe(this, ToastObserver<Any>(this))
        viewController.editableResult.observe(this, PostResultObserver<Any>(this))
        viewController.fetchProfile()
        viewController.fetchProvinces()

    }

    /**
     * Builds the snapshot used both for change detection and, through the save coroutine, for
     * saving. Gender maps rb_female to 0, rb_male to 1 and any other checked id to 2, the inverse
     * of `mapGenderToRadioId`. Requires the layout to be inflated, because it reads the synthetic
     * views.
     */
    fun collectEditable(): ProfileEditable {
        val editable = ProfileEditable()
        editable.avatar = avatarUrl ?: LoginManager.userProfile?.avatar
        editable.iconFileId = iconFileId
        editable.nickname = et_modify_profile_nickname.text.toString()
        editable.signature = et_modify_profile_signature.text.toString()
        editable.birthday = birthday ?: LoginManager.userProfile?.birthday
        editable.province = province
        editable.city = city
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
     * Suspends while `ConstellationLoader` runs through `launchAsync`; a blank result counts as
     * none. Example: for "1995-06-01" and a non-blank constellation, both go into the
     * `profile_edit_format_birth` pattern; with a blank one, "1995-06-01" is returned unchanged.
     */
    suspend fun formatBirthday(date: Date, timeFormat: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val constellationText = launchAsync { ConstellationLoader(this, calendar).load() }.await()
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
        // Cancelled or failed results are dropped, so the previous avatar values stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 4 is the request code passed to `startForAvatarResult` in `onClick`; the result
            // replaces both avatar fields, reloads the avatar image and re-checks whether save
            // should be enabled.
            4 -> {
                data?.also {
                    avatarUrl = it.getStringExtra("extra_image_url")
                    iconFileId = it.getStringExtra("extra_image_file_id")
                    launchDefault { loadAvatarCoroutine(this@ModifyProfileActivity) }
                    refreshSaveButton()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the `add` in `onCreate`, so the keyboard helper does not keep calling a
        // destroyed activity.
        softKeyboardManager.listeners.remove(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_modify_profile_avatar, R.id.iv_avatar_next -> {
                val pingback = EventPingback.obtain()
                pingback.applyActivityHash(this)
                pingback.rpage = "myinfo_page"
                pingback.block3 = "default_blk"
                pingback.rseat = "avatar_btn"
                pingback.send()

                // Passes the picked avatar if there is one, otherwise the stored one, and an empty
                // string when both are null.
                val url = avatarUrl ?: LoginManager.userProfile?.avatar
                ProfilePhotoShowActivity.startForAvatarResult(this, url.orEmpty(), 4)
            }
            R.id.tv_edit_birth -> {
                // The date picker only opens while no birthday has been picked on this screen;
                // after that a toast is shown instead.
                if (birthday == null) {
                    val timeStamp = birthday ?: System.currentTimeMillis()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = System.currentTimeMillis()

                    val callback2 = ProfileFieldUpdater(this)

                    val builder = DatePicker(this, DatePicker.YEAR_MONTH_DAY,
                            resources.getDrawable(R.drawable.sp_music_fragment_background))
                    builder.setGravity(Gravity.CENTER or Gravity.BOTTOM)
                    builder.setSize(builder.screenWidthPixels, 0)
                    // Height is 272.dipToPx, i.e. 72 + 200 dp.
                    builder.setSize(0, (72 + 200).dipToPx)
                    builder.setValueSuffix(resources.getString(R.string.profile_date_label_year) ?: "",
                            resources.getString(R.string.profile_date_label_month) ?: "",
                            resources.getString(R.string.profile_date_label_day) ?: "")
                    // earliest selectable date
                    if (builder.dateMode == -1) {
                        throw IllegalArgumentException("Date mode invalid")
                    }
                    // Range runs from 1900-01-01 to today. `Calendar.MONTH` counts from 0, so it
                    // is raised by 1 for the picker: March gives 2, which becomes 3.
                    builder.setRangeStart(1900, 1, 1)
                    // latest selectable date is today
                    val endYear = calendar.get(Calendar.YEAR)
                    val endMonth = calendar.get(Calendar.MONTH) + 1
                    val endDay = calendar.get(Calendar.DATE)
                    if (builder.dateMode == -1) {
                        throw IllegalArgumentException("Date mode invalid")
                    }
                    builder.setRangeEnd(endYear, endMonth, endDay)
                    // Nested pairs: this is ((1995, 6), 1), so `first.first` is 1995,
                    // `first.second` is 6 and `second` is 1, which preselects 1995-06-01.
                    val selectedDate = 1995 to 6 to 1

                    if (birthday != null) {
                        // Formats the timestamp as "yyyy-MM-dd" and splits on "-", so "1990-02-15"
                        // gives year 1990, month 2 and day 15 for the picker; any other part count
                        // falls back to the default date.
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val birthString = format.format(Date(timeStamp))
                        val splitDate = birthString.split("-")
                        if (splitDate.size == 3) {
                            val year = splitDate[0].toInt()
                            val month = splitDate[1].toInt()
                            val date = splitDate[2].toInt()

                            builder.setSelectedItem(year, month, date)
                        } else {
                            builder.setSelectedItem(selectedDate.first.first, selectedDate.first.second, selectedDate.second)
                        }
                    } else {
                        builder.setSelectedItem(selectedDate.first.first, selectedDate.first.second, selectedDate.second)
                    }

                    builder.topHeight = 58
                    builder.topPadding = 27
                    builder.setCancelTextColor(resources.getColor(R.color.JTextMajor))
                    builder.cancelTextSize = 18
                    builder.setSubmitTextColor(resources.getColor(R.color.colorAccentGreen))
                    builder.submitTextSize = 18
                    builder.topLineVisible = false
                    builder.contentLeftAndRightPadding = 72
                    builder.contentTopAndBottomPadding = 5
                    // The divider, colours and sizes here are repeated in the education picker
                    // below, so both sheets look the same; a style change has to be made in both
                    // places.
                    val styleBuilder = WheelView.DividerConfig()
                    styleBuilder.thick = 0.5f
                    styleBuilder.alpha = 255
                    builder.lineSpaceMultiplier = 3f
                    styleBuilder.color = resources.getColor(R.color.JTextMinor)
                    styleBuilder.ratio = 0f
                    builder.setDividerConfig(styleBuilder)

                    builder.cycleDisable = true
                    val backgroundColor = getColorCompat(this, R.color.colorPageBackground)
                    val maskColor = getColorCompat(this, R.color.colorPageBackground30)
                    builder.backgroundColor = backgroundColor
                    builder.maskColor = maskColor

                    builder.setLabel("", "", "", "", "")

                    // The picked date is delivered to ProfileFieldUpdater.
                    builder.setOnDatePickListener(callback2)
                    builder.show()
                } else {
                    showToast(R.string.profile_birthday_chose)
                }
            }
            R.id.tv_edit_location -> {
                // Location data loads in a background task given two fixed place names;
                // `LocationPickListener` handles what the user then picks.
                val pickTask = CityDataLoadTask(this)
                pickTask.listener = LocationPickListener(this)
                pickTask.execute("北京", "东城")
            }
            R.id.tv_edit_education -> {
                // `ModifyProfileHelper` gets the picked option; the picker lists
                // `LoginManager.educationArray` in order.
                val callback = ModifyProfileHelper(this)

                val builder = OptionPicker(this, LoginManager.educationArray)

                builder.setGravity(Gravity.CENTER or Gravity.BOTTOM)
                builder.setSize(builder.screenWidthPixels, 0)
                builder.setSize(0, (72 + 200).dipToPx)
                builder.topHeight = 58
                builder.topPadding = 27
                builder.setCancelTextColor(resources.getColor(R.color.JTextMajor))
                builder.cancelTextSize = 18
                builder.setSubmitTextColor(resources.getColor(R.color.colorAccentGreen))
                builder.submitTextSize = 18
                builder.topLineVisible = false
                builder.contentLeftAndRightPadding = 72
                builder.contentTopAndBottomPadding = 5
                val styleBuilder = WheelView.DividerConfig()
                styleBuilder.thick = 0.5f
                styleBuilder.alpha = 255
                builder.lineSpaceMultiplier = 3f
                styleBuilder.color = resources.getColor(R.color.JTextMinor)
                styleBuilder.ratio = 0f
                builder.setDividerConfig(styleBuilder)

                builder.cycleDisable = true
                val backgroundColor = getColorCompat(this, R.color.colorPageBackground)
                val maskColor = getColorCompat(this, R.color.colorPageBackground30)
                builder.backgroundColor = backgroundColor
                builder.maskColor = maskColor

                builder.onOptionPickListener = callback

                val eduIndex = education
                // Example: with `education` 0 and five items, row 0 is preselected; a negative or
                // too-large value leaves the picker on its own default row.
                if (eduIndex >= 0 && eduIndex < builder.items.size) {
                    builder.selectedIndex = eduIndex
                }

                builder.show()
            }
        }
    }

    /**
     * Called after text changes and a new avatar; like `hasChanges` it expects a non-null stored
     * profile.
     */
    fun refreshSaveButton() {
        val menuItem = tb_modify_profile.menu.getItem(0)
        menuItem.isEnabled = hasChanges()
    }

    /**
     * Throws if `LoginManager.userProfile` is null, which `onBackPressed` checks first. String
     * fields compare with `isEqual`, so null and "" count as the same. Education counts as
     * unchanged only when the snapshot value is non-null and equals the stored one.
     */
    fun hasChanges(): Boolean {
        val editable = collectEditable()
        val user = LoginManager.userProfile!!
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
     * Inverse of the gender mapping in `collectEditable`: 0 and 1 pick their buttons, and every
     * other value, null included, selects the secret option.
     */
    fun mapGenderToRadioId(gender: Int?): Int {
        return when (gender) {
            0 -> R.id.rb_female
            1 -> R.id.rb_male
            else -> R.id.rb_modify_profile_secret
        }
    }

    /**
     * Returns the save coroutine's job, so a caller could track or cancel it; the back-press
     * dialog ignores it.
     */
    fun launchProfileUpdate(): Job {
        return launchDefault { saveProfileCoroutine(this@ModifyProfileActivity) }
    }

    /**
     * Treats null and empty as equal: `isEqual(null, "")` is true, `"a".isEqual("a")` is true,
     * `"a".isEqual(null)` is false. `and` evaluates both sides, which is harmless because both are
     * plain null checks.
     */
    fun String?.isEqual(another: String?): Boolean {
        if (this.isNullOrEmpty() and another.isNullOrEmpty()) return true
        if (this.isNullOrEmpty().not() and another.isNullOrEmpty().not()) return this == another
        return false
    }

    override fun onBackPressed() {
        // With no stored profile there is nothing to compare against, so back goes straight
        // through and never reaches the `!!` in `hasChanges`.
        if (LoginManager.userProfile == null) {
            super.onBackPressed()
            return
        }

        // With changes, the dialog's positive button starts a save and the negative button
        // finishes the screen without saving; each button is only added when its string is
        // non-null.
        if (hasChanges()) {
            reportBackClick()
            val title = resources.getString(R.string.profile_modify_abandon)
            val positiveText = resources.getString(R.string.profile_picker_finish)
            val negativeText = resources.getString(R.string.profile_picker_cancel)
            val yes: () -> Unit = { launchProfileUpdate() }
            val no: () -> Unit = { finish() }
            val builder = AlertDialog.Builder(this)
            if (title != null) {
                builder.setTitle(title)
            }
            if (positiveText != null) {
                val positiveListener = DialogCallbackListenerThree(builder, yes)
                builder.setPositiveButton(positiveText, positiveListener)
            }
            if (negativeText != null) {
                val negativeListener = DialogCallbackListenerFour(builder, no)
                builder.setNegativeButton(negativeText, negativeListener)
            }
            val dialog = builder.create()
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Scrolling to the view's own height moves the content down so the focused signature field can
     * sit above the keyboard.
     */
    override fun onKeyboardShown(height: Int) {
        if(et_modify_profile_signature.hasFocus()) {
            sv_modify_profile.smoothScrollTo(0, sv_modify_profile.height)
        }
    }

    /**
     * Dropping focus when the keyboard hides stops a field from staying focused after the keyboard
     * has gone; the signature case also scrolls back to the top, reversing `onKeyboardShown`.
     */
    override fun onKeyboardHidden() {
        if (et_modify_profile_signature.hasFocus()) {
            et_modify_profile_signature.clearFocus()
            sv_modify_profile.smoothScrollTo(0, 0)
        }
        if(et_modify_profile_nickname.hasFocus()) {
            et_modify_profile_nickname.clearFocus()
        }
    }
}
