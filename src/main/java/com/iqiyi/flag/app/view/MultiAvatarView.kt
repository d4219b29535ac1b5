/*
 * Draws up to three round avatars in a row, each overlapping the one before it. Setting urlList
 * rebuilds avatars and requests layout, and onMeasure derives the width from the height and the
 * avatar count. The first onSizeChanged fixes the radius and starts the Glide loads, and onDraw
 * paints whatever drawable each UserAvatar holds at that moment.
 */
package com.iqiyi.flag.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.flag.ui.AvatarBitmapTarget
import app.ui.job.dipToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.iqiyi.flag.R
import app.ui.drawable.CircleBitmapDrawable

class MultiAvatarView : View {
    val avatars: ArrayList<UserAvatar> = arrayListOf()
    private val maxCount = 3          // 默认最多只显示三个
    /**
     * Stays 3 until a non-empty urlList is set, so before that the width is sized for three
     * avatars.
     */
    private var avatarCount = maxCount      // 头像数量
    private var avatarStep: Double = 0.0                // 头像需要偏移的距离
    val padding: Int = dipToPx(2)    // 边界宽度 2dp
    private var avatarRadius: Int? = null    // 头像半径

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 测量view，这里只计算宽度，高度取测量值
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a height of 46 gives a step of 30.
        avatarStep = measuredHeight * 0.652173913043478 // 相邻头像的偏移约为高度的 15/23
        // The width is one full avatar plus one step for each extra avatar: 46*3 - (46-30)*2 = 106
        // = 46 + 30*2.
        val w = (measuredHeight * avatarCount - (measuredHeight - avatarStep) * (avatarCount - 1)).toInt()
        setMeasuredDimension(w, measuredHeight)
    }

    // 系统调用，在宽高初始化时加载头像
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first size change sets the radius and loads; later changes keep the old radius.
        // Example: h 46 with a padding of 4 px gives a radius of 19.
        if (avatarRadius == null){
            avatarRadius = ((h - padding * 2) / 2f).toInt()
            loadAvatars(avatarRadius!!)
        }
    }
    // 加载头像url，设置要显示的url
    var urlList = emptyList<String>()
        set(value) {
            // An empty list keeps the previous avatars and count, and only the backing field
            // changes.
            if (value.isNotEmpty()){
                value.mapIndexed { i, s -> UserAvatar(url = "$s#$i") }            // url+ 位置序号，避免重复URL
                    .take(maxCount)                                               // 只保存前maxCount个url
                    .toList()
                    .run {
                        avatars.clear()
                        avatars.addAll(this)
                        avatarCount = this.size                                   // 头像数量
                    }
            }
            // Before the first size change the radius is unknown, so loading waits for
            // onSizeChanged.
            if (avatarRadius != null){
                loadAvatars(avatarRadius!!)
            }
            requestLayout()
            field = value
        }

    // 加载头像，分别加载所有头像
    fun loadAvatars(radius: Int){
        // Each avatar gets its own bitmap request, with ic_head as the thumbnail while the URL
        // loads; the suffixed URL is the one passed to load.
        avatars.forEach { avatar ->
            val request: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
            request.load(avatar.url)
            val thumbnail: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
            thumbnail.load(R.drawable.ic_head)      // loading
            request.thumbnail(thumbnail)
            request.into(AvatarBitmapTarget(avatar, this, radius))
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // 从左到右绘制
            avatars.forEach {
                // An avatar with no drawable yet is skipped but still takes its slot, because the
                // translate below runs either way.
                it.drawable?.run {
                    save()
                    clipPath(circlePath)                                                    // 按圆形区域裁剪
                    drawBitmap(bitmap, srcRect, dstRect, paint)            // 绘制头像
                    drawCircle(radius, radius, strokeWidth / 2f + padding, paint)  // 绘制圆形边界
                    restore()
                }
                // The translate sits outside save/restore, so the shifts add up and avatar i
                // (counting from 0) starts i steps from the left.
                translate(avatarStep.toFloat(), 0f)    // 画布平移
            }
        }
    }

    // 存储头像信息的数据类，url + 头像处理后的drawable
    data class UserAvatar(
        val url: String,
        var drawable: CircleBitmapDrawable? = null
    )
}
