// Stand-in for Google's flexbox-layout 1.x (com.google.android:flexbox), which no registry serves: only the members the app calls.
package com.google.android.flexbox;

/** How items wrap when a line is full. */
public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;
    public static final int WRAP_REVERSE = 2;

    private FlexWrap() {
    }
}
