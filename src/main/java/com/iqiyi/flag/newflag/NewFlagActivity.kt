/*
 * Runs the form for creating a flag. It reads an optional preset goal, a goal detail and a source
 * tag from the launching intent. It then wires the title field, day options, custom-day field,
 * weekday toggles, reminder switch and cover pager to listener objects, and these pass input to
 * the GoalEditViewModel held in viewController. State comes back through the LiveData observers
 * registered in subscribeEvents, which redraw the views. Publishing checks the form through
 * viewController before starting the save on a background coroutine, and leaving with unsaved
 * edits asks for confirmation first.
 */
package com.iqiyi.flag.newflag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import app.common.util.loadImage
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.showToast
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.local.db.entities.Goal
import com.iqiyi.flag.data.model.OriginalGoal
import com.iqiyi.flag.data.model.PageStats
import app.ui.base.BaseActivity
import flag.ui.*
import app.pingback.input.NewlineFilter
import app.flag.ui.DialogCallbackListener
import app.flag.ui.DialogCallbackListenerTwo
import app.ui.drawable.RedStrokeDrawable
import app.ui.drawable.WeekUnselectDrawable
import app.ui.drawable.WhiteStrokeDrawable
import app.device.util.FontManager
import app.device.util.KeyboardWatcher
import app.device.util.TypefaceSpan
import app.device.util2.StatusBarUtil
import kotlinx.android.synthetic.main.activity_new_flag.*
import java.util.ArrayList
import java.util.Calendar
import unnamed.NewFlagEditorActionHandler

class NewFlagActivity : BaseActivity<NewFlagViewModel>() {

    override val viewModelClass = NewFlagViewModel::class.java

    override val pageStats = PageStats("creflag_page", true)

    /**
     * Lazy, so FlagViewModelProvider runs on first access only, and every later read returns that
     * same controller.
     */
    val viewController: GoalEditViewModel by lazy {
        FlagViewModelProvider(this).invoke()
    }

    /**
     * Stays empty unless the launching intent carries "extra_from".
     */
    var fromSource = ""

    /**
     * Comes from the "extra_goal_default_name" extra and is handed to saveCover when publishing.
     */
    var originalGoal: OriginalGoal? = null
    private var goal: Goal? = null

    /**
     * Created on first use and then reused, so reopening the picker shows the same instance;
     * onNewIntent dismisses it when a picked image arrives.
     */
    private var coverFragment: SelectFlagCoverFragment? = null
    private var remindFragment: SetRemindDialogFragment? = null

    /**
     * The five preset day options in the order 7, 15, 21, 30, 60, assigned in onCreate.
     */
    var dayViews: List<TextView> = ArrayList()
    /**
     * The seven weekday toggles; the view at position i stands for the value i + 1 in
     * viewController.dayOfWeek.
     */
    private var weekViews: List<TextView> = ArrayList()

    var pagerAdapter: FlagCoverPagerAdapter? = null

