/*
 * Edits an existing flag goal. onCreate reads the goal from the launching intent and copies its
 * remind hour, minute and weekdays into the shared GoalEditViewModel. It then fills the form and
 * attaches listeners and LiveData observers, returning early before any wiring when no goal was
 * passed. Input is handled by listener and observer classes built with this activity, which
 * exposes public methods such as showRemindSet, applyRemindState, updateWeekViews and confirmExit.
 * Saving goes through validateAndPublish, which either calls updateGoal or shows toasts, and
 * leaving goes through confirmExit, which asks before discarding changes.
 */
package com.iqiyi.flag.editflag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import app.common.util.loadImage
import app.common.util.scaleText
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import com.iqiyi.flag.R
import app.ui.base.BaseActivity
import app.flag.misc.ImageUrlUtil
import app.flag.ui.DialogCallbackListener
import app.flag.ui.DialogCallbackListenerTwo
import app.ui.drawable.RedStrokeDrawable
import app.ui.drawable.WeekUnselectDrawable
import app.ui.drawable.WhiteStrokeDrawable
import com.iqiyi.flag.data.model.PageStats
import flag.ui.GoalEditViewModel
import app.flag.editflag.*
import android.arch.lifecycle.Observer
import flag.ui.SelectFlagCoverFragment
import flag.ui.SetRemindDialogFragment
import app.device.util.FontManager
import app.device.util.TypefaceSpan as FontTypefaceSpan
import app.device.util.KeyboardWatcher
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.passport.helper.showToast
import kotlinx.android.synthetic.main.activity_editflag.*
import java.util.Calendar

/**
 * 修改 flag
 */
