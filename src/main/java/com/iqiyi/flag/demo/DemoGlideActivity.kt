/*
 * Shows one remote image across the full screen width. It first sets the view's height from the
 * fixed ratio 164/858, then loads the image from a URL built from a code.
 */
package com.iqiyi.flag.demo

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import app.common.util.loadImage
import app.passport.helper.screenSize
import app.passport.helper.setSize
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.activity_demo_glide.*

class DemoGlideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_glide)

        val screenWidth = screenSize.x
        val imageWidth = screenWidth
        // Integer math truncates: a width of 1080 gives 1080*164 = 177120, and 177120/858 = 206.
        val imageHeight = imageWidth * 164 / 858
        val view = iv_test
        view.setSize(imageWidth, imageHeight)

        val code = "d8539e3db325462098c49e70a22d0c66"
        iv_test.loadImage(
                "http://videostream-test.example/imageback/i/${code}")
    }
}
