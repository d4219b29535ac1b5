/*
 * Runs a compose screen for a post tied to a goal: a description plus either a list of images or
 * one video with optional music, or text alone. The companion's start methods pack media and the
 * preset goal, task id and source page into an Intent. The preset values live in PrefSettings and
 * onDestroy resets them. onCreate reads the extras or a draft into viewController, whose pickMode
 * (null none, 1 video, 2 images, 3 text-only) drives the dialogs, the previews and the draft
 * entity built by savePublish. Each onResume starts a coroutine job that onPause cancels, and
 * isPaused follows the same two callbacks.
 */
package com.iqiyi.flag.publish

import app.goal.publish.BackClickListener
import app.goal.publish.CancelEditAction
import app.goal.publish.ConfirmCancelEditAction
import app.goal.publish.DeletePicCancelAction
import app.goal.publish.DeletePicConfirmAction
import app.goal.publish.DescriptionFocusListener
import app.goal.publish.DescriptionTextWatcher
import app.goal.publish.DraftGoalIntentSetter
import app.goal.publish.FinishObserver
import app.goal.publish.GoalObserver
import app.goal.publish.PicItemClickAction
import app.goal.publish.PicSourceAction
import app.goal.publish.PublishActivityCoroutine
import app.goal.publish.PublishIconAdapter
import app.goal.publish.PublishViewStateLazy
import app.goal.publish.PublishWaitCoroutine
import app.goal.publish.PublishEntitySaver
import app.goal.publish.ShowPublishActivityCoroutine
import app.pingback.EventPingback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.passport.helper.getStatusBarHeight
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.launchOnDispatcher
import app.passport.helper.showToast
import app.goal.publish.PublishViewState
import app.goal.publish.PublishCheckCoroutine
import app.goal.publish.PublishTaskLauncher
import com.iqiyi.flag.R
import flag.app.AppContext
import app.ui.base.BaseActivity
import com.iqiyi.flag.app.view.MultiLineEditText
import app.flag.ui.DialogCallbackListenerFour
import app.flag.ui.DialogCallbackListenerThree
import app.ui.grid.decoration.GridSpacingDecoration
import app.ui.dialog.BottomListDialog
import app.pingback.input.MaxLengthInputFilter
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.Music
import com.iqiyi.flag.data.model.PageStats
import app.pelvibex.FeedRepository
import app.link.AppLinkNavigator
import com.iqiyi.flag.main.MainActivity
import app.device.util.KeyboardWatcher
import com.iqiyi.jvideoedit.data.VideoEditModel
import app.device.util2.StatusBarUtil
import app.common.util.applyContextHash
import kotlinx.coroutines.Job

/**
 * Publish activity
 */
