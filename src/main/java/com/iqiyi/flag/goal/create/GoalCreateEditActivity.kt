/*
 * Hosts one form that both creates a goal and edits an existing one, with the mode taken from the
 * intent's action extra. Values reach viewController.createParam when the keyboard hides, when the
 * member count is stepped, and when a new cover arrives through onNewIntent. coverPending and
 * inputPending gate the submit button. Create mode prefills defaults and edit mode copies the
 * passed goal, and listeners are attached only after prefilling.
 */
package com.iqiyi.flag.goal.create

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Guideline
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.common.util.applyActivityHash
import app.common.util.loadImage
import app.pingback.EventPingback
import app.flag.view.ViewStyle
import app.goal.create.BaseGoalCreateActivity
import app.goal.create.GoalCreateViewModel
import app.goal.create.JoinAuditCheckListener
import app.goal.create.MemberCountWatcher
import app.goal.create.NameTextWatcher
import app.goal.create.saveGoalClick
import app.goal.create.SaveGoalObserver
import app.goal.create.ViewModelLazy
import app.crop.model.LocalImage
import app.device.util.FontManager
import app.device.util.KeyboardWatcher
import app.passport.helper.getStatusBarHeight
import app.passport.helper.onClickWithGap
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.JEnableButton
import com.iqiyi.flag.data.model.CreateGoal2Param
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.goal.GoalInfoActivity
import unnamed.GoalCreateEditClickListener

/**
 * 创建目标编辑页
 */
