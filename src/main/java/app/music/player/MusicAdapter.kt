/*
 * Backs a RecyclerView of music rows for one category, binding each row's cover, title, padded
 * duration, play button and a download bar whose width shows whether the song's file is already in
 * the external music directory. While attached to a RecyclerView, the adapter is registered on the
 * EventBus, and PlayQueueEntry events for its category switch the matching row's icon between
 * pause and play. The holders map links adapter positions to bound holders so those events can
 * reach the right row. Downloads go through DownloadManager with a MusicDownloadCallback, and each
 * requested id is appended to downloadingIds.
 */
package app.music.player

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.getExternalMusicDir
import app.common.util.scaleText
import app.device.util2.AppLog
import app.download.DownloadManager
import app.eventbus.ViewIds
import app.flag.misc.ImageUrlUtil
import app.image.RoundedCornersTransform
import app.music.player.MusicPlayViewModel.PlayQueueEntry
import app.passport.helper.getFileSize
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.Music
import com.iqiyi.flag.media.music.MusicCategoryViewModel
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import event.dispatch.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicAdapter(val categoryIndex: Int) : RecyclerView.Adapter<MusicViewHolder>() {
    val musicList = mutableListOf<Music>()
    /**
     * Keyed by adapter position, and each holder sits under at most one key because every bind
     * removes the holder's older entry.
     */
    val holders = mutableMapOf<Int, MusicViewHolder>()
    /**
     * A copy-on-write list can be read while other threads change it; ids are stored as Strings,
     * matching the file names used for downloads.
     */
    val downloadingIds: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Paired with unregister in onDetachedFromRecyclerView, so play events are received only
        // while the list is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MusicViewHolder(inflateLayoutDefault(parent, R.layout.item_music))

    /**
     * Runs on the main thread because it changes views. Index 1 shows the pause icon, tagged
     * "pause". Indexes 2 to 5 show the play icon, tagged "play". Both cases hide the loading
     * animation, and any other index changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicPlayEvent(event: PlayQueueEntry) {
        val info = event.item ?: return
        if (info.categoryIndex != categoryIndex) {
            return
        }

        AppLog.info(javaClass, "onMusicPlayEvent: categoryIndex: $categoryIndex, type: ${event.index}")

        // An event whose position has no currently bound holder is dropped.
        val holder = holders[info.position]
        if (holder == null) {
            return
        }
        // Failed view lookups are logged, not thrown, so event delivery goes on.
        runCatching<Unit> {
            when (event.index) {
                1 -> {
                    holder.itemView.apply {
                        val playView = findViewById<ImageView>(ViewIds.iv_music_play)
                        playView.setVisibleOrGone(true)
                        playView.setImageResource(R.drawable.player_icon_pause)
                        playView.setTag(R.id.tag_music_state, "pause")

                        val loadingView = findViewById<LottieAnimationView>(ViewIds.music_loading)
                        loadingView.setVisibleOrGone(false)
                    }
                }
                2, 3, 4, 5 -> {
                    holder.itemView.apply {
                        val playView = findViewById<ImageView>(ViewIds.iv_music_play)
                        playView.setVisibleOrGone(true)
                        playView.setImageResource(R.drawable.player_icon_play)
                        playView.setTag(R.id.tag_music_state, "play")

                        val loadingView = findViewById<LottieAnimationView>(ViewIds.music_loading)
                        loadingView.setVisibleOrGone(false)
                    }
                }
            }
        }.exceptionOrNull()?.let { AppLog.error(javaClass, "runSafe", it) }
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        val itemView = holder.itemView
        val music = musicList[position]
        val context = itemView.context
        val iconView = itemView.findViewById<ImageView>(ViewIds.iv_music_icon)
        // A null coverUrl stays null and is passed to Glide as is.
        val coverUrl = music.coverUrl?.let { it.scaleText(ImageUrlUtil.ImageSize.W300_H300) }
        val options = RequestOptions.bitmapTransform(RoundedCornersTransform(24))
        // Glide errors are logged and the rest of the row still binds.
        runCatching {
            Glide.with(iconView.context).load(coverUrl).apply(options).into(iconView)
        }.exceptionOrNull()?.let { AppLog.error(ImageView::class.java, "runSafe", it) }
        itemView.findViewById<TextView>(ViewIds.tv_music_title).text = music.name
        // The value is split as seconds into zero-padded minutes and seconds, so 125 gives "02 :
        // 05". Minutes above 99 print all their digits, so 6000 gives "100 : 00".
        itemView.findViewById<TextView>(ViewIds.tv_music_duration).text = music.duration.let {
            val minutes = it / 60
            val seconds = it % 60
            val sb = StringBuilder()
            if (minutes < 10) {
                sb.append("0")
            }
            sb.append(minutes)
            sb.append(" : ")
            if (seconds < 10) {
                sb.append("0")
            }
            sb.append(seconds)
            sb.toString()
        }

        // The listener captures this bind's music and position, so rebinding the row replaces it.
        itemView.findViewById<ImageView>(ViewIds.iv_music_play)
            .setOnClickListener(MusicPlayClickListener(this, itemView, context, music, position))
        // Each bind resets the button to play, so a recycled row keeps no other song's pause icon.
        itemView.findViewById<ImageView>(ViewIds.iv_music_play).setTag(R.id.tag_music_state, "play")
        itemView.findViewById<ImageView>(ViewIds.iv_music_play).setImageResource(R.drawable.player_icon_play)

        // A downloaded item shows its download bar at full width, any other an empty one, so a
        // recycled row keeps no other song's bar
        if (isMusicDownloaded(music, context)) {
            // A full bar is 120 times the px1 dimension, the same width resizeItem reaches at 100
            // percent.
            val dp120 = 120F
            val originalWidth = context.resources.getDimension(R.dimen.px1) * dp120
            itemView.findViewById<ConstraintLayout>(ViewIds.tv_use_music_download)?.let {
                resizeItemView(it, originalWidth.toInt())
            }
        } else {
            itemView.findViewById<ConstraintLayout>(ViewIds.tv_use_music_download)?.let { resizeItemView(it, 0) }
        }
        itemView.findViewById<TextView>(ViewIds.tv_use_music)
            .setOnClickListener(MusicItemClickListener(this, music, context, itemView))
        // Clears the holder's entry under any earlier position before storing it under the new
        // one, so one holder is never reachable from two positions.
        holders.values.removeAll { it === holder }
        holders[position] = holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Elements are copied into musicList, so later changes to the caller's list do not reach the
     * adapter until setData is called again.
     */
    fun setData(list: List<Music>) {
        musicList.clear()
        musicList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return musicList.size
    }

    /**
     * Returns null unless the context is a FragmentActivity; otherwise it asks the activity-scoped
     * MusicCategoryViewModel for its MusicPlayViewModel controller.
     */
    fun getViewModel(context: Context?): MusicPlayViewModel? {
        if (context is FragmentActivity) {
            return ViewModelProviders.of(context)[MusicCategoryViewModel::class.java].getController(MusicPlayViewModel::class.java)
        }
        return null
    }

    fun downloadMusic(
        context: Context,
        music: Music,
        callback: DownloadCallback
    ) {
        // The file is named by the music id inside the external music directory, the same File
        // that isMusicDownloaded checks.
        DownloadManager.download(
            music.audioUrl,
            context.getExternalMusicDir().absolutePath,
            music.id.toString(),
            30000L,
            MusicDownloadCallback(this, callback, music)
        )
        downloadingIds.add(music.id.toString())
    }

    /**
     * Width is in pixels, and writing the LayoutParams back with setLayoutParams makes the view
     * lay out again.
     */
    fun resizeItemView(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.setLayoutParams(layoutParams)
    }

    /**
     * A file that exists but has a size of zero counts as not downloaded.
     */
    fun isMusicDownloaded(music: Music, context: Context): Boolean {
        val file = File(context.getExternalMusicDir(), music.id.toString())
        return file.exists() && getFileSize(file) > 0L
    }

    /**
     * Returns the chosen music to the calling activity as the "extra_music" extra with RESULT_OK
     * and closes the activity; a null or non-Activity context does nothing.
     */
    fun finishWithMusic(music: Music, context: Context?) {
        if (context is Activity) {
            val intent = Intent()
            intent.putExtra("extra_music", music)
            context.setResult(Activity.RESULT_OK, intent)
            context.finish()
        }
    }

    /**
     * Callers of downloadMusic pass an implementation, which is handed to MusicDownloadCallback
     * together with the adapter and the music.
     */
    interface DownloadCallback {
        fun onProgress(fileName: String?, percentage: Int)

        fun onComplete()

        fun onFailure()
    }
}