    companion object {
        // 带上选中的封面图片打开创建页面
        fun launch(activity: Activity, url: String, localPath: String) {
            // The writer is built from url and localPath before the coroutine and is then applied
            // to the intent before the activity starts.
            val data = ImageExtrasWriter(url, localPath)
            launchCoroutine {
                val intent = Intent(activity, NewFlagActivity::class.java)
                data(intent)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Switches the reminder card between the px600 and px128 heights and shows the time rows only
     * in the taller state. Each call also resets the reminder time to the current clock time, on
     * expanding and on collapsing alike; at 21:05 it calls setRemindTime(21, 5).
     */
    fun updateRemindLayout(isVisible: Boolean) {
        val dimenId = if (isVisible) R.dimen.px600 else R.dimen.px128
        val cardHeight = resources.getDimensionPixelSize(dimenId)

        val layoutParams = cv_set_remind.layoutParams
        layoutParams.height = cardHeight
        // The params must be assigned back, because assigning layoutParams requests a new layout
        // and changing the height field alone does not.
        cv_set_remind.layoutParams = layoutParams

        tv_set_flag_remind_time.setVisible(isVisible)
        tv_flag_remind_time.setVisible(isVisible)

        val ca = Calendar.getInstance()
        val hour = ca.get(Calendar.HOUR_OF_DAY)
        val minute = ca.get(Calendar.MINUTE)
        viewController.setRemindTime(hour, minute)
    }

    /**
     * Validates the form and, when it is complete, launches the save; true when the save was
     * launched. Otherwise the first failing check shows its toast (the day-range and reminder
     * toasts can both appear).
     */
    private fun publish(): Boolean {
        val vm = viewController
        if (vm.remindStateProvider()) {
            // originalGoal is read into a local when the button is tapped, and the coroutine uses
            // that local.
            val goal = originalGoal
            launchDefault { vm.saveCover(this, goal) }
            return true
        }
        when {
            vm.goalName.isEmpty() -> showToast(R.string.new_flag_title_none)
            !vm.timeStateProvider() -> showToast(R.string.new_flag_title_duration)
            vm.expectedInsistingDays <= 0 -> showToast(R.string.new_flag_day_none)
            else -> {
                if (!vm.dayStateProvider()) {
                    showToast(R.string.new_flag_day_duration)
                }
                // Covers a reminder that is switched on while no weekday is selected.
                if (vm.remindOn && vm.dayOfWeek.size <= 0) {
                    showToast(R.string.new_flag_remind_not_set)
                }
            }
        }
        // No save was launched on this path, so the caller leaves the keyboard open.
        return false
    }

    fun showCoverSelectFragment() {

        if (coverFragment == null) {
            coverFragment = SelectFlagCoverFragment.newInstance(false)
        }

        val fm = supportFragmentManager
        val exist = fm.findFragmentByTag("cover_select")
        // A dialog still attached under its tag is not shown a second time, so repeated taps add
        // it only once.
        if (exist == null) {
            coverFragment?.show(fm, "cover_select")
        }
    }

    fun showRemindSetFragment() {

        if (remindFragment == null) {
            remindFragment = SetRemindDialogFragment.newInstance(false)
        }

        val fm = supportFragmentManager
        val exist = fm.findFragmentByTag("remind_set")
        // Same guard as the cover picker, keyed on "remind_set".
        if (exist == null) {
            remindFragment?.show(fm, "remind_set")
        }
    }

    fun confirmExit() {
        // With no edits recorded, the screen closes without a prompt.
        if (!viewController.dirty) {
            finish()
            return
        }

        val confirmContent = getString(R.string.new_flag_cancel)
        val confirmText = getString(R.string.j_common_confirm)
        val cancelText = getString(R.string.j_common_cancel)
        val confirm = FinishAction(this)
        val cancel = NoopAction.INSTANCE
        val builder = AlertDialog.Builder(this)
        // The title is empty, so the dialog shows only the message and the two buttons.
        builder.setTitle("")
        if (confirmContent != null) {
            builder.setMessage(confirmContent)
        }
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, DialogCallbackListener(builder, confirm))
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, DialogCallbackListenerTwo(builder, cancel))
        }
        val dialog = builder.create()
        dialog.show()
    }

