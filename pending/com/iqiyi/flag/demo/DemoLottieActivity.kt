package com.iqiyi.flag.demo

import a.b.j.a.l_2
import android.os.Bundle
import app.common.ui.view.util.withEndAction
import app.demo.flags.LottieAnimListener
import com.iqiyi.flag.R
import kotlinx.android.synthetic.main.activity_demo_lottie.*

class DemoLottieActivity : l_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_lottie)

        lav_guide.apply {
            // Inside apply, this is the animation view, so the listener gets that same view. With
            // repeat set, the end action fires again.
            withEndAction(
                    repeat = true,
                    listener = LottieAnimListener(this))
        }
    }
}
