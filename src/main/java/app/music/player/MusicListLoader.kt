/*
 * Loads the next page of music for one tag and caches the pages in viewModel.musicLists, keyed by
 * tagId. load() returns early once the cached list reports no more pages. Otherwise it requests 20
 * items from the cached index, which is null for the first page. It then either stores the first
 * page or appends the new page to the cached items and updates the paging fields. Finally it posts
 * the tag and the merged list through musicListEvent.
 */
package app.music.player

import app.pelvibex.LocalRequesterHolder
import app.device.util2.AppLog
import com.iqiyi.flag.data.model.Music
import com.iqiyi.flag.data.model.MusicList
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

class MusicListLoader(private val viewModel: MusicPlayViewModel, private val tagId: Long) {

    suspend fun load() {
        //如果没有更多就不加载了
        val mApiMusicList: MusicList? = if (viewModel.musicLists.containsKey(tagId)) viewModel.musicLists[tagId] else null
        // A tag with no cache entry always loads. A tag whose last page set hasMore to false
        // returns without a request or an event.
        if (mApiMusicList != null && !mApiMusicList.hasMore) {
            return
        }
        //标记当前索引点
        val mIndex = mApiMusicList?.index
        // 在model层加载，通过livedata通知到activity刷新
        val result = LocalRequesterHolder.requester.getMusicListByTagAsync(tagId, 20, mIndex).awaitOrError()
        when (result) {
            is JSuccess<MusicList> -> {
                AppLog.info(MusicPlayViewModel::class.java, "getMusicListByTag success.")
                result.successData?.run {
                    //将公共分类下的音频集合缓存在内存中
                    if (!viewModel.musicLists.containsKey(tagId)) {
                        // The first page is stored as a copy of the response. Later pages update
                        // this cached entry field by field.
                        viewModel.musicLists[tagId] = this.copy()
                    } else {
                        viewModel.musicLists[tagId]?.hasMore = this.hasMore
                        viewModel.musicLists[tagId]?.index = this.index
                        viewModel.musicLists[tagId]?.total = this.total
                        // Builds a new list with the old items first and the new ones after. For
                        // example, 20 cached items plus 20 fetched gives 40 in fetch order. The
                        // cached entry's musicList is then pointed at this new list.
                        val mMusicList = arrayListOf<Music>()
                        viewModel.musicLists[tagId]?.musicList?.apply { mMusicList.addAll(this) }
                        mMusicList.addAll(this.musicList)
                        viewModel.musicLists[tagId]?.musicList = mMusicList
                    }
                    viewModel.musicLists[tagId]?.run {
                        // The event carries the cached, merged entry, not just the latest page.
                        viewModel.musicListEvent.value = tagId to this
                    }
                }
            }
            is JFailure -> {
                AppLog.info(MusicPlayViewModel::class.java, "getMusicListByTag fail.")
            }
        }
    }
}
