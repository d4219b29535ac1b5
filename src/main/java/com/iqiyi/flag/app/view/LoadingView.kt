/*
 * Shows one of three states inside a single ConstraintLayout: a Lottie loading animation, an error
 * state or an empty state, and hides itself when none is needed. The animation and the status
 * panel come from two ViewStubs that are inflated on first use, so lottieView and statusView stay
 * null until showLoading or one of the show-status methods first runs. Both status states share
 * one retry button, and onEmptyMode, set by the last show-status call, decides whether its click
 * goes to loadingListener or emptyButtonListener. Icons, texts, link words, statusMode and align
 * read in init persist and are applied on every later show call.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import app.common.util.dimen
import app.device.util2.NetworkTypeKt.getBasicNetworkType
import app.flag.ui.ClickableColorSpan
import app.flag.ui.LoadingViewRetryHandler
import com.iqiyi.flag.R
import flag.app.AppContext
import app.passport.helper.setMargins
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.passport.helper.showToast

/**
 * 数据加载状态显示
 *
 * 属性:
 *  - statusMode： 0 | 1 显示状态时按钮的显示方式: 0 显示加载失败文字和重试按钮; 1 不显示按钮, 文字中的链接文字可点击。
 *  - align: 0 | 1 状态文字的对齐方式, 0 : 文字在布局中间 1 文字在布局顶部；
 */
class LoadingView : ConstraintLayout, View.OnClickListener{

