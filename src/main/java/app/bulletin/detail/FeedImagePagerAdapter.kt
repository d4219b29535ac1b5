/*
 * Supplies ViewPager pages for one feed's image list, one page per entry of feed.feedContent. Each
 * page is inflated from item_page_picture and wrapped in a PlayerItemState that records the feed's
 * list position and the page index. ImageFeed entries are also sized to the screen width, show a
 * rotating loading indicator, load their bitmap with Glide and get a like callback. The inflated
 * view is itself the page key, so destroyItem removes it and isViewFromObject compares it
 * directly.
 */
package app.bulletin.detail

import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import e.k.f.B.feed.LikeCallback
import e.k.f.B.feed.LoadingImageListener
import e.k.f.B.feed.PlayerItemState
import app.eventbus.ViewIds
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.screenSize
import app.passport.helper.setSize
import app.passport.helper.setVisibleOrGone
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LikeView
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.ImageFeed
import java.lang.ref.WeakReference

class FeedImagePagerAdapter(
    private val feed: Feed,
    private val position: Int,
    private val feedActionRef: WeakReference<ItemActionListener>,
    viewController: BaseXInteractionViewController
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)

    }

    /**
     * Holds the page the pager last reported as primary, or null before the first setPrimaryItem
     * call.
     */
    var currentView: View? = null

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {

        currentView = `object` as View
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all live
     * pages instead of keeping them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Null when feedContent is null. A null entry or a non-ImageFeed entry still gets an
        // inflated page, but it has no sizing, image load or like listener.
        val feedContent = feed.feedContent?.get(position)
        val itemViewHolder = PlayerItemState(inflateLayoutDefault(container, R.layout.item_page_picture), feedActionRef)
        // Stores the adapter's own position, which is the feed's place in the outer list, together
        // with this page's index.
        itemViewHolder.playerPosition.set(this.position, position)
        if (feedContent is ImageFeed) {
            val context = itemViewHolder.itemView.context
            val screenSize = context.screenSize

            // If either image dimension is zero, their product is zero and the division is
            // skipped, so the cover falls back to full screen height.
            var height = screenSize.y
            if (feedContent.width * feedContent.height != 0) {
                // Height keeps the image's aspect ratio at full screen width. For example, on a
                // 1080x1920 screen an 800x1200 image gives 1080*1200/800 = 1620.
                height = screenSize.x * feedContent.height / feedContent.width
            }

            itemViewHolder.itemView.findViewById<ImageView>(ViewIds.iv_feed_cover).setSize(screenSize.x, height)
            (itemViewHolder.itemView.findViewById<ConstraintLayout>(ViewIds.cl_image).layoutParams as FrameLayout.LayoutParams).gravity = if (height > screenSize.y) Gravity.TOP else Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

            itemViewHolder.itemView.findViewById<ConstraintLayout>(ViewIds.cl_image).requestLayout()
            itemViewHolder.itemView.findViewById<ImageView>(ViewIds.iv_feed_cover).setSize(screenSize.x, height)
            val url = feedContent.url
            // The loading view is optional in the layout, so every access to it is null-safe.
            itemViewHolder.itemView.findViewById<ImageView>(ViewIds.loading)?.setVisibleOrGone(true)
            val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(itemViewHolder.itemView.getContext(), R.anim.anim_ptr_rotate)
            itemViewHolder.itemView.findViewById<ImageView>(ViewIds.loading)?.setAnimation(hyperspaceJumpAnimation)
            itemViewHolder.itemView.findViewById<ImageView>(ViewIds.loading)?.startAnimation(hyperspaceJumpAnimation)

            // LoadingImageListener receives the holder, which ties load results back to this
            // page's views.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(LoadingImageListener(itemViewHolder) as RequestListener<Bitmap>)
                    .into(itemViewHolder.itemView.findViewById<ImageView>(ViewIds.iv_feed_cover))
            itemViewHolder.itemView.findViewById<LikeView>(ViewIds.like_view).setLikeViewListener(LikeCallback(itemViewHolder, feed))
        }

        // The same view that is added here is returned as the key that isViewFromObject and
        // destroyItem later receive.
        container.addView(itemViewHolder.itemView)
        return itemViewHolder.itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // Yields zero pages when the feed has no content list.
        return feed.feedContent?.size ?: 0
    }
}
