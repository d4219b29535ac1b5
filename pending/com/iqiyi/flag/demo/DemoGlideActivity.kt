package com.iqiyi.flag.demo

import a.b.j.a.l_2
import android.os.Bundle
import app.common.ui.view.util.loadImageUrl
import app.main.core.util.getScreenSize
import app.main.core.util.setSize
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.activity_demo_glide.*

class DemoGlideActivity : l_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_glide)

        val screenWidth = getScreenSize(this).x
        val imageWidth = screenWidth
        // Height keeps a 858:164 ratio. Multiplying before dividing keeps integer division from
        // truncating to zero: a 1080-pixel-wide screen gives 1080 * 164 / 858 = 206.
        val imageHeight = imageWidth * 164 / 858
        val view = iv_test
        view.setSize(imageWidth, imageHeight)

        val code = "d8539e3db325462098c49e70a22d0c66"
        loadImageUrl(iv_test,
                "http://videostream-test.example/imageback/i/${code}")
    }
}