    fun updateWeekViews() {
        // Each toggle checks whether its value (index + 1, so the first view is 1) is in
        // dayOfWeek. If it is, the toggle gets the red stroke and accent text; otherwise it gets
        // the unselected background and hint color.
        weekViews.forEachIndexed { index, weekView ->
            val realIndex = index + 1
            val vm = viewController
            val colorId: Int
            if (vm.dayOfWeek.contains(realIndex)) {
                weekView.background = RedStrokeDrawable(this)
                colorId = R.color.colorAccentRed3
            } else {
                weekView.background = WeekUnselectDrawable(this)
                colorId = R.color.JTextHint
            }
            weekView.setTextColor(ContextCompat.getColor(this, colorId))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_flag)
        StatusBarUtil.INSTANCE.setStatusBarMode(this, true, false)
        StatusBarUtil.INSTANCE.setStatusBarColor(this, R.color.white)

        val goalDefault: OriginalGoal? = intent.getParcelableExtra("extra_goal_default_name")
        originalGoal = goalDefault

        val goalDetail: Goal? = intent.getParcelableExtra("extra_goal_detail")
        goal = goalDetail

        fromSource = intent.getStringExtra("extra_from") ?: fromSource

        // The adapter is filled and the first cover selected before the adapter is attached to the
        // pager.
        pagerAdapter = FlagCoverPagerAdapter(this).apply {
            val coverItems = viewController.coverItems
            setData(coverItems)
        }
        viewController.selectCoverItem(0)

        vp_flag_cover.adapter = pagerAdapter
        vp_flag_cover.addOnPageChangeListener(PageChangeListener(this))


        iv_flag_back.setOnClickListener { onBackPressed() }

        tv_flag_choose_cover.background = WhiteStrokeDrawable(this)
        tv_flag_choose_cover.setOnClickListener { showCoverSelectFragment() }

        tv_new_flag_publish.typeface = FontManager.INSTANCE.dinMediumTypeFace
        tv_new_flag_publish.setOnClickListener {
            // The keyboard is hidden only when the save was launched; if a check fails, it stays
            // up so the field can be corrected.
            if (publish()) {
                KeyboardWatcher.hideKeyboard(this)
            }
        }

        // 天数选择
        dayViews = listOf(
                set_flag_day7,
                set_flag_day15,
                set_flag_day21,
                set_flag_day30,
                set_flag_day60)

        // One listener instance serves the custom option and all five presets.
        val dayClick = DayOptionClickListener(this)
        set_flag_day_custom.setOnClickListener(dayClick)

        set_flag_day7.text = formatDayLabel(7)
        set_flag_day7.setOnClickListener(dayClick)

        set_flag_day15.text = formatDayLabel(15)
        set_flag_day15.setOnClickListener(dayClick)

        set_flag_day21.text = formatDayLabel(21)
        set_flag_day21.setOnClickListener(dayClick)

        set_flag_day30.text = formatDayLabel(30)
        set_flag_day30.setOnClickListener(dayClick)

        set_flag_day60.text = formatDayLabel(60)
        set_flag_day60.setOnClickListener(dayClick)

        // 新 flag 标题
        et_new_flag_content.typeface = FontManager.INSTANCE.hyNormalFace

        // 自定义天数
        et_set_flag_day_custom.typeface = FontManager.INSTANCE.dinBoldTypeFace
        tv_set_flag_day_hint.typeface = FontManager.INSTANCE.dinBoldTypeFace
        tv_set_flag_day_suffix.typeface = FontManager.INSTANCE.dinMediumTypeFace

        et_set_flag_day_custom.onFocusChangeListener = CustomDayFocusListener(this)
        et_set_flag_day_custom.addTextChangedListener(DayTextWatcher(this))

        // When both extras are present, this block runs first and the goal-detail block below runs
        // second, so the detail's name ends up in the field.
        if (goalDefault != null) {
            // 指定文本
            et_new_flag_content.setText(goalDefault.name)
            et_new_flag_content.isEnabled = false
            // ContentTextWatcher is attached only later, so setText here does not reach the
            // controller; the name has to be pushed explicitly.
            viewController.onGoalNameChanged(goalDefault.name ?: "")
        }

        if (goal != null) {
            val goalName = goal?.name
            et_new_flag_content.setText(goalName)
            et_new_flag_content.isEnabled = false
            viewController.onGoalNameChanged(goalName ?: "")
        }

        // Assigning filters replaces the whole array, so filters already on the field are copied
        // first and NewlineFilter is appended to them.
        val contentFilters = mutableListOf<InputFilter?>()
        contentFilters.addAll(et_new_flag_content.filters.asList())
        contentFilters.add(NewlineFilter())
        et_new_flag_content.filters = contentFilters.toTypedArray()
        et_new_flag_content.addTextChangedListener(ContentTextWatcher(this))
        // Each handler gets its field's index, 0 for the title and 1 for the custom-day field.
        et_new_flag_content.setOnEditorActionListener(NewFlagEditorActionHandler(0, this))
        et_set_flag_day_custom.setOnEditorActionListener(NewFlagEditorActionHandler(1, this))

        // Pairs with the unregister call in onDestroy.
        KeyboardWatcher.register(this, KeyboardToggleListener(this))

        // 提醒布局
        tv_flag_remind_time.setOnClickListener(ActionClickListener(this))

        // 提醒选择
        weekViews = listOf(
                set_flag_week1,
                set_flag_week2,
                set_flag_week3,
                set_flag_week4,
                set_flag_week5,
                set_flag_week6,
                set_flag_week7)

        weekViews.forEachIndexed { index, weekView -> weekView.setOnClickListener(PositionClickListener(index, this)) }
        // Draws the initial weekday state before any observer fires.
        updateWeekViews()

        sw_set_flag_remind.setOnCheckedChangeListener(RemindSwitchListener(this))

        tv_guide.setVisibleOrGone(false)
        // The guide runs only while this preference flag is set. It starts after one second, and
        // the card's background color is read before the animation and passed to its listener.
        if (PrefSettings.FIRST_GOTO_CREATE_GOAL) {
            val colorStateList = cv_new_flag_image.cardBackgroundColor
            val runnable = GuideAnimationRunnable(this)
            // A Handler created with no Looper binds to the current thread's looper, here the main
            // thread that runs onCreate.
            Handler().postDelayed(runnable, 1000L)
            lav_guide.addAnimatorListener(GuideAnimationListener(this, colorStateList))
        }

        subscribeEvents()

        // 不是 observe 得到的监听器都需要在退出界面的时候 remove，防止内存泄露
        viewController.loadGoalDetails()
    }

