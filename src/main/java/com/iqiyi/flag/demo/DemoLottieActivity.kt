package com.iqiyi.flag.demo

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import app.common.util.withEndAction
import app.demo.flags.LottieAnimListener
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.activity_demo_lottie.*

class DemoLottieActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_lottie)

        lav_guide.apply {
            // Inside apply, this is the animation view, so the listener gets that same view. With
            // remove off, the end action fires after every end.
            withEndAction(this,
                    remove = false,
                    block = { LottieAnimListener(this).invoke(it) })
        }
    }
}
