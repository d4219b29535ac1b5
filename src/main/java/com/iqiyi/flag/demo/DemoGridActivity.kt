package com.iqiyi.flag.demo

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import app.common.util.button
import app.demo.flags.GridPageClickListener
import com.iqiyi.flag.R
import com.iqiyi.flag.feed.widget.PictureGrid

/**
 * 九宫格图片演示: 每次点击"下一页"多显示一张图片, 0 到 9 张循环
 */
class DemoGridActivity : AppCompatActivity() {

    var page = 0

    private var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_grid)

        val grid = findCachedView(R.id.pg_demo) as PictureGrid
        (grid.parent as ViewGroup).button {
            text = "next"
            setOnClickListener(GridPageClickListener(this@DemoGridActivity))
        }
        grid.setUrls(urls.take(page))
    }

    /**
     * Each id is looked up once, and later calls return the cached view.
     */
    fun findCachedView(id: Int): View {
        val map = viewCache ?: HashMap()
        viewCache = map
        return (map[id] ?: findViewById<View>(id)).also {
            map[id] = it
        }
    }

    companion object {
        /** Nine demo pictures, the most the grid shows. */
        @JvmStatic
        val urls: List<String> = (1..9).map { "http://videostream-test.example/imageback/i/demo_$it" }
    }
}