class EditFlagActivity : BaseActivity<EditFlagViewModel>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_editflag)
    StatusBarUtil.INSTANCE.setStatusBarMode(this, true, false)
    StatusBarUtil.INSTANCE.setStatusBarColor(this, R.color.white)
    // The remind fields must be copied before anything reads them; without a remind time, hour and
    // minute become -1, remindOn becomes false and dayOfWeek keeps its prior contents.
    viewController.goal = intent.getParcelableExtra("extra_goal")
    viewController.remindOn = viewController.goal?.remindTime != null
    viewController.minute = viewController.goal?.remindTime?.minute ?: -1
    viewController.hour = viewController.goal?.remindTime?.hour ?: -1
    viewController.goal?.remindTime?.dayOfWeek?.let {
      viewController.dayOfWeek.clear()
      viewController.dayOfWeek.addAll(it)
    }
    // With no goal, nothing below runs, so the publish, back and cover views get no click
    // listeners and no observers are attached.
    if (viewController.goal == null) {
      return
    }

    tv_edit_flag_publish.setOnClickListener { validateAndPublish() }
    tv_edit_flag_publish.setTypeface(FontManager.INSTANCE.dinMediumTypeFace)

    tv_flag_choose_cover.background = WhiteStrokeDrawable(this)

    tv_flag_choose_cover.setOnClickListener { showCoverSelect() }
    iv_flag_back.setOnClickListener { confirmExit() }
    var currentInisistingDays = 0
    var expectedInsistingDays = 0
    viewController.goal?.let { goal ->
      iv_edit_cover.loadImage(goal.coverUrl?.scaleText(ImageUrlUtil.ImageSize.W1053_H900))
      et_edit_flag_content.setText(goal.name)
      tv_edit_flag_insisting_days.setVisible(true)
      tv_edit_flag_insisting_days.text = String.format(getString(R.string.edit_flag_insisting_days), goal.currentInsistingDays)
      currentInisistingDays = goal.currentInsistingDays
      expectedInsistingDays = goal.expectedInsistingDays
    }

    val onDayClickListener = EditFlagDayClickListener(this)
    dayViews = listOf(
        set_flag_day7 to 7,
        set_flag_day15 to 15,
        set_flag_day21 to 21,
        set_flag_day30 to 30,
        set_flag_day60 to 60
    )

    // Options at or below the days already kept are disabled, and the option equal to the current
    // target is clicked to preselect it. Example: current 20 and expected 30 disables 7 and 15 and
    // clicks 30.
    for ((day, dayValue) in dayViews) {
      if (dayValue <= currentInisistingDays) {
        day.isClickable = false
        day.setTextColor(ContextCompat.getColor(this, R.color.colorDayDisable))
      } else {
        day.setOnClickListener(onDayClickListener)
        if (dayValue == expectedInsistingDays) {
          day.callOnClick()
        }
      }
    }
    set_flag_day_custom.setOnClickListener(onDayClickListener)
    // Labels are set after the loop, so any preselect click above ran while the default text was
    // still in place.
    set_flag_day7.text = buildDayLabel(7)
    set_flag_day15.text = buildDayLabel(15)
    set_flag_day21.text = buildDayLabel(21)
    set_flag_day30.text = buildDayLabel(30)
    set_flag_day60.text = buildDayLabel(60)

    et_edit_flag_content.typeface = FontManager.INSTANCE.hyNormalFace

    et_set_flag_day_custom.typeface = FontManager.INSTANCE.dinBoldTypeFace
    tv_set_flag_day_hint.typeface = FontManager.INSTANCE.dinBoldTypeFace
    tv_set_flag_day_suffix.typeface = FontManager.INSTANCE.dinMediumTypeFace

    // A target outside the five preset values, for example 45, is shown in the custom field with
    // the selected background and white text instead.
    if (expectedInsistingDays !in dayOptions) {
      set_flag_day_custom.background = ContextCompat.getDrawable(this, R.drawable.bg_new_flag_day_select)
      tv_set_flag_day_suffix.setTextColor(ContextCompat.getColor(this, R.color.white))
      et_set_flag_day_custom.setTextColor(ContextCompat.getColor(this, R.color.white))
      tv_set_flag_day_suffix.setVisibleOrGone(true)
      et_set_flag_day_custom.setVisibleOrGone(true)
      tv_set_flag_day_hint.setVisibleOrGone(false)
      et_set_flag_day_custom.setText("$expectedInsistingDays")
    }

    //自定义天数 获取焦点和失去焦点时的监听
    et_set_flag_day_custom.onFocusChangeListener = EditFlagFocusListener(this)
    et_set_flag_day_custom.addTextChangedListener(EditFlagDayTextWatcher(this))
    et_set_flag_day_custom.setOnEditorActionListener(EditFlagEditorActionListener(this))
    KeyboardWatcher.register(this, EditFlagKeyboardListener(this))

    tv_flag_remind_time.setOnClickListener(FlagConfirmClickListener(this))
    sw_set_flag_remind.isChecked = viewController.remindOn
        && hasPermission("android.permission.WRITE_CALENDAR") && hasPermission("android.permission.READ_CALENDAR")
    sw_set_flag_remind.setOnCheckedChangeListener(CalendarPermissionListener(this))

    weekViews = listOf(set_flag_week1, set_flag_week2, set_flag_week3, set_flag_week4, set_flag_week5, set_flag_week6, set_flag_week7)
    weekViews.forEachIndexed { index, textView ->
      textView.setOnClickListener(FlagItemClickListener(index, this))
    }

    viewController.detailsTask.observe(this, ImagePickerObserver<Any>(this))
    viewController.selectedIndexLive.observe(this, CoverImageObserver<Any>(this))
    viewController.goalUpdateLive.observe(this, Observer { PublishStatusObserver<Any>(this).onChanged(it) })
    viewController.remindEnabledLive.observe(this, FlagToggleObserver<Any>(this))
    // Set after its observer is attached, so the observer receives the initial switch state.
    viewController.remindEnabledLive.value = sw_set_flag_remind.isChecked
    viewController.timeLive.observe(this, Observer { RemindTimeObserver<Any>(this).onChanged(it) })
    viewController.dayOfWeekLive.observe(this, FlagListObserver<Any>(this))
    // Observers are attached before loading, so results posted to their LiveData reach this
    // screen.
    viewController.loadGoalDetails()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Both extras must be non-empty; if either is missing the intent is ignored.
    val imageUrl = intent?.getStringExtra("extra_image_url")
    val imagePath = intent?.getStringExtra("extra_image_path")
    if (imageUrl.isNullOrEmpty() || imagePath.isNullOrEmpty()) {
      return
    }
    // The cover picker is dismissed only if it is currently shown under its tag. The local file is
    // then displayed at once while the view model downloads the cover.
    if (supportFragmentManager.findFragmentByTag("cover_select") != null) {
      coverFragment?.dismiss()
    }
    viewController.downloadCover(imageUrl, imagePath)
    iv_edit_cover.loadImage(imagePath)
  }

  override fun onBackPressed() {
    confirmExit()
  }

  /**
   * Created once and reused; the tag check below stops a second copy from being shown while one is
   * already attached.
   */
  private var coverFragment: SelectFlagCoverFragment? = null
  fun showCoverSelect() {
    if (coverFragment == null) {
      coverFragment = SelectFlagCoverFragment.newInstance(true)
    }
    if (supportFragmentManager.findFragmentByTag("cover_select") == null) {
      coverFragment?.show(supportFragmentManager, "cover_select")
    }
  }

  /**
   * Reused like coverFragment, under the tag "remind_set".
   */
  private var remindFragment: SetRemindDialogFragment? = null
  public fun showRemindSet() {
    if (remindFragment == null) {
      remindFragment = SetRemindDialogFragment.newInstance(true)
    }
    if (supportFragmentManager.findFragmentByTag("remind_set") == null) {
      remindFragment?.show(supportFragmentManager, "remind_set")
    }
  }

  override val viewModelClass: Class<EditFlagViewModel> = EditFlagViewModel::class.java
  override val pageStats: PageStats = PageStats("default_page", false)
  /**
   * Created on first access through FlagViewModelProvider and cast to GoalEditViewModel. It holds
   * the goal, remind hour, minute, weekdays and target days used across this screen.
   */
  val viewController: GoalEditViewModel by lazy { FlagViewModelProvider(this).invoke() as GoalEditViewModel }

  /**
   * Pairs each preset view with its day count; filled in onCreate.
   */
  var dayViews: List<Pair<TextView, Int>> = ArrayList()
  /**
   * Same values as dayViews; a target not listed here is treated as custom.
   */
  public val dayOptions = listOf(7, 15, 21, 30, 60)

  /**
   * Seven weekday views in order; updateWeekViews treats position i as weekday value i + 1.
   */
  private var weekViews: List<TextView> = ArrayList()


  private fun buildDayLabel(day: Int): SpannableString {
    // The text size is the px1 dimension times 48, applied as an absolute pixel size.
    val fontSize = resources.getDimension(R.dimen.px1) * 48
    val spanText = String.format(getString(R.string.new_flag_day), day)
    val spannable = SpannableString(spanText)
    // 数字部分单独设置字号和字体，最后一个字符用中等字体
    spannable.setSpan(AbsoluteSizeSpan(fontSize.toInt()), 0, spannable.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(FontTypefaceSpan(FontManager.INSTANCE.dinBoldTypeFace),
        0, spannable.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(FontTypefaceSpan(FontManager.INSTANCE.dinMediumTypeFace),
        spannable.length - 1, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    return spannable
  }

  override fun onDestroy() {
    super.onDestroy()
    // This pairs with KeyboardWatcher.register in onCreate.
    KeyboardWatcher.unregister()
  }

  public fun confirmExit() {
    // 弹窗提示 放弃编辑吗
    AppLog.debug(EditFlagActivity::class.java, "fg.qy: onBack changed:" + viewController.isGoalChanged())
    // Unchanged goals close at once; otherwise the dialog's confirm button finishes the activity
    // and cancel does nothing.
    if (!viewController.isGoalChanged()) {
      finish()
    } else {
      val abandon = getString(R.string.goal_edit_abandon)
      val confirm = getString(R.string.goal_edit_abandon_confirm)
      val cancel = getString(R.string.j_common_cancel)

      val builder = AlertDialog.Builder(this)
      builder.setTitle("")
      builder.setMessage(abandon)
      builder.setPositiveButton(confirm, DialogCallbackListener(builder) { ActivityFinishAction(this).invoke() })
      builder.setNegativeButton(cancel, DialogCallbackListenerTwo(builder) { NoOpAction.instance.invoke() })
      val dialog = builder.create()
      dialog.show()
    }
  }

  fun validateAndPublish() {
    // Pressing publish with no changes simply closes the screen.
    if (!viewController.isGoalChanged()) {
      finish()
      return
    }
    val goal = viewController.goal
    // True when a goal exists and the target is negative or exceeds the days already kept.
    // Example: current 20 with target 15 gives false.
    val changed = goal != null
        && (viewController.expectedInsistingDays < 0
        || viewController.expectedInsistingDays > goal.currentInsistingDays)

    // The target must also be at most 999, and a reminder that is on must have at least one
    // weekday. Example: current 20, target 30, reminder on with weekday 1 selected calls
    // updateGoal.
    if (changed
        && viewController.expectedInsistingDays <= 999
        && (!viewController.remindOn || viewController.dayOfWeek.isNotEmpty())) {
      viewController.updateGoal()
    } else {
      // Only a negative target returns early. The remaining checks each show their own toast, so
      // one tap can show several in a row.
      if (viewController.expectedInsistingDays < 0) {
        showToast(R.string.new_flag_day_none)
        return
      }
      if (!viewController.dayStateProvider()) {
        showToast(R.string.new_flag_day_duration)
      }
      if (goal == null
          || (viewController.expectedInsistingDays >= 0
          && viewController.expectedInsistingDays <= goal.currentInsistingDays)) {
        showToast(R.string.goal_edit_days_check)
      }
      if (viewController.remindOn && viewController.dayOfWeek.size <= 0) {
        showToast(R.string.new_flag_remind_not_set)
      }
    }
  }

  /**
   * The reminder card is resized between the px600 and px128 heights, and both remind time views
   * follow the same flag.
   */
  public fun applyRemindState(enabled: Boolean) {
    val height = if (enabled) {
      resources.getDimensionPixelSize(R.dimen.px600)
    } else {
      resources.getDimensionPixelSize(R.dimen.px128)
    }
    val layoutParams = cv_set_remind.layoutParams
    layoutParams.height = height
    cv_set_remind.layoutParams = layoutParams
    tv_set_flag_remind_time.setVisible(enabled)
    tv_flag_remind_time.setVisible(enabled)
    // A goal with no saved reminder starts at the current clock time. Otherwise the hour and
    // minute copied in onCreate are reused, even if they were changed since.
    if (viewController.goal?.remindTime == null) {
      val instance = Calendar.getInstance()
      val hourOfDay = instance.get(Calendar.HOUR_OF_DAY)
      val minute = instance.get(Calendar.MINUTE)
      viewController.setRemindTime(hourOfDay, minute)
    } else {
      viewController.setRemindTime(viewController.hour, viewController.minute)
    }
    // Weekday highlights are refreshed whenever the remind state is applied.
    updateWeekViews()
  }

  public fun updateWeekViews() {
    weekViews.forEachIndexed { index, weekView ->
      if (viewController.dayOfWeek.contains(index + 1)) {
        weekView.background = RedStrokeDrawable(this)
        weekView.setTextColor(ContextCompat.getColor(this, R.color.colorAccentRed3))
      } else {
        weekView.background = WeekUnselectDrawable(this)
        weekView.setTextColor(ContextCompat.getColor(this, R.color.JTextHint))
      }
    }
  }

  companion object {
    /**
     * 启动本 Activity 的入口
     */
    public fun start(activity: Activity, url: String, localPath: String) {
      // Passes an image URL and local path under the same keys onNewIntent reads; no goal extra is
      // added here.
      val intent = Intent(activity, EditFlagActivity::class.java)
      intent.putExtra("extra_image_url", url)
      intent.putExtra("extra_image_path", localPath)
      activity.startActivity(intent)
    }
  }
}
