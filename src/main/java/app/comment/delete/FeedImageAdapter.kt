/*
 * Binds one image item per URL in urls, loading each URL rescaled to W1125_H843 and giving it a
 * click listener built from its holder and URL.
 */
package app.comment.delete

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.common.util.loadImage
import app.common.util.scaleText
import app.flag.misc.ImageUrlUtil.ImageSize.W1125_H843
import app.passport.helper.inflateLayoutDefault
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.item_feed_image.view.*

internal class FeedImageAdapter(val urls: List<String>, val feedId: Long?) : RecyclerView.Adapter<FeedImageAdapter.ImageViewHolder>() {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Positions index urls directly, matching getItemCount, so positions never run past the
        // list.
        val url = urls[position]
        holder.itemView.item_image.loadImage(url.scaleText(W1125_H843))
        holder.itemView.item_image.setOnClickListener(
            ImageClickListener(holder, url)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(inflateLayoutDefault(parent, R.layout.item_feed_image, false))

    override fun getItemCount() = urls.size

    // Exposes the owning adapter, so code given only a holder can reach its urls and feedId.
    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) { @JvmField val outer = this@FeedImageAdapter }
}