    /**
     * Without an AttributeSet, init only inflates the layout, so the field defaults below stay in
     * effect.
     */
    constructor(context: Context?) : super(context){
        init(context, null)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init(context, attrs)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context, attrs)
    }

    /**
     * LoadingView状态显示时,按钮展示方式; 0: 显示按钮 1: 不显示按钮
     */
    private var statusMode : Int = 0

    /**
     * LoadingView监听器接口
     */
    interface LoadingListener{
        fun oneMoreTime() : Boolean
    }

    /**
     * 按钮点击事件监听器
     */
    interface EmptyButtonListener{
        fun onClick()
    }

    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    private var viewCache : HashMap<Int, View>? = null

    /**
     * LoadingView加载时显示的View
     */
    private var lottieView : LottieAnimationView? = null

    /**
     * 错误/空白状态View；
     */
    private var statusView : View? = null

    /**
     *  监听器；
     */
    @JvmField var loadingListener: LoadingListener? = null
    /**
     * Consulted from onClick only when onEmptyMode is true.
     */
    private var emptyButtonListener : EmptyButtonListener? = null

    /**
     * 控制按钮触发的事件类型， false 表示按钮用于重试，注册重试监听器，true为EmtpyButton，
     * 注册Empty事件监听器；
     */
    private var onEmptyMode = false

    /**
     * Read by both show-status methods: 1 moves the status text to the top, and any other value
     * centres it.
     */
    private var align : Int = 0

    /**
     * Candidate link words for statusMode 1; if the error text contains one, that word is made
     * clickable.
     */
    private var linkTexts: Array<String> = AppContext.instance.resources.getStringArray(R.array.link_texts)

    /**
     * Used when the view is built in code; with XML attributes, init replaces it with the
     * attribute value or ic_common_fetch_failed.
     */
    private var failIconResId: Int = R.drawable.tabbar_icon_blank_no_network
    private var failTextResId: Int = R.string.common_network_error
    private var retryTextResId: Int = R.string.network_reconnect
    private var blankIconResId: Int = R.drawable.ic_common_blank
    private var blankTextResId: Int = R.string.common_blank_content

    /**
     * 初始化View, 布局为layout_loading_view, 并读取自定义属性;
     */
    private fun init(context: Context?, attrs: AttributeSet?){
        // The layout is attached to this view, and the whole view starts hidden until a show
        // method runs.
        View.inflate(context, R.layout.layout_loading_view,this)
        setVisible(false)

        // Attributes are read only when both context and attrs are non-null, by index: 3/4 failure
        // icon and text, 1/2 blank icon and text, 5 link-word array, 0 statusMode, 6 align.
        context?.let { ctx ->
            attrs?.let { attributeSet ->
                val ta = ctx.obtainStyledAttributes(attributeSet, R.styleable.LoadingView)
                failIconResId = ta.getResourceId(
                    3,
                    R.drawable.ic_common_fetch_failed
                )
                failTextResId =
                    ta.getResourceId(4, R.string.common_network_error)
                blankIconResId =
                    ta.getResourceId(1, R.drawable.ic_common_blank)
                blankTextResId =
                    ta.getResourceId(2, R.string.common_blank_content)

                val linkTextRes = ta.getResourceId(5, R.array.link_texts)
                // Replaces the array loaded when the field was initialized, so an attribute can
                // swap the link words.
                linkTexts = resources.getStringArray(linkTextRes)

                statusMode = ta.getInt(0, 0)
                align = ta.getInt(6, 0)
                // The TypedArray must be recycled after the last read.
                ta.recycle()
            }
        }
    }

    /**
     * 错误状态页点击重试之后的回调监听
     */
    fun setLoadingListener(listener: LoadingListener?){
        loadingListener = listener
    }

    /**
     * 按钮点击事件监听器
     */
    fun setEmptyBtnListener(listener: EmptyButtonListener){
        emptyButtonListener = listener
    }

    /**
     * 设置状态文字对齐方式, 0 : 文字在布局中间 1 文字在布局顶部
     */
    fun setAlign(align: Int){
        this.align = align
    }

    /**
     * 控制状态文字对齐方式
     */
    private fun alignStatusTop(){
        // Clearing bottomToBottom (-1 is ConstraintLayout's UNSET) detaches the text's bottom from
        // the parent, so with the 30 top margin it sits near the top.
        findCachedView(R.id.tv_load_status).setMargins(top = context.dimen(30))
        (findCachedView(R.id.tv_load_status).layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = -1
        // Needed because the layout params were changed in place.
        findCachedView(R.id.tv_load_status).requestLayout()
    }
    private fun alignStatusCenter(){
        // Undoes alignStatusTop: the top margin goes back to 0 and the bottom is re-anchored to
        // the parent (0 is PARENT_ID).
        findCachedView(R.id.tv_load_status).setMargins(top = 0)
        (findCachedView(R.id.tv_load_status).layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = 0
        findCachedView(R.id.tv_load_status).requestLayout()
    }

    /**
     * 展示错误界面，若状态界面(作为错误界面承载)尚未实例化则先进行实例化
     */
    fun showErrorStatus(text : String? = null, drawId : Int = 0){
        // Routes the shared button's click to loadingListener in onClick.
        onEmptyMode = false
        // A ViewStub can be inflated only once because it removes itself from the hierarchy, so
        // the returned view is stored and reused.
        if(statusView == null){
            statusView = findViewById<ViewStub>(R.id.vs_status).inflate()

        }

        if(align == 1){
            alignStatusTop()
        } else {
            alignStatusCenter()
        }

        (findCachedView(R.id.tv_load_status) as TextView).setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (drawId > 0)
                drawId
            else
                failIconResId, 0, 0
        )

        // A null text falls back to failTextResId, just as the icon above used drawId only when it
        // was positive.
        val errorText = text ?: context.getString(failTextResId)
        // statusMode 0 shows the retry button; any other value hides it and makes a link word in
        // the text clickable instead.
        if(statusMode == 0){
            //展示加载失败和重试按钮；
            (findCachedView(R.id.tv_load_status) as TextView).setText(errorText)
            findCachedView(R.id.tv_load_retry_btn).setVisibleOrGone(true)
            (findCachedView(R.id.tv_load_retry_btn) as TextView).text = context.getString(retryTextResId)
            findCachedView(R.id.tv_load_retry_btn).setOnClickListener(this)
        } else {

            findCachedView(R.id.tv_load_retry_btn).setVisibleOrGone(false)
            var start: Int = -1
            var end: Int = -1
            // Each matching word overwrites start and end, so the last match in linkTexts wins at
            // its first occurrence. Example: with the text "Load failed, retry" and the word
            // "retry", start is 13 and end is 18.
            linkTexts.forEach {
                if (errorText.contains(it)) {
                    start = errorText.indexOf(it)
                    end = start + it.length
                }
            }
            // With no match both values stay -1, and the plain text is shown.
            if (start >=0 && end >=0){
                val ss = SpannableString(errorText)
                // A click on the span goes to a LoadingViewRetryHandler built with this view; the
                // LinkMovementMethod set next is what lets the TextView deliver span clicks.
                ss.setSpan(ClickableColorSpan(null) { LoadingViewRetryHandler(this).invoke(it) }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                (findCachedView(R.id.tv_load_status) as TextView).text = ss
                (findCachedView(R.id.tv_load_status) as TextView).movementMethod = LinkMovementMethod.getInstance()

            } else {
                (findCachedView(R.id.tv_load_status) as TextView).text = errorText
            }
        }

        // The animation is stopped and hidden so that only the status panel is visible.
        lottieView?.setVisibleOrGone(false)
        lottieView?.cancelAnimation()
        lottieView?.clearAnimation()
        statusView?.setVisible(true)
        setVisible(true)
    }

    /**
     * 展示空白状态信息，默认是空白界面，但是也可以专门设置，那么会额外展示errorText信息
     * @param   errorText       空白状态下空白描述文字；
     * @param   blankImgId      空白图片ID, 不大于0时使用 blankIconResId
     * @param   errorButtonText 空白界面的按钮描述, 为空时不显示按钮；
     */
    fun showEmptyStatus(errorText: String? = null, blankImgId: Int = 0, errorButtonText : String? = null){

        if (statusView == null){
            statusView = findViewById<ViewStub>(R.id.vs_status).inflate()
        }

        if(align == 1){
            alignStatusTop()
        } else {
            alignStatusCenter()
        }

        // The button is shown only for a non-empty errorButtonText, and onEmptyMode then sends its
        // click to emptyButtonListener instead of the retry path.
        if(errorButtonText.isNullOrEmpty()){
            onEmptyMode = false
            findCachedView(R.id.tv_load_retry_btn).setVisibleOrGone(false)
        } else {
            onEmptyMode = true
            findCachedView(R.id.tv_load_retry_btn).setVisibleOrGone(true)
            (findCachedView(R.id.tv_load_retry_btn) as TextView).text = errorButtonText
            findCachedView(R.id.tv_load_retry_btn).setOnClickListener(this)
        }

        (findCachedView(R.id.tv_load_status) as TextView).movementMethod = null
        (findCachedView(R.id.tv_load_status) as TextView).setCompoundDrawablesWithIntrinsicBounds(
            0,
            when {
                blankImgId <= 0 -> blankIconResId
                else -> blankImgId
            }, 0, 0
        )
        (findCachedView(R.id.tv_load_status) as TextView).text = errorText ?: context.getString(blankTextResId)

        // This is the same teardown as in showErrorStatus; the movementMethod reset above removes
        // the link handling that an earlier statusMode 1 error left on the text.
        lottieView?.setVisibleOrGone(false)
        lottieView?.cancelAnimation()
        lottieView?.clearAnimation()
        statusView?.setVisible(true)
        setVisible(true)
    }

    /**
     * 展示LoadingView加载动画
     */
    fun showLoading(){
        // Inflated once on the first call; the cast requires the stub's layout root to be a
        // LottieAnimationView.
        if (lottieView == null){
            lottieView = findViewById<ViewStub>(R.id.vs_loading).inflate() as LottieAnimationView
        }

        // statusView is still null if no status has been shown yet, hence the safe calls.
        statusView?.setVisibleOrGone(false)
        lottieView?.setVisible(true)
        lottieView?.playAnimation()
        setVisible(true)
    }

    /**
     * 隐藏LoadingView视图
     */
    fun hideLoading(){
        // The animation stops before hiding, and both children and the whole view end up hidden,
        // so the next show call starts from a hidden state.
        lottieView?.cancelAnimation()
        lottieView?.clearAnimation()
        lottieView?.setVisibleOrGone(false)
        statusView?.setVisibleOrGone(false)
        setVisible(false)
    }

    /**
     * 按钮点击事件
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_load_retry_btn -> {
                // The button acts only when getBasicNetworkType returns 1 or 2; any other value
                // shows a toast and leaves the state unchanged.
                val networkState = getBasicNetworkType(AppContext.instance)
                if(networkState == 1 || networkState == 2){
                    if(!onEmptyMode){
                        // showLoading runs only when the listener returns true; a null listener or
                        // a false result leaves the error state on screen.
                        if(loadingListener?.oneMoreTime() == true)
                            showLoading()
                    } else {
                        emptyButtonListener?.onClick()
                    }
                } else {
                    showToast(AppContext.instance, context.getString(R.string.bad_network_need_retry))
                }
            }
        }
    }

    /**
     * The first lookup for an id searches the view tree and stores the result, and later calls
     * return the stored view. Views inside a ViewStub can only be found after the stub is
     * inflated.
     */
    private fun findCachedView(id: Int) : View{
        val map = viewCache ?: HashMap()
        viewCache = map

        return (map[id] ?: findViewById<View>(id)).also {
            map[id] = it
        }
    }
}