class GoalCreateEditActivity : BaseGoalCreateActivity<GoalCreateEditViewModel>(),
        KeyboardWatcher.KeyboardListener {

    companion object {
        /**
         * 启动创建目标或编辑首页，
         *
         * 创建目标传空，action为0
         * 编辑目标传入goal，action为1
         */
        fun startWithGoal(activity: Activity, action: Int, goal: Goal2? = null, editDoneToDetails: Boolean = false) {
            // Only action 1 makes onCreate load the passed goal; any other value opens the create
            // form. editDoneToDetails later decides whether openDetails navigates.
            val intent = Intent(activity, GoalCreateEditActivity::class.java)
            intent.putExtra(EXTRA_ACTION, action)
            intent.putExtra(EXTRA_GOAL, goal)
            intent.putExtra(EXTRA_EDIT_DONE_TO_DETAILS, editDoneToDetails)
            activity.startActivity(intent)
        }

        /**
         * 携带选好的背景图启动
         */
        fun startWithImage(activity: Activity, image: LocalImage) {
            // These extras are applied in onNewIntent, which uses them only when both url and path
            // are non-empty; the file id may be absent.
            val intent = Intent(activity, GoalCreateEditActivity::class.java)
            intent.putExtra(EXTRA_BG_URL, image.url)
            intent.putExtra(EXTRA_BG_PATH, image.path)
            intent.putExtra(EXTRA_BG_FILEID, image.fileId)
            activity.startActivity(intent)
        }

        private const val EXTRA_ACTION = "extra_action"
        private const val EXTRA_GOAL = "extra_goal"
        private const val EXTRA_BG_URL = "extra_background_url"
        private const val EXTRA_BG_PATH = "extra_background_path"
        private const val EXTRA_BG_FILEID = "extra_background_file_id"
        private const val EXTRA_EDIT_DONE_TO_DETAILS = "extra_edit_done_to_details"
    }

    private val layoutId: Int = R.layout.activity_goal_create_edit

    /**
     * Built on first access; the cast fails if ViewModelLazy returns a different type.
     */
    val viewController: GoalCreateViewModel by lazy { ViewModelLazy(this).invoke() as GoalCreateViewModel }

    /**
     * The submit button is enabled only when both flags are false. Create mode sets both to true,
     * edit mode clears inputPending and leaves coverPending false, and a cover received in
     * onNewIntent clears coverPending.
     */
    var coverPending: Boolean = false
    var inputPending: Boolean = true
    /**
     * Lower bound for the allowed member count; in edit mode it becomes the goal's current
     * memberAmount.
     */
    private var memberAmountMin = 1
    private var editDoneToDetails = false
    override val viewModelClass: Class<GoalCreateEditViewModel>
        get() = GoalCreateEditViewModel::class.java

    // editMode：0 为创建，其余为编辑
    override val pageStats: PageStats
        get() = PageStats(when(viewController.editMode) {
            0 -> "creflag_page"
            1 -> "edit_flag_page"
            else -> "edit_flag_page"
        }, true
        )

    override fun getLayoutResId(): Int =
        layoutId

    override fun getLayoutConfig(): ViewStyle? {
        return super.getLayoutConfig()?.apply {
            visible = true
        }
    }

    /**
     * Acts only when the keyboard hides: it commits the description, then normalises the member
     * count. Example with min 1: "250" becomes 200, "0" becomes 1, empty or non-numeric text
     * becomes 1, and "150" stays 150. With a min above 200, any value up to 200 is raised to that
     * min.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        if (!visible) {
            viewController.createParam?.description =
                    findViewById<EditText>(R.id.et_goal_introduction).text.toString()
            val allowNum = findViewById<EditText>(R.id.et_allow_num)
                    .text.toString().toIntOrNull()
                    ?.run { if(this <= 200) { coerceAtLeast(memberAmountMin) } else { 200 } }
                    ?: memberAmountMin
            // Writing the normalised text back also notifies the MemberCountWatcher attached in
            // onCreate.
            findViewById<EditText>(R.id.et_allow_num).setText(allowNum.toString())
            viewController.createParam?.maxGoalMemberAmount = allowNum
            findViewById<EditText>(R.id.et_allow_num).clearFocus()
            findViewById<EditText>(R.id.et_goal_name).clearFocus()
            findViewById<EditText>(R.id.et_goal_introduction).clearFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.also { intent->
            editDoneToDetails = intent.getBooleanExtra(EXTRA_EDIT_DONE_TO_DETAILS, editDoneToDetails)
            // A missing action extra defaults to 0, the create path. Any value other than 1 also
            // takes the create branch below.
            viewController.editMode = intent.getIntExtra(EXTRA_ACTION, 0)
            if (viewController.editMode == 1) {
                viewController.setGoal(intent.getParcelableExtra(EXTRA_GOAL))
            }
        }

        findViewById<Guideline>(R.id.gl_create_goal_top).setGuidelineBegin(
                getStatusBarHeight(this) + resources.getDimensionPixelSize(R.dimen.titleBarHeight))

        findViewById<EditText>(R.id.et_allow_num).inputType = InputType.TYPE_CLASS_NUMBER
        findViewById<EditText>(R.id.et_allow_num).typeface = FontManager.INSTANCE.dinBlackTypeFace

        val navigateNext = when(viewController.editMode) {
            1 -> false
            else -> true
        }
        run {
            when(navigateNext) {
                true -> {
                    // Fresh parameters with joinAudit 1, which matches the switch turned on below.
                    // The button stays disabled until both input and cover are ready.
                    viewController.createParam = CreateGoal2Param(joinAudit = 1)
                    findViewById<JEnableButton>(R.id.btn_create_goal).setText(R.string.goal_create_button)
                    findViewById<JEnableButton>(R.id.btn_create_goal).setJEnabled(false)
                    findViewById<Switch>(R.id.sw_allow_join).isChecked = true
                    // The default limit of 5 and the switch state are set before the watcher and
                    // check listener are attached further down, so these defaults do not trigger
                    // them.
                    findViewById<EditText>(R.id.et_allow_num).setText(5.toString())
                    coverPending = true
                    inputPending = true
                }
                // 编辑模式下没有目标时，不再设置下面的监听
                false -> viewController.goal?.also { goal ->
                    findViewById<TextView>(R.id.tv_create_title).setText(R.string.goal_edit_title)
                    findViewById<JEnableButton>(R.id.btn_create_goal).setText(R.string.goal_edit_confirm)
                    findViewById<Button>(R.id.btn_add_replace_cover).setText(R.string.goal_create_replace_cover)
                    // A blank cover url is treated as null, so no image load is attempted.
                    goal.coverUrl?.let {
                        if(it.isBlank()) {
                            null
                        } else {
                            it
                        }
                    }?.also {
                        findViewById<ImageView>(R.id.iv_cover_bg).loadImage(it)
                    }
                    findViewById<EditText>(R.id.et_goal_name).setText(goal.name)
                    findViewById<EditText>(R.id.et_goal_introduction).setText(goal.description)
                    // joinAudit 1 turns the switch on and shows the member limit row; any other
                    // value hides the row.
                    val isChecked = goal.joinAudit == 1
                    findViewById<ConstraintLayout>(R.id.cl_allow_max_num).setVisibleOrGone(isChecked)
                    findViewById<Switch>(R.id.sw_allow_join).isChecked = isChecked
                    findViewById<EditText>(R.id.et_allow_num).setText(goal.maxGoalMemberAmount.toString())
                    memberAmountMin = goal.memberAmount
                    inputPending = false
                } ?: return@run
            }

            findViewById<JEnableButton>(R.id.btn_create_goal).onClickWithGap(gap = 2000) { saveGoalClick() }
            findViewById<Button>(R.id.btn_add_replace_cover).setOnClickListener(
                    GoalCreateEditClickListener(0, this))
            findViewById<Switch>(R.id.sw_allow_join).setOnCheckedChangeListener(JoinAuditCheckListener(this))
            findViewById<EditText>(R.id.et_goal_name).addTextChangedListener(NameTextWatcher(this))
            findViewById<EditText>(R.id.et_allow_num).addTextChangedListener(MemberCountWatcher(this))
            findViewById<ImageView>(R.id.iv_allow_less).setOnClickListener(
                    GoalCreateEditClickListener(1, this))
            findViewById<ImageView>(R.id.iv_allow_more).setOnClickListener(
                GoalCreateEditClickListener(2, this))
        }

        // Each emitted save result goes to a newly constructed SaveGoalObserver bound to this
        // activity.
        viewController.saveResult.observe(this, Observer { SaveGoalObserver<Any>(this).onChanged(it) })
        // Registration is undone by KeyboardWatcher.unregister() in onDestroy.
        KeyboardWatcher.register(this, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bgUrl = intent.getStringExtra(EXTRA_BG_URL)
        val bgPath = intent.getStringExtra(EXTRA_BG_PATH)
        val bgFileId = intent.getStringExtra(EXTRA_BG_FILEID)
        // The url and file id go into createParam for saving, while the local path is used for the
        // preview. If createParam is null, only the preview and the flags change.
        if(!bgUrl.isNullOrEmpty() && !bgPath.isNullOrEmpty()){
            viewController.createParam?.coverUrl = bgUrl
            viewController.createParam?.coverFileId = bgFileId
            findViewById<ImageView>(R.id.iv_cover_bg).loadImage(bgPath)
            coverPending = false
            findViewById<JEnableButton>(R.id.btn_create_goal).setJEnabled(!inputPending && !coverPending)
            findViewById<Button>(R.id.btn_add_replace_cover).setText(R.string.goal_create_replace_cover)
        }
    }

    /**
     * 输入和封面都已就绪
     */
    fun isInputReady(): Boolean = !inputPending && !coverPending

    fun reportClick(rSeat: String) {
        EventPingback.obtain().apply {
            // pageStats is evaluated again here, so the reported page follows the current edit
            // mode.
            this.rpage = pageStats.rpage
            this.block3 = "default_blk"
            this.rseat = rSeat
            applyActivityHash(this@GoalCreateEditActivity)
        }.send()
    }

    fun adjustMemberAmount(add: Boolean) {
        // Steps the current count up or down by one. Non-numeric text does nothing, and a result
        // outside memberAmountMin..200 is dropped. Example with min 1: "200" plus one gives 201
        // and is ignored, "1" minus one gives 0 and is ignored, and "5" minus one stores 4.
        findViewById<EditText>(R.id.et_allow_num).text.toString().toIntOrNull()?.run {
            (takeIf { add }?.inc() ?: dec())
        }?.also {
            if(memberAmountMin <= it && 200 >= it) {
                viewController.createParam?.maxGoalMemberAmount = it
                findViewById<EditText>(R.id.et_allow_num).setText(it.toString())
            }
        }
    }

    fun openDetails(@Suppress("CanBeParameter") goalId: Long? = null) {
        // Navigates only when the launcher asked for details after editing. The id comes from the
        // argument, then from the loaded goal's goalSeId; if both are null, nothing happens.
        if(!editDoneToDetails) {
            return
        }
        val id: Long = goalId ?: viewController.goal?.goalSeId ?: return
        GoalInfoActivity.startFromContext(this, id)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardWatcher.unregister()
    }
}
