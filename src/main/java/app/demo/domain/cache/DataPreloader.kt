package app.demo.domain.cache

import com.bumptech.glide.Glide
import com.iqiyi.flag.demo.DemoGridActivity
import flag.app.AppContext

/**
 * 预加载演示数据: 把九宫格演示的图片提前放进 Glide 缓存
 */
object DataPreloader {

    fun preload() {
        DemoGridActivity.urls.forEach {
            Glide.with(AppContext.instance).load(it).preload()
        }
    }
}
