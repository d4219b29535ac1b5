/*
 * Stand-in for the ImmersionBar status-bar library (com.gyf.immersionbar) 2.x, which no registry here
 * serves (the served 3.2.2 is built on androidx fragments and has no instance destroy(), which the code calls). The decompiled code names it e.q.a.a.k_2. It only keeps the activity it was made for and the status-bar view it is given;
 * init and destroy change nothing on screen.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Names the view that stands in for the status bar's height at the top of the layout. */
    public ImmersionBar statusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