    private fun subscribeEvents() {

        viewController.detailsTask.observe(this, SelectImageObserver(this))

        // Observed only so the value is consumed; each update goes to a no-op observer.
        viewController.resultLive.observe(this, android.arch.lifecycle.Observer { NoOpObserver.INSTANCE.onChanged(it) })

        viewController.coverItemsLive.observe(this, FlagListObserver(this))

        viewController.selectedIndexLive.observe(this, CoverPageObserver(this))

        viewController.calendarResultLive.observe(this, PublishStatusObserver(this))

        viewController.remindEnabledLive.observe(this, ToggleObserver(this))
        // Seeds the reminder state from the switch's current position. postValue delivers it on
        // the main thread later rather than during this call.
        viewController.remindEnabledLive.postValue(sw_set_flag_remind.isChecked)

        viewController.timeLive.observe(this, RemindTimeObserver(this))
        viewController.dayOfWeekLive.observe(this, FlagRefreshObserver(this))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val url = intent?.getStringExtra("extra_image_url")
        val path = intent?.getStringExtra("extra_image_path")

        // The cover is replaced only when both the URL and the path are non-empty; otherwise the
        // intent is ignored.
        if (!url.isNullOrEmpty() && !path.isNullOrEmpty()) {

            val coverFragment = supportFragmentManager.findFragmentByTag("cover_select")
            // Dismisses only when the picker is currently attached under its tag.
            if (coverFragment != null) {
                this.coverFragment?.dismiss()
            }

            launchCoroutine { viewController.createCover(path, url) }

            // The local image takes the pager's place, loaded from the given path.
            iv_local_cover.setVisibleOrGone(true)
            vp_flag_cover.setVisibleOrGone(false)
            iv_local_cover.loadImage(path)
        }
    }

    /**
     * 将天数数字替换为字符串
     */
    private fun formatDayLabel(day: Int): SpannableString {

        // The number size is 48 times the px1 dimension. For a formatted label of length n,
        // characters 0 to n-2 get that size and the bold face, and the last character gets the
        // medium face; with n = 3, characters 0 and 1 are large and bold and character 2 is
        // medium.
        val sizeOfNumber = resources.getDimension(R.dimen.px1) * 48
        val dayHint = getString(R.string.new_flag_day)
        val dayHintValue = String.format(dayHint, day)

        val labelString = SpannableString(dayHintValue)
        labelString.setSpan(AbsoluteSizeSpan(sizeOfNumber.toInt()), 0, labelString.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelString.setSpan(TypefaceSpan(FontManager.INSTANCE.dinBoldTypeFace), 0, labelString.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelString.setSpan(TypefaceSpan(FontManager.INSTANCE.dinMediumTypeFace), labelString.length - 1, labelString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        return labelString
    }

    override fun onBackPressed() {
        // Back goes through confirmExit, so unsaved edits trigger the prompt.
        confirmExit()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with register in onCreate. The listener is not tied to the lifecycle, so
        // it must be removed here.
        KeyboardWatcher.unregister()
    }
}