class PublishActivity : BaseActivity<PublishViewModel>(), View.OnClickListener {
    override val viewModelClass: Class<PublishViewModel>
            get() = PublishViewModel::class.java
    override val pageStats = PageStats("credyna_page", true)
    companion object {
        // Returns false and shows a toast once FeedRepository.feedLimit has reached
        // PrefSettings.MAX_PUBLISHING_NUM. For example, a limit of 3 and a feedLimit of 3 gives
        // false, while a feedLimit of 2 gives true.
        fun canPublish(): Boolean {
            val isExceedLimit = FeedRepository.feedLimit >= PrefSettings.MAX_PUBLISHING_NUM
            if (isExceedLimit) {
                AppContext.instance.showToast(R.string.publish_exceed_limit)
            }
            return !isExceedLimit
        }

        // Returns the launched Job so the caller can cancel the goal publish flow.
        fun startPublishForGoal(context: Context, goal: Goal2, requestCode: Int): Job {
            return launchDefault { PublishTaskLauncher(context, goal, requestCode)() }
        }

        fun startPublishForTask(context: Context, taskId: Long, type: Int): Job {
            return launchDefault { PublishCheckCoroutine(context, taskId, type).execute() }
        }

        // Delegates to startWithIntentSetter, which hands the cast setter to
        // ShowPublishActivityCoroutine to fill the Intent.
        fun openDraft(activity: Activity, draft: PublishEntity, goal: Goal2?) {
            startWithIntentSetter(activity, DraftGoalIntentSetter(draft, goal) as (Intent) -> Unit)
        }

        fun startWithImages(activity: Activity, imageList: List<VideoEditModel>) {
            // putParcelableArrayListExtra needs an ArrayList, so the incoming List is copied into
            // one.
            val imagePathList = ArrayList<VideoEditModel>()
            imagePathList.addAll(imageList)
            val intent = Intent(activity, PublishActivity::class.java)
            intent.putParcelableArrayListExtra("extra_image_list", imagePathList)
            // Media type 2 marks images; handleIncomingIntent switches on this value.
            intent.putExtra("extra_media_type", 2)
            // The three preset extras come from PrefSettings, so onCreate and onNewIntent see the
            // values that were current when this method ran.
            intent.putExtra("extra_goal", presetGoal)
            intent.putExtra("extra_task_id", presetTaskId)
            intent.putExtra("extra_source_page", sourcePageId)
            activity.startActivity(intent)
        }

        fun startWithVideo(activity: Activity, video: VideoEditModel, music: Music?) {
            val intent = Intent(activity, PublishActivity::class.java)
            // Media type 1 marks a video; music may be null and is stored as sent.
            intent.putExtra("extra_media_type", 1)
            intent.putExtra("extra_video_info", video as Parcelable)
            intent.putExtra("extra_music_info", music)
            intent.putExtra("extra_goal", presetGoal)
            intent.putExtra("extra_task_id", presetTaskId)
            intent.putExtra("extra_source_page", sourcePageId)
            activity.startActivity(intent)
        }

        fun startWithIntentSetter(activity: Activity, setter: (Intent) -> Unit): Job {
            return launchDefault { ShowPublishActivityCoroutine(activity, setter).execute() }
        }

        // Backed by PrefSettings rather than a field, so the value outlives this activity. finish
        // reads it to choose where to go next, and onDestroy resets it to -1.
        var sourcePageId
            get() = PrefSettings.SOURCE_PAGE_ID
            set(value) {
                PrefSettings.SOURCE_PAGE_ID = value
            }

        // onDestroy resets this to 0, which onCreate treats as "no task id".
        var presetTaskId
            get() = PrefSettings.PRESET_TASK_ID
            set(value) {
                PrefSettings.PRESET_TASK_ID = value
            }

        // A non-null goal here lets finish open the goal's page when sourcePageId is 3. onDestroy
        // clears it.
        var presetGoal
            get() = PrefSettings.PRESET_GOAL
            set(value) {
                PrefSettings.PRESET_GOAL = value
            }
    }
    /**
     * Created on first access, which happens in onCreate right after the layout is set. It holds
     * the draft, goal, media list, pickMode and cover path that every other method reads.
     */
    val viewController: PublishViewState by lazy(PublishViewStateLazy(this))

