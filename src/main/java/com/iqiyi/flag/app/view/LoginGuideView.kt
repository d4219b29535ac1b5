/*
 * Shows a login prompt with a tip text, an illustration and a go-to-login button whose clicks go
 * to a LoginGuideClickListener built with this view. Each constructor inflates the layout first,
 * because the attribute code and both text properties look up child views through findCachedView.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util.dimen
import app.flag.ui.LoginGuideClickListener
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setMargins
import com.iqiyi.flag.R

/**
 * 登录引导widget, 带"去登录"按钮
 *
 * 属性:
 *  - 提示文字、按钮文字;
 *  - 插画样式: 0 ： 正常插画, 1 ：靠上位置插画
 */
class LoginGuideView : FrameLayout {

    constructor(context: Context): super(context){
        inflateLayoutDefault(this, R.layout.layout_login_guide, attachToRoot = true)
        // "去登录"按钮点击监听
        findCachedView(R.id.tv_login_guide_go).setOnClickListener(LoginGuideClickListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs){

        inflateLayoutDefault(this, R.layout.layout_login_guide, attachToRoot = true)
        // "去登录"按钮点击监听
        findCachedView(R.id.tv_login_guide_go).setOnClickListener(LoginGuideClickListener(this))
        // Attributes are applied only for XML-built views; the code-built constructor keeps the
        // layout's own texts.
        attrs?.let {
            applyAttributes(it)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr){

        inflateLayoutDefault(this, R.layout.layout_login_guide, attachToRoot = true)
        // "去登录"按钮点击监听
        findCachedView(R.id.tv_login_guide_go).setOnClickListener(LoginGuideClickListener(this))
        attrs?.let {
            applyAttributes(it)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?){
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LoginGuideView
        ).run {
            // Assigning through the property setters updates the TextViews at once, and missing
            // attributes fall back to the same defaults as the property initializers.
            guideTipsResId = getResourceId(
                2,
                R.string.login_guide_flag_task
            )
            guideLoginTextResId = getResourceId(
                0,
                R.string.login_btn_go
            )
            val illuType = getInt(1, 0)
            // Style 1 gives the illustration a 30 top margin and unsets the button's bottom
            // constraint (-1 is UNSET); any other value leaves the layout as inflated.
            if(illuType == 1){
                findCachedView(R.id.iv_login_guide_illustration)
                    .setMargins(top = context.dimen(30))
                (findCachedView(R.id.tv_login_guide_go).layoutParams
                        as? ConstraintLayout.LayoutParams)?.bottomToBottom = -1
            }
            recycle()
        }
    }

    /**
     * The initializer writes the backing field without calling the setter, so the layout's text
     * stays until a value is assigned.
     */
    var guideTipsResId: Int = R.string.login_guide_flag_task
        set(value) {
            field = value
            (findCachedView(R.id.tv_login_guide_tips) as TextView).setText(value)
        }

    var guideLoginTextResId: Int = R.string.login_btn_go
        set(value) {
            field = value
            (findCachedView(R.id.tv_login_guide_go) as TextView).setText(value)
        }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches each view on its first lookup, so repeated setter calls skip the tree search.
     */
    private fun findCachedView(id: Int): View {
        val map = viewCache ?: HashMap();
        viewCache = map
        return (map[id] ?: findViewById<View>(id)).also {
            map[id] = it
        }
    }
}