    /**
     * Holds the job started in onResume so that onPause can cancel it.
     */
    private var publishJob: Job? = null
    /**
     * Set to false after onResume launches the job and to true in onPause. Other classes can read
     * it but cannot write it.
     */
    var isPaused = false
        private set
    var state = 0
    /**
     * Stays null until onCreate builds it, which is why every notify call uses a safe call.
     */
    private var mediaAdapter: PublishIconAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)
        // Draft, goal and task id are read before handleIncomingIntent, so that method and the
        // title setup below can use them.
        viewController.draft = intent.getParcelableExtra("extra_draft")
        viewController.goal = intent.getParcelableExtra("extra_goal")
        viewController.goalId = intent.getLongExtra("extra_task_id", 0L)
        // Without a goal object or a task id, the goal is looked up from the draft's goalId when
        // there is a draft.
        if (viewController.goal == null && viewController.goalId==0L){
            if (viewController.draft != null){
                viewController.loadGoal(viewController.draft!!.goalId)
            }
        }

        intent?.also {
            // Runs before mediaAdapter exists, so its notify is skipped here. The adapter built
            // below is given viewController, which already holds any media added by this call.
            handleIncomingIntent(it)
        }
        StatusBarUtil.INSTANCE.setTransparentStatusBar(this, true)
        findViewById<Toolbar>(R.id.tb_title).setPaddingRelative(0, getStatusBarHeight(this), 0, 0)
        viewController.goal?.run {
            findViewById<TextView>(R.id.tv_title).text = this.name
        }
        findViewById<Toolbar>(R.id.tb_title).setNavigationOnClickListener(BackClickListener(this))
        findViewById<TextView>(R.id.tv_publish).setOnClickListener(this)
        // A goal with checkState 0 gets the clock-in label. Any other state, or no goal at all,
        // gets the feed label.
        findViewById<TextView>(R.id.tv_publish).text =
            getString(if (viewController.goal?.checkState == 0) R.string.j_common_clock_in else R.string.goal_feed)
        findViewById<MultiLineEditText>(R.id.et_description).addTextChangedListener(DescriptionTextWatcher(this))
        findViewById<MultiLineEditText>(R.id.et_description).onFocusChangeListener = DescriptionFocusListener(this)
        // Replaces every existing filter on the field with a single MaxLengthInputFilter.
        findViewById<MultiLineEditText>(R.id.et_description).filters = arrayOf<InputFilter>(MaxLengthInputFilter())
        findViewById<MultiLineEditText>(R.id.et_description).clearFocus()
        mediaAdapter = PublishIconAdapter(viewController, PicItemClickAction(this))
        findViewById<RecyclerView>(R.id.rv_selected_medias).adapter = mediaAdapter
        // The chosen media are shown three per row, with px22 spacing supplied by the decoration
        // added next.
        findViewById<RecyclerView>(R.id.rv_selected_medias).layoutManager = GridLayoutManager(this, 3)
        val space = resources.getDimensionPixelSize(R.dimen.px22)
        findViewById<RecyclerView>(R.id.rv_selected_medias).addItemDecoration(GridSpacingDecoration(3, space, false))
        viewController.goalResult.observe(this, GoalObserver<Any>(this))
        viewController.goalStore.observe(this, FinishObserver<Any>(this))
        // A draft needs a goal object before loadDraft runs. When the lookup has not filled one
        // yet, a Goal2 holding only the draft's goalId is used in its place.
        if (viewController.draft != null){
            viewController.loadGoal(viewController.draft!!.goalId)
            if (viewController.goal == null){
                viewController.goal = Goal2(viewController.draft!!.goalId)
            }
            loadDraft(viewController.draft)
        }else{
            // Without a draft, PublishActivityCoroutine is started on the dispatcher helper with
            // this activity.
            launchOnDispatcher { PublishActivityCoroutine(this@PublishActivity).execute() }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // ACTION_DOWN on the description field passes through untouched; a touch elsewhere
            // while an EditText has focus hides the keyboard.
            val excluded = listOf<View>(findViewById(R.id.et_description))
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (excluded.isNotEmpty()) {
                        for (i in excluded.indices) {
                            // Touches inside the description field return early, so the keyboard
                            // stays open while the user taps into the text.
                            if (isTouchInside(excluded[i], ev)) {
                                return super.dispatchTouchEvent(ev)
                            }
                        }
                    }
                    val v = currentFocus
                    // Hides the keyboard only when the focused view is an EditText and the touch
                    // falls outside it. The event is dispatched to super in every case.
                    if (v != null && v is EditText && !isTouchInside(v, ev)) {
                        KeyboardWatcher.hideKeyboard(this)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // Source page 1 reopens MainActivity and 3 opens an inner link for the preset goal when
        // one is set. Any other value, including the -1 left by onDestroy, only finishes.
        when (sourcePageId) {
            1 -> {
                startActivity(Intent(this, MainActivity::class.java))
            }

            3 -> {
                presetGoal?.also {
                    AppLinkNavigator.INSTANCE.openInner(this, 13, it.goalSeId, 0)
                }
            }
        }

        super.finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also {
            handleIncomingIntent(it)
            // Read after handling the intent; an intent without the extra sets the source to -1.
            sourcePageId = it.getIntExtra("extra_source_page", -1)
        }
    }

    fun handleIncomingIntent(incomingIntent: Intent) {
        val type = incomingIntent.getIntExtra("extra_media_type", 0)
        val newImageList =
            incomingIntent.getParcelableArrayListExtra<VideoEditModel>("extra_image_list")
        // New images are appended to the existing media list rather than replacing it.
        newImageList?.also {
            viewController.media.addAll(it)
        }
        if (type == 2) {
            viewController.pickMode = type
            // Type 2 expects a non-empty image list, and its first image becomes the cover.
            viewController.coverPath = newImageList!![0].path
            savePublish(false)
        } else if (type == 1){
            viewController.pickMode = type
            viewController.videoModel = incomingIntent.getParcelableExtra("extra_video_info")
            viewController.music = incomingIntent.getParcelableExtra("extra_music_info")
            // The cover is taken from the video thumbnail only when one exists; otherwise the
            // earlier cover stays.
            viewController.videoModel?.thumbnailPath?.also {
                viewController.coverPath = it
            }
            // Both media types write a draft right away, with the back-press flag off. An intent
            // with neither type only appends images and refreshes the views.
            savePublish(false)
        }
        updatePublishButton()
        mediaAdapter?.notifyDataSetChanged()
    }

    fun previewVideo() {
        val videoEditModel = viewController.videoModel
        // Opens the preview only for a video with a non-empty path. The result comes back through
        // onActivityResult with request code 101.
        if (videoEditModel != null &&
            !videoEditModel.path.isNullOrEmpty()
        ) {
            val intent = Intent(this, MediaPreviewActivity::class.java)
            intent.putExtra("extra_preview_type", 1)
            intent.putExtra("extra_video_model", videoEditModel as Parcelable)
            intent.putExtra("extra_music_model", viewController.music)
            startActivityForResult(intent, 101)
        }
    }

    fun showAddPicMenu() {
        val isImageMode = viewController.pickMode == 2
        val menuItems = listOf(
            getString(R.string.publish_add_pic_menu_1),
            getString(R.string.publish_add_pic_menu_2),
            getString(R.string.cancel)
        )
        // isImageMode tells PicSourceAction whether images are already being picked. The third
        // menu entry is the cancel label.
        BottomListDialog(this, menuItems.toMutableList(), onItemClick = PicSourceAction(this, isImageMode)).show()
    }

    fun showRemoveMediaDialog(position: Int) {
        // The wording depends on whether images (pickMode 2) or a video is being removed.
        val dialogMessage = getString(
            if (viewController.pickMode == 2) R.string.publish_edit_remove_picture_desc
            else R.string.publish_edit_remove_video_desc
        )
        val dialogPositiveText = getString(R.string.publish_edit_remove_media_confirm)
        val dialogNegativeText = getString(R.string.cancel)
        // The confirm action carries the adapter position of the media to delete.
        val positiveAction = DeletePicConfirmAction(this, position)
        val negativeAction = DeletePicCancelAction(this)
        AlertDialog.Builder(this).run {
            if (dialogMessage != null) {
                setMessage(dialogMessage)
            }
            if (dialogPositiveText != null) {
                setPositiveButton(
                    dialogPositiveText,
                    DialogCallbackListenerThree(this, positiveAction)
                )
            }
            if (dialogNegativeText != null) {
                setNegativeButton(
                    dialogNegativeText,
                    DialogCallbackListenerFour(this, negativeAction)
                )
            }
            create().show()
        }
    }

    override fun onBackPressed() {
        // Closes without asking only when there are no images, no video and the description is
        // blank after trimming. For example, a description of two spaces with no media finishes
        // directly; anything else opens the save-draft dialog.
        if (viewController.media.isEmpty() && viewController.videoModel==null) { //no photo
            val description = findViewById<MultiLineEditText>(R.id.et_description).text.toString()
            if (description.trim().isEmpty()) {
                finish()
                return
            }
        }
        val dialogMessage = getString(R.string.publish_save_draft_hint)
        val dialogPositiveText = getString(R.string.publish_save_draft_positive)
        val dialogNegativeText = getString(R.string.publish_save_draft_negative)
        val positiveAction = ConfirmCancelEditAction(this)
        val negativeAction = CancelEditAction(this)
        AlertDialog.Builder(this).run {
            if (dialogMessage != null) {
                setMessage(dialogMessage)
            }
            if (dialogPositiveText != null) {
                setPositiveButton(
                    dialogPositiveText,
                    DialogCallbackListenerThree(this, positiveAction)
                )
            }
            if (dialogNegativeText != null) {
                setNegativeButton(
                    dialogNegativeText,
                    DialogCallbackListenerFour(this, negativeAction)
                )
            }
            create().show()
        }
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_publish) {
            sendClickPingback("default_blk", "pub_dyna")
            // The trimmed description is stored as the title before viewController.publish reads
            // it.
            viewController.title = findViewById<MultiLineEditText>(R.id.et_description).text.toString().trim()
            // text-only post
            if (viewController.media.isEmpty() && viewController.videoModel==null) {
                viewController.pickMode = 3
            }
            viewController.publish(this)
        }
    }

    fun updatePublishButton() {
        // The button is enabled when there is at least one image, a video, or description text
        // that is not blank once trimmed.
        findViewById<TextView>(R.id.tv_publish).isEnabled =
            viewController.media.isNotEmpty() || viewController.videoModel!=null || findViewById<MultiLineEditText>(R.id.et_description).text.toString().trim()
                .isNotEmpty()
    }

    fun sendClickPingback(block: String, rseat: String) {
        EventPingback.obtain()
            .apply {
                // Uses the same page name as pageStats, so this click is reported against the same
                // page as the view stats.
                this.rpage = "credyna_page"
                this.block3 = block
                this.rseat = rseat
                applyContextHash(this@PublishActivity)
            }.send()
    }

    fun previewImages(position: Int) {
        val paths = ArrayList<VideoEditModel>()
        // The preview gets copies of each item instead of the list that the adapter shows.
        viewController.media.forEach {
            paths.add(it.copy())
        }
        val intent = Intent(this, MediaPreviewActivity::class.java)
        intent.putExtra("extra_preview_type", 2)
        intent.putParcelableArrayListExtra("extra_picture_list", paths)
        intent.putExtra("extra_image_index", position)
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 returns a selected goal. The title and viewController.goal are updated, then
        // a draft is saved.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                (data.getParcelableExtra<Parcelable>("selected_goal") as? Goal2)?.also {
                    findViewById<TextView>(R.id.tv_title).text = it.name
                    viewController.goal = it
                    savePublish(false)
                }
            }
        }
        // Request 101 is the preview result, and it is only acted on when the preview reports a
        // deletion.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                val isDeleted = data.getBooleanExtra("extra_is_delete", false)
                if (isDeleted) {
                    if (viewController.pickMode != 1){
                        val imageList = data.getParcelableArrayListExtra<VideoEditModel>("extra_image_list")
                        // In image mode the returned list replaces the current media. An empty
                        // list resets pickMode and video to null, so the screen returns to having
                        // no media.
                        if (viewController.pickMode == 2){
                            if (imageList.isEmpty()){
                                viewController.pickMode = null
                                viewController.videoModel = null
                                viewController.media.clear()
                                mediaAdapter?.notifyDataSetChanged()
                            }else{
                                viewController.media.clear()
                                viewController.media.addAll(imageList)
                                mediaAdapter?.notifyDataSetChanged()
                            }
                        }
                    }else{
                        // In video mode any deletion removes the whole video through removeMedia.
                        removeMedia(0)
                    }
                    // The draft is saved after every reported deletion, including when pickMode is
                    // null or 3 and nothing above changed.
                    savePublish(false)
                }
            }
        }
    }

    fun removeMedia(position: Int) {
        // A video is cleared in full whatever position is passed.
        if (viewController.pickMode == 1){
            viewController.pickMode = null
            viewController.videoModel = null
            viewController.media.clear()
            mediaAdapter?.notifyDataSetChanged()
            return
        }

        // Positions past the end of the list are ignored.
        if (viewController.media.size <= position) {
            return
        }

        viewController.media.removeAt(position)
        // While images remain, only the removed row is animated. For example, removing index 1 of
        // 3 images leaves 2 and calls notifyItemRemoved(1). Removing the last image resets
        // pickMode and refreshes the whole list.
        if (viewController.media.size > 0) {
            mediaAdapter?.notifyItemRemoved(position)
        } else {
            viewController.pickMode = null
            viewController.videoModel = null
            mediaAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new job is launched on each resume; the job from the previous resume was cancelled in
        // onPause.
        publishJob = launchCoroutine { PublishWaitCoroutine(this, this@PublishActivity).run() }
        isPaused = false
    }

    override fun onPause() {
        super.onPause()
        publishJob?.cancel()
        isPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the PrefSettings-backed presets so the next launch does not inherit them. finish
        // has already read sourcePageId by this point.
        sourcePageId = -1
        presetGoal = null
        presetTaskId = 0
    }

    fun savePublish(saveFromBackPress: Boolean) {
        // pickMode decides the stored media type. null gives type 0 with no media, 1 gives type 1
        // with the video and music, and any other value (2 or the text-only 3) gives type 2 with
        // the joined image list. All three carry the current trimmed description, the goal fields,
        // the location and the cover.
        val entity = when (viewController.pickMode) {
            null -> PublishEntity(
                viewController.createdAt,
                0, null, null, null,
                viewController.goal?.goalSeId ?: 0L,
                viewController.goal?.name,
                findViewById<MultiLineEditText>(R.id.et_description).text.toString().trim(),
                viewController.goalId,
                if (saveFromBackPress) 1 else 0,
                viewController.latitude,
                viewController.longitude,
                viewController.coverPath
            )
            1 -> PublishEntity(
                    viewController.createdAt,
                    1, viewController.videoModel, viewController.music, null,
                    viewController.goal?.goalSeId ?: 0L,
                    viewController.goal?.name,
                    findViewById<MultiLineEditText>(R.id.et_description).text.toString().trim(),
                    viewController.goalId,
                    if (saveFromBackPress) 1 else 0,
                    viewController.latitude,
                    viewController.longitude,
                    viewController.coverPath
            )
            else -> PublishEntity(
                    viewController.createdAt,
                    2, null, null, viewController.getJoinedMedia(),
                    viewController.goal?.goalSeId ?: 0L,
                    viewController.goal?.name,
                    findViewById<MultiLineEditText>(R.id.et_description).text.toString().trim(),
                    viewController.goalId,
                    if (saveFromBackPress) 1 else 0,
                    viewController.latitude,
                    viewController.longitude,
                    viewController.coverPath
            )
        }

        // The entity is written inside a coroutine, so the save finishes after this method
        // returns.
        launchCoroutine { PublishEntitySaver(entity).execute() }
    }

    fun loadDraft(draft: PublishEntity?) {
        if (draft != null) {
            // createdAt is set from the draft's publishId, so later calls to savePublish build
            // entities with that same first value.
            viewController.createdAt = draft.publishId
            findViewById<MultiLineEditText>(R.id.et_description).setText(draft.description)
            when (draft.mediaType) {
                2 -> {
                    // Image paths are stored joined by "###", and empty pieces are skipped. For
                    // example, "a.jpg###b.jpg" gives two image models, and the cover is "a.jpg".
                    val images = draft.imagePath?.split("###")
                    images?.forEach {
                        if (it.isNotEmpty()) {
                            viewController.media.add(VideoEditModel().apply { path = it; type = 0})
                        }
                    }
                    viewController.pickMode =
                        2
                    if (images != null && images.isNotEmpty()) {
                        viewController.coverPath = images[0]
                    }
                }
                1 -> {
                    // Video drafts restore the video and music, and the cover comes from the
                    // thumbnail when one exists.
                    viewController.videoModel = draft.videoEditModel
                    viewController.music = draft.musicInfo
                    viewController.pickMode =
                        1
                    viewController.videoModel?.thumbnailPath?.also {
                        viewController.coverPath = it
                    }
                }
            }

            mediaAdapter?.notifyDataSetChanged()
        }
        // Runs even when draft is null, so a draft entity is written from the current state either
        // way.
        savePublish(false)
        updatePublishButton()
    }

    /**
     * Checks a touch against the view's window location using rawX and rawY. The bounds are
     * exclusive, so the edges count as outside. For example, a view at (0,100) that is 200 wide
     * and 50 high rejects rawY 100 but accepts rawY 120.
     */
    private fun isTouchInside(view: View?, ev: MotionEvent?): Boolean {
        if (view == null || ev == null) {
            return false
        }
        val viewPos = IntArray(2)
        view.getLocationInWindow(viewPos)
        val minX = viewPos[0]
        val minY = viewPos[1]
        val maxY = minY + view.height
        val maxX = minX + view.width
        return ev.rawX > minX && ev.rawX < maxX && ev.rawY > minY && ev.rawY < maxY
    }
}
